/*
 * Pairs a uid string with an integer blockStatus as a mutable value type with field-wise equals
 * and hashCode.
 */
package user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Block status of a user.
 */
public final class GroupRecord {
    private String uid;
    private int blockStatus;

    public GroupRecord(String uid, int blockStatus) {
        this.uid = uid;
        this.blockStatus = blockStatus;
    }

    /**
     * Bit 1 of mask replaces uid with "" and bit 2 replaces blockStatus with 0. The no-argument
     * constructor passes 3, so a new record starts with uid "" and blockStatus 0.
     */
    public GroupRecord(String uid, int blockStatus, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0?"":uid, (mask & 2) != 0?0:blockStatus);
    }

    public GroupRecord() {
        this(null,0,3,null);
    }

    public final int getBlockStatus() {
        return blockStatus;
    }

    public final String getUid() {
        return uid;
    }

    public final void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;

    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserBlockResult(uid=" + this.uid + ", blockStatus=" + this.blockStatus + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof GroupRecord)){
            return false;
        }
        if(!Intrinsics.areEqual(this.uid, ((GroupRecord)obj).uid)){
            return false;
        }
        return this.blockStatus == ((GroupRecord)obj).blockStatus;
    }

    @Override
    public int hashCode() {
        // uid may be null here, since the two-argument constructor and setUid accept it. A null
        // uid contributes 0.
        int result = this.uid!=null?this.uid.hashCode():0;
        return result * 31 + Integer.hashCode(this.blockStatus);
    }

}
