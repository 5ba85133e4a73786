/*
 * A mutable holder for one chat session's display state: pinned flag, target media, unread count,
 * summary, name, pinyin and the last message binding. name, pinyin and summary start as "". The
 * rest start at null, false or 0.
 */
package app.contact;

import app.common2.ActivityEditUserRemarkBinding;
import app.media.MediaInfo;

public final class ChatSession {
    private boolean pinned;
    private MediaInfo target;
    private int unreadCount;
    private String summary = "";
    private String name = "";
    private String pinyin = "";
    private ActivityEditUserRemarkBinding lastMessage;

    public final MediaInfo getTarget() {
        return this.target;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPinyin() {
        return this.pinyin;
    }

    public final ActivityEditUserRemarkBinding getLastMessage() {
        return this.lastMessage;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final void setTarget(MediaInfo target) {
        this.target = target;
    }

    public final void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public final void setSummary(String summary) {
        // Unlike name and pinyin, summary has no null check, so getSummary can return null after
        // this call.
        this.summary = summary;
    }

    public final void setName(String name) {
        // This check and the "" start value together mean getName never returns null. The same
        // holds for getPinyin.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPinyin(String pinyin) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pinyin, "<set-?>");
        this.pinyin = pinyin;
    }

    public final void setLastMessage(ActivityEditUserRemarkBinding lastMessage) {
        this.lastMessage = lastMessage;
    }
}
