/*
 * A mutable record for one conversation-list entry: content, state, title, type, pin and top
 * flags, update time, unread count, sort position, visibility and mute flag. content and title
 * start as "", visible starts at 1, and top, unread, muted and pinned start at 0. toString
 * serializes the whole object through JsonSerializer. toEntity copies each field into a new
 * UploadSettings, under setter names that differ from the field names here.
 */
package app.entity;

import app.common.JsonSerializer;
import app.upload2.UploadSettings;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConversationInfo {

    /**
     * 消息内容
     */
    private String content = "";

    private int state;

    private String title = "";

    /**
     * 消息类型
     */
    private int type;

    /**
     * 是否置顶，默认为0
     */
    private Integer top = 0;

    /**
     * 消息更新时间
     */
    private long updateTime;

    /**
     * 未读数量
     */
    private Integer unread = 0;

    /**
     * 会话在列表中的排序
     */
    private int sort;

    /**
     * 是否可见会话
     */
    private int visible = 1;

    /**
     * 是否消息免打扰，默认为0
     */
    private Integer muted = 0;

    /**
     * pinned has no matching setter on UploadSettings. toEntity stores it through setTotal.
     */
    private Integer pinned = 0;

    public final String getContent() {
        return this.content;
    }

    public final int getState() {
        return this.state;
    }

    public final Integer getUnread() {
        return this.unread;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getSort() {
        return this.sort;
    }

    public final int getType() {
        return this.type;
    }

    public final Integer getTop() {
        return this.top;
    }

    public final Integer getPinned() {
        return this.pinned;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final int getVisible() {
        return this.visible;
    }

    public final Integer getMuted() {
        return this.muted;
    }

    public final void setContent(@NotNull String content) {
        this.content = content;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setUnread(@Nullable Integer unread) {
        this.unread = unread;
    }

    public final void setTitle(@NotNull String title) {
        this.title = title;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setTop(@Nullable Integer top) {
        this.top = top;
    }

    public final void setPinned(@Nullable Integer pinned) {
        this.pinned = pinned;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setVisible(int visible) {
        this.visible = visible;
    }

    public final void setMuted(@Nullable Integer muted) {
        this.muted = muted;
    }

    /**
     * Builds a JSON object from this instance using JsonSerializer.toJsonObject, and returns that
     * object's string form.
     */
    public String toString() {
        String json = JsonSerializer.toJsonObject(this).toString();
        return json;
    }

    /**
     * Maps fields by position, not by name: type to chunkSize, state to timeout, content to
     * sourceFile, title to title, unread to width, top to duration, muted to code, updateTime to
     * fileSize, visible to version, sort to pageNumber and pinned to total. Each call returns a
     * new UploadSettings.
     */
    @NotNull
    public final UploadSettings toEntity() {
        UploadSettings entity = new UploadSettings();
        entity.setChunkSize(this.type);
        entity.setTimeout(this.state);
        entity.setSourceFile(this.content);
        entity.setTitle(this.title);
        entity.setWidth(this.unread);
        entity.setDuration(this.top);
        entity.setCode(this.muted);
        entity.setFileSize(this.updateTime);
        entity.setVersion(this.visible);
        entity.setPageNumber(this.sort);
        entity.setTotal(this.pinned);
        return entity;
    }
}
