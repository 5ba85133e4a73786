/*
 * Singleton that reads one bucket record by id from the shared app database.
 */
package com.im.bbchat.manager;

import com.im.bbchat.db.AppDataBase;

import app.chat.store.BucketDao;
import app.database.AppDatabaseManager;
import app.entity.BucketInfo;

public final class DatabaseRecordManager {
    public static final DatabaseRecordManager INSTANCE = new DatabaseRecordManager();

    private DatabaseRecordManager() {
    }

    /**
     * 根据bucketId找到对应的provider
     */
    public final BucketInfo findProvider(String bucketId) {
        AppDataBase appDatabase = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        if (appDatabase != null) {
            BucketDao groupDao = appDatabase.getGroupDao();
            if (groupDao != null) {
                return groupDao.findByBucketId(bucketId);
            }
        }
        // Reached when either the database or its DAO is null, so callers must handle a null
        // result.
        return null;
    }
}
