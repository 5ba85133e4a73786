/*
 * Decides whether the database for one IM context must be migrated to version 2, and runs that
 * migration before letting the caller proceed. startDatabaseUpgrade returns at once when version 2
 * is already stored, and marks an empty message table as version 2 without migrating. Otherwise it
 * invokes onFailure, if given, and then runs the read-message upgrade through databaseUpgrade.
 * Each path that returns normally calls onStart.
 */
package im.database.upgrade

import app.chat.res.IMSdk
import database.DatabaseProvider
import app.result.Result2
import cache.DbVersionStore
import im.message.ReadMessageUpgradeLogic

/**
 * 数据库升级逻辑
 */
class DatabaseUpgradeLogic private constructor() {

    companion object InstanceHolder {
        /**
         * Built once on the first getInstance call, under a lock.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DatabaseUpgradeLogic() }
        fun getInstance(): DatabaseUpgradeLogic = instanceLazy.value
    }

    suspend fun databaseUpgrade(imContext: IMSdk.ImContext, onStart: () -> Unit) {
        val readMessageIndexResult = ReadMessageUpgradeLogic.upgradeReadMessage(imContext)
        // The version is stored only after a successful upgrade, so a failed run is attempted
        // again on the next start.
        if (readMessageIndexResult is Result2.Success) {
            // 数据迁移只能做一次
            DbVersionStore.INSTANCE.setVersion(2, imContext)
        }
        // Runs whether or not the migration succeeded.
        onStart()
    }

    fun isUpgradeRequired(imContext: IMSdk.ImContext): Boolean {
        // Any stored version below 2 counts as needing the upgrade.
        return DbVersionStore.INSTANCE.getVersion(imContext) < 2
    }

    /**
     * 升级逻辑
     * Start
     */
    suspend fun startDatabaseUpgrade(
        imContext: IMSdk.ImContext,
        onStart: () -> Unit,
        onFailure: (() -> Unit)?,
    ) {
        if (!isUpgradeRequired(imContext)) {
            onStart()
            return
        }
        val messageDao = DatabaseProvider.get(imContext).messageDao()
        val msgCount = messageDao.getMessageCount()
        // With no messages there is nothing to migrate, so the version is recorded directly.
        if (msgCount == 0L) {
            onStart()
            DbVersionStore.INSTANCE.setVersion(2, imContext)
            return
        }
        // Invoked before the migration begins.
        onFailure?.invoke()
        databaseUpgrade(imContext, onStart)
    }
}
