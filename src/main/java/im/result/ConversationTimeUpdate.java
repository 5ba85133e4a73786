/*
 * Mutable value object describing a conversation's latest activity. It holds two ids that may not
 * be null, a timestamp, the last message id and index, and the largest message index and sequence.
 * Defaults come from the mask constructor, and equals, hashCode and toString cover all seven
 * fields in declaration order. Each field has a setter, so the hash changes whenever a field is
 * set.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ConversationTimeUpdate {
    private String chatId;
    private String aChatId;
    private Long timeStamp;
    private String lastMid;
    private Long lastMessageIndex;
    private Long maxMessageIndex;
    private Long maxMessageSequence;

    public ConversationTimeUpdate(String chatId, String aChatId, Long timeStamp, String lastMid, Long lastMessageIndex, Long maxMessageIndex, Long maxMessageSequence) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.timeStamp = timeStamp;
        this.lastMid = lastMid;
        this.lastMessageIndex = lastMessageIndex;
        this.maxMessageIndex = maxMessageIndex;
        this.maxMessageSequence = maxMessageSequence;
    }

    /** @noinspection InvalidConstructorUsage*/
    public ConversationTimeUpdate(String chatId, String aChatId, Long timeStamp, String lastMid, Long lastMessageIndex, Long maxMessageIndex, Long maxMessageSequence, int _mask, DefaultConstructorMarker constructor) {
        // Mask bits 1 through 64 in parameter order swap in defaults: chatId and aChatId "",
        // timeStamp 0, lastMid null, lastMessageIndex -1, maxMessageIndex 0 and maxMessageSequence
        // 0. The swap comes before the id null checks, so masked null ids never fail them.
        this((_mask & 1) != 0 ? "" : chatId, (_mask & 2) != 0 ? "" : aChatId, (_mask & 4) != 0 ? Long.valueOf(0L) : timeStamp, (_mask & 8) != 0 ? null : lastMid, (_mask & 16) != 0 ? Long.valueOf(-1L) : lastMessageIndex, (_mask & 32) != 0 ? Long.valueOf(0L) : maxMessageIndex, (_mask & 64) != 0 ? Long.valueOf(0L) : maxMessageSequence);
    }

    public ConversationTimeUpdate() {
        // 127 is all seven bits (1 + 2 + 4 + 8 + 16 + 32 + 64), so every field takes its default.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public final String getAChatId() {
        return aChatId;
    }

    public final String getChatId() {
        return chatId;
    }

    public final Long getLastMessageIndex() {
        return lastMessageIndex;
    }

    public final String getLastMid() {
        return lastMid;
    }

    public final Long getMaxMessageIndex() {
        return maxMessageIndex;
    }

    public final Long getMaxMessageSequence() {
        return maxMessageSequence;
    }

    public final Long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversationTimeUpdate)) {
            return false;
        } else {
            ConversationTimeUpdate that = (ConversationTimeUpdate) other;
            // Returns false at the first field that differs; two nulls count as equal.
            if (!Intrinsics.areEqual(chatId, that.chatId)) {
                return false;
            } else if (!Intrinsics.areEqual(aChatId, that.aChatId)) {
                return false;
            } else if (!Intrinsics.areEqual(timeStamp, that.timeStamp)) {
                return false;
            } else if (!Intrinsics.areEqual(lastMid, that.lastMid)) {
                return false;
            } else if (!Intrinsics.areEqual(lastMessageIndex, that.lastMessageIndex)) {
                return false;
            } else if (!Intrinsics.areEqual(maxMessageIndex, that.maxMessageIndex)) {
                return false;
            } else {
                return Intrinsics.areEqual(maxMessageSequence, that.maxMessageSequence);
            }
        }
    }

    public final void setAChatId(String aChatId) {
        Intrinsics.checkNotNullParameter(aChatId, "<set-?>");
        this.aChatId = aChatId;
    }

    public final void setChatId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setLastMessageIndex(Long lastMessageIndex) {
        this.lastMessageIndex = lastMessageIndex;
    }

    public final void setLastMid(String lastMid) {
        this.lastMid = lastMid;
    }

    public final void setMaxMessageIndex(Long maxMessageIndex) {
        this.maxMessageIndex = maxMessageIndex;
    }

    public final void setMaxMessageSequence(Long maxMessageSequence) {
        this.maxMessageSequence = maxMessageSequence;
    }

    public final void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int hashCode() {
        // Unrolled chain h = h * 31 + fieldHash over the seven fields, with null fields adding 0.
        // With ids hashing to 1 and 2, timeStamp 0 and a null lastMid, the value after timeStamp
        // is 33 * 31 + 0 = 1023 and after lastMid is 1023 * 31 + 0 = 31713. Each later field
        // multiplies by 31 again before its hash is added.
        int result = (chatId.hashCode() * 31 + aChatId.hashCode()) * 31;
        Long value = timeStamp;
        int fieldHash = value == null ? 0 : value.hashCode();
        String mid = lastMid;
        result = ((result + fieldHash) * 31 + (mid == null ? 0 : mid.hashCode())) * 31;
        value = lastMessageIndex;
        fieldHash = value == null ? 0 : value.hashCode();
        value = maxMessageIndex;
        fieldHash = ((result + fieldHash) * 31 + (value == null ? 0 : value.hashCode())) * 31;
        value = maxMessageSequence;
        return fieldHash + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        // The printed label is "IMConversationMessageResult", not the class name, so output from
        // this class appears under that label.
        return "IMConversationMessageResult(chatId=" + chatId + ", aChatId=" + aChatId + ", timeStamp=" + timeStamp + ", lastMid=" + lastMid
                + ", lastMessageIndex=" + lastMessageIndex + ", maxMessageIndex=" + maxMessageIndex + ", maxMessageSequence=" + maxMessageSequence + ")";
    }
}
