/*
 * Mutable value object for a conversation's two ids plus an optional name and avatar, with equals,
 * hashCode and toString over all four fields. The ids are checked against null in the constructor
 * and in their setters; name and avatar may be null.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ConversationBasicInfo {
    private String chatId;
    private String aChatId;
    private String name;
    private String avatar;

    public ConversationBasicInfo(String chatId, String aChatId, String name, String avatar) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.name = name;
        this.avatar = avatar;
    }

    /** @noinspection InvalidConstructorUsage*/
    public ConversationBasicInfo(String chatId, String aChatId, String name, String avatar, int _mask, DefaultConstructorMarker constructor) {
        // Mask bits 1, 2, 4 and 8 replace chatId, aChatId, name and avatar with "", "", null and
        // null, before the primary constructor checks the ids.
        this((_mask & 1) != 0 ? "" : chatId, (_mask & 2) != 0 ? "" : aChatId, (_mask & 4) != 0 ? null : name, (_mask & 8) != 0 ? null : avatar);
    }

    public ConversationBasicInfo() {
        // Mask 15 sets all four bits, so this yields ("", "", null, null).
        this(null, null, null, null, 15, null);
    }

    public final String getAChatId() {
        return aChatId;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getChatId() {
        return chatId;
    }

    public final String getName() {
        return name;
    }

    public final void setAChatId(String aChatId) {
        Intrinsics.checkNotNullParameter(aChatId, "<set-?>");
        this.aChatId = aChatId;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversationBasicInfo)) {
            return false;
        } else {
            ConversationBasicInfo that = (ConversationBasicInfo) other;
            // Fields are compared in declaration order and the first mismatch returns false; a
            // null name or avatar equals only null.
            if (!Intrinsics.areEqual(chatId, that.chatId)) {
                return false;
            } else if (!Intrinsics.areEqual(aChatId, that.aChatId)) {
                return false;
            } else if (!Intrinsics.areEqual(name, that.name)) {
                return false;
            } else {
                return Intrinsics.areEqual(avatar, that.avatar);
            }
        }
    }

    public final void setChatId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Builds ((chatId * 31 + aChatId) * 31 + name) * 31 + avatar from the field hashes, with
        // null counting as 0; hashes 1, 2, 3 and null give ((1 * 31 + 2) * 31 + 3) * 31 = 31806.
        // Every field has a setter, so changing one after storing the object in a hash-based
        // collection changes its hash.
        int result = (chatId.hashCode() * 31 + aChatId.hashCode()) * 31;
        String value = name;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = avatar;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IMConversationBasicInfoResult(chatId=" + chatId + ", aChatId=" + aChatId + ", name=" + name + ", avatar=" + avatar + ")";
    }
}
