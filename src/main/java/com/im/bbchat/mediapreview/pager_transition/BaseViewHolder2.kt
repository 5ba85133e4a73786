package com.im.bbchat.mediapreview.pager_transition

import android.view.View

/**
 * Holder of a transition fragment's inflated view (written from its users, BaseTransitionFragment
 * and PagerTransitionFragment): looks views up by id and runs work once the view is laid out.
 */
class BaseViewHolder2(val itemView: View) {

    fun <T : View> getView(id: Int): T? = itemView.findViewById(id)

    fun findViewById(id: Int): View? = itemView.findViewById(id)

    /** Runs [action] after the pending layout pass, so sizes set before it are applied first. */
    fun whenReady(action: () -> Unit) {
        itemView.post { action() }
    }
}
