/*
 * Upgrades schema 6 to 7 by adding the im_api_retry table, keyed by id and indexed on path, and
 * leaves existing tables untouched.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration6To7 extends Migration {
  public Migration6To7() {
    super(6, 7);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `im_api_retry` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `requst` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_api_retry_path` ON `im_api_retry` (`path`)");
  }
}
