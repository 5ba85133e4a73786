/*
 * Sets or clears the mute icon at the end of the group name.
 */
package com.im.bbchat.activity

import com.im.bbc.R

internal fun topGroupMuteIconCoroutine(type: Int, status: Boolean?, activity: BBChatActivity) {
	// Only type 0 is handled: a null or false status clears the icon, and other types leave it
	// unchanged.
	if (type == 0) {
		if (true == status) {
			activity.mBinding.topBarBinding.groupNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chat_mute_svg, 0)
		} else {
			activity.mBinding.topBarBinding.groupNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
		}
	}
}
