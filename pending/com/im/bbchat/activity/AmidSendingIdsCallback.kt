package com.im.bbchat.activity

import app.chat.AmidPair
import app.permission.PermissionDeniedListener
import com.im.bbchat.manager.IMManager
import sh.Digest

/**
 * Each denied id gets its own amid derived from this amid, the id and the suffix, so the same
 * inputs always yield the same new amid.
 */
class AmidSendingIdsCallback(private val amid : String,private val suffix:String) :
    PermissionDeniedListener {
    override fun onPermissionsDenied(ids: List<String>) {
        ids.forEachIndexed { index, id ->
            // Derive the new amid from the current amid, the target id and the suffix
            val newAmid = Digest.digest("$amid$id$suffix")
            // No update is sent when no client is available.
            IMManager.getInstance().imClient
                ?.updateAmids(id, listOf(AmidPair(newAmid,amid)), PartialForwardRemindAction2(),
                    ForwardSuccessAction(index, ids))
        }
    }

}
