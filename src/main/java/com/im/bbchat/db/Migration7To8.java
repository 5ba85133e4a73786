/*
 * Room migration from version 7 to 8 that creates the bb_group_qrcode table, keyed by text id and
 * tied to a group by the non-null gid.
 */
package com.im.bbchat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 群二维码
 *
 */
final class Migration7To8 extends Migration {
    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // url and codeByte carry defaults, so an insert that leaves them out still satisfies NOT
        // NULL; urlPre, gid and creator have no default and must be given.
        database.execSQL("CREATE TABLE IF NOT EXISTS `bb_group_qrcode` (`id` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `codeByte` TEXT NOT NULL DEFAULT '', `urlPre` TEXT NOT NULL, `name` TEXT, `gid` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER, `creator` TEXT NOT NULL, `limitCount` INTEGER, `joinedCount` INTEGER, `isEnable` INTEGER NOT NULL, `users` TEXT, PRIMARY KEY(`id`))");
    }
}
