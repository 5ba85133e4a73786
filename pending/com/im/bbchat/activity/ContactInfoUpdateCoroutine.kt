/*
 * Refreshes the chat header like the contact bind does, but takes the image size and bucket from
 * mediaInfo and the resource id from uid. It leaves the not-friend tip unchanged, and a null user
 * gives empty name and avatar.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import app.contact.UserProfile

private fun updateContactInfo(
    activity: ChatListActivity,
    user: UserProfile?,
    uid: String,
) {
        activity.mChatInfo.avatar = user?.signature ?: ""
        activity.mChatInfo.name = user?.safeName ?: ""
        activity.mBinding.viewChatTopBar.titleText.text = activity.mChatInfo.name + " "
        activity.mBinding.viewChatTopBar.avatarView.load(activity.mChatInfo.avatar).setResourcesId(uid)
            .originSize(user?.mediaInfo?.width ?: 0, user?.mediaInfo?.height ?: 0)
            .errorHolder(R.drawable.ic_placeholder_squaer_1)
            .defaultStrategy(user?.mediaInfo?.bucketId, user?.mediaInfo?.width, user?.mediaInfo?.height).showImage()
}
