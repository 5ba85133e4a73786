/*
 * Room migration from version 6 to 7 that adds a nullable integer isAccelerate column to
 * bb_bucket_info, NULL for existing rows.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 存储桶添加加速字段
 *
 */
final class Migration6To7 extends Migration {
    public Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `bb_bucket_info` ADD COLUMN `isAccelerate` INTEGER DEFAULT NULL");
    }
}
