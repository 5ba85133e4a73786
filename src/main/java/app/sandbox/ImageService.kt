package app.sandbox

/**
 * Puts picked images into the media cache (avatars, group icons) and registers them with the
 * file transfers, ready for upload.
 */
internal object ImageService {
    private val selectImage = SelectImage()
    private val selectAttachment = SelectAttachment()

    fun selectImage(): SelectImage = selectImage

    /** Files that are not images (feedback attachments) are put into the cache as they are. */
    fun selectAttachment(): SelectAttachment = selectAttachment
}
