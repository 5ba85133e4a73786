/*
 * Upgrades schema 9 to 10 by adding a nullable permission column to im_group_member_info, which
 * existing rows read as NULL.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration9To10 extends Migration {
  public Migration9To10() {
    super(9, 10);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `im_group_member_info` ADD COLUMN `permission` INTEGER DEFAULT NULL");
  }
}
