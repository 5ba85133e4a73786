/*
 * Sends each picked video as a video message to the current conversation. Items that are not video
 * by MIME type are skipped. A video over 500 MiB is skipped with a toast, and the next item is
 * still handled.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import chat.ChatTarget
import im.ids.MessageIdBuilder
import app.media2.MediaFile
import mime.MimeTypes
import picker.SelectCallback
import app.util.ToastHelper

// 视频文件选择回调类
internal class VideoFileCallback(private val activity: BBChatActivity) : SelectCallback<MediaFile> {
    override fun onSelected(list: ArrayList<MediaFile>?) {
        // 检查列表中是否包含视频并处理每个视频
        list?.takeIf { it.isNotEmpty() }?.forEach { data ->
            if (MimeTypes.isVideo(data.mimeType)) {
                // 1024 * 1024 * 500L = 524,288,000 bytes, computed as a Long.
                val maxSize = 1024 * 1024 * 500L
                if (data.size > maxSize) {
                    ToastHelper.showShortToast(String.format(activity.getString(R.string.video_larger_tip), 500))
                    // This leaves only the lambda for this item, so later videos are still sent.
                    return@forEach
                }
                // 发送视频消息
                val targetUid =
                    MessageIdBuilder.nextMessageId(ChatTarget.parse(activity.getConversationId()).targetId)
                IMManager.getInstance().imClient?.sendVideoMessage(
                    data.realPath,
                    data.duration,
                    activity.getConversationId(),
                    targetUid
                )
            }
        }
    }

    override fun onCancel() {}

}
