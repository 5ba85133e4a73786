/*
 * Passes a clicked panel view to the activity and ignores null views.
 */
package com.im.bbchat.activity

import android.view.View

internal class PanelViewCallback(
    private val activity: ChatListActivity
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        view?.let {
            activity.onPanelViewClick(it)
        }
    }
}
