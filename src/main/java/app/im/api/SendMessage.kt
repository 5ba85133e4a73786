/*
 * Sends one outgoing IM message to the server's /sendMessage endpoint and brings the local
 * database in line with the result. send prepares the content by stripping local file paths and
 * optionally encrypting it, then posts the request. On success it writes the server's sequence,
 * number and create time back and marks the message sent. Error codes go through handleCodeError2,
 * which can mark the message failed, refresh group members, start a message sync or re-enter send
 * through retryMessage2. retryCounts is shared by all callers and keyed by message mid, and it
 * limits how often a network failure re-sends the same message.
 */
package app.im.api

import cache.ChatSetReader
import cache.getShareUserId
import androidx.room.withTransaction
import im.cipher.MessageCipherLogic
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.SendMessageRequest
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.api.SendMessageResult
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMUidTextMessageContent
import im.command.helper.EntityConverter
import security.crypto.MessageEncryptor
import app.im.dao.MessageDao
import database.DatabaseProvider
import chat2.ChatIdsEvent
import chat2.ReadReceiptEvent
import imapi.IMApiService
import im.ids.MessageIdNormalizer
import app.im.toJson
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import app.audio.FileLogger
import im.message.ConversationApiManager
import im.message.IMGroupMemberManager
import im.message.IMMessageManager
import app.group2.Message2
import app.network.ApiException
import app.network.ErrorCode
import coroutine.task.invokeQueued
import app.result.Result2
import app.chat.res.IMSdk
import app.chat.res.messageApiLogic
import app.chat.res.IMSdk.ImContext
import app.message.MessageStatus

object SendMessage {

    /**
     * <p>Description: 记录消息对应的重试次数 </p>
     */
    private val retryCounts = ConcurrentHashMap<String, Int>()

