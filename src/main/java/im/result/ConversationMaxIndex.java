/*
 * Holds a chat id with its largest message index and sequence as a value object. There are no
 * setters, so values stay as constructed. chatId is checked against null; the two numbers may be
 * null.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ConversationMaxIndex {
    private String chatId;
    private Long maxMessageIndex;
    private Long maxMessageSequence;

    public ConversationMaxIndex(String chatId, Long maxMessageIndex, Long maxMessageSequence) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatId = chatId;
        this.maxMessageIndex = maxMessageIndex;
        this.maxMessageSequence = maxMessageSequence;
    }

    /** @noinspection InvalidConstructorUsage*/
    public ConversationMaxIndex(String chatId, Long maxMessageIndex, Long maxMessageSequence, int _mask, DefaultConstructorMarker constructor) {
        // Mask bits 1, 2 and 4 replace chatId, maxMessageIndex and maxMessageSequence with "", 0
        // and 0 before the null check on chatId.
        this((_mask & 1) != 0 ? "" : chatId, (_mask & 2) != 0 ? Long.valueOf(0L) : maxMessageIndex, (_mask & 4) != 0 ? Long.valueOf(0L) : maxMessageSequence);
    }

    public ConversationMaxIndex() {
        // Mask 7 sets all three bits, so this gives ("", 0, 0).
        this(null, null, null, 7, null);
    }

    public final String getChatId() {
        return chatId;
    }

    public final Long getMaxMessageIndex() {
        return maxMessageIndex;
    }

    public final Long getMaxMessageSequence() {
        return maxMessageSequence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversationMaxIndex)) {
            return false;
        } else {
            ConversationMaxIndex that = (ConversationMaxIndex) other;
            if (!Intrinsics.areEqual(chatId, that.chatId)) {
                return false;
            } else if (!Intrinsics.areEqual(maxMessageIndex, that.maxMessageIndex)) {
                return false;
            } else {
                return Intrinsics.areEqual(maxMessageSequence, that.maxMessageSequence);
            }
        }
    }

    @Override
    public int hashCode() {
        // Computes (chatId * 31 + maxMessageIndex) * 31 + maxMessageSequence from the field
        // hashes, with null counting as 0; a chat id hashing to 1 with both numbers 0 gives (31 +
        // 0) * 31 + 0 = 961.
        int result = chatId.hashCode() * 31;
        Long value = maxMessageIndex;
        int fieldHash = value == null ? 0 : value.hashCode();
        value = maxMessageSequence;
        return (result + fieldHash) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IMConversationMessageIndexResult(chatId=" + chatId + ", maxMessageIndex=" + maxMessageIndex + ", maxMessageSequence=" + maxMessageSequence + ")";
    }
}
