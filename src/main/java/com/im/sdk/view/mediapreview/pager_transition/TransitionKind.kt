package com.im.sdk.view.mediapreview.pager_transition

import android.view.View

/**
 * Holder of a transition view's inflated content (written from its users, PagerTransitionView and
 * PreviewTransitionController): looks the content's views up by id.
 */
class TransitionKind(val itemView: View) {

    fun getView(id: Int): View? = itemView.findViewById(id)
}
