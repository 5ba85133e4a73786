package app.im.db

import com.im.sdk.db.InnerIMDataBase
import coroutine.task.invoke
import database.DatabaseProvider

/** Work on one user's IM database done as a single task of its queue, so no other task runs in between. */
object DatabaseTransaction {
    suspend fun runInTransaction(userId: String, block: suspend (InnerIMDataBase) -> Unit) {
        DatabaseProvider.get(userId).queue.invoke<Unit, InnerIMDataBase> { block(this) }
    }
}
