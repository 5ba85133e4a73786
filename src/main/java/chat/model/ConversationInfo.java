/*
 * Couples a conversation id with a display record that holds an avatar and a name. Both
 * constructor arguments are required non-null. The nested ConversationDisplay accepts a null
 * avatar or name, and its mask constructor fills in defaults for omitted arguments.
 */
package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 会话用户信息
 * @param aChatId 会话id
 * @param item 会话详情
 */
public final class ConversationInfo {
    private String chatId;
    private ConversationDisplay display;

    public ConversationInfo(String aChatId, ConversationDisplay item) {
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        Intrinsics.checkNotNullParameter(item, "item");
        this.chatId = aChatId;
        this.display = item;
    }

    public final String getChatId() {
        return chatId;
    }

    public final ConversationDisplay getDisplay() {
        return display;
    }

    @Override
    public String toString() {
        // The display is never null here, but its avatar or name may print as "null".
        return "IMConversationInfo(aChaId='" + chatId + "', name = " + display.getName() + " avatar = " + display.getAvatar() + ")";
    }

    /**
     * 会话用户信息
     * @param avatar 头像
     * @param name 名称
     */
    public static final class ConversationDisplay {
        private AvatarInfo avatar;
        private String name;

        public ConversationDisplay(AvatarInfo avatar, String name) {
            this.avatar = avatar;
            this.name = name;
        }

        // Default-argument constructor: set bits in mask select the default for the matching argument.
        public ConversationDisplay(AvatarInfo avatar, String name, int mask, DefaultConstructorMarker marker) {
            // Bit 1 replaces the avatar with null and bit 2 replaces the name with "". For
            // example, mask 3 gives (null, "") whatever is passed, and mask 2 keeps the avatar and
            // blanks the name.
            this((mask & 1) != 0 ? null : avatar, (mask & 2) != 0 ? "" : name);
        }

        public final AvatarInfo getAvatar() {
            return avatar;
        }

        public final String getName() {
            return name;
        }
    }
}
