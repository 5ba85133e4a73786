/*
 * Builds the local path of a media item's thumbnail. It joins the media cache directory with a
 * cache file name made from the item's text and the fixed 240x240 size, plus the item's file type
 * as the extension.
 */
package app.util;

import app.media.MediaInfo;
import media.cache.MediaCache;
import app.chat.core.CacheFileName;

import kotlin.Pair;

public final class MediaPathBuilder {

    public static final MediaPathBuilder instance = new MediaPathBuilder();

    private MediaPathBuilder() {}

    /**
     * 根据媒体信息生成缩略图的本地路径
     */
    public String buildFilePath(MediaInfo data) {
        // Mask 3 zeroes both the width and height arguments; the size is 240x240 regardless.
        Pair<Integer, Integer> fixedLowSize = ImageSizeLimits.fixedLowSizeWithDefaults(
            ImageSizeLimits.instance, null, null, 3, null
        );

        String text;
        if (data == null || (text = data.getText()) == null) {
            text = "";
        }

        // With null data the text is "" and the extension becomes the string "null" through
        // concatenation.
        String file = CacheFileName.buildName$default(
            CacheFileName.Companion.create(text),
            fixedLowSize.getFirst().intValue(), fixedLowSize.getSecond().intValue(), 0, 4, null
        ) + '.' + (data != null ? data.getFileType() : null);

        return MediaCache.companion.getInstance().getMediaPath() + file;
    }
}
