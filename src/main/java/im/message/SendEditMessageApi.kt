package im.message

import app.chat.model.DeleteResult
import app.chat.res.IMSdk
import app.im.api.SendMessage
import app.result.Result2
import chat2.ReadReceiptEvent
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMEditMessageContent
import coroutine.task.invokeQueued
import im.command.helper.EntityConverter

/**
 * Sends the stored edit message (type 80) of the user's message mid to the server and stores the
 * outcome: on success the edit gets its sequence and the message its edited content, marked sent;
 * otherwise the edit is marked failed (the chat offers to retry it). callback gets SUCCESS,
 * MESSAGE_DELETED (the server no longer holds the message, 100011) or UNKNOWN.
 */
internal suspend fun IMMessageManager.sendEditMessageApi(sdk: IMSdk, message: IMMessageEntity, mid: String, callback: ((DeleteResult) -> Unit)? = null) {
    val context = sdk.imContext ?: return
    val content = EntityConverter.getInstance().decodeContent(message.type ?: 80, message.content) as? IMEditMessageContent ?: return
    val result = SendMessage.send(message, sdk, writeDb = false)
    val time = System.currentTimeMillis()
    if (result is Result2.Success) {
        context.dbQueue.invokeQueued {
            updateEditMessage(this, messageDao3.queryMessageByMid(mid), message, result.value?.sequence, time, content, mid)
        }
        ReadReceiptEvent.publish(setOf(mid), message.chatId, false)
        callback?.invoke(DeleteResult.SUCCESS)
    } else {
        context.dbQueue.invokeQueued { SendEditFailedScope(context, mid, message, time)(this) }
        val code = (result as? Result2.Failure)?.throwable?.code
        callback?.invoke(if (code == 100011) DeleteResult.MESSAGE_DELETED else DeleteResult.UNKNOWN)
    }
}
