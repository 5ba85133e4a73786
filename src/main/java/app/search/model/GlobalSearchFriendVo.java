/*
 * Mutable holder for one friend row in search results, with ids, display text, highlighted match
 * text, avatar, activity time and unread count. Kotlin-style default arguments are carried by a
 * bit-mask constructor. Equality and hashing use mid alone, not chatId, so two rows for the same
 * mid count as one even with different chats.
 */
package app.search.model;

import android.text.SpannableStringBuilder;

import app.media.MediaInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchFriendVo {
    private String chatId;
    private String mid;
    private String title;
    private String userName;
    private SpannableStringBuilder highlight;
    private MediaInfo avatar;
    private Long lastActive;
    private Long timeStamp;
    private Integer unreadCount;

    public GlobalSearchFriendVo() {
        // 511 is 0x1FF, all nine bits set, so chatId, mid and title become "", lastActive and
        // timeStamp 0, unreadCount 0, and highlight, userName and avatar null.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    // Default-argument constructor: a set bit in mask selects the default value
    public GlobalSearchFriendVo(String chatId, SpannableStringBuilder highlight, String mid, Long lastActive, Long timeStamp, Integer unreadCount, String title, String userName, MediaInfo avatar, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x41 sets bits 1 and 0x40, so chatId and title become "" while the
        // other seven arguments are used as passed.
        this((mask & 1) != 0 ? "" : chatId, (mask & 2) != 0 ? null : highlight, (mask & 4) != 0 ? "" : mid, (mask & 8) != 0 ? Long.valueOf(0L) : lastActive, (mask & 0x10) != 0 ? Long.valueOf(0L) : timeStamp, (mask & 0x20) != 0 ? Integer.valueOf(0) : unreadCount, (mask & 0x40) != 0 ? "" : title, (mask & 0x80) != 0 ? null : userName, (mask & 0x100) != 0 ? null : avatar);
    }

    public GlobalSearchFriendVo(String chatId, SpannableStringBuilder highlight, String mid, Long lastActive, Long timeStamp, Integer unreadCount, String title, String userName, MediaInfo avatar) {
        // Only chatId is checked for null; every other field may be null when this constructor is
        // called directly.
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatId = chatId;
        this.highlight = highlight;
        this.mid = mid;
        this.lastActive = lastActive;
        this.timeStamp = timeStamp;
        this.unreadCount = unreadCount;
        this.title = title;
        this.userName = userName;
        this.avatar = avatar;
    }

    public final MediaInfo getAvatar() {
        return this.avatar;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final SpannableStringBuilder getHighlight() {
        return this.highlight;
    }

    public final String getMid() {
        return this.mid;
    }

    public final Long getLastActive() {
        return this.lastActive;
    }

    public final Integer getUnreadCount() {
        return this.unreadCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalSearchFriendVo)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so rows whose mid is null all compare
        // equal.
        return Intrinsics.areEqual(this.mid, ((GlobalSearchFriendVo)obj).mid);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUserName() {
        return this.userName;
    }

    public int hashCode() {
        String s = this.mid;
        // A null mid hashes to 0, matching equals, which makes every null-mid row equal.
        return s == null ? 0 : s.hashCode();
    }

    public final void setAvatar(MediaInfo value) {
        this.avatar = value;
    }

    public final void setChatId(String value) {
        // chatId keeps its non-null rule after construction, while the other setters accept null.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.chatId = value;
    }

    public final void setHighlight(SpannableStringBuilder value) {
        this.highlight = value;
    }

    public final void setMid(String value) {
        this.mid = value;
    }

    public final void setLastActive(Long value) {
        this.lastActive = value;
    }

    public final void setUnreadCount(Integer value) {
        this.unreadCount = value;
    }

    public final void setTimeStamp(Long value) {
        this.timeStamp = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setUserName(String value) {
        this.userName = value;
    }

    public String toString() {
        // Only mid, userName and avatar appear here.
        return "mid = " + this.mid + " userName = " + this.userName + " avatar = " + this.avatar;
    }
}
