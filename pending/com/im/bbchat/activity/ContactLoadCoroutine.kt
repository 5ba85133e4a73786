/*
 * Fills the chat header for a user looked up by aid; the lookup runs on the caller's dispatcher,
 * and the view work then moves to the main thread. There, the user's fields are copied into
 * mChatInfo, the title and avatar image are set, and the not-friend tip is toggled. A missing user
 * gives empty strings and zero image sizes.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import com.im.bbchat.manager.UserManager
import app.common.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BBChatActivity.loadContact(
    aid: String,
) {
    val userInfo = aid.let { UserManager.getInstance().getUserByUid(it) }

    withContext(Dispatchers.Main) {
        mChatInfo.avatar = userInfo?.signature ?: ""
        mChatInfo.name = userInfo?.safeName ?: ""
        mBinding.topBarBinding.titleView.text = "${mChatInfo.name} "
        mBinding.topBarBinding.avatarView.load(mChatInfo.avatar)
            .setResourcesId(userInfo?.uid ?: "")
            .originSize(userInfo?.avatar?.width ?: 0, userInfo?.avatar?.height ?: 0)
            .errorHolder(R.drawable.ic_placeholder_squaer_1)
            .defaultStrategy(userInfo?.avatar?.bucketId, userInfo?.avatar?.width, userInfo?.avatar?.height)
            .showImage()

        // A null user counts as not online, so the tip is shown.
        val isOnline = userInfo?.isOnline == true
        if (isOnline) {
            ViewUtils.hide(mBinding.tvNotFriendTips)
        } else {
            ViewUtils.show(mBinding.tvNotFriendTips)
        }
    }
}
