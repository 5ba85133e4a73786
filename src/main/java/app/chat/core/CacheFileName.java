/*
 * Builds relative cache names of the form fileType/xx/hash, where xx is the first two characters
 * of a SHA-1 hex string, so cached files spread over subdirectories keyed by hash prefix. The
 * factory methods differ only in what they hash: content reached through a path or URI (which also
 * yields a parent directory kept on the result), a byte array, or the path text itself. buildName
 * then derives size-specific names from the stored name by appending width, height and a fixed
 * suffix.
 */
package app.chat.core;

import android.util.Pair;

import com.blankj.utilcode.util.EncryptUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Locale;

import hashing.Sha1Util;

public final class CacheFileName
{
    /**
     * Single shared factory instance; callers get names through it rather than choosing the
     * hashing themselves.
     */
    public static final Factory Companion = new Factory(null);
    private String fileName;
    /**
     * Empty unless createForFile or setParentDir sets it.
     */
    private String parentDir;

    public static final class Factory
    {
        private Factory()
        {
        }

        /**
         * The marker argument is ignored; it only makes this signature distinct from the private
         * one.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker $constructor_marker)
        {
            this();
        }

        public final CacheFileName create(String name)
        {
            Intrinsics.checkNotNullParameter(name, "name");
            return new CacheFileName(name);
        }

        public final CacheFileName createForFile(String fileType, String filePath)
        {
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            StringBuffer nameBuffer = new StringBuffer();
            // The pair's first element becomes the parent directory and its second the hash used
            // in the name.
            Pair sha1AndParentDir = Sha1Util.sha1OfUri(filePath);
            String sha1 = (String) sha1AndParentDir.second;
            // The prefix directory is the first two hash characters; a null or blank hash leaves
            // it empty, giving two separators in a row. Example: hash "3f9c0e..." with fileType
            // "img" and "/" as separator gives "img/3f/3f9c0e...".
            String dir = sha1 == null || StringsKt.isBlank(sha1) ? "" : sha1.substring(0, 2);
            String name = nameBuffer.append(fileType).append(File.separator).append(dir).append(File.separator).append(sha1).toString();
            Intrinsics.checkNotNullExpressionValue(name, "nameBuffer.toString()");
            CacheFileName cachedFileName = new CacheFileName(name);
            cachedFileName.setParentDir((String) sha1AndParentDir.first);
            return cachedFileName;
        }

        public final CacheFileName createForBytes(String fileType, byte[] byteArray)
        {
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            Intrinsics.checkNotNullParameter(byteArray, "byteArray");
            StringBuffer nameBuffer = new StringBuffer();
            // Hashes the bytes themselves, so equal content maps to the same name wherever it came
            // from.
            String sha1 = Sha1Util.sha1Hex(byteArray);
            String dir = sha1 == null || StringsKt.isBlank(sha1) ? "" : sha1.substring(0, 2);
            String name = nameBuffer.append(fileType).append(File.separator).append(dir).append(File.separator).append(sha1).toString();
            Intrinsics.checkNotNullExpressionValue(name, "nameBuffer.toString()");
            return new CacheFileName(name);
        }

        public final CacheFileName createForPath(String fileType, String filePath)
        {
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            StringBuffer nameBuffer = new StringBuffer();
            // Hashes the path string, not the file contents, so the name changes when the path
            // changes even for the same file.
            String sha1 = EncryptUtils.encryptSHA1ToString(filePath);
            Intrinsics.checkNotNullExpressionValue(sha1, "encryptSHA1ToString(filePath)");
            // Locale.ROOT keeps lower-casing independent of the device locale, so one path always
            // yields one name.
            String sha1Lower = sha1.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(sha1Lower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            String dir = sha1Lower == null || StringsKt.isBlank(sha1Lower) ? "" : sha1Lower.substring(0, 2);
            String name = nameBuffer.append(fileType).append(File.separator).append(dir).append(File.separator).append(sha1Lower).toString();
            Intrinsics.checkNotNullExpressionValue(name, "nameBuffer.toString()");
            return new CacheFileName(name);
        }
    }

    public CacheFileName(String imFileName)
    {
        Intrinsics.checkNotNullParameter(imFileName, "imFileName");
        // Stored as given; the factory methods pass a fileType/prefix/hash string, while direct
        // callers may pass any name.
        this.fileName = imFileName;
        this.parentDir = "";
    }

    /**
     * Bit 4 of the mask marks id as omitted and substitutes 1, standing in for a default parameter
     * value.
     */
    public static /* synthetic */ String buildName$default(CacheFileName cacheFileName, int width, int height, int id, int mask, Object marker)
    {
        if ((mask & 4) != 0)
        {
            id = 1;
        }
        return cacheFileName.buildName(width, height, id);
    }

    /**
     * Example: fileName "img/3f/3f9c" with width 200 and height 100 gives "img/3f/3f9c_200_100_1";
     * the last segment written is the literal 1.
     */
    public final String buildName(int width, int height, int id)
    {
        StringBuffer nameBuffer = new StringBuffer();
        nameBuffer.append(this.fileName).append("_").append(width).append("_").append(height);
        nameBuffer.append("_").append(1);
        String name = nameBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(name, "nameBuffer.toString()");
        return name;
    }

    public final String getParentDir()
    {
        return this.parentDir;
    }

    public final String getFileName()
    {
        return this.fileName;
    }

    /**
     * No null check here, unlike the constructor, so getParentDir returns whatever was last set.
     */
    public final void setParentDir(String parentDir)
    {
        this.parentDir = parentDir;
    }
}
