/*
 * A value-style record for a friend request: the request id, the proposer's id, the apply time, a
 * status and a read flag. It follows the same default-argument pattern as the other entities. The
 * mask constructor replaces selected arguments with "" or 0, and the no-arg constructor sets all
 * five bits. equals and hashCode both use all five fields, so two requests match only when every
 * field matches.
 */
package app.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FriendApplyEntity {
    @NotNull
    private String id;

    private String proposerId;
    private Long applyTime;
    private Integer status;
    private Integer isRead;

    /**
     * No null checks are made. hashCode calls id.hashCode() directly, so id must be non-null
     * before this object is hashed or placed in a hash-based collection.
     */
    public FriendApplyEntity(String id, String proposerId, Long applyTime, Integer status, Integer isRead) {
        super();
        this.id = id;
        this.proposerId = proposerId;
        this.applyTime = applyTime;
        this.status = status;
        this.isRead = isRead;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 select id, proposerId, applyTime, status and isRead, in that order. A
     * set bit gives "" for the strings and 0 for the numbers. For example, mask 12 (4|8) sets
     * applyTime to 0L and status to 0, and keeps the other three arguments.
     */
    public FriendApplyEntity(String id, String proposerId, Long applyTime, Integer status, Integer isRead, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : proposerId,
                (mask & 4) != 0 ? Long.valueOf(0L) : applyTime,
                (mask & 8) != 0 ? Integer.valueOf(0) : status,
                (mask & 16) != 0 ? Integer.valueOf(0) : isRead);
    }

    public FriendApplyEntity() {
        // 31 is 1+2+4+8+16, so all five fields take their defaults: id and proposerId become "",
        // and the other three become 0.
        this(null, null, null, null, null, 31, null);
    }

    public final Long getApplyTime() {
        return this.applyTime;
    }

    public final String getId() {
        return this.id;
    }

    public final String getProposerId() {
        return this.proposerId;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final Integer getIsRead() {
        return this.isRead;
    }

    /**
     * Intrinsics.areEqual counts two nulls as equal, and otherwise calls equals. So a Long 5 and
     * another Long 5 match by value, not by identity.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FriendApplyEntity)) {
            return false;
        } else {
            FriendApplyEntity that = (FriendApplyEntity)other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.proposerId, that.proposerId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.applyTime, that.applyTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, that.status)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.isRead, that.isRead);
            }
        }
    }

    /**
     * Folds the five field hashes together with multiplier 31, where a null field adds 0. For a
     * no-arg instance, "" hashes to 0 and so do the zero Long and Integer values, which makes the
     * whole result 0.
     */
    public int hashCode() {
        int idHash = this.id.hashCode();
        String proposerId = this.proposerId;
        int result = (idHash * 31 + (proposerId == null ? 0 : proposerId.hashCode())) * 31;
        Long applyTime = this.applyTime;
        int hash = (result + (applyTime == null ? 0 : applyTime.hashCode())) * 31;
        Integer value = this.status;
        hash = (hash + (value == null ? 0 : value.hashCode())) * 31;
        value = this.isRead;
        return hash + (value != null ? value.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "FriendApplyEntity(id=" + this.id + ", proposerId=" + this.proposerId + ", applyTime=" + this.applyTime + ", status=" + this.status + ", isRead=" + this.isRead + ')';
    }
}
