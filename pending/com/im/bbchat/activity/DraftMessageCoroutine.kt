/*
 * Builds the sender label for a draft's quote, then shows the quote on the main thread.
 */
package com.im.bbchat.activity

import app.chat.DraftBundle
import app.common.ResourceUtils
import com.im.bbc.R
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun draftMessageCoroutine(draft: DraftBundle, activity: BBChatActivity) {
	// The user's own quotes use a localized string; others use the looked-up profile's safeName or
	// an empty string, so an unknown sender gives just ":".
	val quoteName = if (draft.quote?.quoteSender == LoginManager.getUid()) {
		ResourceUtils.getString(R.string.gift_luck_you) + ":"
	} else {
		val user = UserManager.getInstance().getUserByUid(draft.quote?.quoteSender)
		"${user?.safeName.orEmpty()}:"
	}

	withContext(Dispatchers.Main) {
		showQuoteCoroutine(activity, draft, quoteName)
	}
}
