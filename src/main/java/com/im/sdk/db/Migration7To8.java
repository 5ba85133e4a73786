/*
 * Upgrades schema 7 to 8 by adding a nullable attr column to im_conversation, which existing rows
 * read as NULL.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration7To8 extends Migration {
  public Migration7To8() {
    super(7, 8);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `attr` INTEGER DEFAULT NULL");
  }
}
