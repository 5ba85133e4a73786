/*
 * Room migration that creates one table mapping each group id to a stored sequence number.
 */
package com.im.sdk.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

// Schema version 2 -> 3: adds the group sequence table.
final class GroupSequenceMigration extends Migration {
    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps this step harmless on a database that already has the table, and
        // groupId as the primary key allows one sequence row per group.
        database.execSQL("CREATE TABLE IF NOT EXISTS `im_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
    }

    public GroupSequenceMigration() {
        super(2, 3);
    }
}
