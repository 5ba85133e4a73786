/*
 * Fetches the message sender's user info, then switches to Main and runs
 * LongClickAvatarDelegateCall with it; a null imContext throws before the switch.
 */
package com.im.sdk.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import im.message.IMUserManager
import app.chat.MessageVo

class LongClickAvatarLoader(
    private val message: MessageVo,
    private val view: ChatListView
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val userinfo =
            IMUserManager.getUserInfo(message.senderUid, view.imSdk.imContext!!)

        withContext(
            Dispatchers.Main,
            LongClickAvatarDelegateCall(view, message, userinfo)
        )
    }
}
