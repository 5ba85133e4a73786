/*
 * Fetches the sender's user info on the caller's context. Then, on the main thread, it passes the
 * message's amid and the display name to the delegate's updateTitle.
 */
package com.im.sdk.view

import app.chat.MessageVo
import im.message.IMUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UserAvatarLongClickCoroutine(
    private val message: MessageVo,
    private val chatView: ChatView
) {
    suspend fun invokeSuspend() {
        val senderUid = message.senderUid
        // Throws when imContext is null; a missing user gives an empty name.
        val appMainChatSdk = chatView.imSdk.imContext!!
        val user = IMUserManager.getUserInfo(senderUid, appMainChatSdk)
        withContext(Dispatchers.Main) {
            chatView.delegate?.updateTitle(message.amid, user?.displayName ?: "")
        }
    }
}
