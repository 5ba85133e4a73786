package app.chat2

import api.SendMessage
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.view.ChatView.ChatViewCallback
import app.network.ApiException
import im.ids.MessageIdBuilder
import manager.ConversationRepository
import im.message.IMMessageManager
import im.message.IMMessageSendManager
import app.group2.Message2
import or.m0_2
import or.o_2
import app.result.Result2
import app.chat.res.IMSdk
import app.chat.model.ImUiSetting
import app.chat.MessageVo
import app.drawable2.toMessageVo

class IMChatMessageImpl {

    /**
     * 获取单条消息详情
     */
    suspend fun getMessagesVo(messageId: String, params: IMSdk.ImContext?): MessageVo? {
        // Mapping uses the same context as the query, so the result reflects that context's
        // settings.
        val rawMessage = IMMessageManager.getInstance().queryRawMessage(messageId, params)
        return toMessageVo(rawMessage, params)
    }

    /**
     * 获取历史消息
     */
    suspend fun loadMoreMessagesFromBottom(
        timestamp: Long,
        conversationId: String,
        imContext: IMSdk.ImContext? ,
        uiSetting: ImUiSetting?,
        callback: ChatViewCallback?
    ): List<MessageVo> {

        // The page size is fixed at 20 in all four loaders; change them together so paging from
        // either end stays consistent.
        val oldMessages = IMMessageManager.getInstance().loadMoreMessagesFromBottom(
            conversationId,
            timestamp,
            20,imContext
        )

        val messages = oldMessages.toMutableList()
        return toMessageVoList(conversationId, messages, imContext, uiSetting, callback)
    }

    /**
     * 获取历史消息
     */
    suspend fun loadMoreMessagesFromBottomHaveMe(
        timestamp: Long,
        conversationId: String,
        imContext: IMSdk.ImContext? ,
        uiSetting: ImUiSetting?,
        callback: ChatViewCallback?
    ): List<MessageVo> {
        val oldMessages = IMMessageManager.getInstance().loadMoreMessagesFromBottomHaveMe(
            conversationId,
            timestamp,
            20,imContext
        )

        val messages = oldMessages.toMutableList()
        return toMessageVoList(conversationId, messages, imContext, uiSetting, callback)
    }

    /**
     * 获取更多历史消息
     */
    suspend fun loadMoreMessagesFromTop(
        timestamp: Long,
        conversationId: String,
        imContext: IMSdk.ImContext?,
        uiSetting: ImUiSetting?,
        callback: ChatViewCallback?
    ): List<MessageVo> {
        // The argument order here is timestamp then conversationId, the reverse of the bottom
        // loaders.
        val historyMessages = IMMessageManager.getInstance().loadMoreMessagesFromTop(
            timestamp,
            conversationId,
            20,imContext
        )
        val messages = historyMessages.toMutableList()
        return toMessageVoList(conversationId, messages, imContext, uiSetting, callback)
    }

    /**
     * 从最新位置重新加载一页消息
     */
    internal suspend fun loadMoreMessagesFromTopBySdkReload(
        conversationId: String,
        iMSdk: IMSdk
    ): List<MessageVo> {
        // Long.MAX_VALUE as the timestamp places the cursor past every stored message, so this
        // page starts at the newest message rather than from a position in the view.
        val historyMessages = IMMessageManager.getInstance().loadMoreMessagesFromTop(
            java.lang.Long.MAX_VALUE,
            conversationId,
            20,
            iMSdk.imContext
        )
        val messages = historyMessages.toMutableList()
        return toMessageVoListBySdk(conversationId, messages, iMSdk)
    }


    /**
     * 单独发送已读回执
     * @param userId 发给谁
     * @param messageId 消息id
     * @param messageIds 取所有要回执消息id
     * @param iMSdk 当前IMSdk
     */
    internal suspend fun sendReadReceiptMessage(
        userId: String,
        messageId: String,
        messageIds: List<String>,
        iMSdk: IMSdk,
    ): Result2<SendMessageResponse> {
        val context = iMSdk.imContext
        val uiSetting = iMSdk.uiSetting


        // 查询结果为空时直接返回失败
        val checkResult = m0_2.e(messageId).let {
            ConversationRepository.queryByIds(
                it,
                context,
                uiSetting = uiSetting
            )
        } ?: return Result2.Failure(ApiException.create())

        // A non-null lookup is not enough on its own; the send also stops with a failure when
        // o_2.N finds nothing in the query result, so no receipt goes out without a match.
        if (o_2.N(checkResult) == null) {
            return Result2.Failure(ApiException.create())
        }


        // 创建消息
        val messageCreate = Message2.create(false)
        val messageContent = IMReadReceiptMessageContent(messageIds)
        messageCreate.setContent(messageContent)

        // Each receipt gets a fresh serial number from MessageIdBuilder, so repeated calls never
        // share one.
        val msgSn = MessageIdBuilder.nextMessageId("")

        // The content lists every id in messageIds, while messageId is passed separately to the
        // send call; an empty messageIds list still builds and sends a receipt.
        val imMessageEntity = IMMessageSendManager.getInstance().sendMessage(
            messageCreate,
            messageId,
            userId,
            msgSn = msgSn,
            imContext = context
        )

        // The send result from sendWithDefaults is returned unchanged, so its failures reach the
        // caller the same way as the early lookup failures above.
        val model = SendMessage.sendWithDefaults(imMessageEntity, iMSdk)
        return model

    }


}
