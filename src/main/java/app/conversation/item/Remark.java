/*
 * Models a named remark that can carry a UserRemarkTagVo and a second sort index. Remarks are
 * ordered among themselves by name and then by creation time, and any other item by getIndex
 * alone, which returns 7 here. Factory.create builds a remark by passing 2 as the sort index, with
 * empty content. equals and hashCode both use only creation time and content, so they stay
 * consistent with each other.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Remark extends BaseItem {
    public static final Remark.Factory DEFAULT = new Remark.Factory((DefaultConstructorMarker)null);
    private final String name;
    private int sortIndex2;
    private long createTime;
    private String content;
    private UserRemarkTagVo remark;

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        int result;
        if (other instanceof Remark) {
            // A null own name is compared as an empty string; a null name on the other item is
            // compared as an empty string.
            if (this.name != null) {
                String ownName = this.name;
                String otherName = ((Remark)other).name;
                if (otherName == null) {
                    otherName = "";
                }

                // String.compareTo is lexicographic, so "ab" vs "b" is negative; equal names fall
                // through to the creation-time tie break below.
                result = ownName.compareTo(otherName);
            } else {
                String otherName = ((Remark)other).name;
                result = "".compareTo(otherName == null ? "" : otherName);
            }

            if (result == 0) {
                result = Intrinsics.compare(this.createTime, ((Remark)other).createTime);
            }
        } else {
            result = Intrinsics.compare(this.getIndex(), other.getIndex());
        }

        return result;
    }

    public final int getSortIndex2() {
        return this.sortIndex2;
    }

    /**
     * Writes sortIndex2, not the index passed to the superclass constructor.
     */
    public final void setSortIndex(int sortIndex2) {
        this.sortIndex2 = sortIndex2;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof Remark)) {
            return false;
        } else {
            // Reading other.content is safe from null here, because the constructor sets it to ""
            // and setContent rejects null.
            return ((Remark)other).createTime == this.createTime && ((Remark)other).content.equals(this.content);
        }
    }

    public final UserRemarkTagVo getRemark() {
        return this.remark;
    }

    public final void setRemark(UserRemarkTagVo remark) {
        this.remark = remark;
    }

    @Override
    public int getIndex() {
        this.getSortIndex();
        return 7;
    }

    @Override
    public int hashCode() {
        return (this.createTime + this.content).hashCode();
    }

    public Remark(String name, int sortIndex) {
        super(sortIndex);
        this.name = name;
        this.content = "";
    }
    public final static class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final Remark create(String name) {
            // The given name is stored as is, null included; compareTo treats a null name as an
            // empty string.
            return new Remark(name, 2);
        }
    }
}
