/*
 * Creates a chat once per derived chat id. The chat id comes from the given id and the context's
 * access key, and the method returns early when a local conversation with that id already exists.
 * Otherwise it calls the remote create API and, only when that succeeds, saves the conversation,
 * the users and the member relations locally. It then posts a ChatIdsEvent for the new id. A
 * single shared instance is handed out through getInstance.
 */
package manager

import app.im.api.CreateChatApi
import com.im.sdk.api.CreateChatRequest
import app.im.dao.ConversationDbManager
import database.DatabaseProvider
import app.conversation.ConversationEntity
import app.conversation.GroupMemberEntity
import app.conversation.UserEntity
import chat2.ChatIdsEvent
import cache.ChatSetReader
import cache.getShareUserId
import im.ids.ChatKeyBuilder
import im.ids.MessageReadUtils
import im.message.IMUserManager
import im.ids.UserIdNormalizer
import app.result.Result2
import app.chat.res.IMSdk

class IMChatManager {

    companion object {

        /**
         * Lazily created shared instance; it stays null until the first getInstance call.
         */
        private var instance: IMChatManager? = null

        /**
         * Checks for null outside and again inside the lock, so concurrent first calls build only
         * one instance.
         */
        fun getInstance(): IMChatManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = IMChatManager()
                    }
                }
            }
            return instance!!
        }
    }


    internal suspend fun createChat(aChatId: String,
                           creatorAUid:String,
                           members: List<String>,
                           imContext: IMSdk.ImContext): Result2<*
            > {
        val chatKey = ChatSetReader.getAccessKey(imContext)
        val chatId = MessageReadUtils.buildChatId(aChatId, chatKey)
        val exists = ConversationDbManager.queryExistChat(mutableListOf(chatId), imContext)
        // An existing chat yields a new Success with an empty Any payload, not an API result, and
        // nothing is written or posted.
        if (exists.isNotEmpty()) {
            return Result2.Success<Any>(Any())
        }

        val aUid = getShareUserId(imContext)
        val memberUid = members.map { input -> UserIdNormalizer.normalizeUserId(input, chatKey) }
        val newMembers = memberUid.filter { input -> input != aUid }
        // Counts distinct normalized members other than the current user; with members [a, b, me]
        // the set is {a, b}, so the chat type is 2 and onlyTwo is 0, while [a, me] gives type 1
        // and onlyTwo 1.
        val user2 = newMembers.toSet().size > 1
        val request = CreateChatRequest(chatId, aChatId, creatorAUid, members, if (user2) 2 else 1)
        val result = CreateChatApi.execute(request,imContext)
        // Any non-success result is returned unchanged, so nothing is saved locally when the
        // remote call fails.
        if (result !is Result2.Success<*>) {
            return result
        }

        val entity = ConversationEntity()
        entity.chatId = chatId
        entity.aChatId = aChatId
        entity.timeStamp = System.currentTimeMillis()
        entity.name = creatorAUid
        entity.onlyTwo = if (user2) 0 else 1
        ConversationDbManager.saveConversation(entity, imContext)


        // Each user keeps the raw input as aUid and the key-normalized form as uid.
        val userEntities = members.map {
            input ->
            val uid = UserIdNormalizer.normalizeUserId(input, chatKey)
            val user = UserEntity()
            user.aUid = input
            user.uid = uid
            user
        }.toMutableList()

        //保存聊天用户关系
        val groupMemberList = members.map {

            val uid = UserIdNormalizer.normalizeUserId(it, chatKey)
            val memberKey = ChatKeyBuilder.INSTANCE.buildChatKey(chatId, uid)
            GroupMemberEntity(memberKey, chatId, uid, null, null)
        }.toMutableList()

        //保存用户
        try {
            // A failure while saving users is only printed, so the member rows below are still
            // inserted.
            IMUserManager.insertOrUpdateUserinfo(userEntities, imContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        DatabaseProvider.get(imContext).groupMemberDao().insertGroupMembers(groupMemberList)


        // Posted only after the local writes, so listeners see the stored conversation.
        imContext.eventBus.post(ChatIdsEvent.create(mutableSetOf(chatId)))
        return result;
    }
}
