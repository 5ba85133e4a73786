package app.chat.res

import com.im.sdk.view.mediapreview.MediaPreview

/** Reads the per-media caption from the pager of the active [MediaPreview]. */
internal object MediaCaptionProvider : (Int) -> String {
    override fun invoke(index: Int): String {
        // With no pager, media and caption are null and an empty string is returned.
        val media = MediaPreview.instance.pager?.getMediaAt(index)
        return MediaPreview.instance.pager?.getCaption(media).orEmpty()
    }
}
