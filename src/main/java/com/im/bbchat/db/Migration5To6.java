/*
 * Room migration from version 5 to 6 that adds a nullable text permission column to
 * bb_conversation; existing conversations get NULL.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 会话表添加 permission 字段
 *
 */
final class Migration5To6 extends Migration {
    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `bb_conversation` ADD COLUMN `permission` TEXT DEFAULT NULL");
    }
}
