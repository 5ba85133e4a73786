/*
 * On denied permissions, sends one amid update per denied id to the IM client, pairing an encoded
 * value with the prefix.
 */
package com.im.bbchat.activity

import app.chat.AmidPair
import com.im.bbchat.manager.IMManager
import delegate.ChatDelegate
import app.permission.PermissionDeniedListener

class SendMessageCallback(
    private val prefix: String,
    private val suffix: String
) : PermissionDeniedListener {
    override fun onPermissionsDenied(ids: List<String>) {
        val names = ids
        // The same prefix value is the second element of every pair.
        val amid = prefix
        for (idx in names.indices) {
            // With prefix "a", id "x" and suffix "b", the encoded source is "axb".
            val source = prefix + names[idx] + suffix
            // Each id gets a new amid derived from prefix + id + suffix
            val newAmid = ChatDelegate.encode(source)
            // With no client, that id's update is silently skipped.
            val sender = IMManager.getInstance().imClient
            sender?.updateAmids(
                names[idx],
                mutableListOf(AmidPair(newAmid, amid)),
                SendErrorHandler,
                SendProgressHandler(idx, ids)
            )
        }
    }
}
