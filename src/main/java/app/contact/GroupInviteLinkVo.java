/*
 * Holds one group invite link as a mutable value: its ids, link URL and code, timestamps, usage
 * counts, an enabled flag and the list of user items. Six strings (inviteId, groupId, linkUrl,
 * inviteCode, urlPrefix, creator) are kept non-null: the main constructor and their setters reject
 * null, and hashCode calls hashCode() on them directly. The mask constructor swaps chosen
 * arguments for defaults and then calls the main constructor. The no-argument constructor uses it
 * to default every field. Every field has a setter and takes part in both equals and hashCode, so
 * changing one while the object sits in a HashMap key or HashSet leaves it in the wrong bucket.
 */
package app.contact;

import com.im.bbchat.api.InviteLinkUserItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupInviteLinkVo {
    private String   inviteId;
    private String   groupId;
    private String   linkUrl;
    private String   inviteCode;
    private String   urlPrefix;
    /**
     * Unlike the six required strings, name may be null; hashCode then hashes it as "".
     */
    private String name;
    private long     createTime;
    private long     updateTime;
    private long     endTime;
    /**
     * duration, leftTime, limitCount and joinedCount are boxed and may be null; equals compares
     * them null-safely and hashCode adds 0 for a null.
     */
    private Long     duration;
    private Long     leftTime;
    private String   creator;
    private Integer  limitCount;
    private Integer  joinedCount;
    private boolean  isEnable;
    private List<InviteLinkUserItem> users;

    /**
     * Throws before any field is assigned when id, gid, linkUrl, code, urlPre or creator is null;
     * name, the boxed numbers and users are stored as given, null included.
     */
    public GroupInviteLinkVo(
            String id,
            String gid,
            String linkUrl,
            String code,
            String urlPre,
            String name,
            long createTime,
            long updateTime,
            long endTime,
            Long duration,
            Long leftTime,
            String creator,
            Integer limitCount,
            Integer joinedCount,
            boolean isEnable,
            List<InviteLinkUserItem> users) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gid, "gid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(urlPre, "urlPre");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(creator, "creator");
        this.inviteId = id;
        this.groupId = gid;
        this.linkUrl = linkUrl;
        this.inviteCode = code;
        this.urlPrefix = urlPre;
        this.name = name;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.endTime = endTime;
        this.duration = duration;
        this.leftTime = leftTime;
        this.creator = creator;
        this.limitCount = limitCount;
        this.joinedCount = joinedCount;
        this.isEnable = isEnable;
        this.users = users;
    }

    /**
     * Example: defaultsMask 0xA000 (0x8000 | 0x2000) keeps every argument except joinedCount and
     * users, which both become null. The marker argument is not read.
     */
    public GroupInviteLinkVo(
            String id,
            String gid,
            String linkUrl,
            String code,
            String urlPre,
            String name,
            long createTime,
            long updateTime,
            long endTime,
            Long duration,
            Long leftTime,
            String creator,
            Integer limitCount,
            Integer joinedCount,
            boolean isEnable,
            List users,
            int defaultsMask,
            DefaultConstructorMarker marker) {
        // Each bit set in defaultsMask replaces the matching argument with its default value.
        this((defaultsMask & 0x01) != 0 ? "" : id,
                (defaultsMask & 0x02) != 0 ? "" : gid,
                (defaultsMask & 0x04) != 0 ? "" : linkUrl,
                (defaultsMask & 0x08) != 0 ? "" : code,
                (defaultsMask & 0x10) != 0 ? "" : urlPre,
                (defaultsMask & 0x20) != 0 ? "" : name,
                (defaultsMask & 0x40) != 0 ? 0L : createTime,
                (defaultsMask & 0x80) != 0 ? 0L : updateTime,
                (defaultsMask & 0x100) != 0 ? 0L : endTime,
                (defaultsMask & 0x200) != 0 ? Long.valueOf(0L) : duration,
                (defaultsMask & 0x400) != 0 ? Long.valueOf(0L) : leftTime,
                (defaultsMask & 0x800) != 0 ? "" : creator,
                (defaultsMask & 0x1000) != 0 ? Integer.valueOf(0) : limitCount,
                (defaultsMask & 0x2000) != 0 ? null : joinedCount,
                (defaultsMask & 0x4000) != 0 ? true : isEnable,
                (defaultsMask & 0x8000) == 0 ? users : null);
    }

    /**
     * 65535 sets all sixteen bits 0x01 through 0x8000, so every argument is replaced. The six
     * required strings and name become "", the three long times, duration, leftTime and limitCount
     * become 0, joinedCount becomes null, isEnable becomes true and users becomes null. The nulls
     * passed here therefore never reach the non-null checks.
     */
    public GroupInviteLinkVo() {
        this((String) null,
                (String) null,
                (String) null,
                (String) null,
                (String) null,
                (String) null,
                0, 0,
                0, null,
                null,
                null,
                null,
                null, false,
                null,
                65535,
                null);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setUrlPrefix(String urlPrefix) {
        // Rejecting null here, as the constructor does, keeps hashCode from throwing on this field
        // later; the other required-string setters follow the same rule.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(urlPrefix, "<set-?>");
        this.urlPrefix = urlPrefix;
    }

    public final void setUsers(List<InviteLinkUserItem> users) {
        this.users = users;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final String getCreator() {
        return this.creator;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all sixteen fields in declaration order and returns at the first mismatch;
        // Intrinsics.areEqual treats two nulls as equal, so a null name matches only another null
        // name, not "".
        if (this == other) return true;
        if (!(other instanceof GroupInviteLinkVo)) return false;

        GroupInviteLinkVo that = (GroupInviteLinkVo) other;
        if (!Intrinsics.areEqual(this.inviteId, that.inviteId)) return false;
        if (!Intrinsics.areEqual(this.groupId, that.groupId)) return false;
        if (!Intrinsics.areEqual(this.linkUrl, that.linkUrl)) return false;
        if (!Intrinsics.areEqual(this.inviteCode, that.inviteCode)) return false;
        if (!Intrinsics.areEqual(this.urlPrefix, that.urlPrefix)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.createTime != that.createTime) return false;
        if (this.updateTime != that.updateTime) return false;
        if (this.endTime != that.endTime) return false;
        if (!Intrinsics.areEqual(this.duration, that.duration)) return false;
        if (!Intrinsics.areEqual(this.leftTime, that.leftTime)) return false;
        if (!Intrinsics.areEqual(this.creator, that.creator)) return false;
        if (!Intrinsics.areEqual(this.limitCount, that.limitCount)) return false;
        if (!Intrinsics.areEqual(this.joinedCount, that.joinedCount)) return false;
        if (this.isEnable != that.isEnable) return false;
        if (!Intrinsics.areEqual(this.users, that.users)) return false;

        return true;
    }

    public final String getInviteId() {
        return this.inviteId;
    }

    public final Integer getJoinedCount() {
        return this.joinedCount;
    }

    public final Long getLeftTime() {
        return this.leftTime;
    }

    @Override
    public int hashCode() {
        // The first five strings are read without null checks, so this expression throws if any of
        // them is null; each step multiplies the running value by 31 before adding the next hash.
        int result = 31 * (31 * (31 * (31 * (31 * this.inviteId.hashCode() + this.groupId.hashCode())
                + this.linkUrl.hashCode()) + this.inviteCode.hashCode())
                + this.urlPrefix.hashCode());
        // A null name and an empty name give the same hash but are unequal under equals, which the
        // hashCode contract allows.
        String name = this.name;
        if (name == null) {
            name = "";
        }

        // The trailing "* 31" makes room for duration, which is added only when non-null, so a
        // null duration contributes 0.
        result = ((((result + name.hashCode()) * 31 + Long.hashCode(this.createTime))
                * 31 + Long.hashCode(this.updateTime)) * 31 + Long.hashCode(this.endTime)) * 31;
        Long timeValue = this.duration;
        if (timeValue != null) {
            result += timeValue.hashCode();
        }

        result *= 31;
        timeValue = this.leftTime;
        if (timeValue != null) {
            result += timeValue.hashCode();
        }

        // creator is also read without a null check; the final "* 31" makes room for limitCount.
        result = (result * 31 + this.creator.hashCode()) * 31;
        Integer count = this.limitCount;
        if (count != null) {
            result += count.hashCode();
        }

        result *= 31;
        count = this.joinedCount;
        if (count != null) {
            result += count.hashCode();
        }

        // isEnable adds 1 or 0 before the last multiply, so two objects that differ only in
        // isEnable have hashes exactly 31 apart.
        result = (result * 31 + (this.isEnable ? 1 : 0)) * 31;
        List<InviteLinkUserItem> users = this.users;
        if (users != null) {
            result += users.hashCode();
        }

        return result;
    }

    public final Integer getLimitCount() {
        return this.limitCount;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final List<InviteLinkUserItem> getUsers() {
        return this.users;
    }

    public final boolean isEnable() {
        return this.isEnable;
    }

    public final String getInviteCode() {
        return inviteCode;
    }

    public final String getUrlPrefix() {
        return urlPrefix;
    }

    public final void setInviteCode(String inviteCode) {
        Intrinsics.checkNotNullParameter(inviteCode, "<set-?>");
        this.inviteCode = inviteCode;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setCreator(String creator) {
        Intrinsics.checkNotNullParameter(creator, "<set-?>");
        this.creator = creator;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Labels follow the constructor parameter names (id, gid, code, urlPre), not the field
        // names, so a printed "id" is inviteId and "gid" is groupId.
        return "GroupInviteLinkVo(id=" +
                this.inviteId + ", gid=" +
                this.groupId + ", linkUrl=" +
                this.linkUrl + ", code=" +
                this.inviteCode + ", urlPre=" +
                this.urlPrefix + ", name=" +
                this.name + ", createTime=" +
                this.createTime + ", updateTime=" +
                this.updateTime + ", endTime=" +
                this.endTime + ", duration=" +
                this.duration + ", leftTime=" +
                this.leftTime + ", creator=" +
                this.creator + ", limitCount=" +
                this.limitCount + ", joinedCount=" +
                this.joinedCount + ", isEnable=" +
                this.isEnable + ", users=" +
                this.users + ")";
    }

    public final void setGroupId(String groupId) {
        Intrinsics.checkNotNullParameter(groupId, "<set-?>");
        this.groupId = groupId;
    }

    public final void setInviteId(String inviteId) {
        Intrinsics.checkNotNullParameter(inviteId, "<set-?>");
        this.inviteId = inviteId;
    }

    public final void setJoinedCount(Integer joinedCount) {
        this.joinedCount = joinedCount;
    }

    public final void setLeftTime(Long leftTime) {
        this.leftTime = leftTime;
    }

    public final void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public final void setLinkUrl(String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "<set-?>");
        this.linkUrl = linkUrl;
    }
}
