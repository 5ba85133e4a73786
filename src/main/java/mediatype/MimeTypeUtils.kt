package mediatype

import com.luck.picture.lib.config.PictureMimeType

/** Tests on a picked item's mime type. */
object MimeTypeUtils {
    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = PictureMimeType.isHasVideo(mimeType)

    @JvmStatic
    fun isGif(mimeType: String?): Boolean = PictureMimeType.isHasGif(mimeType)
}
