/*
 * Wraps each message-table call on messageDao3 in an IdentifiedTask and hands it to the DBQueue
 * given to the constructor, so callers never reach InnerIMDataBase directly. Every method takes
 * the same path: build a label from a fixed prefix plus some of its arguments, capture the
 * arguments in a lambda that receives an InnerIMDataBase, and pass that task to queue.en. Methods
 * with a declared return type return what en yields; the others drop it. The queue is the only
 * state held here. Arguments reach the DAO unchanged; only updateMessageDel tests one for null.
 */
package app.im.dao

import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import im.result.MessageResult

/**
 * Runs every message DAO operation through the database queue, each task tagged with a name for tracing.
 */
class IMMessageDaoQueue(private val queue: DBQueue<InnerIMDataBase>) {
    /**
     * The DAO's nullable Long is returned as is. No argument goes into the label, so every call
     * carries the same text.
     */
    suspend fun queryMessageMaxIndex(): Long? {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageMaxIndex") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageMaxIndex()
        })
    }

    suspend fun queryMessageSequenceByIndex(index: Long?): Long? {
        // The index only feeds the label, where a null index prints as "null"; index 42 gives
        // "IMMessageDao_queryMessageSequenceByIndex + 42".
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageSequenceByIndex + $index") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageSequenceByIndex(index)
        })
    }

    suspend fun queryMessageByMid(mid: String?): IMMessageEntity? {
        // The label text says queryMessagesByMid while the method and DAO call are
        // queryMessageByMid, so search traces for that label text.
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByMid + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageByMid(mid)
        })
    }

    /**
     * The set goes to the DAO with its nullable elements and all. No mid reaches the label,
     * whatever the set size.
     */
    suspend fun queryMessagesByMids(mids: Set<String?>?): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByMids") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessagesByMids(mids)
        })
    }

    /**
     * This takes a List where queryMessagesByMids takes a Set, so any duplicate mids are passed to
     * the DAO as given.
     */
    suspend fun queryMessagesByMidsIncludeDel(mids: List<String?>?): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByMidsIncludeDel") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessagesByMidsIncludeDel(mids)
        })
    }

    suspend fun queryMessagesByStatusAndType(status: Int, chatId: String?, type: String?, types: List<Int?>?): List<IMMessageEntity> {
        // Only status reaches the label, and it is the exact text queryMessagesByStatus builds.
        // Status 2 shows "IMMessageDao_queryMessagesByStatus + 2" for either method.
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByStatus + $status") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessagesByStatusAndType(status, chatId, type, types)
        })
    }

    suspend fun queryMessagesByStatus(status: Int): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByStatus + $status") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessagesByStatus(status)
        })
    }

    suspend fun queryMessagesByType(toChatId: String, types: List<Int?>?): List<IMMessageEntity> {
        // toChatId is declared non-null here, unlike the chat ids of the other methods; "c9"
        // labels the task "IMMessageDao_queryMessagesByType + c9".
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByType + $toChatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessagesByType(toChatId, types)
        })
    }

    suspend fun queryUnReadMessages(types: List<Int?>?): Map<String, String> {
        // The label reads queryMessagesByUnRead, and the String-to-String map is returned as the
        // DAO builds it.
        return queue.en(IdentifiedTask("IMMessageDao_queryMessagesByUnRead") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryUnReadMessages(types)
        })
    }

    /**
     * originalSequence is a non-null Long passed straight through; only chatId is printed in the
     * label.
     */
    suspend fun queryMyMessagesByChatId(chatId: String?, msgIdentifier: String?, originalSequence: Long): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryMyMessagesByChatId + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMyMessagesByChatId(chatId, msgIdentifier, originalSequence)
        })
    }

    suspend fun queryAtMessagesByChatIdAndSequence(
        chatId: String?,
        originalSequence: Long,
        status: Int,
        atMsgIdentifier: String?,
        types: List<Int?>?
    ): List<String?> {
        // Both chatId and sequence go into the label: chatId "c1" with sequence 100 gives
        // "IMMessageDao_queryAtMessagesByChatId + c1 sequence: 100". queryAtMessagesByChatId uses
        // the same prefix without the sequence part.
        return queue.en(IdentifiedTask("IMMessageDao_queryAtMessagesByChatId + $chatId sequence: $originalSequence") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryAtMessagesByChatIdAndSequence(chatId, originalSequence, status, atMsgIdentifier, types)
        })
    }

    suspend fun queryRawMessage(mid: String?): IMMessageEntity? {
        // This has the same shape as queryMessageByMid: one nullable mid in, a nullable entity
        // out, with the mid in the label.
        return queue.en(IdentifiedTask("IMMessageDao_queryRawMessage + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryRawMessage(mid)
        })
    }

    suspend fun queryRawMessages(mids: Set<String?>?): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryRawMessages") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryRawMessages(mids)
        })
    }

    suspend fun queryUnReadConversationMessages(mutedChatIds: List<String?>?, types: List<Int?>?): Map<String, String> {
        // Both lists are forwarded untouched, and neither is printed, so the label is fixed for
        // every call.
        return queue.en(IdentifiedTask("IMMessageDao_queryUnReadConversationMessages") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryUnReadConversationMessages(mutedChatIds, types)
        })
    }

    suspend fun queryUnReadConversationMessagesByChatId(chatId: String?, types: List<Int?>?): Map<String, String> {
        return queue.en(IdentifiedTask("IMMessageDao_queryUnReadConversationMessagesByChatId + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryUnReadConversationMessagesByChatId(chatId, types)
        })
    }

    suspend fun updateAtMessageTranslate(mid: String?, translate: String?) {
        // Like the other methods without a declared return type, this still goes through queue.en
        // but drops its result, so callers get nothing back.
        queue.en(IdentifiedTask("IMMessageDao_updateAtMessageTranslate + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateAtMessageTranslate(mid, translate)
        })
    }

    suspend fun updateCardMessageContent(mid: String?, content: String?) {
        queue.en(IdentifiedTask("IMMessageDao_updateCardMessageContent + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateCardMessageContent(mid, content)
        })
    }

    suspend fun updateCreateTime(mid: String?, createTime: Long) {
        queue.en(IdentifiedTask("IMMessageDao_updateCreateTime + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateCreateTime(mid, createTime)
        })
    }

    suspend fun updateDelStatus(mid: String?, status: Int) {
        queue.en(IdentifiedTask("IMMessageDao_updateDelStatus + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateDelStatus(mid, status)
        })
    }

    suspend fun updateDelStatusByChatId(chatId: String?) {
        // The label leaves out chatId, so traces do not show which chat this call targeted.
        queue.en(IdentifiedTask("IMMessageDao_updateDelStatusByChatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateDelStatusByChatId(chatId)
        })
    }

    suspend fun updateDelStatusByChatIdExceptMids(chatId: String?, mids: List<String?>?) {
        // Neither chatId nor the excluded mids reach the label. The mids list is forwarded even
        // when null or empty.
        queue.en(IdentifiedTask("IMMessageDao_updateDelStatusByChatIdExceptMids") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateDelStatusByChatIdExceptMids(chatId, mids)
        })
    }

    suspend fun updateDisplayTime(mid: String?, displayTime: Long) {
        queue.en(IdentifiedTask("IMMessageDao_updateDisplayTime + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateDisplayTime(mid, displayTime)
        })
    }

    suspend fun updateEditMessageWithEpAndNum(mid: String?, content: String?, ep: Int?, schemas: String?, updateTime: Long?, num: Int?): Int? {
        // The label is the same text updateEditMessageWithEp builds, so the two calls look alike
        // in traces. The DAO's Int? is returned.
        return queue.en(IdentifiedTask("IMMessageDao_updateEditMessageWithEp") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateEditMessageWithEpAndNum(mid, content, ep, schemas, updateTime, num)
        })
    }

    suspend fun updateEditMessageWithEp(mid: String?, content: String?, ep: Int?, schemas: String?, updateTime: Long?): Int? {
        return queue.en(IdentifiedTask("IMMessageDao_updateEditMessageWithEp") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateEditMessageWithEp(mid, content, ep, schemas, updateTime)
        })
    }

    /**
     * num is a Long? here, while updateEditMessageWithEpAndNum takes an Int? num. The DAO's Int?
     * result is returned.
     */
    suspend fun updateExtraWithNum(mid: String?, content: String?, num: Long?): Int? {
        return queue.en(IdentifiedTask("IMMessageDao_updateExtraWithNum + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateExtraWithNum(mid, content, num)
        })
    }

    suspend fun updateMessageContent(mid: String?, content: String?) {
        queue.en(IdentifiedTask("IMMessageDao_updateMessageContent + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateMessageContent(mid, content)
        })
    }

    suspend fun deleteMessage(mid: String?) {
        queue.en(
            IdentifiedTask("IMMessageDao_delete + $mid") { dataBase: InnerIMDataBase ->
                dataBase.messageDao3.delete(mid)
                // Ending the lambda with Unit makes the task's result Unit whatever delete
                // returns, which fits this method's lack of a return value.
                Unit
            }
        )
    }

    suspend fun updateMessageDel(mids: List<MessageResult?>?) {
        queue.en(IdentifiedTask("IMMessageDao_updateMessageDel") { dataBase: InnerIMDataBase ->
            if (mids != null) dataBase.messageDao3.updateMessageDel(
                mids
            )
            // Unit as the last expression gives the lambda one result type whether or not the if
            // branch ran.
            Unit
        })
    }

    suspend fun deleteByChatIds(chatIds: Set<String?>?, status: Int) {
        // The set prints through its toString, so setOf("c1", "c2") labels the task
        // "IMMessageDao_deleteByChatIds + chatIds: [c1, c2]", and null prints "chatIds: null".
        queue.en(IdentifiedTask("IMMessageDao_deleteByChatIds + chatIds: $chatIds") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.deleteByChatIds(chatIds, status)
        })
    }

    /**
     * This is the only set parameter here declared non-null with non-null elements. An empty set
     * is forwarded as is.
     */
    suspend fun updateReadTimeByMids(mids: Set<String>, readTime: Long) {
        queue.en(IdentifiedTask("IMMessageDao_updateReadTimeByMids") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateReadTimeByMids(mids, readTime)
        })
    }

    suspend fun updateMessageIsReadByMids(mids: Set<String?>?) {
        queue.en(IdentifiedTask("IMMessageDao_updateMessageIsReadByMids") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateMessageIsReadByMids(mids)
        })
    }

    suspend fun deleteByChatSequence(chatId: String?, originalSequence: Long, status: Int) {
        queue.en(
            IdentifiedTask(
                "IMMessageDao_deleteByChatSequence + chatId: $chatId sequence: $originalSequence"
            ) { dataBase: InnerIMDataBase ->
                dataBase.messageDao3.deleteByChatSequence(chatId, originalSequence, status)
            }
        )
    }

    suspend fun updateMessageReadByChatId(chatId: String?, msgType: Int, originalSequence: Long, msgIdentifier: String?) {
        queue.en(IdentifiedTask("IMMessageDao_updateMessageReadByChatId + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateMessageReadByChatId(chatId, msgType, originalSequence, msgIdentifier)
        })
    }

    /**
     * A list of nullable mids goes in and a List<String> comes back, typed by the DAO. No mid is
     * printed in the label.
     */
    suspend fun existMids(mids: List<String?>?): List<String> {
        return queue.en(IdentifiedTask("IMMessageDao_existMids") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.existMids(mids)
        })
    }

    suspend fun updateMessageReadByChatIdAndSequence(chatId: String?, status: Int, originalSequence: Long) {
        queue.en(
            IdentifiedTask(
                "IMMessageDao_updateMessageReadByChatIdAndSequence + $chatId sequence: $originalSequence"
            ) { dataBase: InnerIMDataBase ->
                dataBase.messageDao3.updateMessageReadByChatIdAndSequence(chatId, status, originalSequence)
            }
        )
    }

    suspend fun getEnableMessages(): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_getEnableMessages") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.getEnableMessages()
        })
    }

    /**
     * newStatus, not the mids, labels the task, so every call with the same status carries the
     * same label.
     */
    suspend fun updateMessageStatusByMids(newStatus: Int, mids: Set<String?>?, readTime: Long, msgIdentifier: String?) {
        queue.en(IdentifiedTask("IMMessageDao_updateMessageStatusByMids + $newStatus") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateMessageStatusByMids(newStatus, mids, readTime, msgIdentifier)
        })
    }

    suspend fun getMessageCount(): Long? {
        return queue.en(IdentifiedTask("IMMessageDao_getMessageCount") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.getMessageCount()
        })
    }

    /**
     * mid and status are forwarded in that order; only the mid is printed.
     */
    suspend fun updateRead(mid: String?, status: Int) {
        queue.en(IdentifiedTask("IMMessageDao_updateRead + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateRead(mid, status)
        })
    }

    suspend fun insertMessage(message: IMMessageEntity): Long? {
        // String plus appends message.amid through its string form, so a null amid prints as
        // "null" rather than failing.
        return queue.en(IdentifiedTask("IMMessageDao_insertMessage + " + message.amid) { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.insertMessage(message)
        })
    }

    /** Messages already stored under their mid are kept; their id comes back as -1. */
    suspend fun insertMessages(messages: List<IMMessageEntity>): List<Long> {
        // No ids reach the label, so a batch insert cannot be matched to its messages from the
        // label alone.
        return queue.en(IdentifiedTask("IMMessageDao_insertMessages") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.insertMessages(messages)
        })
    }

    suspend fun updateSequenceAndNum(mid: String?, sequence: Long?, displayTime: Long?) {
        // Forwards mid, sequence and displayTime in that order; both Longs may be null.
        queue.en(IdentifiedTask("IMMessageDao_updateSequenceAndNum + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateSequenceAndNum(mid, sequence, displayTime)
        })
    }

    suspend fun loadMoreMessagesFromBottom(chatId: String?, sequence: Long, limit: Int): List<IMMessageEntity> {
        // sequence and limit go to the DAO unchanged, and no range check is made on limit here.
        return queue.en(IdentifiedTask("IMMessageDao_loadMoreMessagesFromBottom + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.loadMoreMessagesFromBottom(chatId, sequence, limit)
        })
    }

    suspend fun updateStatusByFailed(mid: String?, failedStatus: Int): Int? {
        // The DAO's Int? comes back to the caller; only the mid is printed.
        return queue.en(IdentifiedTask("IMMessageDao_updateStatusByFailed + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateStatusByFailed(mid, failedStatus)
        })
    }

    suspend fun loadMoreMessagesFromBottomHaveMe(chatId: String?, sequence: Long, limit: Int): List<IMMessageEntity> {
        // Same arguments as loadMoreMessagesFromBottom, each forwarded unchanged to its own DAO
        // query.
        return queue.en(IdentifiedTask("IMMessageDao_loadMoreMessagesFromBottomHaveMe + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.loadMoreMessagesFromBottomHaveMe(chatId, sequence, limit)
        })
    }

    suspend fun updateStatus(mid: String?, status: Int) {
        queue.en(IdentifiedTask("IMMessageDao_updateStatus + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateStatus(mid, status)
        })
    }

    suspend fun loadMoreMessagesFromTop(chatId: String?, sequence: Long, limit: Int): List<IMMessageEntity> {
        // sequence and limit are forwarded without checks, as in the two
        // loadMoreMessagesFromBottom methods.
        return queue.en(IdentifiedTask("IMMessageDao_loadMoreMessagesFromTop + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.loadMoreMessagesFromTop(chatId, sequence, limit)
        })
    }

    suspend fun updateStatusByMidList(mids: List<String?>?, failedStatus: Int): Int? {
        // This shares the "IMMessageDao_updateStatus + " prefix with updateStatus, but prints the
        // whole list, so listOf("m1", "m2") gives "IMMessageDao_updateStatus + [m1, m2]".
        return queue.en(IdentifiedTask("IMMessageDao_updateStatus + $mids") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateStatusByMidList(mids, failedStatus)
        })
    }

    suspend fun queryAllMessagesByChatId(chatId: String?): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryAllMessagesByChatId + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryAllMessagesByChatId(chatId)
        })
    }

    suspend fun updateTextMessageTranslate(chatId: String?, translate: String?) {
        // This one keys on chatId, where updateAtMessageTranslate keys on mid.
        queue.en(IdentifiedTask("IMMessageDao_updateTextMessageTranslate + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.updateTextMessageTranslate(chatId, translate)
        })
    }

    suspend fun queryAllUnReadMessages(types: List<Int?>?): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryAllUnReadMessages") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryAllUnReadMessages(types)
        })
    }

    suspend fun queryAtMessagesByChatId(chatId: String?, types: List<Int?>?): Int? {
        // The DAO's Int? is returned as is, unlike queryAtMessagesByChatIds, which returns
        // entities.
        return queue.en(IdentifiedTask("IMMessageDao_queryAtMessagesByChatId + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryAtMessagesByChatId(chatId, types)
        })
    }

    suspend fun queryAtMessagesByChatIds(chatIds: List<String?>?, types: List<Int?>?): List<IMMessageEntity> {
        // The chat id list prints through its toString, so the label grows with the number of ids.
        return queue.en(IdentifiedTask("IMMessageDao_queryAtMessagesByChatIds + $chatIds") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryAtMessagesByChatIds(chatIds, types)
        })
    }

    suspend fun queryBurnMessages(types: List<Int?>?): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryBurnMessages") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryBurnMessages(types)
        })
    }

    suspend fun queryCommandMessage(sequence: Long, types: List<Int?>?, status: Int): List<IMMessageEntity> {
        // Only sequence reaches the label; types and status are forwarded unchanged.
        return queue.en(IdentifiedTask("IMMessageDao_queryCommandMessage + $sequence") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryCommandMessage(sequence, types, status)
        })
    }

    suspend fun queryHandleMessage(sequence: Long, status: Int, msgType: Int): List<IMMessageEntity> {
        // The arguments come in the order sequence, status, msgType and are forwarded in that
        // order.
        return queue.en(IdentifiedTask("IMMessageDao_queryHandleMessage + $sequence") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryHandleMessage(sequence, status, msgType)
        })
    }

    suspend fun queryLocalChatSequence(chatId: String?): IMMessageEntity? {
        return queue.en(IdentifiedTask("IMMessageDao_queryLocalChatSequence + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryLocalChatSequence(chatId)
        })
    }

    suspend fun queryLocalSequence(): List<IMMessageEntity> {
        return queue.en(IdentifiedTask("IMMessageDao_queryLocalSequence") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryLocalSequence()
        })
    }

    suspend fun queryMaxIndexByChatId(chatId: String?): Long? {
        return queue.en(IdentifiedTask("IMMessageDao_queryMaxIndexByChatId + $chatId") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMaxIndexByChatId(chatId)
        })
    }

    suspend fun queryMaxMessages(chatIds: List<String?>?): Long? {
        // This is the only label here without the "IMMessageDao_" prefix; listOf("c1", "c2") gives
        // "queryMaxMessages + [c1, c2]".
        return queue.en(IdentifiedTask("queryMaxMessages + $chatIds") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMaxMessages(chatIds)
        })
    }

    suspend fun queryMessageDisplayTimeMap(mids: Set<String?>?): Map<String, Long> {
        // The String-to-Long map is returned as the DAO builds it. A mid missing from it is not
        // filled in here.
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageDisplayTimeMap") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageDisplayTimeMap(mids)
        })
    }

    suspend fun queryMessageIndexByChatIds(mids: Set<String?>?): List<IMMessageEntity> {
        // The set named mids is forwarded unchanged to the DAO query of the same name.
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageIndexByChatIds") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageIndexByChatIds(mids)
        })
    }

    suspend fun queryMessageIndexByMid(mid: String?): Long? {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageIndexByMid + $mid") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageIndexByMid(mid)
        })
    }

    suspend fun queryMessageIndexBySequence(sequence: Long?): Long? {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageIndexBySequence + $sequence") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageIndexBySequence(sequence)
        })
    }

    /**
     * Unlike the other query methods, types is a single String here, passed through as given.
     */
    suspend fun queryMessageLimit(sequence: Long?, types: String?): IMMessageEntity? {
        return queue.en(IdentifiedTask("IMMessageDao_queryMessageLimit + $sequence") { dataBase: InnerIMDataBase ->
            dataBase.messageDao3.queryMessageLimit(sequence, types)
        })
    }
}
