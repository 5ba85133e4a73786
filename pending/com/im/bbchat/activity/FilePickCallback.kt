/*
 * Sends the first file chosen in the media picker as a file message to the activity's current
 * chat. Items after the first are ignored. A null or empty list, or a cancel, sends nothing.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.IMManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import chat.ChatTarget
import im.ids.MessageIdBuilder
import java.util.ArrayList

class FilePickCallback(
    private val activity: ChatListActivity
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(list: ArrayList<LocalMedia>?) {
        list?.let {
            val first = it.getOrNull(0)
            first?.let { file ->
                val path = file.realPath
                // The chat type parsed from chatId selects the kind of id that MessageIdBuilder
                // makes for the new message.
                val chatTypeTag = ChatTarget.parse(activity.chatId).type
                val convertTargetId = MessageIdBuilder.nextMessageId(chatTypeTag)
                val imClient = IMManager.getInstance().imClient
                // Nothing is sent if the IM client is null.
                imClient?.sendFileMessage(activity.chatId, convertTargetId, path, false)
            }
        }
    }

    override fun onCancel() {
    }
}
