/*
 * Mutable holder for one user row in search results, with ids, display text, highlighted match
 * text, avatar, remark, tags, activity time and unread count. Kotlin-style default arguments are
 * carried by a bit-mask constructor. Equality and hashing use mid alone, so a null mid makes all
 * such rows equal.
 */
package app.search.model;

import android.text.SpannableStringBuilder;

import app.media.MediaInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class GlobalSearchUserVo {
    private String chatId;
    private String mid;
    private String title;
    private String userName;
    private SpannableStringBuilder highlight;
    private MediaInfo avatar;
    private String remark;
    private List<String> tags;
    private Long lastActive;
    private Integer unreadCount;

    public GlobalSearchUserVo() {
        // 1023 is 0x3FF, all ten bits set, so chatId, mid, title and remark become "", lastActive
        // and unreadCount 0, tags a new empty list, and highlight, userName and avatar null.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    // Default-argument constructor: a set bit in mask selects the default value
    public GlobalSearchUserVo(String chatId, SpannableStringBuilder highlight, String mid, Long lastActive, Integer unreadCount, String title, List tags, String remark, String userName, MediaInfo avatar, int mask, DefaultConstructorMarker marker) {
        // Each defaulted instance gets its own new ArrayList for tags, so adding to one row's tags
        // does not change another's; for example, mask 0x40 replaces only the tags argument.
        this((mask & 1) != 0 ? "" : chatId, (mask & 2) != 0 ? null : highlight, (mask & 4) != 0 ? "" : mid, (mask & 8) != 0 ? Long.valueOf(0L) : lastActive, (mask & 0x10) != 0 ? Integer.valueOf(0) : unreadCount, (mask & 0x20) != 0 ? "" : title, (mask & 0x40) != 0 ? new ArrayList() : tags, (mask & 0x80) != 0 ? "" : remark, (mask & 0x100) != 0 ? null : userName, (mask & 0x200) != 0 ? null : avatar);
    }

    public GlobalSearchUserVo(String chatId, SpannableStringBuilder highlight, String mid, Long lastActive, Integer unreadCount, String title, List<String> tags, String remark, String userName, MediaInfo avatar) {
        // Only chatId is checked for null; tags and the other fields may be null when this
        // constructor is called directly.
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatId = chatId;
        this.highlight = highlight;
        this.mid = mid;
        this.lastActive = lastActive;
        this.unreadCount = unreadCount;
        this.title = title;
        this.tags = tags;
        this.remark = remark;
        this.userName = userName;
        this.avatar = avatar;
    }

    public final MediaInfo getAvatar() {
        return this.avatar;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final SpannableStringBuilder getHighlight() {
        return this.highlight;
    }

    public final String getMid() {
        return this.mid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalSearchUserVo)) {
            return false;
        }
        // Rows are matched by mid only; chatId, remark and tags are not compared.
        return Intrinsics.areEqual(this.mid, ((GlobalSearchUserVo)obj).mid);
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final Long getLastActive() {
        return this.lastActive;
    }

    public final Integer getUnreadCount() {
        return this.unreadCount;
    }

    public int hashCode() {
        String s = this.mid;
        // A null mid hashes to 0, matching the null-equals-null rule in equals.
        return s == null ? 0 : s.hashCode();
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setAvatar(MediaInfo value) {
        this.avatar = value;
    }

    public final void setChatId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.chatId = value;
    }

    public final void setRemark(String value) {
        this.remark = value;
    }

    public final void setHighlight(SpannableStringBuilder value) {
        this.highlight = value;
    }

    public final void setMid(String value) {
        this.mid = value;
    }

    public final void setTags(List<String> value) {
        // The given list is stored as is, so later changes by the caller show through getTags.
        this.tags = value;
    }

    public final void setLastActive(Long value) {
        this.lastActive = value;
    }

    public final void setUnreadCount(Integer value) {
        this.unreadCount = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setUserName(String value) {
        this.userName = value;
    }

    public String toString() {
        // remark, tags and the counters are left out of this text.
        return "mid = " + this.mid + " userName = " + this.userName + " avatar = " + this.avatar;
    }
}
