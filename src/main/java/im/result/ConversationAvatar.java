/*
 * Holds a conversation's two ids and an optional avatar as a mutable value object, with equals,
 * hashCode and toString over all three fields. chatId and aChatId are checked against null in the
 * constructor and in their setters, while avatar may be null.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ConversationAvatar {
    private String chatId;
    private String aChatId;
    private String avatar;

    public ConversationAvatar(String chatId, String aChatId, String avatar) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.avatar = avatar;
    }

    /** @noinspection InvalidConstructorUsage*/
    public ConversationAvatar(String chatId, String aChatId, String avatar, int _mask, DefaultConstructorMarker constructor) {
        // Each mask bit swaps in a default for one argument: 1 gives chatId "", 2 gives aChatId
        // "", 4 gives avatar null. The swap happens before the primary constructor's null checks.
        this((_mask & 1) != 0 ? "" : chatId, (_mask & 2) != 0 ? "" : aChatId, (_mask & 4) != 0 ? null : avatar);
    }

    public ConversationAvatar() {
        // Mask 7 sets all three bits, so the null arguments become "", "" and null and pass the
        // checks.
        this(null, null, null, 7, null);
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
        } else if (!(other instanceof ConversationAvatar)) {
            return false;
        } else {
            ConversationAvatar that = (ConversationAvatar) other;
            if (!Intrinsics.areEqual(chatId, that.chatId)) {
                return false;
            } else if (!Intrinsics.areEqual(aChatId, that.aChatId)) {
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

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over chatId, aChatId and avatar, with a null avatar
        // counting as 0; hashes 1, 2 and null give (1 * 31 + 2) * 31 + 0 = 1023. Every field has a
        // setter, so setting one after the object is stored in a hash-based collection changes
        // this value.
        int result = (chatId.hashCode() * 31 + aChatId.hashCode()) * 31;
        String value = avatar;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IMConversationAvatarResult(chatId=" + chatId + ", aChatId=" + aChatId + ", avatar=" + avatar + ")";
    }
}
