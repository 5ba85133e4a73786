/*
 * Sends each conversation read and write through the shared DBQueue. Every method wraps one call
 * on the database's conversationDao in an IdentifiedTask with a text label and suspends in enqueue
 * until the task returns its value. Some labels append a chatId or a set size, so individual calls
 * can be told apart. Only insertMessagesAndConversations also touches messageDao3 and adds its own
 * logic. It stores a batch of messages, builds one conversation summary per session from that
 * session's highest-sequence message, and then writes time fields for the chat ids that the
 * conversation id lookup does not resolve.
 */
package app.im.dao

import android.util.Log
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import app.conversation.ConversationEntity
import app.message.MessageCode
import im.result.ConversationAvatar
import im.result.ConversationBasicInfo
import im.result.ConversationFull
import im.result.ConversationName
import im.result.ConversationTimeUpdate

/**
 * The queue is the only state. The database instance reaches code only as the base argument inside
 * a task, so every DAO call here runs within a queued task.
 */
class ConversationDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun queryConversations(): List<ConversationEntity> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryConversations") { base ->
            base.conversationDao.queryAllConversations()
        }
    )

    /**
     * The label reuses the queryConversations prefix but appends the chatId, which keeps it
     * distinct from the list query's label.
     */
    suspend fun queryConversation(chatId: String): ConversationEntity? = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryConversations + $chatId") { base ->
            base.conversationDao.queryConversation(chatId)
        }
    )

    suspend fun queryAChatIds(chatIds: List<String>): List<String> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryAChatIds") { base ->
            base.conversationDao.queryAChatIds(chatIds)
        }
    )

    suspend fun queryNotInAChatIds(chatIds: List<String>): List<String> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryNotInAChatIds") { base ->
            base.conversationDao.queryNotInAChatIds(chatIds)
        }
    )

    /**
     * The return type is inferred from the DAO's queryBurnDuration, and the value is passed
     * through unchanged.
     */
    suspend fun queryBurnDuration(chatId: String) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryBurnDuration") { base ->
            base.conversationDao.queryBurnDuration(chatId)
        }
    )

    /**
     * A null mute is handed to the DAO as is; this layer applies no default.
     */
    suspend fun updateMute(chatId: String, mute: Int?) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_updateMute + $chatId") { base ->
            base.conversationDao.updateMute(chatId, mute)
        }
    )

    /**
     * The isTop, topTime and tseq parameters reach the DAO untouched; the same holds for
     * updateTopSeq and updateTopAndSequence below.
     */
    suspend fun updateTop(chatId: String, isTop: Int?, topTime: Long?) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_updateTop + $chatId") { base ->
            base.conversationDao.updateTop(chatId, isTop, topTime)
        }
    )

    suspend fun updateMutes(chatIds: Set<String>, mute: Int?) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_updateMutes") { base ->
            base.conversationDao.updateMutes(chatIds, mute)
        }
    )

    suspend fun clearConversationByChatIds(chatIds: Set<String>) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_clearConversationByChatIds") { base ->
            base.conversationDao.clearByChatIds(chatIds)
        }
    )

    suspend fun updateTopSeq(chatId: String, tseq: Long?) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_updateTopSeq + $chatId") { base -> base.conversationDao.updateTopSeq(chatId, tseq) }
    )

    suspend fun updateTopAndSequence(chatId: String, isTop: Int?, topTime: Long?, tseq: Long?) = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_updateTopAndSequence + $chatId") { base ->
            base.conversationDao.updateTopAndSequence(chatId, isTop, topTime, tseq)
        }
    )

    /**
     * Runs as a single queued task, so its message insert, index lookup and conversation writes
     * execute in order inside one task. The sessions map appears to be keyed by chat, but only its
     * values are read; the chat id is taken from the messages themselves.
     */
    suspend fun insertMessagesAndConversations(
        messages: List<IMMessageEntity>,
        sessions: Map<String, List<IMMessageEntity>>,
        readMids: Set<String>,
        selfUid: String?
    ) = enqueue(
        queue,
        IdentifiedTask("insertMessagesAndConversations") { base ->
            base.messageDao3.insertMessages(messages)
            // The map is keyed by mid and holds only messages from readMids whose type is in the
            // primary types. A session's last message therefore gets index and sequence data only
            // when its mid appears here; otherwise both stay null.
            val mids = base.messageDao3.queryMessageIndexes(readMids, MessageCode.instance.primaryTypes)?.associateBy { it.mid }
            val newChatIds = mutableSetOf<ConversationEntity>()
            // A session that yields no usable chat id or mid is skipped with return@forEach and
            // produces no conversation.
            sessions.values.forEach { value ->
                // the message with the highest sequence is taken as the conversation's last message
                val chatId = value.maxByOrNull { it.sequence ?: 0L }?.chatId ?: return@forEach
                // Each maxByOrNull call scans the same unchanged list, so all of them pick the
                // same message. Ties go to the first maximum. For sequences [3, null, 5] the pick
                // is 5; if every sequence is null, each counts as 0 and the first message is
                // picked.
                val lastMid = value.maxByOrNull { it.sequence ?: 0L }?.mid ?: return@forEach
                // A blank id is rejected as well as a null one, so an empty chatId or mid never
                // becomes a conversation row.
                if (chatId.isNullOrBlank() || lastMid.isNullOrBlank()) return@forEach
                val maxMessageIndex = mids?.get(lastMid)?.maxMessageIndex
                val maxMessageSequence = mids?.get(lastMid)?.maxMessageSequence
                // Own messages use displayTime and everyone else's use sendTime. With sender "u1",
                // selfUid "u1" and displayTime 900, the time stamp is 900. If selfUid is null, the
                // null == null comparison is true, so a message with a null sender also takes
                // displayTime. A missing time becomes 0.
                val lastMessageTime = if (value.maxByOrNull { it.sequence ?: 0L }?.sender == selfUid) {
                    value.maxByOrNull { it.sequence ?: 0L }?.displayTime ?: 0L
                } else {
                    value.maxByOrNull { it.sequence ?: 0L }?.sendTime ?: 0L
                }
                // lastMessageIndex is always set to -1 here, and the same -1 is written again in
                // the time update below.
                val conversation = ConversationEntity(
                    chatId,
                    value.maxByOrNull { it.sequence ?: 0L }?.aChatId ?: "",
                    timeStamp = lastMessageTime,
                    lastMid = value.maxByOrNull { it.sequence ?: 0L }?.mid,

                    lastMessageIndex = -1L,
                    maxMessageIndex = maxMessageIndex,
                    maxMessageSequence = maxMessageSequence
                )
                newChatIds.add(conversation)
            }
            // If two sessions produce the same chatId, associateBy keeps the later entity, and
            // only that one can be updated.
            val entityMap = newChatIds.associateBy { it.chatId }
            val sessionChatIds = entityMap.keys
            // ids of -1 mark rows that were not inserted
            val queryConvIds = base.conversationDao.queryConversationIds(newChatIds.toList()).filter { it != -1L }.toList()
            // Resolves the surviving row ids back to chat ids; these chat ids are left out of the
            // update.
            val existConvIds = base.conversationDao.queryExistChatIds(queryConvIds).toSet()
            // Example: chats A and B go in, the lookup returns [7, -1], and only 7 survives the
            // filter. If 7 resolves to A, the difference is {B}, so only B receives a
            // ConversationTimeUpdate.
            val notInsertChatIds = sessionChatIds - existConvIds
            if (notInsertChatIds.isEmpty()) {
                return@IdentifiedTask
            }
            // Logs the chat ids that are about to be updated under the tag "TAG".
            Log.d("TAG", "insert() called with: notInsertChatIds = $notInsertChatIds")
            val updates = mutableListOf<ConversationTimeUpdate>()
            notInsertChatIds.forEach { id ->
                val entity = entityMap[id] ?: return@forEach
                updates.add(
                    ConversationTimeUpdate(
                        entity.chatId,
                        entity.aChatId,
                        entity.timeStamp,
                        entity.lastMid,
                        -1L,
                        entity.maxMessageIndex,
                        entity.maxMessageSequence,
                    )
                )
            }
            if (updates.isEmpty()) {
                return@IdentifiedTask
            }
            // One batched call writes the chat id, aChatId, time stamp, last mid and index fields
            // of every collected update.
            base.conversationDao.updateTimeStamps(updates)
        }
    )

    suspend fun queryChatIds(): List<String> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryChatIds") { base ->
            base.conversationDao.queryChatIds()
        }
    )

    suspend fun queryAllTopConversations(): List<ConversationEntity> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryAllTopConversations") { base ->
            base.conversationDao.queryAllTopConversations()
        }
    )

    suspend fun queryExistConversationIds(chatIds: List<String>): List<String> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryExistConversationIds") { base ->
            base.conversationDao.queryExistIds(chatIds)
        }
    )

    /**
     * When chatIds is null, the label shows "null" in place of a size, and the null is passed
     * straight to the DAO.
     */
    suspend fun queryConversationList(chatIds: Set<String>?): List<ConversationEntity> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryConversationList ${chatIds?.size}") { base ->
            base.conversationDao.queryConversationList(chatIds)
        }
    )

    /**
     * This overload shares its label with the no-argument queryConversations, so the two cannot be
     * told apart by label.
     */
    suspend fun queryConversations(start: Long?, size: Long?): List<ConversationEntity> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryConversations") { base ->
            base.conversationDao.queryConversationsByRange(start, size)
        }
    )

    suspend fun queryConversationTypeByChatId(chatId: String): Int? = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryConversationTypeByChatId + $chatId") { base ->
            base.conversationDao.queryConversationType(chatId)
        }
    )

    suspend fun queryChatIdsGroupByChatId(): List<String> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryChatIdsGroupByChatId") { base ->
            base.conversationDao.queryChatIdsGroupedByChatId()
        }
    )

    /**
     * Wrapped in a block body, so any value the DAO returns is discarded and the caller gets Unit.
     */
    suspend fun updateConversationTimeStamp(chatId: String, timeStamp: Long?) {
        enqueue(
            queue,
            IdentifiedTask("IMConversationDao_updateConversationTimeStamp + $chatId") { base ->
                base.conversationDao.updateTimeStamp(chatId, timeStamp)
            }
        )
    }

    suspend fun insertOrReplaceGroupConversations(entities: List<ConversationEntity>) {
        enqueue(queue, IdentifiedTask("IMConversationDao_insertOrReplaceGroupConversations") { base ->
            base.conversationDao.insertOrReplaceGroups(entities)
        })
    }

    /**
     * A null entity still enqueues a task, but that task does nothing.
     */
    suspend fun insertGroupConversation(entity: ConversationEntity?) {
        enqueue(queue, IdentifiedTask("IMConversationDao_insertGroupConversation") { base ->
            if (entity != null) {
                base.conversationDao.insertGroup(entity)
            }
        })
    }

    suspend fun updateLastMessageMid(chatId: String, mid: String, aSequence: Long?, aStamp: Long?) {
        enqueue(queue, IdentifiedTask("IMConversationDao_updateLastMessageMid + $chatId") { base ->
            base.conversationDao.updateLastMid(chatId, mid)
        })
    }

    suspend fun updateMaxMessageSeq(chatId: String, sequence: Long?) {
        enqueue(queue, IdentifiedTask("IMConversationDao_updateMaxMessageSeq + $chatId") { base ->
            base.conversationDao.updateMaxMessageSequence(chatId, sequence)
        })
    }

    suspend fun updateLastMessageIndex(chatId: String, lastMessageIndex: Long?, timeStamp: Long?){
        enqueue(
            queue, IdentifiedTask("IMConversationDao_updateLastMessageIndex + $chatId") { base ->
                base.conversationDao.updateLastMessageIndex(chatId, lastMessageIndex, timeStamp)
            }
        )
    }

    /**
     * Names, avatars, basic info and full info (below) are each written as one list in a single
     * task per call.
     */
    suspend fun upsertName(names: List<ConversationName>) {
        enqueue(
            queue,
            IdentifiedTask("IMConversationDao_upsertName") { base ->
                base.conversationDao.upsertNames(names)
            }
        )
    }

    suspend fun upsertAvatar(list: List<ConversationAvatar>) {
        enqueue(
            queue,
            IdentifiedTask("IMConversationDao_upsertAvatar") { base ->
                base.conversationDao.upsertAvatars(list)
            }
        )
    }

    suspend fun upsertConversationBasicInfo(list: List<ConversationBasicInfo>) {
        enqueue(
            queue,
            IdentifiedTask("IMConversationDao_upsertConversationBasicInfo") { base ->
                base.conversationDao.upsertBasicInfo(list)
            }
        )
    }

    suspend fun updateConversationInfoList(list: List<ConversationFull>) {
        enqueue(
            queue,
            IdentifiedTask("IMConversationDao_updateConversationInfoList") { base ->
                base.conversationDao.updateConversationInfos(list)
            }
        )
    }

    /**
     * Returns whatever list the DAO's queryAllChatIds produces; no filtering is done here.
     */
    suspend fun queryAllChatIds(): List<String> = enqueue(
        queue,
        IdentifiedTask("IMConversationDao_queryAllChatIds") { base ->
            base.conversationDao.queryAllChatIds()
        }
    )

}
