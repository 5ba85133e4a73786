package mediatype

import com.luck.picture.lib.config.SelectMimeType

/** The kinds of media the picker offers (PictureSelector's select mime types). */
object SelectType {
    @JvmStatic
    fun image(): Int = SelectMimeType.ofImage()

    @JvmStatic
    fun video(): Int = SelectMimeType.ofVideo()
}
