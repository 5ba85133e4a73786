package app.chat.res

import androidx.room.migration.Migration
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DataBaseManager
import migration.UserDbMigration
import app.audio.AppContextProvider

/** Build the per-user IM database with the host migration provider. */
internal suspend fun userDbQueueCoroutine(
    dbName: String,
    imSdk: IMSdk,
): InnerIMDataBase =
    DataBaseManager.buildDatabase(
        AppContextProvider.getContext(),
        InnerIMDataBase::class.java,
        dbName,
        migrations = arrayOf<Migration>(UserDbMigration(imSdk.userDbContext)),
    )
