/*
 * Callback that calls the input box's showCloseMenu.
 */
package com.im.bbchat.activity

internal class CloseMenuAction(private val activity: BBChatActivity) : Function0<Unit> {
	override fun invoke() {
		activity.mBinding.inputBox.showCloseMenu()
	}
}
