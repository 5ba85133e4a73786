/*
 * Mutable set of upload parameters, such as chunk size, file size, page number, timeout, source
 * file and title, each with a getter and setter. Its defaults are 0 for numbers, empty strings for
 * text and 1 for version. toString hands the whole object to JsonConvertKt.toJsonObject and
 * returns the string form of the result.
 */
package app.upload2;

import app.im.JsonConvertKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UploadSettings {
    public static final Companion DEFAULT = new Companion((DefaultConstructorMarker) null);
    private int chunkSize;
    /**
     * The boxed Integer fields code, duration, total and width can be set to null, while the
     * String setters reject null; code that reads them must allow for null.
     */
    private Integer code = 0;
    private Integer duration = 0;
    /**
     * fileSize is a long, so sizes past the int range fit, unlike chunkSize.
     */
    private long fileSize;
    private int pageNumber;
    private String sourceFile = "";
    private String title = "";
    private Integer total = 0;
    private int version = 1;
    private Integer width = 0;
    /**
     * timeout starts at 0 and changes only through setTimeout.
     */
    private int timeout;

    public final Integer getCode() {
        return this.code;
    }

    public final int getChunkSize() {
        return this.chunkSize;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final String getSourceFile() {
        return this.sourceFile;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final int getVersion() {
        return this.version;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final void setDuration(Integer duration) {
        this.duration = duration;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final void setSourceFile(String sourceFile) {
        Intrinsics.checkNotNullParameter(sourceFile, "<set-?>");
        this.sourceFile = sourceFile;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // checkNotNullExpressionValue throws if the JSON string is null, so toString never returns
        // null.
        String json = JsonConvertKt.toJsonObject(this).toString();
        Intrinsics.checkNotNullExpressionValue(json, "this.toJson().toString()");
        return json;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
