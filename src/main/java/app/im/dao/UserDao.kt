/*
 * Wraps user lookups, user inserts and name and avatar upserts in labelled tasks on the shared
 * DBQueue. Each task calls imMessageDao on the database the queue hands it. Only the query methods
 * return a value; the write methods return Unit.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import app.conversation.UserEntity
import im.result.UserAvatarResult
import im.result.UserNameResult
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

class UserDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun insertUserList(list: List<UserEntity>?) {
        enqueue(queue, IdentifiedTask("IMUserDao_insertUserList") {
            // A null list is skipped instead of reaching the DAO
            if (list != null) {
                it.imMessageDao.insertUserList(list)
            }
        })
    }

    /**
     * The uid list, null included, is forwarded as is, and the caller gets whatever
     * queryExistUidList returns.
     */
    suspend fun queryExistUidList(list: List<String>?) = enqueue(queue, IdentifiedTask("IMUserDao_queryExistUidList") {
        it.imMessageDao.queryExistUidList(list)
    })

    /**
     * As in getBucketInfo, the uid is part of the label, so a null uid appears there as null.
     */
    suspend fun queryUser(uid: String?) = enqueue(queue, IdentifiedTask("IMUserDao_queryUser + $uid") {
        it.imMessageDao.queryUser(uid)
    })

    suspend fun queryUserList(list: List<String>?) = enqueue(queue, IdentifiedTask("IMUserDao_queryUserList") {
        it.imMessageDao.queryUserList(list)
    })

    /**
     * This method and upsertNameResult forward nullable lists with no null check, unlike
     * insertUserList.
     */
    suspend fun upsertAvatarResult(list: List<UserAvatarResult>?) {
        enqueue(queue, IdentifiedTask("IMUserDao_upsertAvatarResult") {
            it.imMessageDao.upsertAvatarResult(list)
        })
    }

    suspend fun upsertNameResult(list: List<UserNameResult>?) {
        enqueue(queue, IdentifiedTask("IMUserDao_upsertNameResult") {
            it.imMessageDao.upsertNameResult(list)
        })
    }
}
