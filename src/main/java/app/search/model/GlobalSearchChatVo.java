/*
 * Mutable holder for one chat row in search results, carrying its id, text, type, time and avatar.
 * Identity rests on chatId alone, so collections and diffing treat rows with the same chatId as
 * the same item, whatever their other fields.
 */
package app.search.model;

import app.media.MediaInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchChatVo {
    private String chatId;
    private String title;
    private String subTitle;
    private int type;
    private long timeStamp;
    private MediaInfo avatar;

    /**
     * The three string fields start empty rather than null and their setters reject null, so
     * chatId.hashCode() cannot throw; type and timeStamp start at 0 and avatar at null.
     */
    public GlobalSearchChatVo() {
        this.chatId = "";
        this.title = "";
        this.subTitle = "";
    }

    public final MediaInfo getAvatar() {
        return this.avatar;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final int getType() {
        return this.type;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Only chatId is compared: two rows with chatId "a" but different titles or timestamps are
     * equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalSearchChatVo)) {
            return false;
        }
        return Intrinsics.areEqual(this.chatId, ((GlobalSearchChatVo)obj).chatId);
    }

    public final void setAvatar(MediaInfo value) {
        this.avatar = value;
    }

    public final void setChatId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.chatId = value;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public int hashCode() {
        return this.chatId.hashCode();
    }

    public final void setSubTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.subTitle = value;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final void setTimeStamp(long value) {
        this.timeStamp = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.title = value;
    }

    /**
     * type and avatar are left out of this text.
     */
    public String toString() {
        return "chatId = " + this.chatId + " title = " + this.title + " subTitle = " + this.subTitle + " timeStamp = " + this.timeStamp;
    }
}
