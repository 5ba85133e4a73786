/*
 * Suspend block that passes the message's amid and the user's display name to the delegate's
 * markRead, or an empty string when the user is absent.
 */
package com.im.sdk.view

import kotlinx.coroutines.CoroutineScope
import app.chat.MessageVo
import app.group2.UserInfo

class AvatarClickDelegateCall(
    private val view: ChatListView,
    private val message: MessageVo,
    private val userInfo: UserInfo?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        view.delegate?.markRead(message.amid, userInfo?.displayName ?: "")
    }
}
