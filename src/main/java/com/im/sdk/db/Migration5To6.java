/*
 * Upgrades schema 5 to 6 by rebuilding im_message with the same twenty columns and copying every
 * row across. It then swaps the new table in under the old name and recreates its four indexes.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration5To6 extends Migration {
  public Migration5To6() {
    super(5, 6);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_im_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `delStatus` INTEGER, `action` TEXT, `readStatus` INTEGER NOT NULL, `atType` INTEGER, `isBrowse` INTEGER, `isLocalSend` INTEGER)");
    // Copying id explicitly keeps existing message ids, and AUTOINCREMENT then continues numbering
    // above the largest copied id.
    database.execSQL("INSERT INTO `_new_im_message` (`id`,`mid`,`amid`,`sequence`,`chatId`,`aChatId`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`delStatus`,`action`,`readStatus`,`atType`,`isBrowse`,`isLocalSend`) SELECT `id`,`mid`,`amid`,`sequence`,`chatId`,`aChatId`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`delStatus`,`action`,`readStatus`,`atType`,`isBrowse`,`isLocalSend` FROM `im_message`");
    // Dropping the old table also drops its indexes, which is why all four are recreated below.
    database.execSQL("DROP TABLE `im_message`");
    database.execSQL("ALTER TABLE `_new_im_message` RENAME TO `im_message`");
    // If existing rows share a mid, creating this unique index fails and the migration aborts.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_message_mid` ON `im_message` (`mid`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_chatId_type` ON `im_message` (`chatId`, `type`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sequence` ON `im_message` (`sequence` DESC)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sender` ON `im_message` (`sender`)");
  }
}
