/*
 * Suspend block that passes the message's amid and the user's display name to the delegate's
 * updateTitle, or an empty string when the user is null.
 */
package com.im.sdk.view

import kotlinx.coroutines.CoroutineScope
import app.chat.MessageVo
import app.group2.UserInfo

class LongClickAvatarDelegateCall(
    private val view: ChatListView,
    private val message: MessageVo,
    private val userinfo: UserInfo?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        view.delegate?.updateTitle(message.amid, userinfo?.displayName ?: "")
    }
}
