/*
 * Holds a uid and six nullable fields that have getters but no setters, so each instance keeps the
 * values its constructor received. The primary constructor requires a non-null uid. The mask
 * constructor substitutes defaults for chosen arguments, and the no-argument constructor uses it
 * to default every field. equals and hashCode cover all seven fields, so two records with the same
 * values are interchangeable as keys.
 */
package user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Relation between the current user and another user.
 */
public final class NoticeRecord {
    private String uid;
    private Integer fromWay;
    private Integer friendShipStatus;
    private Integer blockStatus;
    private Long agreeTime;
    private String applyUid;
    private String fromId;

    public NoticeRecord(String uid, Integer fromWay, Integer friendShipStatus, Integer blockStatus, Long agreeTime, String applyUid, String fromId) {
        // Rejects a null uid with an exception. hashCode relies on this.
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.fromWay = fromWay;
        this.friendShipStatus = friendShipStatus;
        this.blockStatus = blockStatus;
        this.agreeTime = agreeTime;
        this.applyUid = applyUid;
        this.fromId = fromId;
    }

    /**
     * Mask bits follow parameter order: 1 sets uid to "", 2, 4 and 8 set fromWay, friendShipStatus
     * and blockStatus to 0, 16 sets agreeTime to 0L, and 32 and 64 set applyUid and fromId to
     * null. Substituting "" for uid keeps the null check in the primary constructor from firing
     * when uid is masked. For example, mask 33 gives uid "" and applyUid null.
     */
    public NoticeRecord(String uid, Integer fromWay, Integer friendShipStatus, Integer blockStatus, Long agreeTime, String applyUid, String fromId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0?"":uid, (mask & 2) != 0?Integer.valueOf(0):fromWay, (mask & 4) != 0?Integer.valueOf(0):friendShipStatus, (mask & 8) != 0?Integer.valueOf(0):blockStatus, (mask & 16) != 0?Long.valueOf(0L):agreeTime, (mask & 32) != 0?null:applyUid, (mask & 64) != 0?null:fromId);
    }

    public NoticeRecord() {
        // 127 sets all seven bits, so every null passed here becomes its default: uid "", the
        // three integer fields 0, agreeTime 0, and both ids null.
        this(null,null,null,null,null,null,null,127,null);
    }

    public final Long getAgreeTime() {
        return agreeTime;
    }

    public final String getApplyUid() {
        return applyUid;
    }

    public final Integer getBlockStatus() {
        return blockStatus;
    }

    public final Integer getFriendShipStatus() {
        return friendShipStatus;
    }

    public final String getFromId() {
        return fromId;
    }

    public final Integer getFromWay() {
        return fromWay;
    }

    public final String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UserRelationResult(uid=" + this.uid + ", fromWay=" + this.fromWay + ", friendShipStatus=" + this.friendShipStatus + ", blockStatus=" + this.blockStatus + ", agreeTime=" + this.agreeTime + ", applyUid=" + this.applyUid + ", fromId=" + this.fromId + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof NoticeRecord)){
            return false;
        }
        // Fields compare in declaration order through the null-safe Intrinsics.areEqual, and the
        // first mismatch returns false.
        if(!Intrinsics.areEqual(this.uid, ((NoticeRecord)obj).uid)){
            return false;
        }
        if(!Intrinsics.areEqual(this.fromWay, ((NoticeRecord)obj).fromWay)){
            return false;
        }
        if(!Intrinsics.areEqual(this.friendShipStatus, ((NoticeRecord)obj).friendShipStatus)){
            return false;
        }
        if(!Intrinsics.areEqual(this.blockStatus, ((NoticeRecord)obj).blockStatus)){
            return false;
        }
        if(!Intrinsics.areEqual(this.agreeTime, ((NoticeRecord)obj).agreeTime)){
            return false;
        }
        if(!Intrinsics.areEqual(this.applyUid, ((NoticeRecord)obj).applyUid)){
            return false;
        }
        return Intrinsics.areEqual(this.fromId, ((NoticeRecord)obj).fromId);
    }

    @Override
    public int hashCode() {
        // uid is hashed without a null check because the constructor guarantees it is non-null.
        // Each other field adds 0 when null.
        int result = this.uid.hashCode();
        result = result * 31 + (this.fromWay!=null?this.fromWay.hashCode():0);
        result = result * 31 + (this.friendShipStatus!=null?this.friendShipStatus.hashCode():0);
        result = result * 31 + (this.blockStatus!=null?this.blockStatus.hashCode():0);
        result = result * 31 + (this.agreeTime!=null?this.agreeTime.hashCode():0);
        result = result * 31 + (this.applyUid!=null?this.applyUid.hashCode():0);
        result = result * 31 + (this.fromId!=null?this.fromId.hashCode():0);

        return result;
    }

}
