package app.sandbox

/**
 * Puts picked images into the media cache (avatars, group icons) and registers them with the
 * file transfers, ready for upload.
 */
internal object ImageService {
    private val selectImage = SelectImage()

    fun selectImage(): SelectImage = selectImage
}
