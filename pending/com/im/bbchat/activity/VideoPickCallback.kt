/*
 * Sends each video chosen in the picker as a video message to the current chat. Each video gets
 * its own new message id.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import chat.ChatTarget
import im.ids.MessageIdBuilder
import app.util.ToastHelper
import java.util.ArrayList

class VideoPickCallback(
    private val activity: ChatListActivity
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(list: ArrayList<LocalMedia>?) {
        val fileList = list
        if (fileList?.isNotEmpty() == true) {
            for (file in fileList) {
                // Items without a video mime type are skipped without any message.
                if (PictureMimeType.isHasVideo(file.mimeType)) {
                    // 500MB = 500 * 1024 * 1024
                    if (file.size > 500 * 1024 * 1024) {
                        ToastHelper.showShortToast(String.format(activity.getString(R.string.video_larger_tip), 500))
                        continue
                    }
                    val chatTypeTag = ChatTarget.parse(activity.chatId).type
                    val convertTargetId = MessageIdBuilder.nextMessageId(chatTypeTag)
                    val imClient = IMManager.getInstance().imClient
                    // Nothing is sent if the IM client is null.
                    imClient?.sendVideoMessage(file.realPath, file.duration, activity.chatId, convertTargetId)
                }
            }
        }
    }

    override fun onCancel() {
    }
}
