/*
 * Fetches a user's profile by uid, then switches to the main thread to refresh the not-friend tip
 * from it.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkBlockCoroutine(uid: String, activity: BBChatActivity) {
	val userProfile = UserManager.getInstance().getUserByUid(uid)
	withContext(Dispatchers.Main) {
		checkBlockFriendTips(userProfile, activity)
	}
}
