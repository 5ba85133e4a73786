/*
 * Holds a tag id and tag value pair, both kept non-null by the constructor and setters. Equality
 * and hashing use only tagId, so two tags with the same id and different values compare equal.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserRemarkTagVo {
    private String tagId;
    private String tagValue;

    public UserRemarkTagVo(String tagId, String tagValue) {
        Intrinsics.checkNotNullParameter(tagId, "tagId");
        Intrinsics.checkNotNullParameter(tagValue, "tagValue");
        this.tagId = tagId;
        this.tagValue = tagValue;
    }

    public UserRemarkTagVo(String tagId, String tagValue, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask swaps tagId for an empty string and bit 2 swaps tagValue. The no-argument
        // constructor passes 3, which gives an empty id and an empty value.
        this((mask & 1) != 0 ? "" : tagId, (mask & 2) != 0 ? "" : tagValue);
    }

    public UserRemarkTagVo() {
        this(null, null, 3, null);
    }

    public final String getTagId() {
        return this.tagId;
    }

    public final String getTagValue() {
        return this.tagValue;
    }

    public final void setTagId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tagId = str;
    }

    public final void setTagValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tagValue = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UserRemarkTagVo)) {
            return false;
        }
        return ((UserRemarkTagVo) obj).hashCode() == hashCode();
    }

    @Override
    public int hashCode() {
        return this.tagId.hashCode();
    }

    @Override
    public String toString() {
        return "UserRemarkTagVo(tagId=" + this.tagId + ", tagValue=" + this.tagValue + ")";
    }
}
