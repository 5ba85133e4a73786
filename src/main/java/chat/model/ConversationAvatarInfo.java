/*
 * Pairs a conversation id with its avatar. The id must be non-null, but the avatar may be null.
 * Neither field has a setter, so both keep their construction values.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 会话头像
 * @param aChatId 会话id
 * @param avatar 头像
 */
public final class ConversationAvatarInfo {
    private final String chatId;
    private AvatarInfo avatar;

    public ConversationAvatarInfo(String aChatId, AvatarInfo avatar) {
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        this.chatId = aChatId;
        this.avatar = avatar;
    }

    public final String getChatId() {
        return chatId;
    }

    public final AvatarInfo getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "IMConversationNameInfo( aChatId='" + chatId + "', avatarInfo='" + avatar + "')";
    }
}
