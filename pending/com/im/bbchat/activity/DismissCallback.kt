/*
 * When invoked, dismisses the activity's bucketHolder if one is set, and does nothing otherwise.
 */
package com.im.bbchat.activity

/**
 * DismissCallback - ChatListActivity 中使用的关闭回调
 */
class DismissCallback(
    private val activity: ChatListActivity
) : () -> Unit {
    override fun invoke() {
        activity.bucketHolder?.dismiss()
    }
}
