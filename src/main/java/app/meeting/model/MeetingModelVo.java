/*
 * Carries one meeting's record: its id, numeric status and type, a bid, display name, avatar, and
 * six nullable Long timestamps. Instances come from the full constructor, from the masked
 * constructor that substitutes defaults for selected arguments, or from the no-arg constructor
 * that defaults everything. name and avatar can be changed afterwards through setters. Because
 * equals and hashCode cover all twelve fields, such a change alters the hash of an object already
 * stored in a hash-based collection.
 */
package app.meeting.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 会议信息
 */
public final class MeetingModelVo {
    /**
     * Required non-null by the constructor; equals and hashCode use it without a null check.
     */
    private String meetingId;
    private int status;
    private int type;
    /**
     * bid and the Long timestamps below may be null; hashCode maps a null to 0 for them.
     */
    private String bid;
    private String name;
    private String avatar;
    private Long actionTime;
    private Long createTime;
    private Long startTime;
    private Long endTime;
    private Long updateTime;
    private Long insertTime;

    public MeetingModelVo(String meetingId, int status, int type,
                          String bid, String name, String avatar, Long actionTime,
                          Long createTime, Long startTime, Long endTime, Long updateTime, Long insertTime) {
        // Only meetingId, name and avatar are null-checked; passing null for any of them fails
        // immediately with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(meetingId, "meetingId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        this.meetingId = meetingId;
        this.status = status;
        this.type = type;
        this.bid = bid;
        this.name = name;
        this.avatar = avatar;
        this.actionTime = actionTime;
        this.createTime = createTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.updateTime = updateTime;
        this.insertTime = insertTime;
    }

    /**
     * Each set bit of mask replaces one argument, in declaration order, with a default: bit 1
     * meetingId, 2 status, 4 type, 8 bid, 16 name, 32 avatar, then 64 through 2048 for the six
     * timestamps. Strings become empty, ints 0 and timestamps 0L; a clear bit keeps the passed
     * value. For example mask 40 (8 + 32) resets only bid and avatar. The last parameter is not
     * read.
     */
    public MeetingModelVo(String meetingId, int status, int type, String bid, String name, String avatar, Long actionTime, Long createTime, Long startTime, Long endTime, Long updateTime, Long insertTime, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(
                (mask & 1) != 0?"":meetingId, (mask & 2) != 0?0:status, (mask & 4) != 0?0:type,
                (mask & 8) != 0?"":bid, (mask & 16) != 0?"":name, (mask & 32) != 0?"":avatar,
                (mask & 64) != 0?Long.valueOf(0L):actionTime, (mask & 128) != 0?Long.valueOf(0L):createTime,
                (mask & 256) != 0?Long.valueOf(0L):startTime, (mask & 512) != 0?Long.valueOf(0L):endTime,
                (mask & 1024) != 0?Long.valueOf(0L):updateTime, (mask & 2048) != 0?Long.valueOf(0L):insertTime
        );
    }

    public MeetingModelVo() {
        // 4095 is 2^12 - 1, so all twelve bits are set and every passed null is replaced: strings
        // become empty, status and type 0, timestamps 0L. This stops the non-null checks of the
        // full constructor from failing.
        this(null, 0, 0, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getBid() {
        return this.bid;
    }

    public final String getMeetingId() {
        return this.meetingId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getStatus() {
        return this.status;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof MeetingModelVo)) {
                return false;
            } else {
                MeetingModelVo that = (MeetingModelVo)other;
                if (!Intrinsics.areEqual(this.meetingId, that.meetingId)) {
                    return false;
                } else if (this.status != that.status) {
                    return false;
                } else if (this.type != that.type) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bid, that.bid)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.name, that.name)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.avatar, that.avatar)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.actionTime, that.actionTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.createTime, that.createTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.startTime, that.startTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.endTime, that.endTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.updateTime, that.updateTime)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.insertTime, that.insertTime);
                }
            }
        }
    }

    /**
     * True only for type 2; an instance from the no-arg constructor has type 0, so both isTypeTwo
     * and isTypeOne return false for it.
     */
    public final boolean isTypeTwo() {
        boolean result;
        if (this.type == 2) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isTypeOne() {
        boolean result;
        if (this.type == 1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Null is rejected because hashCode calls avatar.hashCode() directly.
     */
    public final void setAvatar(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.avatar = value;
    }

    public int hashCode() {
        // Folds the fields into a 31-based polynomial in the same order that equals checks them;
        // int overflow wraps without error. Objects that compare equal therefore always share a
        // hash.
        int result = ((this.meetingId.hashCode() * 31 + Integer.hashCode(this.status)) * 31 + Integer.hashCode(this.type)) * 31;
        result = (((result + (this.bid == null ? 0 : this.bid.hashCode())) * 31 + this.name.hashCode()) * 31 + this.avatar.hashCode()) * 31;
        result = (result + (this.actionTime == null ? 0 : this.actionTime.hashCode())) * 31;
        result = (result + (this.createTime == null ? 0 : this.createTime.hashCode())) * 31;
        result = (result + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        result = (result + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
        result = (result + (this.updateTime == null ? 0 : this.updateTime.hashCode())) * 31;
        return result + (this.insertTime == null ? 0 : this.insertTime.hashCode());
    }

    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.name = value;
    }

    public String toString() {
        return "MeetingModelVo(meetingId=" + this.meetingId + ", status=" + this.status + ", type=" + this.type + ", bid=" + this.bid + ", name=" + this.name + ", avatar=" + this.avatar + ", actionTime=" + this.actionTime + ", createTime=" + this.createTime + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", updateTime=" + this.updateTime + ", insertTime=" + this.insertTime + ')';
    }
}