    /**
     * Changes entity in place: content is rewritten and, on success, crateTime is set, so a retry
     * reuses the prepared content. When writeDb is false, the failure-status writes and the
     * sequence transaction are skipped.
     */
    suspend fun send(
        entity: IMMessageEntity,
        ctx: IMSdk,
        needEncrypt: Boolean = false,
        encryptActor: MessageEncryptor? = null,
        writeDb: Boolean = true
    ): Result2<SendMessageResponse> {
        val context = ctx.imContext!!
        // 清除前端保存的本地路径
        val contentObj = JsonParser.parseString(entity.content).asJsonObject
        if (contentObj?.has("filePath") == true) {
            contentObj.remove("filePath")
        }
        if (contentObj?.has("posterPath") == true) {
            contentObj.remove("posterPath")
        }
        entity.content = contentObj.toString()

        // 是否需要加密处理
        if (needEncrypt) {
            // Any non-success encryption result ends the send with a default error before a
            // request is made.
            when (val result = MessageCipherLogic.getInstance().encryptMessage(entity, encryptActor, ctx)) {
                is Result2.Success -> entity.content = result.value.content
                else -> {
                    return Result2.Failure(ApiException.defaultError())
                }
            }
        }

        val request = SendMessageRequest(
            entity.mid,
            entity.amid,
            entity.aChatId,
            entity.chatId,
            entity.content,
            entity.type,
            null,
            entity.sendTime ?: 0L
        )

        // extra不为空时设置请求extra
        if (!entity.extra.isNullOrBlank()) {
            request.extra = entity.getMessageRequestExtra()
        }

        // Describes BaseResponseEntity<SendMessageResponse> so the generic response can be parsed.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, SendMessageResponse::class.java)

        val serviceName = context.getService("IM_SERVICE_NAME")
        when (val result =
            IMApiService.post<SendMessageResponse>(request.toJson().toString(), "/sendMessage", type, serviceName)) {
            is Result2.Success -> {
                val response = result.value

                // A nonzero errorCode is checked before isSuc; a null or zero code falls through
                // to the isSuc check.
                if (response?.errorCode != null && response.errorCode != 0) {
                    return handleCodeError2(entity, response.errorCode!!, ctx, writeDb)
                }

                // isSuc must be exactly 1, and a null response also lands here. The server's
                // reason, if present, is then inserted as a local tip message in the chat.
                if (response?.isSuc != 1) {
                    if (writeDb) {
                        MessageDao.instance.updateStatus(entity, MessageStatus.Send_Failure.code, true, context)
                    }
                    val e = ApiException(ErrorCode.ERROR_COMMON.code, "")
                    handleForbiddenMessage(entity.chatId, response?.reason, context)
                    // aChatId and amid ride on the exception so the caller can tell which message
                    // failed.
                    e.data = SendMessageResult(
                        entity.aChatId,
                        entity.amid
                    )
                    return Result2.Failure(e)
                }

                val sequence = response.sequence
                val maxMessageID = response.num
                val crateTime = response.createTime
                try {
                    if (writeDb) {
                        // Both writes are queued on dbQueue and share one transaction, so the
                        // message row and the conversation's max sequence change together.
                        context.dbQueue.invokeQueued {
                            withTransaction {
                                // 更新服务器返回的seq和messageID到本地数据库
                                messageDao3.updateSequenceAndNum(
                                    entity.mid,
                                    sequence,
                                    maxMessageID
                                )
                                // seq更新到会话数据表
                                conversationDao
                                    .updateMaxMessageSequence(entity.chatId
                                        , sequence)
                            }
                        }
                    }

                    entity.crateTime = crateTime
                    // 更新到发送成功状态
                    MessageDao.instance.updateStatus(entity, MessageStatus.Sent.code, true, context)

                    // A success ends this mid's retry cycle, so a later network failure of the
                    // same message starts counting from zero.
                    if (retryCounts.containsKey(entity.mid)) {
                        clearRetryCount(entity.mid)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions from the database writes become a failure result, and the retry
                    // count is left as it was.
                    return ApiException.fromException(e)
                }
                return result
            }

            else -> {
                // Every non-success post result is treated as a network error, which sends it into
                // the retry path.
                return handleCodeError2(entity, ErrorCode.ERROR_NETWORK.code, ctx, writeDb)
            }
        }
    }

    private suspend fun handleCodeError2(
        entity: IMMessageEntity,
        errorCode: Int,
        ctx: IMSdk,
        writeDb: Boolean = true
    ): Result2<SendMessageResponse> {
        FileLogger.getInstance().debug("SendMessage",
            "handleCodeError() called with: mid = " + entity.mid + ", code = " + errorCode)

        // For codes 200004 and 100011, the message is marked failed and the chat's member list is
        // refreshed. The caller then gets a failure carrying aChatId and amid.
        if (errorCode == 200004 || errorCode == 100011) {
            if (writeDb) {
                MessageDao.instance.updateStatus(entity, MessageStatus.Send_Failure.code, true, ctx.imContext!!)
            }
            // 请求组成员列表
            IMGroupMemberManager.getInstance().refreshGroupMembers(listOf<String>(entity.chatId), ctx.imContext!!)
            val e = ApiException(errorCode, "")
            e.data = SendMessageResult(
                entity.aChatId,
                entity.amid
            )
            return Result2.Failure(e)
        } else if (errorCode == 100006) {
            // The sync is only launched, so this failure returns before the sync finishes.
            handleMessageDel(ctx)
            return Result2.Failure(ApiException(errorCode, ""))
        } else if (errorCode == ErrorCode.ERROR_NETWORK.code) {
            return retryMessage2(entity, ctx, writeDb)
        }
        return Result2.Failure(ApiException(errorCode, ""))
    }

    /**
     * <p>Description: 插入一条提示消息 </p>
     */
    private suspend fun handleForbiddenMessage(chatId: String, reason: String?, context: ImContext) {
        // 没有原因就不处理了
        if (reason.isNullOrEmpty()) {
            return
        }
        // Builds a local text message whose content lists the shared user id and carries the
        // server's reason.
        val message: Message2 = Message2.createEmpty()
        val shareId: String = getShareUserId(context)

        message.content = IMUidTextMessageContent(null, listOf(shareId), reason, null, null, null)

        val entity: IMMessageEntity = EntityConverter.getInstance().toEntity(message)
        val uniqueId: String? = ChatSetReader.getAccessKey(context)
        val aMessageId: String = MessageIdNormalizer.nextMessageId(shareId)
        // The local mid is derived from a freshly generated aMessageId combined with the access
        // key, so it follows the same id format as other messages.
        val messageId: String = MessageIdNormalizer.normalizeMessageId(aMessageId, uniqueId)

        // These fields overwrite what the converter produced, and the values are used as they
        // stand.
        entity.sender = "33b1hvbe9lxf"
        entity.type = 18
        entity.status = MessageStatus.Sent.code
        entity.chatId = chatId
        entity.amid = aMessageId
        entity.mid = messageId
        entity.crateTime = System.currentTimeMillis()
        entity.sendTime = System.currentTimeMillis()
        entity.readStatus = 1

        // The row id returned by the insert is stored back on the entity before the conversation
        // is updated from it.
        entity.id = IMMessageManager.getInstance().insert(entity, context)

        ConversationApiManager.insertOrUpdateConversation(entity, context)

        // 通知会话内容更新
        ReadReceiptEvent.publish(setOf<String>(entity.mid), entity.chatId, false)
        ChatIdsEvent.publish(setOf<String>(entity.chatId))
    }

    private fun handleMessageDel(ctx: IMSdk) {
        // Runs in the SDK's scope, not the caller's coroutine, so it can outlive the failed send.
        ctx.scope.launch {
            ctx.messageApiLogic.sync()
        }
    }

    /**
     * <p>Description: 清除消息对应的重试次数 </p>
     */
    private fun clearRetryCount(key: String) {
        // Scans the whole map and removes entries whose key equals key; since map keys are unique,
        // this removes at most one entry.
        val iterator = retryCounts.iterator()
        while (iterator.hasNext()) {
            val (k) = iterator.next()
            if (k == key) {
                iterator.remove()
            }
        }
    }

    /**
     * <p>Description: 重试发送消息 </p>
     */
    private suspend fun retryMessage2(entity: IMMessageEntity, ctx: IMSdk, writeDb: Boolean): Result2<SendMessageResponse> {
        FileLogger.getInstance().debug("SendMessage", "retryMessage() called with: mid = " + entity.mid)
        // With a missing count taken as 0, the counts go 0→1, 1→2 and 2→3 before each re-send. A
        // message therefore gets the first attempt plus three retries.
        val count: Int = retryCounts[entity.mid] ?: 0
        if (count < 3) {
            retryCounts[entity.mid] = count + 1
            // needEncrypt is false because entity.content already holds the content prepared on
            // the first attempt. This recursion returns through send, so a success there clears
            // the count.
            return send(entity, ctx, false, writeDb = writeDb)
        }
        // Once the retries are exhausted, the timeout check runs and the count is dropped, so a
        // later send of this mid starts fresh.
        ctx.retryLogic.checkMessageTimeout2()
        clearRetryCount(entity.mid)
        return Result2.Failure(ApiException(ErrorCode.ERROR_NETWORK.code, ""))
    }

}
