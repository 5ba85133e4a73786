package app.image

import app.common.ChatTextKt.stripAppTag

/**
 * An image key or url as the views and downloaders hand it around:
 * `[ossPath]objectId[_thumbWidth_thumbHeight_n].ext` (the sized form is what
 * CacheFileName.buildName makes). [url] is the key without the oss path, [format] the
 * extension with its dot; a key without the size part has thumb size 0 x 0.
 */
class ImageInfo(
    val url: String,
    val objectId: String,
    val format: String,
    val thumbWidth: Int,
    val thumbHeight: Int,
) {
    /** Bucket the object is fetched from, set by the downloaders. */
    var path: String? = null

    override fun toString(): String =
        "ImageInfo(url=$url, objectId=$objectId, format=$format, thumb=${thumbWidth}x$thumbHeight)"

    companion object {
        private val SIZED = Regex("^(.+)_(\\d+)_(\\d+)_(\\d+)$")

        /** Null for a null or blank url. */
        @JvmStatic
        fun parse(url: String?): ImageInfo? {
            if (url.isNullOrBlank()) return null
            val key = stripAppTag(url)
            val dot = key.lastIndexOf('.')
            val hasExt = dot > key.lastIndexOf('/')
            val name = if (hasExt) key.substring(0, dot) else key
            val format = if (hasExt) key.substring(dot) else ""
            val sized = SIZED.find(name)
            return if (sized == null) {
                ImageInfo(key, name, format, 0, 0)
            } else {
                val (objectId, width, height) = sized.destructured
                ImageInfo(key, objectId, format, width.toIntOrNull() ?: 0, height.toIntOrNull() ?: 0)
            }
        }
    }
}
