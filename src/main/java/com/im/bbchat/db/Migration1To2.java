/*
 * Room migration from schema version 1 to 2 that adds a nullable integer auth column to
 * bb_group_member_info; existing rows get NULL.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 群成员表添加 auth 字段
 *
 */
final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `bb_group_member_info` ADD COLUMN `auth` INTEGER DEFAULT NULL");
    }
}
