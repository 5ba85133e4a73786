/*
 * Passes non-null view clicks to the activity's handleLayoutClick and drops null views.
 */
package com.im.bbchat.activity

/**
 * 布局点击事件处理器
 */
internal class LayoutClickHandler(
    private val activity: BBChatActivity
) : (android.view.View?) -> Unit {
    override fun invoke(v: android.view.View?) {
        v?.let {
            activity.handleLayoutClick(it)
        }
    }
}
