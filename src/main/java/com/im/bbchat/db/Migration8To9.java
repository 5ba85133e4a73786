/*
 * Room migration from version 8 to 9 that adds a nullable integer leftTime column to
 * bb_group_qrcode, the table created by the 7-to-8 step.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 群二维码增加剩余时长
 *
 */
final class Migration8To9 extends Migration {
    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `bb_group_qrcode` ADD COLUMN `leftTime` INTEGER DEFAULT NULL");
    }
}
