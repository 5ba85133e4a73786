package database

import android.content.Context
import com.im.sdk.db.InnerIMShareDataBase
import coroutine.task.DataBaseManager

/**
 * The IM side's database shared by every user of the app: its im_share_me table records which IM
 * user (uid) the signed-in app user (aUid) is. Opened once, on first use.
 */
object ImDatabase {
    @Volatile
    private var database: InnerIMShareDataBase? = null

    @JvmStatic
    fun getInstance(context: Context): InnerIMShareDataBase =
        database ?: synchronized(this) {
            database ?: DataBaseManager.buildDatabase(context.applicationContext, InnerIMShareDataBase::class.java, "im_share")
                .also { database = it }
        }
}
