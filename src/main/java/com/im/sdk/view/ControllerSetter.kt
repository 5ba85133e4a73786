/*
 * Callback that stores the received guide-layer Controller in the view's mController field.
 */
package com.im.sdk.view

import com.im.sdk.view.guide.EasyGuideLayer

class ControllerSetter(private val view: ChatListView) : (EasyGuideLayer.Controller) -> Unit {
    override fun invoke(p1: EasyGuideLayer.Controller) {
        view.mController = p1
    }
}
