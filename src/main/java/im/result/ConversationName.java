/*
 * Mutable value object for a conversation's two ids and an optional name, with equals, hashCode
 * and toString over all three fields. chatId and aChatId are checked against null in the
 * constructor and in their setters; name may be null.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ConversationName {
    private String chatId;
    private String aChatId;
    private String name;

    public ConversationName(String chatId, String aChatId, String name) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.name = name;
    }

    /** @noinspection InvalidConstructorUsage*/
    public ConversationName(String chatId, String aChatId, String name, int _mask, DefaultConstructorMarker constructor) {
        // Mask bits 1, 2 and 4 swap chatId, aChatId and name for "", "" and null, before the id
        // checks run.
        this((_mask & 1) != 0 ? "" : chatId, (_mask & 2) != 0 ? "" : aChatId, (_mask & 4) != 0 ? null : name);
    }

    public ConversationName() {
        // Mask 7 covers all three bits, so this yields ("", "", null).
        this(null, null, null, 7, null);
    }

    public final String getAChatId() {
        return aChatId;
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

    public final void setChatId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversationName)) {
            return false;
        } else {
            ConversationName that = (ConversationName) other;
            if (!Intrinsics.areEqual(chatId, that.chatId)) {
                return false;
            } else if (!Intrinsics.areEqual(aChatId, that.aChatId)) {
                return false;
            } else {
                return Intrinsics.areEqual(name, that.name);
            }
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Computes (chatId * 31 + aChatId) * 31 plus the name hash, with null adding 0; hashes 1,
        // 2 and 3 give 1023 + 3 = 1026. Setting a field after the object is stored in a hash-based
        // collection changes this value.
        int result = (chatId.hashCode() * 31 + aChatId.hashCode()) * 31;
        String value = name;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IMConversationNameResult(chatId=" + chatId + ", aChatId=" + aChatId + ", name=" + name + ")";
    }
}
