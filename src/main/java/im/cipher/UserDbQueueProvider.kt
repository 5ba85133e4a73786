package im.cipher

import app.audio.AppContextProvider
import app.chat.res.IMSdk
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DataBaseManager

/**
 * Builds the per-user database under its name, as IMSdk.openUserContext does: no builder migration
 * and no key (imSdk is not read).
 */
internal class UserDbQueueProvider(
    private val userDbName: String,
    private val imSdk: IMSdk,
) {
    suspend operator fun invoke(): InnerIMDataBase {
        val dbProvider = DataBaseManager
        val context = AppContextProvider.getContext()
        // Its 1→2 builder migration (UserDbMigration) is in no file: built as IMSdk.openUserContext builds it.
        return dbProvider.buildDatabase(
            context,
            InnerIMDataBase::class.java,
            userDbName,
        )
    }
}
