/*
 * A mutable record of one conversation's details: ids, remark, styled display name, timestamps and
 * status. Equality and hashing use only amid, so two details with the same amid act as the same
 * set element or map key even when their other fields differ.
 */
package chat.model;

import android.text.SpannableStringBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationDetail {
    /**
     * The fields start as "" or 0, but every setter except setRemark accepts null.
     */
    private String remark = "";
    private String amid = "";
    private String auid = "";
    private SpannableStringBuilder styledName;
    private Long updateTime = 0L;
    private Integer status = 0;
    private Long createTime = 0L;

    public ConversationDetail() {
    }

    public final String getRemark() {
        return remark;
    }

    public final String getAmid() {
        return amid;
    }

    public final String getAuid() {
        return auid;
    }

    public final SpannableStringBuilder getStyledName() {
        return styledName;
    }

    public final Long getUpdateTime() {
        return updateTime;
    }

    public final Integer getStatus() {
        return status;
    }

    public final Long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConversationDetail)) return false;
        // Only amid is compared. For example, two details with amid "m1" and different remarks are
        // equal. Two null amids are also equal.
        if (!Intrinsics.areEqual(amid, ((ConversationDetail)other).amid)) return false;
        return true;
    }

    public final void setRemark(String remark) {
        // Unlike the other setters, this one throws on null.
        Intrinsics.checkNotNullParameter(remark, "<set-?>");
        this.remark = remark;
    }

    @Override
    public int hashCode() {
        String amid = this.amid;
        // A null amid hashes to 0, which matches equals treating two null amids as equal.
        return amid != null ? amid.hashCode() : 0;
    }

    /**
     * Changing amid while the object sits in a hash set or is used as a map key changes its hash,
     * so the lookup can then miss it.
     */
    public final void setAmid(String amid) {
        this.amid = amid;
    }

    public final void setAuid(String auid) {
        this.auid = auid;
    }

    public final void setStyledName(SpannableStringBuilder styledName) {
        this.styledName = styledName;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "amid = " + this.amid + " auid = " + this.auid;
    }
}
