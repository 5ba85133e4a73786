/*
 * Sends the first picked file as a file message to the current conversation. Later items are
 * ignored, and a null or empty list is ignored too. Cancel does nothing.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.IMManager
import chat.ChatTarget
import im.ids.MessageIdBuilder
import app.media2.MediaFile
import picker.SelectCallback

// 文件选择回调类
internal class FileSelectCallback(private val activity: BBChatActivity) : SelectCallback<MediaFile> {
    override fun onSelected(list: ArrayList<MediaFile>?) {
        list?.getOrNull(0)?.let { media ->
            val filePath = media.realPath
            // 获取当前聊天目标UID并发送文件消息
            val targetUid =
                MessageIdBuilder.nextMessageId(ChatTarget.parse(activity.getConversationId()).targetId)
            // Nothing is sent while imClient is null.
            IMManager.getInstance().imClient?.sendFileMessage(
                activity.getConversationId(),
                targetUid,
                filePath,
                false
            )
        }
    }

    override fun onCancel() {}

}
