/*
 * Forwards to each id in the list a single pair built from `prefix`. It hands each forward call a
 * partial-failure toast and a completion check that reports success only for the last id.
 */
package com.im.bbchat.activity

import app.chat.AmidPair
import app.permission.PermissionDeniedListener
import com.im.bbchat.manager.IMManager
import security.ChatDelegate

class ForwardIdsCallback(
    private val prefix: String,
    private val suffix: String
) : PermissionDeniedListener {
    override fun onPermissionsDenied(ids: List<String>) {
        ids.forEachIndexed { index, s ->
            val vs = listOf(AmidPair(ChatDelegate.digest(prefix + s + suffix), prefix))
            IMManager.getInstance().imClient?.forward(
                s,
                vs,
                PartialForwardCallback,
                SingleForwardResultCheck(index, ids)
            )
        }
    }
}
