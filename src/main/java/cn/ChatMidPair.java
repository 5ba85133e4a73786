package cn;

/**
 * One full-text search hit: the chat a message belongs to and the message id (mid).
 */
public final class ChatMidPair {
    private String chatId;
    private String mid;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
