package media

import app.media.MediaInfo
import app.util.MediaPathBuilder

/** Local path of an avatar (object text + file type) in the media cache, at the avatar thumbnail size. */
object AvatarUrlResolver {
    @JvmStatic
    fun resolve(text: String?, fileType: String?): String =
        MediaPathBuilder.instance.buildFilePath(MediaInfo(null, fileType, null, text, null))
}
