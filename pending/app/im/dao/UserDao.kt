package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import app.conversation.UserEntity
import im.result.UserAvatarResult
import im.result.UserNameResult
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import task.query

/**
 * Every call is wrapped as an IdentifiedTask and handed to the shared DBQueue, so the database is
 * reached only through that queue.
 */
class UserDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun insertUserList(list: List<UserEntity>?) {
        query(queue, IdentifiedTask("IMUserDao_insertUserList") {
            // A null list is skipped instead of reaching the DAO
            if (list != null) {
                it.userDao().insertUserList(list)
            }
        })
    }

    /**
     * Unlike insertUserList, a null list is passed straight through to the DAO here.
     */
    suspend fun queryExistUidList(list: List<String>?) = query(queue, IdentifiedTask("IMUserDao_queryExistUidList") {
        it.userDao().queryExistUidList(list)
    })

    /**
     * The uid is folded into the task name, so lookups for different users carry different
     * identifiers.
     */
    suspend fun queryUser(uid: String?) = query(queue, IdentifiedTask("IMUserDao_queryUser + $uid") {
        it.userDao().queryUser(uid)
    })

    suspend fun queryUserList(list: List<String>?) = query(queue, IdentifiedTask("IMUserDao_queryUserList") {
        it.userDao().queryUserList(list)
    })

    /**
     * Null lists go straight to the DAO without the check insertUserList makes.
     */
    suspend fun upsertAvatarResult(list: List<UserAvatarResult>?) {
        query(queue, IdentifiedTask("IMUserDao_upsertAvatarResult") {
            it.userDao().upsertAvatarResult(list)
        })
    }

    suspend fun upsertNameResult(list: List<UserNameResult>?) {
        query(queue, IdentifiedTask("IMUserDao_upsertNameResult") {
            it.userDao().upsertNameResult(list)
        })
    }
}
