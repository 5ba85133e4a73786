/*
 * Upgrades the Room database from schema version 3 to 4. It creates three tables: storage bucket
 * details keyed by bucketId, upload state keyed by local path, and download progress keyed by id.
 * It also adds a lookup index on the download objectId.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration3To4 extends Migration {
  public Migration3To4() {
    // Room picks this step only when the stored version is 3 and a higher one is needed, and
    // chains later steps after it.
    super(3, 4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // IF NOT EXISTS lets the statement run without error if the table is already present.
    database.execSQL("CREATE TABLE IF NOT EXISTS `im_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, PRIMARY KEY(`bucketId`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `im_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `permissionType` INTEGER NOT NULL, `retryCount` INTEGER, PRIMARY KEY(`localPath`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `im_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_file_download_objectId` ON `im_file_download` (`objectId`)");
  }
}
