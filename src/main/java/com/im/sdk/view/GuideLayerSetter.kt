/*
 * Callback that stores the received EasyGuideLayer in the view's mGuideLayer field.
 */
package com.im.sdk.view

import com.im.sdk.view.guide.EasyGuideLayer

class GuideLayerSetter(private val view: ChatListView) : (EasyGuideLayer) -> Unit {
    override fun invoke(p1: EasyGuideLayer) {
        view.mGuideLayer = p1
    }
}
