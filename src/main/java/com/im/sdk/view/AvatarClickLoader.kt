/*
 * Fetches the message sender's user info, then switches to Main and runs AvatarClickDelegateCall
 * with it, so the delegate is called on the UI dispatcher.
 */
package com.im.sdk.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import im.message.IMUserManager
import app.chat.MessageVo

class AvatarClickLoader(
    private val message: MessageVo,
    private val view: ChatListView
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Throws NullPointerException when the SDK's imContext is null.
        val userInfo = IMUserManager.getUserInfo(message.senderUid, view.imSdk.imContext!!)

        withContext(Dispatchers.Main, AvatarClickDelegateCall(view, message, userInfo))
    }
}
