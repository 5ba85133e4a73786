/*
 * Callback that reconfigures the given controller from the shared MediaPreview.instance on each
 * call.
 */
package app.chat.res

import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.pager_transition.PreviewTransitionController

/** Wires the IM caption / view providers into a freshly-attached [PreviewTransitionController]. */
internal object MediaTransitionConfigurer : (PreviewTransitionController) -> Unit {
    override fun invoke(controller: PreviewTransitionController) {
        // Names come from captions; a missing pager or caption yields an empty name.
        controller.setTransitionNameProvider(MediaCaptionProvider)
        controller.setPreviewViewProvider(MediaViewProvider)
        controller.defaultBackgroundColor = MediaPreview.instance.getBackgroundColor()
    }
}
