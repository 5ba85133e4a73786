/*
 * Room migration from version 4 to 5 that adds a nullable integer options column to both bb_user
 * and bb_conversation, one ALTER statement per table.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 用户表和会话表添加 options 字段
 *
 */
final class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `bb_user` ADD COLUMN `options` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `bb_conversation` ADD COLUMN `options` INTEGER DEFAULT NULL");
    }
}
