package app.model;

/**
 * What each row of a chat's file and media lists keeps about its message: the chat and message
 * ids (amid and aChatId fall back to mid and chatId), the message type, the message id (total),
 * its read time (rows are grouped by it), the time it sorts by and its size in bytes.
 */
public class BaseModel {
    private String chatId = "";
    private String mid = "";
    private String amid = "";
    private String aChatId = "";
    private int type;
    private long total;
    private long readTime;
    private long sortTime;
    private long size;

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

    public String getAChatId() {
        return aChatId;
    }

    public void setAChatId(String aChatId) {
        this.aChatId = aChatId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
