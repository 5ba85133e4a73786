package im.cipher

import androidx.room.migration.Migration
import app.audio.AppContextProvider
import app.chat.res.IMSdk
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DataBaseManager
import im.database.upgrade.UserDbMigration

/**
 * Builds the per-user database with its migration, keyed by the SDK's user database key.
 */
internal class UserDbQueueProvider(
    private val userDbName: String,
    private val imSdk: IMSdk,
) {
    suspend operator fun invoke(): InnerIMDataBase {
        val dbProvider = DataBaseManager
        val context = AppContextProvider.getContext()
        // The only migration is keyed by userDbKey() as read when the database is built, so a
        // later key change does not affect this build.
        val migrations = arrayOf<Migration>(
            UserDbMigration(imSdk.userDbKey()),
        )
        // The spread operator passes the array elements as individual vararg migrations.
        return dbProvider.buildDatabase(
            context,
            InnerIMDataBase::class.java,
            userDbName,
            migrations = *migrations,
        )
    }
}
