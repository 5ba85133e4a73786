/*
 * Resolves and memoizes the app's local media directory and checks whether named files exist
 * there. Its single shared instance comes from a synchronized Kotlin lazy that builds it through
 * InstanceInitializer, reached via companion.getInstance(). getMediaPath computes the path once
 * and stores it in mediaPath, and fileExists builds on it. The static block fixes a log directory
 * under the app files path.
 */
package media.cache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class MediaCache {
    private static final Lazy<MediaCache> lazyInstance;
    private static final File logDir;
    public static final Companion companion = new Companion(null);
    /**
     * An empty string means not computed yet. getMediaPath fills it on the first call.
     */
    private String mediaPath = "";
    private String cacheRoot = "";

    private MediaCache() {
    }

    public MediaCache(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    /**
     * Raw type because the Kotlin lazy is exposed without its type argument; Companion.getInstance
     * casts the value.
     */
    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public String getMediaPath() {
        if (this.mediaPath.length() > 0) {
            String s = this.mediaPath;
            return s;
        }
        String root = PathUtils.getInternalAppDataPath();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        String separator = File.separator;
        // Removes every occurrence of the separator followed by "cache", not only a trailing one.
        // For example "/data/x/cache" becomes "/data/x".
        String trimmedRoot = kotlin.text.StringsKt.replace(root, separator + "cache", "", false);
        StringBuffer stringBuffer = new StringBuffer(trimmedRoot);
        stringBuffer.append(separator);
        stringBuffer.append("media");
        stringBuffer.append(separator);
        stringBuffer.append("oss");
        stringBuffer.append(separator);
        // Continuing the example, the result is "/data/x/media/oss/". The trailing separator lets
        // file names be appended directly.
        String path = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(path, "stringBuffer.toString()");
        this.mediaPath = path;
        return path;
    }

    //判断文件是否存在
    public boolean fileExists(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // The name is appended straight after the trailing separator, so "a.jpg" is looked up as
        // ".../media/oss/a.jpg".
        File file = new File(getMediaPath() + fileName);
        return file.exists();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final MediaCache getInstance() {
            // The first call runs InstanceInitializer under the lazy's lock; later calls return
            // the same instance.
            return (MediaCache) getLazyInstance().getValue();
        }
    }

    static {
        // getAbsoluteFile resolves the path against the working directory if the files path is
        // relative.
        logDir = new File(PathUtils.getInternalAppFilesPath() + "/bbchat/log").getAbsoluteFile();
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer.INSTANCE);
        lazyInstance = lazy;
    }
}
