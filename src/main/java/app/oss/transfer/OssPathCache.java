/*
 * Holds the local directory for OSS files and the log directory. One shared instance is created
 * lazily on the first getInstance call, through OssPathCacheInitializer, and concurrent first
 * calls get the same object. The log directory is fixed when the class loads. The OSS path is
 * computed on the first getOssPath unless setOssPath supplied one, and fileExists resolves names
 * against it.
 */
package app.oss.transfer;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Description: Oss 本地缓存路径
 */
public final class OssPathCache {

    public static final Companion Companion = new Companion(null);
    private static final File logDir;
    private static final Lazy<OssPathCache> instanceLazy;
    /**
     * Empty means not yet computed; getOssPath fills it on demand, and setOssPath with an empty
     * string makes the next call recompute it.
     */
    private String ossPath;
    private String tag;

    private OssPathCache() {
        ossPath = "";
        tag = "";
    }

    /**
     * The marker argument is unused; OssPathCacheInitializer builds the shared instance through
     * this constructor.
     */
    public OssPathCache(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy access$getInstanceLazy$cp() {
        return instanceLazy;
    }

    public static final File access$getLogDir$cp() {
        return logDir;
    }

    public static final OssPathCache getInstance() {
        return Companion.getInstance();
    }

    /** The log directory's absolute path. */
    public static final String getLogPath() {
        return logDir.getAbsolutePath();
    }

    /** The shared instance (its lazy made on first use); the name some callers know it by. */
    public static final OssPathCache getInstanceLazy() {
        return Companion.getInstance();
    }

    static {
        logDir = new File(PathUtils.getInternalAppFilesPath() + "/IMSDK_Log/log").getAbsoluteFile();
        // SYNCHRONIZED makes concurrent first callers wait for, and share, a single instance.
        instanceLazy = LazyKt.lazy((LazyThreadSafetyMode) LazyThreadSafetyMode.SYNCHRONIZED, (Function0) OssPathCacheInitializer.INSTANCE);
    }

    /**
     * Removes every separator-plus-cache segment from the app data path, then appends media/oss/.
     * For example, a root of /r/cache becomes /r/media/oss/, and fileExists relies on that
     * trailing separator.
     */
    public String getOssPath() {
        if (ossPath.length() <= 0) {
            // 内部缓存目录去掉 /cache 后拼接 media/oss/
            String root = PathUtils.getInternalAppDataPath();
            Intrinsics.checkNotNullExpressionValue(root, "root");
            String CNBaseName = StringsKt.replace(root, File.separator + "cache", "", false);
            StringBuffer CNStringBuffer = new StringBuffer(CNBaseName);
            CNStringBuffer.append(File.separator)
                    .append("media").append(File.separator)
                    .append("oss").append(File.separator);
            String CNReplace = CNStringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(CNReplace, "stringBuffer.toString()");
            ossPath = CNReplace;
        }
        return ossPath;
    }

    /**
     * fileName is appended with no separator, so a path set through setOssPath needs a trailing
     * one.
     */
    public boolean fileExists(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return new File(getOssPath() + fileName).exists();
    }

    public final void setOssPath(String ossPath) {
        Intrinsics.checkNotNullParameter(ossPath, "ossPath");
        this.ossPath = ossPath;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final OssPathCache getInstance() {
            return (OssPathCache) access$getInstanceLazy$cp().getValue();
        }

        public final OssPathCache getInstanceLazy() {
            return getInstance();
        }

        public final File getLogDir() {
            return access$getLogDir$cp();
        }
    }
}
