package app.chat.res

import android.view.View
import com.im.sdk.view.mediapreview.MediaPreview

/** Returns the view currently shown by the active [MediaPreview]. */
internal object MediaViewProvider : (Int) -> View? {
    /**
     * Ignores index and always returns the view currently shown.
     */
    override fun invoke(index: Int): View? =
        MediaPreview.instance.sourceView()
}
