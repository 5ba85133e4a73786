/*
 * Cleans up stored messages in one pass based on a saved sequence index. If an index is stored,
 * each conversation with a positive max sequence gets deleteByChatSequence bounded by the smaller
 * of the two. deleteByChatIds then runs over every conversation's chat id. Any exception is
 * printed and returned as a Failure.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.network.ApiException
import app.result.Result2
import database.DatabaseProvider
import cache.MessageSequenceStore

/**
 * 消息状态修复逻辑
 */
object ReadMessageUpgradeLogic {
    suspend fun upgradeReadMessage(ctx: ImContext): Result2<Any> { return try {
        //1.找到最大的sequence idx
        val maxSequenceIdx = MessageSequenceStore.INSTANCE.getReadExeSequence(ctx)
        // -1 means no index is stored, so nothing is deleted.
        if (maxSequenceIdx == -1L) Result2.Success(Any())
        else {

            //1.1 对每个会话，以其最大序号与该 sequence_idx 中较小者为界处理消息
            val conversationList =
                DatabaseProvider.get(ctx).conversationDao().queryConversations()
            if (conversationList.isNullOrEmpty()) return Result2.Success(Any())
            else conversationList.forEach {
                // Conversations with a null or non-positive max sequence skip this step but still
                // reach deleteByChatIds.
                it.maxMessageSequence?.let { chatMaxMsgSq ->
                    if (chatMaxMsgSq > 0L) {
                        // Example: a chat max of 120 with a stored 100 gives 100, and a chat max
                        // of 50 gives 50.
                        val theLeatIdx = if (chatMaxMsgSq > maxSequenceIdx) maxSequenceIdx else chatMaxMsgSq
                        DatabaseProvider.get(ctx).messageDao().deleteByChatSequence(it.chatId, theLeatIdx, 82)
                    }
                }
            }
        //2.收集所有会话ID
        val chatIds = conversationList.map {
            it.chatId
        }.toSet()
        if (chatIds.isNullOrEmpty()) return Result2.Success(Any())
        //3.按会话ID批量处理消息
        DatabaseProvider.get(ctx).messageDao()
            .deleteByChatIds(chatIds, 82)
        Result2.Success(Any())
    }

    } catch (e: Exception) {
        e.printStackTrace()
        Result2.Failure(ApiException.unknown())
    }
    }
}
