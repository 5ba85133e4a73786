/*
 * A mutable summary of a conversation: its id, summary text, unread count and last read time.
 * Identity rests on chatId alone, since equals and hashCode read no other field.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationSummary {
    /**
     * chatId starts as "" and setChatId rejects null, so the id stays non-null.
     */
    private String chatId = "";
    private String summary = "";
    private Long unreadCount = 0L;
    private Long lastReadTime = 0L;

    public ConversationSummary() {
    }

    public final String getChatId() {
        return chatId;
    }

    public final Long getUnreadCount() {
        return unreadCount;
    }

    public final void setChatId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setUnreadCount(Long unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConversationSummary)) return false;
        // For example, two summaries with chatId "c1" and different unread counts are equal, so a
        // set keeps only one of them.
        if (!Intrinsics.areEqual(chatId, ((ConversationSummary)other).chatId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String chatId = this.chatId;
        return chatId != null ? chatId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "aChatId = " + this.chatId;
    }
}
