/*
 * Room migration from version 3 to 4 that adds a nullable text defAvatar column to bb_user, left
 * NULL for existing users.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 用户默认头像
 *
 */
final class Migration3To4 extends Migration {
    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `bb_user` ADD COLUMN `defAvatar` TEXT DEFAULT NULL");
    }
}
