/*
 * Callback that calls the input box's showOpenMenu.
 */
package com.im.bbchat.activity

internal class OpenMenuAction(private val activity: BBChatActivity) : Function0<Unit> {
	override fun invoke() {
		activity.mBinding.inputBox.showOpenMenu()
	}
}
