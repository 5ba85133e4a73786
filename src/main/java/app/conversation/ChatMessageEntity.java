/*
 * Holds message fields (status, type, direction, content, extra, read and send states, flag, a
 * visibility value, a local id and a creation time) and converts them into an UploadSettings
 * object or a JSON string. The no-arg constructor is the only constructor. It gives the text
 * fields empty strings, the boxed fields 0 and version 1, and leaves the int and long fields at 0.
 */
package app.conversation;

import androidx.annotation.NonNull;
import app.im.JsonConvertKt;
import app.upload2.UploadSettings;

public final class ChatMessageEntity {

    private int status;
    private int msgType;
    private String extra;
    private int direction;
    private int version;
    private Integer code;
    private long fileSize;


    private String content;

    private Integer flag;
    private Integer readStatus;
    private Integer sendState;

    public ChatMessageEntity() {
        this.content = "";
        this.extra = "";
        this.code = 0;
        this.flag = 0;
        this.readStatus = 0;
        this.sendState = 0;
        this.version = 1;
    }

    @NonNull
    public String getExtra() {
        return extra;
    }

    public int getType() {
        return msgType;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public int getDirection() {
        return direction;
    }

    public int getStatus() {
        return status;
    }

    public Integer getSendState() {
        return sendState;
    }

    public Integer getFlag() {
        return flag;
    }

    /**
     * The creation time is stored in the fileSize field, which setCreateTime also writes. toRecord
     * passes it on through setFileSize.
     */
    public long getCreateTime() {
        return fileSize;
    }

    /**
     * Visibility is read from and written to the version field, which starts at 1.
     */
    public int getVisible() {
        return version;
    }

    /**
     * The local id lives in the code field, which starts at 0.
     */
    public Integer getLocalId() {
        return code;
    }

    public void setExtra(@NonNull String str) {
        extra = str;
    }

    public void setType(int type) {
        msgType = type;
    }

    public void setReadStatus(Integer flag) {
        readStatus = flag;
    }

    public void setContent(@NonNull String str) {
        content = str;
    }

    public void setDirection(int value) {
        direction = value;
    }

    public void setStatus(int value) {
        status = value;
    }

    public void setSendState(Integer code) {
        sendState = code;
    }

    public void setFlag(Integer ret) {
        flag = ret;
    }

    public void setCreateTime(long time) {
        fileSize = time;
    }

    public void setVisible(int visible) {
        version = visible;
    }

    public void setLocalId(Integer temp) {
        code = temp;
    }

    /**
     * Copies each field into a new UploadSettings through a fixed pairing: status to chunk size,
     * type to timeout, extra to source file, content to title, read status to width, send state to
     * duration, code to code, fileSize to file size, version to version, direction to page number
     * and flag to total. A field left out of this list is not carried over.
     */
    public final UploadSettings toRecord() {
        UploadSettings entity = new UploadSettings();
        entity.setChunkSize(status);
        entity.setTimeout(this.msgType);
        entity.setSourceFile(extra);
        entity.setTitle(this.content);
        entity.setWidth(this.readStatus);
        entity.setDuration(this.sendState);
        entity.setCode(this.code);
        entity.setFileSize(this.fileSize);
        entity.setVersion(this.version);
        entity.setPageNumber(this.direction);
        entity.setTotal(this.flag);
        return entity;
    }

    @NonNull
    public String toString() {
        // Serialises this object through JsonConvertKt.toJsonObject, so the text is whatever JSON
        // that helper builds from the object.
        String jsonData = JsonConvertKt.toJsonObject(this).toString();
        return jsonData;
    }
}
