/*
 * Holds one meeting record as a plain mutable bean, and every field is a boxed type or String, so
 * a value the server left out stays null rather than zero. MeetingManager keeps these records in
 * its meeting list. It finds a chat's meeting by the first record whose chatId matches, and it
 * skips null or empty meetingIds when it fetches members. It also parses chatId with ChatTarget to
 * tell which group a meeting belongs to.
 */
package model;

/** A meeting as the meeting lists show it: ids, kind, state and its times, as the server gave them. */
public final class ChatDelegate {
    /**
     * A null or empty id is left out when syncData fetches members, and dial then treats the chat
     * as having no ongoing meeting.
     */
    private String meetingId;
    /**
     * getMeetingByChatId matches on this, so when two records share a chat id, the first one in
     * the list wins.
     */
    private String chatId;
    private Integer type;
    private Integer status;
    private Integer video;
    private Long createTime;
    private Long startTime;
    private Long endTime;
    private Long updateTime;
    private Long actionTime;
    private Long insertTime;
    private Integer endReason;
    /** The meeting's sign-in code (what the meeting screen is started with). */
    private String authCode;
    /** 1 when the user's camera is on in the meeting. */
    private Integer cameraStatus;

    public String getMeetingId() { return meetingId; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
    public String getChatId() { return chatId; }
    public void setChatId(String chatId) { this.chatId = chatId; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getVideo() { return video; }
    public void setVideo(Integer video) { this.video = video; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }
    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    public Long getUpdateTime() { return updateTime; }
    public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }
    public Long getActionTime() { return actionTime; }
    public void setActionTime(Long actionTime) { this.actionTime = actionTime; }
    public Long getInsertTime() { return insertTime; }
    public void setInsertTime(Long insertTime) { this.insertTime = insertTime; }
    public Integer getEndReason() { return endReason; }
    public void setEndReason(Integer endReason) { this.endReason = endReason; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public Integer getCameraStatus() { return cameraStatus; }
    public void setCameraStatus(Integer cameraStatus) { this.cameraStatus = cameraStatus; }
}
