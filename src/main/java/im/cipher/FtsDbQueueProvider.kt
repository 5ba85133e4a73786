/*
 * Opens the full-text-search database by passing the application context, the InnerIMFtsDataBase
 * class and the constructor's name to DataBaseManager.buildDatabase.
 */
package im.cipher

import app.audio.AppContextProvider
import com.im.sdk.db.InnerIMFtsDataBase
import coroutine.task.DataBaseManager

/**
 * Builds the full-text-search database for the given database name.
 */
internal class FtsDbQueueProvider(
    private val dbName: String,
) {
    /**
     * Suspending, so callers must run it inside a coroutine.
     */
    suspend operator fun invoke(): InnerIMFtsDataBase {
        val dbProvider = DataBaseManager
        val context = AppContextProvider.getContext()
        return dbProvider.buildDatabase(
            context,
            InnerIMFtsDataBase::class.java,
            dbName,
        )
    }
}
