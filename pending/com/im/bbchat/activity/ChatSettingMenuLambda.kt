/*
 * Forwards a chosen settings-menu item to the activity, then hides that menu if it exists.
 */
package com.im.bbchat.activity

import app.common2.MenuItem2

internal class ChatSettingMenuLambda(private val activity: BBChatActivity) : Function1<MenuItem2, Unit> {
	override fun invoke(it: MenuItem2) {
		activity.handleMenuItem(it)
		activity.chatSettingMenuView?.hide()
	}
}
