package cn;

/**
 * A message's chat id, id (mid) and its id on the other side (amid), as the search queries read them.
 */
public final class MessageChatAmid {
    private String chatId;
    private String mid;
    private String amid;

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

    public String getAmid() {
        return amid;
    }

    public void setAmid(String amid) {
        this.amid = amid;
    }
}
