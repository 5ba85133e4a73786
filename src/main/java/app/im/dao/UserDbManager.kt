/*
 * Offers user lookups and a user-event subscription through one lazily created shared instance.
 * Lookups go to the user DAO of the database that DatabaseProvider returns for the given
 * ImContext, and list lookups pass through DataBaseManager.splitArray.
 */
package app.im.dao

import androidx.lifecycle.LifecycleOwner
import app.chat.res.IMSdk.ImContext
import app.conversation.UserEntity
import chat2.UserActionEvent
import com.im.common.db.event.EventCenter
import coroutine.task.DataBaseManager
import database.DatabaseProvider

class UserDbManager private constructor() {

    /**
      监听用户事件。
     */
    fun observeEvents(
        lifecycleOwner: LifecycleOwner?,
        callback: UserActionEvent.UserActionListener
    ): EventCenter<UserActionEvent> {
        // The returned EventCenter is tied to lifecycleOwner, and its filter event carries the
        // callback.
        return EventCenter.companion.create<UserActionEvent>(lifecycleOwner).setFilterEvent(UserActionEvent().setListener(callback))
    }

    /**
      通过 id 获取单个用户
     */
    suspend fun getUserById(id: String, ctx: ImContext): UserEntity? {
        return DatabaseProvider.get(ctx).userDao().queryUser(id)
    }

    /**
      批量获取用户列表，ids 为空时返回 null
     */
    suspend fun getUserList(ids: List<String>?, ctx: ImContext): List<UserEntity>? {
        // Both null and empty ids yield null, not an empty list, so callers must handle null.
        if (ids.isNullOrEmpty()) return null

        return DataBaseManager.splitArray(ids) {
            // A null result for a chunk is replaced by an empty list, so splitArray gets a list
            // back for each chunk.
            DatabaseProvider.get(ctx).userDao().queryUserList(it) ?: arrayListOf()
        }
    }


    companion object {
        private var instant: UserDbManager? = null

        fun getInstance(): UserDbManager {
            if (instant == null) {
                synchronized(this) {
                    // Checked again inside the lock so a caller that waited on the lock does not
                    // build a second instance.
                    if (instant == null) {
                        instant = UserDbManager()
                    }
                }
            }
            return instant!!
        }
    }
}
