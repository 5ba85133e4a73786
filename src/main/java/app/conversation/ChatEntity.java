/*
 * Holds one conversation row: the chat ids and member ids it links, the latest message time and
 * content, status and type codes, and per-chat settings such as remark, read, delete and sort
 * times, mute flag, draft and flag. The full constructor takes every field, and the four-id
 * constructor fills the rest with defaults for a new chat. Setters exist for only part of the
 * fields, so timestamp, extra, muted, draft and flag stay as constructed. There is no equals or
 * hashCode override, so instances compare by identity.
 */
package app.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.message.MessageStatus;
import com.google.gson.annotations.Expose;

/**
 * 会话表
 */
public final class ChatEntity {
    private String chatId;
    private String aChatId;

    private String mid;
    private String amid;

    private Long timestamp;
    private String lastContent;
    private Integer status;
    private Integer type;
    private String extra;

    private String remark;

    private Long readTime;

    private Long deleteTime;

    private Long sortTime;

    private Boolean muted;

    private String draft;

    @Expose(deserialize = false, serialize = false)
    private int localVersion;
    private Integer flag;

    /**
     * The four ids are marked non-null. The other values are stored without checks, so the getters
     * returning Long, Integer, Boolean or String may hand back null.
     */
    public ChatEntity(@NonNull String chatId, @NonNull String aChatId, @NonNull String mid, @NonNull String amid, @Nullable Long timestamp, @Nullable String lastContent, @Nullable Integer status, @Nullable Integer type, @Nullable String extra, String remark, Long readTime, Long deleteTime, Long sortTime, Boolean muted, String draft, int localVersion, @Nullable Integer flag) {
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.mid = mid;
        this.amid = amid;
        this.timestamp = timestamp;
        this.lastContent = lastContent;
        this.status = status;
        this.type = type;
        this.extra = extra;

        this.remark = remark;

        this.readTime = readTime;

        this.deleteTime = deleteTime;

        this.sortTime = sortTime;

        this.muted = muted;

        this.draft = draft;
        this.localVersion = localVersion;
        this.flag = flag;
    }

    public ChatEntity(@NonNull String chatId, @NonNull String aChatId, @NonNull String mid, @NonNull String amid) {
        // A new chat starts with zero times, empty text fields, the status value of
        // MessageStatus.Sending, type, flag and localVersion 0, and muted false, so every boxed
        // field is non-null on this path.
        this(chatId, aChatId, mid, amid, 0L, "", MessageStatus.Sending.getValue(), 0, "", "", 0L, 0L, 0L, false, "", 0, 0);
    }

    public void setAChatId(@NonNull String str) {
        aChatId = str;
    }

    public void setAmid(@NonNull String str) {
        amid = str;
    }


    public void setChatId(@NonNull String str) {
        chatId = str;
    }


    public String getAChatId() {
        return aChatId;
    }

    public String getDraft() {
        return draft;
    }

    public String getAmid() {
        return amid;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getChatId() {
        return chatId;
    }

    public String getExtra() {
        return extra;
    }

    public Long getReadTime() {
        return readTime;
    }

    public Long getSortTime() {
        return sortTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getMid() {
        return mid;
    }

    public Long getDeleteTime() {
        return deleteTime;
    }

    public String getLastContent() {
        return lastContent;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getMuted() {
        return muted;
    }

    public int getLocalVersion() {
        return localVersion;
    }

    public void setReadTime(Long time) {
        readTime = time;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    /**
     * local only
     */
    public void setLocalVersion(int version) {
        localVersion = version;
    }

    public void setDeleteTime(Long time) {
        deleteTime = time;
    }

    public void setLastContent(String str) {
        lastContent = str;
    }

    public void setStatus(Integer code) {
        status = code;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
