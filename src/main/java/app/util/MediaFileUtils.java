/*
 * Finds cache and crop directories and identifies a media file's format from its first bytes.
 * readImageType opens a stream from a URI or a plain path, and detectType reads the header.
 * detectTypeFromHeader turns the header into uppercase hex and checks it against the prefixes in
 * ImageType and then VideoType, returning the first matching extension, or "" when none match.
 * toRealPath turns URIs into file paths through UriPathUtils.
 */
package app.util;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util3.UriPathUtils;

/**
 * 媒体文件相关工具
 */
public final class MediaFileUtils {

    public static final MediaFileUtils instance = new MediaFileUtils();

    private MediaFileUtils() {}

    /**
     * Image formats, each with its extension and uppercase hex prefixes; UNKNOWN has no prefixes,
     * so matching never yields "unknown".
     */
    public enum ImageType {
        TYPE_JPG("jpg", CollectionsKt.mutableListOf("FFD8FF")),
        TYPE_JPEG("jpeg", CollectionsKt.mutableListOf("FFD8FFE0", "FFD8FFDB")),
        TYPE_PNG("png", CollectionsKt.mutableListOf("89504E47")),
        TYPE_BMP("bmp", CollectionsKt.mutableListOf("424D")),
        TYPE_WEBP("webp", CollectionsKt.mutableListOf("52494646", "57454250")),
        TYPE_GIF("gif", CollectionsKt.mutableListOf("47494638")),
        TYPE_HEIC("heic", CollectionsKt.mutableListOf("000000146674797069736F6D")),
        TYPE_UNKNOWN("unknown", new ArrayList<>());

        private final String extension;
        private final List<String> signatures;

        ImageType(String extension, List<String> signatures) {
            this.extension = extension;
            this.signatures = signatures;
        }

        public String getExtension() {
            return extension;
        }

        public List<String> getSignatures() {
            return signatures;
        }
    }

    /**
     * Video formats, checked only after every image format, using the same scheme.
     */
    public enum VideoType {
        TYPE_MP4("mp4", CollectionsKt.mutableListOf("00000018", "6674797033677035")),
        TYPE_M4V("m4v", CollectionsKt.mutableListOf("00000020667479704D", "34412000000000")),
        TYPE_MOV("mov", CollectionsKt.mutableListOf("6D646174", "6D6F6F76", "000077", "00000F")),
        TYPE_AVI("avi", CollectionsKt.mutableListOf("41564920")),
        TYPE_UNKNOWN("unknown", new ArrayList<>());

        private final String extension;
        private final List<String> signatures;

        VideoType(String extension, List<String> signatures) {
            this.extension = extension;
            this.signatures = signatures;
        }

        public String getExtension() {
            return extension;
        }

        public List<String> getSignatures() {
            return signatures;
        }
    }

    /**
     * 获取缓存目录路径
     */
    public String getCacheDirPath() {
        // Uses the external cache when storage is mounted and the internal cache otherwise.
        File cacheDir = isExternalStorageMounted()
                ? Utils.getApp().getExternalCacheDir()
                : Utils.getApp().getCacheDir();
        return cacheDir.getAbsolutePath();
    }

    /**
     * 将路径转换为真实路径（支持URI转换）
     */
    public String toRealPath(String filePath) {
        Uri uri = Uri.parse(filePath);
        String realPath = filePath;
        // Only strings with a scheme count as absolute; plain file paths come back unchanged.
        if (uri.isAbsolute()) {
            realPath = UriPathUtils.getPath(Utils.getApp(), uri);
        }
        return realPath;
    }

    /**
     * 根据文件头检测文件类型
     */
    public String detectType(InputStream inputStream) {
        String extension = "";
        try {
            // Reads the first 12 bytes, enough for the longest signature (the HEIC entry).
            byte[] bytes = new byte[12];
            // A short read leaves the rest of the buffer zero, and it is still hex-encoded; a null
            // stream, an empty stream or an IOException all give "".
            if (inputStream != null && inputStream.read(bytes, 0, 12) != -1) {
                extension = detectTypeFromHeader(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return extension;
    }

    private String detectTypeFromHeader(byte[] bytes) {
        String header = ConvertUtils.bytes2HexString(bytes);
        // Uppercased because the startsWith calls are case-sensitive and the signature strings are
        // uppercase.
        header = header.toUpperCase(Locale.getDefault());

        // The first prefix match wins, going through types in declaration order and images before
        // videos, so reordering entries can change the result.
        for (ImageType type : ImageType.values()) {
            for (String signature : type.getSignatures()) {
                if (StringsKt.startsWith(header, signature, false)) {
                    return type.getExtension();
                }
            }
        }
        for (VideoType type : VideoType.values()) {
            for (String signature : type.getSignatures()) {
                if (StringsKt.startsWith(header, signature, false)) {
                    return type.getExtension();
                }
            }
        }
        return "";
    }

    /**
     * 读取文件头获取文件类型
     */
    public String readImageType(String filePath) {
        try {
            Uri uri = Uri.parse(filePath);
            InputStream inputStream = null;
            // Both URI branches open the stream through the content resolver; only paths without a
            // scheme use FileInputStream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uri.isAbsolute()) {
                inputStream = Utils.getApp().getContentResolver().openInputStream(uri);
            } else if (uri.isAbsolute()) {
                inputStream = Utils.getApp().getContentResolver().openInputStream(uri);
            } else {
                inputStream = new FileInputStream(FileUtils.getFileByPath(filePath));
            }
            // The stream opened here is handed to detectType and closed once it returns.
            try {
                return detectType(inputStream);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file surfaces as the original FileNotFoundException, even though this
            // method declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    /**
     * 获取图片裁切目录（自动创建）
     */
    public String getCropDirPath() {
        // Lives under the internal app files directory and is created on first use.
        File file = new File(PathUtils.getInternalAppFilesPath() + "/sampleapp/crop").getAbsoluteFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        // Ends with a separator so callers can append a file name directly.
        return file.getAbsolutePath() + File.separator;
    }

    /**
    * 判断外部存储是否挂载
    */
    public boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state logs a warning and
        // returns false.
        if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
            return true;
        }
        Log.w("TAG", "ExternalStorage not mounted");
        return false;
    }

    /**
     * 不声明受检异常而原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the checked exception is thrown without being
        // declared. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)"; the method never returns normally.
        throw (T) thrown;
    }
}
