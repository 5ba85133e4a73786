/*
 * Copies the user's profile into the chat info and the top bar. A null profile or field becomes an
 * empty string or zero. The title gets a trailing space. The avatar image loads from the signature
 * value, with resourceId, the size hints and a placeholder shown on error.
 */
package com.im.bbchat.activity

import app.contact.UserProfile
import com.im.bbc.R

/**
 * UpdateContactCoroutine - 从 ChatListActivity.updateContact 提取的内部协程
 */
class UpdateContactCoroutine(
    private val activity: ChatListActivity,
    private val userInfo: UserProfile?,
    private val resourceId: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.mChatInfo.avatar = userInfo?.signature ?: ""
        val chatName = userInfo?.safeName ?: ""
        activity.mChatInfo.name = chatName
        activity.mBinding.viewChatTopBar.titleText.text = "${activity.mChatInfo.name} "
        activity.mBinding.viewChatTopBar.avatar
            .load(activity.mChatInfo.avatar)
            .setResourcesId(resourceId)
            .originSize(userInfo?.avatar?.width ?: 0, userInfo?.avatar?.height ?: 0)
            .errorHolder(R.drawable.ic_placeholder_squaer_1)
            .defaultStrategy(userInfo?.avatar?.bucketId, userInfo?.avatar?.width, userInfo?.avatar?.height)
            .showImage()
    }
}
