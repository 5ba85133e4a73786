/*
 * Holds a mutable meeting record and converts it to a MeetingModelVo. Every instance passes
 * through one checking constructor that rejects a null meetingId or creator. The mask constructor
 * substitutes defaults for chosen arguments before delegating to it, and the no-arg constructor
 * uses that path to default every field. equals and hashCode cover the same twelve fields, so a
 * Meeting changed through its setters while stored in a hash-based collection is no longer found
 * under its old hash.
 */
package app.meeting2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.meeting.model.MeetingModelVo;

public final class Meeting {
    private String avatar;
    private String bid;
    private Long createTime;
    private String creator;
    private Long endTime;
    private String meetingId;
    private String name;
    private Long startTime;
    private int status;
    private int type;
    private Long updateTime;
    private Integer videoFlag;

    public Meeting() {
        // Mask 4095 sets all twelve low bits, so every argument given here is replaced. meetingId,
        // name, avatar, bid and creator become "", status and type become 0, the four time fields
        // become Long 0, and videoFlag becomes Integer 0.
        this(null, 0, 0, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    public Meeting(String meetingId, int status, int type, String name,
                   String avatar, String bid, String creator, Long createTime,
                   Long startTime, Long endTime, Long updateTime, Integer videoFlag) {
        // Only these two references are checked; name, avatar, bid, the times and videoFlag may be
        // null, which is why equals, hashCode and toMeetingInfo guard them.
        Intrinsics.checkNotNullParameter(meetingId, "meetingId");
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.meetingId = meetingId;
        this.status = status;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.bid = bid;
        this.creator = creator;
        this.createTime = createTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.updateTime = updateTime;
        this.videoFlag = videoFlag;
    }

    // Uses a default value for every argument whose bit is set in mask.
    public Meeting(String meetingId, int status, int type, String name, String avatar, String bid, String creator, Long createTime, Long startTime, Long endTime, Long updateTime, Integer videoFlag, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 meetingId, 2 status, 4 type, 8 name, 16 avatar, 32 bid, 64
        // creator, 128 createTime, 256 startTime, 512 endTime, 1024 updateTime, 2048 videoFlag.
        // For example, mask 9 (1 + 8) makes meetingId and name "" and keeps every other argument.
        // Defaults are applied before delegation, so setting bit 1 or 64 avoids the null check
        // failing on a null meetingId or creator.
        this((mask & 1) != 0 ? "" : meetingId, (mask & 2) != 0 ? 0 : status, (mask & 4) != 0 ? 0 : type, (mask & 8) != 0 ? "" : name, (mask & 16) != 0 ? "" : avatar, (mask & 32) != 0 ? "" : bid, (mask & 64) != 0 ? "" : creator, (mask & 128) != 0 ? Long.valueOf(0L) : createTime, (mask & 256) != 0 ? Long.valueOf(0L) : startTime, (mask & 512) != 0 ? Long.valueOf(0L) : endTime, (mask & 1024) != 0 ? Long.valueOf(0L) : updateTime, (mask & 2048) != 0 ? Integer.valueOf(0) : videoFlag);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getBid() {
        return this.bid;
    }

    public final Long getCreateTime() {
        return this.createTime;
    }

    public final String getCreator() {
        return this.creator;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Meeting)) {
            return false;
        }
        Meeting meeting = (Meeting) other;
        // Intrinsics.areEqual treats two nulls as equal, so two meetings that both lack a name
        // still match on that field.
        return Intrinsics.areEqual(this.meetingId, meeting.meetingId) && this.status == meeting.status && this.type == meeting.type && Intrinsics.areEqual(this.name, meeting.name) && Intrinsics.areEqual(this.avatar, meeting.avatar) && Intrinsics.areEqual(this.bid, meeting.bid) && Intrinsics.areEqual(this.creator, meeting.creator) && Intrinsics.areEqual(this.createTime, meeting.createTime) && Intrinsics.areEqual(this.startTime, meeting.startTime) && Intrinsics.areEqual(this.endTime, meeting.endTime) && Intrinsics.areEqual(this.updateTime, meeting.updateTime) && Intrinsics.areEqual(this.videoFlag, meeting.videoFlag);
    }

    public final String getMeetingId() {
        return this.meetingId;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order as hash * 31 + fieldHash, with a null nullable
        // field contributing 0. meetingId and creator are hashed without a guard because the
        // constructor and their setters reject null.
        int hashCode = (((this.meetingId.hashCode() * 31) + Integer.hashCode(this.status)) * 31) + Integer.hashCode(this.type);
        String str = this.name;
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.avatar;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.bid;
        int hashCode4 = (((hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31) + this.creator.hashCode()) * 31;
        Long l = this.createTime;
        int hashCode5 = (hashCode4 + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.startTime;
        int hashCode6 = (hashCode5 + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.endTime;
        int hashCode7 = (hashCode6 + (l3 == null ? 0 : l3.hashCode())) * 31;
        Long l4 = this.updateTime;
        int hashCode8 = (hashCode7 + (l4 == null ? 0 : l4.hashCode())) * 31;
        Integer num = this.videoFlag;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode8 + i;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getType() {
        return this.type;
    }

    public final Long getUpdateTime() {
        return this.updateTime;
    }

    public final Integer getVideoFlag() {
        return this.videoFlag;
    }

    public final void setBid(String str) {
        this.bid = str;
    }

    public final void setCreateTime(Long l) {
        this.createTime = l;
    }

    public final void setCreator(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.creator = str;
    }

    public final void setEndTime(Long l) {
        this.endTime = l;
    }

    public final void setMeetingId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.meetingId = str;
    }

    public final void setStartTime(Long l) {
        this.startTime = l;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final void setType(int i) {
        this.type = i;
    }

    @Override
    public String toString() {
        // The text uses the labels MeetingModel and isVideo rather than the class and field names,
        // so log searches must use these strings.
        return "MeetingModel(meetingId=" + this.meetingId + ", status=" + this.status + ", type=" + this.type + ", name=" + this.name + ", avatar=" + this.avatar + ", bid=" + this.bid + ", creator=" + this.creator + ", createTime=" + this.createTime + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", updateTime=" + this.updateTime + ", isVideo=" + this.videoFlag + ')';
    }

    public final void setUpdateTime(Long l) {
        this.updateTime = l;
    }

    public final void setVideoFlag(Integer num) {
        this.videoFlag = num;
    }
    /**
     * Copies id, status, type, bid, name, avatar and the four times into a MeetingModelVo, passing
     * null in the seventh and twelfth positions with mask 2112; creator and videoFlag are not
     * carried over.
     */
    public final MeetingModelVo toMeetingInfo() {
        String str = this.meetingId;
        int i = this.status;
        int i2 = this.type;
        String str2 = this.bid;
        String str3 = this.name;
        // A null name or avatar becomes "" here, while bid is passed as is and may reach the
        // result as null.
        if (str3 == null) {
            str3 = "";
        }
        String str4 = this.avatar;
        if (str4 == null) {
            str4 = "";
        }
        return new MeetingModelVo(str, i, i2, str2, str3, str4,
                null, this.createTime, this.startTime, this.endTime,
                this.updateTime, null, 2112, null);
    }
}
