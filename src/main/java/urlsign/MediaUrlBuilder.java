/*
 * Builds a media URL from three parts: a cache file base name derived from the source URL at a
 * fixed 240x240 size, the given extension, and the OSS base path from the shared path cache as a
 * prefix. The single instance holds no state.
 */
package urlsign;

import android.text.TextUtils;

import kotlin.Pair;

import app.chat.core.CacheFileName;
import app.oss.transfer.OssPathCache;

public final class MediaUrlBuilder {
    public static final MediaUrlBuilder instance = new MediaUrlBuilder();

    private MediaUrlBuilder() {}

    /**
     * 根据原始地址生成缓存文件名，并拼接到 OSS 基础路径上。
     *
     * @param url            原始网络地址（可 null/空）
     * @param videoExtension 扩展名（如 mp4）
     * @return 拼接后的完整 URL；url 为空时返回空字符串
     */
    public final String buildSignedUrl( String url,  String videoExtension) {
        if (TextUtils.isEmpty(url)) return "";
        Pair<Integer, Integer> defaultSize = defaultSize();
        int defaultWidth = defaultSize.getFirst();
        int defaultHeight = defaultSize.getSecond();
        CacheFileName.Factory cacheFileName = CacheFileName.Companion;
        // Kotlin default-argument call: mask 4 lets the callee use its default value
        String fileBaseName = CacheFileName.buildName$default(
                cacheFileName.create(url == null ? "" : url),
                defaultWidth,
                defaultHeight,
                0,
                4,
                null
        );
        // With base name N and extension "mp4", the request part becomes N.mp4. A null extension
        // turns into the text "null".
        String requestUrl = fileBaseName + "."+videoExtension;

        OssPathCache pathCache = OssPathCache.Companion.getInstance();
        String basePath = pathCache.getOssPath();
        // No separator is inserted here, so any slash between path and name has to come from the
        // stored OSS path.
        String baseUrl = basePath + requestUrl;
        return baseUrl;
    }
    public final Pair<Integer,Integer> defaultSize(){
        return new Pair<>(240, 240);
    }
}
