/*
 * Upgrades schema 4 to 5 by adding three nullable columns to im_conversation and rebuilding
 * im_notice_settings with a new sequence column. The rebuild runs create, copy, drop, rename and
 * then index, and each step relies on the one before it.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration4To5 extends Migration {
  public Migration4To5() {
    super(4, 5);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // Existing conversation rows read NULL in each added column.
    database.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `maxMessageIndex` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `maxMessageSequence` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `tseq` INTEGER DEFAULT NULL");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_im_notice_settings` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `sequence` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    // sequence is left out of the column list, so every copied row takes its default of 0.
    database.execSQL("INSERT INTO `_new_im_notice_settings` (`id`,`action`,`lang`,`content`) SELECT `id`,`action`,`lang`,`content` FROM `im_notice_settings`");
    database.execSQL("DROP TABLE `im_notice_settings`");
    database.execSQL("ALTER TABLE `_new_im_notice_settings` RENAME TO `im_notice_settings`");
    // Indexes are created after the rename so they attach to the final table, since dropping the
    // old table removed its indexes.
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_action_lang` ON `im_notice_settings` (`action`, `lang`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_sequence` ON `im_notice_settings` (`sequence`)");
  }
}
