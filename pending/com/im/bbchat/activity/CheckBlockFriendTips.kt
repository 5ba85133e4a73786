/*
 * Shows the not-friend tip when the profile is missing or offline, hides it otherwise, and makes a
 * tap on it request a friendship through a 600 ms throttled listener.
 */
package com.im.bbchat.activity

import app.contact.UserProfile
import app.common.ViewUtils

internal fun checkBlockFriendTips(user: UserProfile?, activity: BBChatActivity) {
	if (user == null || !user.isOnline) {
		ViewUtils.show(activity.mBinding.tvNotFriendTips)
	} else {
		ViewUtils.hide(activity.mBinding.tvNotFriendTips)
	}
	activity.mBinding.tvNotFriendTips.setOnClickListener(DebouncedClickListener(600, activity))
}
