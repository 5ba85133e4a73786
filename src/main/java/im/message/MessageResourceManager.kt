/*
 * Converts a chat's stored attachment, image/video and voice messages, fetched through
 * IMMessageManager, into DownloadInfo, TransferTask and VoiceMessage items. Each builder returns
 * an empty list when the chat id is empty or no messages come back. Otherwise it fills the shared
 * fields the same way: blank amid and aChatId fall back to mid and chatId, and the sort time
 * depends on whether the sender is the share user id. It then casts the content to the matching
 * type to fill a MediaInfo. The media builder also inserts header tasks wherever isSameTime
 * reports a change in read time.
 */
package im.message

import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.DownloadInfo
import app.chat.TransferTask
import app.chat.VoiceMessage
import app.chat.res.IMSdk
import app.media.MediaInfo
import app.message.MessageCode
import chat2.PlayPathEvent
import com.im.common.db.event.EventCenter
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import cache.getShareUserId
import im.util.isSameTime

class MessageResourceManager private constructor() {

    companion object {
        /**
         * Volatile makes the write inside the lock visible to threads that read instance without
         * taking the lock in getInstance.
         */
        @Volatile
        private var instance: MessageResourceManager? = null

        fun getInstance(): MessageResourceManager {
            // The first check skips locking once the instance exists. The second check inside
            // synchronized stops two racing callers from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: MessageResourceManager().also { instance = it }
            }
        }
    }

    fun createEventCenter(context: q_2?, callback: PlayPathEvent.Listener): EventCenter<PlayPathEvent> {
        // Builds the EventCenter from a lifecycle owner that may be null. Its filter is a
        // PlayPathEvent built with a null argument, with the given callback as its listener.
        return EventCenter.companion.create<PlayPathEvent>(context).setFilterEvent(PlayPathEvent(null).setListener(callback))
    }

    suspend fun getAttachmentMessageResource(chatId: String, imContext: IMSdk.ImContext): List<DownloadInfo> {
        if (chatId.isEmpty()) {
            return mutableListOf()
        }
        val attachmentMessages = IMMessageManager.getInstance().getAttachmentMessage(chatId, imContext)
        if (attachmentMessages.isEmpty()) {
            return mutableListOf()
        }
        val shareUserId = imContext.getShareUserId()
        return attachmentMessages.map { message ->
            val downloadInfo = DownloadInfo()
            downloadInfo.chatId = message.chatId
            downloadInfo.mid = message.mid
            // A blank amid is replaced by mid, and a blank aChatId below is replaced by chatId.
            downloadInfo.amid = if (message.amid.isBlank()) message.mid else message.amid
            downloadInfo.aChatId = if (message.aChatId.isBlank()) message.chatId else message.aChatId
            downloadInfo.type = message.type
            downloadInfo.setReadTime(message.readTime)
            downloadInfo.total = message.messageId
            // Messages sent by the share user sort by server time. All other messages sort by
            // create time.
            downloadInfo.sortTime = if (message.sender == shareUserId) message.serverTime else message.createTime

            // This is an unchecked cast, so any message whose content is not attachment content
            // throws ClassCastException and aborts the whole mapping.
            val content = message.content as IMAttachmentMediaMessageContent
            val mediaInfo = MediaInfo()
            mediaInfo.text = content.objectId
            mediaInfo.bucketId = content.bucketId
            mediaInfo.fileType = content.fileType
            // A null name becomes an empty path, and a null size becomes 0.
            downloadInfo.path = content.name ?: ""
            downloadInfo.size = content.size ?: 0
            downloadInfo.file = mediaInfo

            downloadInfo
        }.toMutableList()
    }

    suspend fun getMediaMessageResource(chatId: String, imContext: IMSdk.ImContext): List<TransferTask> {
        val list = mutableListOf<TransferTask>()
        if (chatId.isEmpty()) {
            return list
        }
        val messages = IMMessageManager.getInstance().getMediaMessages(app.conversation.ConversationKey(chatId), imContext)
        if (messages.isEmpty()) {
            return list
        }
        val shareUserId = imContext.getShareUserId()
        messages.forEachIndexed { index, message ->
            // Start a new header item whenever the time differs from the previous message
            if (index > 0 && !isSameTime(message.readTime, messages[index - 1].readTime)) {
                // For example, read times A, A, B yield task A, task A, header B, task B. The
                // first group gets its header only after the loop ends.
                val header = TransferTask(true)
                header.setReadTime(message.readTime)
                list.add(header)
            }
            val transferTask = TransferTask()
            transferTask.chatId = message.chatId
            transferTask.mid = message.mid
            transferTask.amid = if (message.amid.isBlank()) message.mid else message.amid
            transferTask.aChatId = if (message.aChatId.isBlank()) message.chatId else message.aChatId
            transferTask.type = message.type
            transferTask.setReadTime(message.readTime)
            transferTask.total = message.messageId
            transferTask.sortTime = if (message.sender == shareUserId) message.serverTime else message.createTime

            // Types for which isSubType2 is true are read as image content. Every other type is
            // cast as video content.
            if (MessageCode.instance.isSubType2(message.type)) {
                val content = message.content as IMImageMediaMessageContent
                val mediaInfo = MediaInfo()
                mediaInfo.text = content.objectId
                mediaInfo.width = content.width
                mediaInfo.height = content.height
                mediaInfo.bucketId = content.bucketId
                mediaInfo.fileType = content.fileType
                transferTask.sourceFile = mediaInfo
            } else {
                val content = message.content as IMVideoMediaMessageContent
                val mediaInfo = MediaInfo()
                mediaInfo.text = content.objectId
                mediaInfo.bucketId = content.bucketId
                mediaInfo.fileType = content.fileType
                transferTask.sourceFile = mediaInfo

                val coverInfo = MediaInfo()
                coverInfo.text = content.poster?.objectId
                // When the poster is absent, the cover's width and height become 0, while its
                // text, bucketId and fileType stay null.
                coverInfo.width = content.poster?.width?.toInt() ?: 0
                coverInfo.height = content.poster?.height?.toInt() ?: 0
                coverInfo.bucketId = content.poster?.bucketId
                coverInfo.fileType = content.poster?.fileType
                transferTask.thumbFile = coverInfo
                // The transferred field carries the video duration, defaulting to 0 when it is
                // missing.
                transferTask.transferred = content.duration ?: 0
            }
            list.add(transferTask)
        }
        // Leading header for the first group
        val firstTask = list[0]
        val headerTask = TransferTask(true)
        headerTask.setReadTime(firstTask.readTime)
        // Inserting at position 0 shifts every item, so the example above becomes header A, task
        // A, task A, header B, task B.
        list.add(0, headerTask)
        return list
    }

    suspend fun getVoiceMessageResource(chatId: String, imContext: IMSdk.ImContext): List<VoiceMessage> {
        if (chatId.isEmpty()) {
            return mutableListOf()
        }
        val voiceMessages = IMMessageManager.getInstance().getVoiceMessages(chatId, imContext)
        if (voiceMessages.isEmpty()) {
            return mutableListOf()
        }
        val shareUserId = imContext.getShareUserId()
        return voiceMessages.map { message ->
            val voiceMessage = VoiceMessage()
            voiceMessage.chatId = message.chatId
            voiceMessage.mid = message.mid
            voiceMessage.amid = if (message.amid.isBlank()) message.mid else message.amid
            voiceMessage.aChatId = if (message.aChatId.isBlank()) message.chatId else message.aChatId
            voiceMessage.type = message.type
            voiceMessage.setReadTime(message.readTime)
            voiceMessage.setTotal(message.messageId)
            // Voice items use setters for total and sort time, but their values follow the same
            // rules as the other two builders.
            voiceMessage.setSortTime(if (message.sender == shareUserId) message.serverTime else message.createTime)

            val content = message.content as IMVoiceMediaMessageContent
            val mediaInfo = MediaInfo()
            mediaInfo.text = content.objectId
            mediaInfo.bucketId = content.bucketId
            mediaInfo.fileType = content.fileType
            // A null sender becomes an empty string, and a null content size becomes 0.
            voiceMessage.sender = message.sender ?: ""
            voiceMessage.size = content.size ?: 0
            voiceMessage.file = mediaInfo

            voiceMessage
        }.toMutableList()
    }
}
