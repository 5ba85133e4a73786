/*
 * Upgrades schema 8 to 9 by adding nullable columns to im_message, im_conversation and
 * im_bucket_info. It also creates im_conversation_cipher, indexed on chatId, and im_burn_message,
 * unique on mid.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration8To9 extends Migration {
  public Migration8To9() {
    super(8, 9);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `im_message` ADD COLUMN `localSendTime` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `im_message` ADD COLUMN `readTime` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `im_message` ADD COLUMN `ep` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `im_message` ADD COLUMN `num` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `burnDuration` INTEGER DEFAULT NULL");
    // im_bucket_info must already exist here, which the 3-to-4 step provides for databases
    // upgraded through the chain.
    database.execSQL("ALTER TABLE `im_bucket_info` ADD COLUMN `isAccelerate` INTEGER DEFAULT NULL");
    database.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation_cipher` (`id` TEXT NOT NULL, `keyNum` INTEGER NOT NULL, `chatId` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_conversation_cipher_chatId` ON `im_conversation_cipher` (`chatId`)");
    // Unlike im_message, id here has no AUTOINCREMENT, so it is a plain integer primary key.
    database.execSQL("CREATE TABLE IF NOT EXISTS `im_burn_message` (`id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `delStatus` INTEGER NOT NULL, `burnDuration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // A second burn record with the same mid is rejected by this unique index.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_burn_message_mid` ON `im_burn_message` (`mid`)");
  }
}
