/*
 * Copies a contact profile into the chat header. It stores the name, and the profile's signature
 * as the avatar, in mChatInfo. It then shows the name as the title, loads the avatar with a
 * placeholder on error, and toggles the not-friend tip.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import app.contact.UserProfile
import app.common.ViewUtils

internal fun ContactBindCoroutine(activity: ChatListActivity, user: UserProfile?) {
    activity.mChatInfo.avatar = user?.signature ?: ""
    activity.mChatInfo.name = user?.safeName ?: ""
    activity.mBinding.viewChatTopBar.titleText.text = activity.mChatInfo.name + " "
    activity.mBinding.viewChatTopBar.avatarView.load(activity.mChatInfo.avatar)
        .setResourcesId(user?.uid ?: "")
        .originSize(user?.avatar?.width ?: 0, user?.avatar?.height ?: 0)
        .errorHolder(R.drawable.ic_placeholder_squaer_1)
        .defaultStrategy(user?.avatar?.bucketId, user?.avatar?.width, user?.avatar?.height).showImage()
    // A null user counts as not online, so the tip is shown.
    activity.mBinding.tvNotFriendTips.let { if (user?.isOnline == true) ViewUtils.hide(it) else ViewUtils.show(it) }
}
