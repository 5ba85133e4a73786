/*
 * Finishes the button-to-progress transition: when the icon's grow ends, it clears the view's
 * pending callback, resets icon rotation and width, then reports the state change.
 */
package com.im.sdk.view.downview

import app.common3.AnimationEndCallback

internal class ProgressEndCallback(
    private val view: IMDownloadFileBtnView,
    private val oldType: IMBaseConstraintLayoutAnimationView.DownloadState,
    private val newType: IMBaseConstraintLayoutAnimationView.DownloadState
) : AnimationEndCallback {

    override fun onAnimationEnd() {

        view.onAnimationEndListener = null
        view.initProgressUi()
        view.endAnimationListener(oldType, newType)
    }
}
