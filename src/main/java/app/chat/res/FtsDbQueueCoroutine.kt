package app.chat.res

import com.im.sdk.db.InnerIMFtsDataBase
import coroutine.task.DataBaseManager
import app.audio.AppContextProvider

/** Build the FTS message-search database. */
internal suspend fun ftsDbQueueCoroutine(dbName: String): InnerIMFtsDataBase =
    DataBaseManager.buildDatabase(AppContextProvider.getContext(), InnerIMFtsDataBase::class.java, dbName)
