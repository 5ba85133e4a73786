/*
 * Holds the description of one media item: path, width, height, an int given as isOrigin, size,
 * duration, raw bytes and a format string. The main constructor stores its arguments in final
 * fields that getters expose, and a second constructor swaps in defaults picked by a bit mask.
 * equals, hashCode and toString cover all eight fields and treat the byte array by content. A
 * public static prefix can be read through the class or through its Companion.
 */
package app.media2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class MediaFile {

    private final String path;
    private final int width;
    private final int height;

    /**
     * Set from the constructor's isOrigin argument, and toString prints it under that name.
     */
    private final int origin;
    private final long size;
    private final long duration;
    /**
     * Holds the caller's array itself, not a copy, and getFileByteArray returns that same array,
     * so writing into it changes what equals and hashCode see.
     */
    private final byte[] fileByteArray;
    private final String format;

    /**
     * Holds one method, which reads defaultPrefix; the public constructor ignores its marker
     * argument, and the static field below passes null for it.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDefaultPrefix() {
            return MediaFile.defaultPrefix;
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Public and not final, so any code can reassign it; both getDefaultPrefix methods read it at
     * call time.
     */
    public static String defaultPrefix = "img";

    public final byte[] getFileByteArray() {
        return fileByteArray;
    }
    public final String getFormat() {
        return format;
    }

    public final int getHeight() {
        return height;
    }

    public final String getPath() {
        return path;
    }
    public final int getWidth() {
        return width;
    }

    /**
     * After the identity check, requires another MediaFile and compares path, width, height,
     * origin, size, duration, bytes and format in that order, returning false at the first
     * mismatch. Path and format use a null-aware comparison, and Arrays.equals compares arrays
     * element by element, so separate arrays with equal bytes count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else {
            var temp = other instanceof MediaFile;
            if(temp) {
                MediaFile it = (MediaFile)other;
                if(Intrinsics.areEqual(path, it.path)){
                    if(width != (it.width)){
                        return false;
                    } else if (height != (it.height)){
                        return false;
                    } else if (origin != (it.origin)){
                        return false;
                    } else if (size != (it.size)){
                        return false;
                    } else if (duration != (it.duration)){
                        return false;
                    } else if (!Arrays.equals(fileByteArray,it.fileByteArray)){
                        return false;
                    } else if (!Intrinsics.areEqual(format, it.format)){
                        return false;
                    }
                    else {
                        return true;
                    }
                }
                else {
                    return false;
                }
            }
            return false;
        }
    }

    public final int getOrigin() {
        return origin;
    }

    /**
     * Folds the same eight fields in the same order as equals, multiplying by 31 at each step with
     * int overflow wrapping around, so equal instances give equal codes; a null format adds 0.
     */
    @Override
    public int hashCode() {
        return ((((((path.hashCode() * 31 + width) * 31 + height) * 31 + origin) * 31 + Long.hashCode(size)) * 31 + Long.hashCode(duration)) * 31 + Arrays.hashCode(fileByteArray)) * 31 + (format != null ? format.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IMFile(path=" + path + ", width=" + width + ", height=" + height + ", isOrigin=" + origin + ", size=" + size + ", duration=" + duration + ", fileByteArray=" + Arrays.toString(fileByteArray) + ", format=" + format + ")";
    }
    public static final String getDefaultPrefix() {
        return defaultPrefix;
    }
    public MediaFile(String path, int width, int height, int isOrigin, long size, long duration, byte[] fileByteArray, String format) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.origin = isOrigin;
        this.size = size;
        this.duration = duration;
        this.fileByteArray = fileByteArray;
        this.format = format;
    }
    // defaults: width = 0, height = 0, isOrigin = 0, size = 0, duration = 0
    public MediaFile(String path, int width, int height, int isOrigin, long size, long duration, byte[] fileByteArray, String format, int mask, DefaultConstructorMarker marker) {
        // fileByteArray = empty array, format = ""
        this(path,
            ((mask & 2) != 0) ? 0 : width,
            (mask & 4) != 0 ? 0 : height,
            (mask & 8) != 0 ? 0 : isOrigin,
            (mask & 16) != 0 ? 0L : size,
            (mask & 32) != 0 ? 0L : duration,
            (mask & 64) != 0 ? new byte[0] : fileByteArray,
            (mask & 128) != 0 ? "" : format);
    }
}
