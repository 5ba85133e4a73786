/*
 * Room migration from schema version 2 to 3 that creates the bb_login_devices table. The table is
 * keyed by a non-null text id, and every other device, timing and location column is nullable.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 添加登录设备表
 *
 */
final class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets this step run without failing when the table is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS `bb_login_devices` (`id` TEXT NOT NULL, `uid` TEXT, `os` TEXT, `deviceName` TEXT, `deviceId` TEXT, `ip` TEXT, `expireTime` INTEGER, `over` TEXT, `tn` TEXT, `version` TEXT, `createTime` INTEGER, `updateTime` INTEGER, `online` INTEGER, `lastActiveTime` INTEGER, `country` TEXT, `countryCode` TEXT, `regionName` TEXT, `city` TEXT, `timezone` TEXT, PRIMARY KEY(`id`))");
    }
}
