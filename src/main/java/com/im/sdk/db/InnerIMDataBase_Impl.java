/*
 * Backs the abstract InnerIMDataBase with a Room database at schema version 10 made of fourteen
 * im_ tables, and serves one DAO object per DAO interface. createOpenHelper wraps a RoomOpenHelper
 * delegate whose createAllTables, dropAllTables, onValidateSchema and callback hooks run as SQLite
 * creates, opens or migrates the file. The expected TableInfo values in onValidateSchema mirror
 * the CREATE statements column for column, so the two must always be edited together.
 * createInvalidationTracker names the same tables so that observers hear about writes to them, and
 * getAutoMigrations supplies the step migrations Room can chain when an older file is opened. Each
 * DAO getter builds its implementation on the first call under a lock on this object and caches it
 * in a volatile field, so later calls return the same instance.
 */
package com.im.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.im.dao.BurnMessageDao2;
import app.im.dao.BurnMessageDaoImpl;
import app.im.dao.BucketInfoDaoImpl;
import app.im.dao.CipherDao;
import app.im.dao.CipherDaoImpl;
import app.im.dao.ChatGroupDao;
import app.im.dao.ConversationDao2;
import app.im.dao.ConversationDaoImpl;
import app.im.dao.FileDownloadDao2;
import app.im.dao.FileDownloadDaoImpl;
import app.im.dao.FileTaskDao;
import app.im.dao.FileTransferDaoImpl;
import app.im.dao.GroupMemberDaoImpl;
import app.im.dao.GroupMemberStore;
import app.im.dao.GroupSequenceDaoImpl;
import app.im.dao.ImMessageDao;
import app.im.dao.ImMessageDao2;
import app.im.dao.KeyValueDao;
import app.im.dao.MessageChatDao;
import app.im.dao.MessageChatDaoImpl;
import app.im.dao.MessageDao2;
import app.im.dao.MessageBrowseDao;
import app.im.dao.MessageDao3;
import app.im.dao.MessageDaoImpl;
import app.im.dao.MessageDraftDao;
import app.im.dao.MessageDraftDaoImpl;
import app.im.dao.NoticeSettingsDao;
import app.im.dao.NoticeSettingsDaoImpl;
import app.im.dao.RetryDao;
import app.im.dao.RetryDaoImpl;
import app.im.dao.UserDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the DAO getters and Room hooks that InnerIMDataBase declares; every DAO getter locks
 * on this one instance, so first-time DAO creation is serialized across all of them.
 */
public final class InnerIMDataBase_Impl extends InnerIMDataBase {
  /**
   * Holds the MessageDaoImpl built by getMessageDao3, which messageBrowseDao also returns; it is
   * null until the first call, and volatile so a thread that sees it non-null on the unlocked path
   * also sees the fully built object.
   */
  private volatile MessageDao3 userDao;

  /**
   * Holds the UserDaoImpl that getImMessageDao builds and returns as an ImMessageDao; null until
   * that getter first runs.
   */
  private volatile ImMessageDao bucketInfoDao;

  /**
   * Holds the ConversationDaoImpl that getConversationDao builds and returns as a
   * ConversationDao2; null until first use.
   */
  private volatile ConversationDao2 groupSequenceDao;

  /**
   * Holds the GroupMemberDaoImpl that getChatGroupDao builds and returns as a ChatGroupDao; null
   * until first use.
   */
  private volatile ChatGroupDao noticeSettingsDao;

  /**
   * Holds the NoticeSettingsDaoImpl that getNoticeSettingsDao builds; null until first use.
   */
  private volatile NoticeSettingsDao fileDownloadDao;

  /**
   * Holds the MessageDraftDaoImpl that getMessageDraftDao builds; null until first use.
   */
  private volatile MessageDraftDao conversationCipherDao;

  /**
   * Holds the ImMessageDao2 that getMessageDao2 builds and returns as a MessageDao2; null until
   * first use.
   */
  private volatile MessageDao2 apiRetryDao;

  /**
   * Holds the CipherDaoImpl that getCipherDao builds; null until first use.
   */
  private volatile CipherDao conversationDao;

  /**
   * Holds the BurnMessageDaoImpl that getBurnMessageDao builds and returns as a BurnMessageDao2;
   * null until first use.
   */
  private volatile BurnMessageDao2 groupMemberDao;

  /**
   * Holds the RetryDaoImpl that getRetryDao builds; null until first use.
   */
  private volatile RetryDao conversationSnapshotDao;

  /**
   * Holds the FileDownloadDaoImpl that getFileDownloadDao builds and returns as a
   * FileDownloadDao2; null until first use.
   */
  private volatile FileDownloadDao2 messageDao;

  /**
   * Holds the FileTransferDaoImpl that getFileTaskDao builds and returns as a FileTaskDao; null
   * until first use.
   */
  private volatile FileTaskDao messageBackupDao;

  /**
   * Holds the MessageChatDaoImpl that getMessageChatDao builds; null until first use.
   */
  private volatile MessageChatDao messageDraftDao;

  /**
   * Holds the GroupSequenceDaoImpl that getGroupMemberStore builds and returns as a
   * GroupMemberStore; null until first use.
   */
  private volatile GroupMemberStore burnMessageDao;

  /**
   * Holds the BucketInfoDaoImpl that getKeyValueDao builds and returns as a KeyValueDao; null
   * until first use.
   */
  private volatile KeyValueDao fileTransferDao;

  /**
   * Builds the SupportSQLiteOpenHelper through which Room reaches the file: the schema delegate is
   * wrapped in a RoomOpenHelper callback, and that callback plus the context and name from
   * configuration go to the factory chosen in the Room builder.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 10 is the schema version this code describes; a file stored at a lower version goes
    // through migrations first. The two hash strings passed after the delegate are what
    // RoomOpenHelper compares against the value kept in room_master_table, so a file whose stored
    // hash matches neither is rejected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Creates every table and index on an empty file; RoomOpenHelper also calls it right after
      // dropAllTables when it falls back to a destructive migration, so it must produce the full
      // version-10 schema by itself.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Message rows get an AUTOINCREMENT id, so SQLite does not hand out the id of a deleted
        // row again; mid, amid, chatId, aChatId and readStatus are NOT NULL and every other column
        // accepts null, exactly as the _columnsImMessage entries in onValidateSchema expect.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `localSendTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `delStatus` INTEGER, `action` TEXT, `readStatus` INTEGER NOT NULL, `atType` INTEGER, `isBrowse` INTEGER, `isLocalSend` INTEGER, `readTime` INTEGER, `ep` INTEGER, `num` INTEGER)");
        // The unique index allows at most one row per mid; inserting a second row with an existing
        // mid breaks the constraint unless the DAO's conflict strategy ignores or replaces it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_message_mid` ON `im_message` (`mid`)");
        // With chatId as the leading column, this index serves lookups by chat alone as well as by
        // chat and type together.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_chatId_type` ON `im_message` (`chatId`, `type`)");
        // This index is declared DESC, and its validation entry lists "DESC" as well; changing the
        // order on only one side makes validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sequence` ON `im_message` (`sequence` DESC)");
        // Supports lookups of messages by sender; sender may be null, and null rows are indexed
        // too.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sender` ON `im_message` (`sender`)");
        // User rows are keyed by uid, so there is one row per uid; every other column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_user` (`uid` TEXT NOT NULL, `aUid` TEXT, `avatar` TEXT, `name` TEXT, `name3` TEXT, PRIMARY KEY(`uid`))");
        // Conversations are keyed by chatId; when an insert leaves out isExistInGroup it gets 1,
        // and the validation entry carries the default "1" so the two stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `uid` TEXT, `name` TEXT, `avatar` TEXT, `marker` TEXT, `subName` TEXT, `type` INTEGER, `content` TEXT, `isMute` INTEGER, `isTop` INTEGER, `topTime` INTEGER, `timeStamp` INTEGER, `lastMid` TEXT, `lastMessageIndex` INTEGER, `hideSequence` INTEGER, `isExistInGroup` INTEGER DEFAULT 1, `lastBrowseIndex` INTEGER, `initCount` INTEGER, `onlyTwo` INTEGER, `maxMessageIndex` INTEGER, `maxMessageSequence` INTEGER, `tseq` INTEGER, `burnDuration` INTEGER, `attr` INTEGER, PRIMARY KEY(`chatId`))");
        // Ascending index on timeStamp, matched by the ASC entry in the validation block.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_conversation_timeStamp` ON `im_conversation` (`timeStamp`)");
        // Ascending index on topTime, also listed with ASC during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_conversation_topTime` ON `im_conversation` (`topTime`)");
        // Member rows are keyed by their own id text; groupId and uid may both be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_group_member_info` (`id` TEXT NOT NULL, `groupId` TEXT, `uid` TEXT, `alias` TEXT, `role` INTEGER, `createTime` INTEGER, `adminTime` INTEGER, `permission` INTEGER, PRIMARY KEY(`id`))");
        // Non-unique composite index, so the same groupId and uid pair may appear in more than one
        // row as long as the ids differ.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_group_member_info_groupId_uid` ON `im_group_member_info` (`groupId`, `uid`)");
        // Every notice-settings column is NOT NULL; sequence defaults to 0 when an insert omits
        // it, matching the "0" default in validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_notice_settings` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `sequence` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // Composite index on action then lang; a query on lang alone cannot use it as a prefix.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_action_lang` ON `im_notice_settings` (`action`, `lang`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_sequence` ON `im_notice_settings` (`sequence`)");
        // Drafts are keyed by chatId, so each chat holds at most one draft row, and writing
        // another for the same chat hits the primary key; mid, amid, aChatId and isRead are also
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_message_draft` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `isHide` INTEGER, `action` TEXT, `isRead` INTEGER NOT NULL, `atType` INTEGER, PRIMARY KEY(`chatId`))");
        // Snapshot rows are keyed by groupId, one per group, with nullable name and avatar.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation_snapshot` (`groupId` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`groupId`))");
        // One row per groupId whose sequence can never be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // Bucket rows are keyed by bucketId; expire is the only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, `isAccelerate` INTEGER, PRIMARY KEY(`bucketId`))");
        // Transfer rows are keyed by localPath, so there is one row per local file path; width,
        // height, quality and retryCount may be null while the other columns may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `permissionType` INTEGER NOT NULL, `retryCount` INTEGER, PRIMARY KEY(`localPath`))");
        // Download rows are keyed by id, and every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique index, so several download rows may share one objectId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_file_download_objectId` ON `im_file_download` (`objectId`)");
        // Each row is keyed by its own id; chatId is indexed but not unique, so one chat may hold
        // several rows, each with its own keyNum and key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation_cipher` (`id` TEXT NOT NULL, `keyNum` INTEGER NOT NULL, `chatId` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_conversation_cipher_chatId` ON `im_conversation_cipher` (`chatId`)");
        // Burn rows use an INTEGER primary key without AUTOINCREMENT, and all eight columns are
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_burn_message` (`id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `delStatus` INTEGER NOT NULL, `burnDuration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // At most one burn row per mid; a duplicate mid breaks this unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_burn_message_mid` ON `im_burn_message` (`mid`)");
        // Retry rows are keyed by id; all three columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_api_retry` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `requst` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique index on path, so many pending rows may share one path.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_api_retry_path` ON `im_api_retry` (`path`)");
        // room_master_table stores the schema hash that RoomOpenHelper reads back when it opens
        // the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the hash into the single row with id 42; INSERT OR REPLACE lets this run again
        // after a destructive rebuild without a duplicate-key error. The string must equal the one
        // passed to RoomOpenHelper below, or the next open fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7144bdfd1f9528f03b28c6d6486da12d')");
      }

      // Drops each of the fourteen tables that createAllTables makes, while room_master_table
      // stays; IF EXISTS lets this run on a file where some of them are missing.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `im_message`");
        _db.execSQL("DROP TABLE IF EXISTS `im_user`");
        _db.execSQL("DROP TABLE IF EXISTS `im_conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `im_group_member_info`");
        _db.execSQL("DROP TABLE IF EXISTS `im_notice_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `im_message_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `im_conversation_snapshot`");
        _db.execSQL("DROP TABLE IF EXISTS `im_group_sequence`");
        _db.execSQL("DROP TABLE IF EXISTS `im_bucket_info`");
        _db.execSQL("DROP TABLE IF EXISTS `im_file_transfer`");
        _db.execSQL("DROP TABLE IF EXISTS `im_file_download`");
        _db.execSQL("DROP TABLE IF EXISTS `im_conversation_cipher`");
        _db.execSQL("DROP TABLE IF EXISTS `im_burn_message`");
        _db.execSQL("DROP TABLE IF EXISTS `im_api_retry`");
        // mCallbacks is null when no callback was added in the builder; otherwise each callback,
        // in the order it was added, is told about the destructive migration only after every
        // table is already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after the tables of a new file are created, so that registered callbacks can
      // seed initial rows; with no callbacks it does nothing.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create, migration and validation have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps this connection as RoomDatabase's mDatabase before anything else runs, since the
        // tracker setup and the callbacks below can query through the database object.
        mDatabase = _db;
        // Sets up invalidation tracking on this connection before the callbacks run, so writes
        // made inside their onOpen are already seen by observers.
        InnerIMDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before the first migration step; it removes full-text-search sync triggers so that
      // migrations can alter tables. The shadow-table map in createInvalidationTracker is empty,
      // so no FTS table is declared here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Needs no work after migrations, since onValidateSchema checks the result on its own.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table, reads the live one with TableInfo.read, and
      // compares them in the same order as createAllTables; it returns on the first mismatch, so
      // only one bad table is reported at a time, and it reports success only when all fourteen
      // match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
              SupportSQLiteDatabase _db) {
        // Initial capacity 24 equals the number of im_message columns added below.
        final HashMap<String, TableInfo.Column> _columnsImMessage = new HashMap<String, TableInfo.Column>(24);
        // The Column arguments are name, SQL type, notNull, position in the primary key, default
        // value and origin; here id is INTEGER, notNull true and position 1, matching its PRIMARY
        // KEY ... NOT NULL declaration, while the non-key columns use position 0.
        _columnsImMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // mid is required (notNull true) to match TEXT NOT NULL; a mismatch in any one column
        // makes the whole table comparison fail.
        _columnsImMessage.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("amid", new TableInfo.Column("amid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sequence is nullable in the CREATE statement, so notNull is false here.
        _columnsImMessage.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("crateTime", new TableInfo.Column("crateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("localSendTime", new TableInfo.Column("localSendTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("displayTime", new TableInfo.Column("displayTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("delStatus", new TableInfo.Column("delStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // readStatus is the only INTEGER column besides id that is NOT NULL, hence notNull true.
        _columnsImMessage.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("atType", new TableInfo.Column("atType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("isBrowse", new TableInfo.Column("isBrowse", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("isLocalSend", new TableInfo.Column("isLocalSend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("readTime", new TableInfo.Column("readTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("ep", new TableInfo.Column("ep", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessage.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys on either side; adding a FOREIGN KEY clause to only the CREATE statement
        // would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Holds the four indexes that createAllTables makes; each Index takes its name, whether it
        // is unique, its columns and one sort order per column.
        final HashSet<TableInfo.Index> _indicesImMessage = new HashSet<TableInfo.Index>(4);
        // unique is true here to match CREATE UNIQUE INDEX on mid, with ascending order.
        _indicesImMessage.add(new TableInfo.Index("index_im_message_mid", true, Arrays.asList("mid"), Arrays.asList("ASC")));
        // Two columns, two orders: chatId and type, both ASC.
        _indicesImMessage.add(new TableInfo.Index("index_im_message_chatId_type", false, Arrays.asList("chatId", "type"), Arrays.asList("ASC", "ASC")));
        // The DESC order must match the DESC in the CREATE INDEX statement.
        _indicesImMessage.add(new TableInfo.Index("index_im_message_sequence", false, Arrays.asList("sequence"), Arrays.asList("DESC")));
        _indicesImMessage.add(new TableInfo.Index("index_im_message_sender", false, Arrays.asList("sender"), Arrays.asList("ASC")));
        // The expected description of im_message combines its name, columns, foreign keys and
        // indexes.
        final TableInfo _infoImMessage = new TableInfo("im_message", _columnsImMessage, _foreignKeysImMessage, _indicesImMessage);
        // Reads the columns, foreign keys and indexes that actually exist in the open file for
        // im_message.
        final TableInfo _existingImMessage = TableInfo.read(_db, "im_message");
        // Any difference in columns, foreign keys or indexes counts as a mismatch.
        if (! _infoImMessage.equals(_existingImMessage)) {
          // The message names the table and its entity class and prints the expected and found
          // descriptions; RoomOpenHelper turns an invalid result into an error that stops the open
          // and carries this text.
          return new RoomOpenHelper.ValidationResult(false, "im_message(com.im.sdk.db.model.IMMessageEntity).\n"
                  + " Expected:\n" + _infoImMessage + "\n"
                  + " Found:\n" + _existingImMessage);
        }
        // The user table has five columns and no indexes, so its index set is empty.
        final HashMap<String, TableInfo.Column> _columnsImUser = new HashMap<String, TableInfo.Column>(5);
        // uid is the sole primary key column, position 1.
        _columnsImUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImUser.put("aUid", new TableInfo.Column("aUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImUser.put("name3", new TableInfo.Column("name3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImUser = new TableInfo("im_user", _columnsImUser, _foreignKeysImUser, _indicesImUser);
        final TableInfo _existingImUser = TableInfo.read(_db, "im_user");
        if (! _infoImUser.equals(_existingImUser)) {
          return new RoomOpenHelper.ValidationResult(false, "im_user(com.im.sdk.db.model.IMUserEntity).\n"
                  + " Expected:\n" + _infoImUser + "\n"
                  + " Found:\n" + _existingImUser);
        }
        // Capacity 25 matches the conversation columns listed below.
        final HashMap<String, TableInfo.Column> _columnsImConversation = new HashMap<String, TableInfo.Column>(25);
        // chatId is the primary key, position 1.
        _columnsImConversation.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("marker", new TableInfo.Column("marker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("subName", new TableInfo.Column("subName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("isMute", new TableInfo.Column("isMute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("isTop", new TableInfo.Column("isTop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("topTime", new TableInfo.Column("topTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("lastMid", new TableInfo.Column("lastMid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("lastMessageIndex", new TableInfo.Column("lastMessageIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("hideSequence", new TableInfo.Column("hideSequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "1" must match the DEFAULT 1 in the CREATE statement; a different default
        // text or a missing one is a mismatch.
        _columnsImConversation.put("isExistInGroup", new TableInfo.Column("isExistInGroup", "INTEGER", false, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("lastBrowseIndex", new TableInfo.Column("lastBrowseIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("initCount", new TableInfo.Column("initCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("onlyTwo", new TableInfo.Column("onlyTwo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("maxMessageIndex", new TableInfo.Column("maxMessageIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("maxMessageSequence", new TableInfo.Column("maxMessageSequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("tseq", new TableInfo.Column("tseq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("burnDuration", new TableInfo.Column("burnDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversation.put("attr", new TableInfo.Column("attr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImConversation = new HashSet<TableInfo.ForeignKey>(0);
        // The two ascending indexes on timeStamp and topTime.
        final HashSet<TableInfo.Index> _indicesImConversation = new HashSet<TableInfo.Index>(2);
        _indicesImConversation.add(new TableInfo.Index("index_im_conversation_timeStamp", false, Arrays.asList("timeStamp"), Arrays.asList("ASC")));
        _indicesImConversation.add(new TableInfo.Index("index_im_conversation_topTime", false, Arrays.asList("topTime"), Arrays.asList("ASC")));
        final TableInfo _infoImConversation = new TableInfo("im_conversation", _columnsImConversation, _foreignKeysImConversation, _indicesImConversation);
        final TableInfo _existingImConversation = TableInfo.read(_db, "im_conversation");
        if (! _infoImConversation.equals(_existingImConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "im_conversation(com.im.sdk.db.model.IMConversationEntity).\n"
                  + " Expected:\n" + _infoImConversation + "\n"
                  + " Found:\n" + _existingImConversation);
        }
        // Eight member columns, with only id required.
        final HashMap<String, TableInfo.Column> _columnsImGroupMemberInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsImGroupMemberInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("role", new TableInfo.Column("role", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("adminTime", new TableInfo.Column("adminTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImGroupMemberInfo.put("permission", new TableInfo.Column("permission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImGroupMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImGroupMemberInfo = new HashSet<TableInfo.Index>(1);
        // The groupId and uid composite index, non-unique, both ascending.
        _indicesImGroupMemberInfo.add(new TableInfo.Index("index_im_group_member_info_groupId_uid", false, Arrays.asList("groupId", "uid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoImGroupMemberInfo = new TableInfo("im_group_member_info", _columnsImGroupMemberInfo, _foreignKeysImGroupMemberInfo, _indicesImGroupMemberInfo);
        final TableInfo _existingImGroupMemberInfo = TableInfo.read(_db, "im_group_member_info");
        if (! _infoImGroupMemberInfo.equals(_existingImGroupMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "im_group_member_info(com.im.sdk.db.model.IMGroupMemberEntity).\n"
                  + " Expected:\n" + _infoImGroupMemberInfo + "\n"
                  + " Found:\n" + _existingImGroupMemberInfo);
        }
        // Notice settings: five columns, all required.
        final HashMap<String, TableInfo.Column> _columnsImNoticeSettings = new HashMap<String, TableInfo.Column>(5);
        _columnsImNoticeSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImNoticeSettings.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImNoticeSettings.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImNoticeSettings.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sequence is notNull with default "0", matching NOT NULL DEFAULT 0.
        _columnsImNoticeSettings.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImNoticeSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImNoticeSettings = new HashSet<TableInfo.Index>(2);
        // The action and lang composite index, in that order.
        _indicesImNoticeSettings.add(new TableInfo.Index("index_im_notice_settings_action_lang", false, Arrays.asList("action", "lang"), Arrays.asList("ASC", "ASC")));
        _indicesImNoticeSettings.add(new TableInfo.Index("index_im_notice_settings_sequence", false, Arrays.asList("sequence"), Arrays.asList("ASC")));
        final TableInfo _infoImNoticeSettings = new TableInfo("im_notice_settings", _columnsImNoticeSettings, _foreignKeysImNoticeSettings, _indicesImNoticeSettings);
        final TableInfo _existingImNoticeSettings = TableInfo.read(_db, "im_notice_settings");
        if (! _infoImNoticeSettings.equals(_existingImNoticeSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "im_notice_settings(com.im.sdk.db.model.IMTemplateEntity).\n"
                  + " Expected:\n" + _infoImNoticeSettings + "\n"
                  + " Found:\n" + _existingImNoticeSettings);
        }
        // Seventeen draft columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsImMessageDraft = new HashMap<String, TableInfo.Column>(17);
        // chatId is the primary key, which gives one draft per chat.
        _columnsImMessageDraft.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("amid", new TableInfo.Column("amid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("crateTime", new TableInfo.Column("crateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("displayTime", new TableInfo.Column("displayTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("isHide", new TableInfo.Column("isHide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isRead is the only required INTEGER column in the draft table.
        _columnsImMessageDraft.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImMessageDraft.put("atType", new TableInfo.Column("atType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImMessageDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImMessageDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImMessageDraft = new TableInfo("im_message_draft", _columnsImMessageDraft, _foreignKeysImMessageDraft, _indicesImMessageDraft);
        final TableInfo _existingImMessageDraft = TableInfo.read(_db, "im_message_draft");
        if (! _infoImMessageDraft.equals(_existingImMessageDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "im_message_draft(com.im.sdk.db.model.IMMessageDraftEntity).\n"
                  + " Expected:\n" + _infoImMessageDraft + "\n"
                  + " Found:\n" + _existingImMessageDraft);
        }
        // Snapshot table: three columns, keyed by groupId.
        final HashMap<String, TableInfo.Column> _columnsImConversationSnapshot = new HashMap<String, TableInfo.Column>(3);
        _columnsImConversationSnapshot.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversationSnapshot.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversationSnapshot.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImConversationSnapshot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImConversationSnapshot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImConversationSnapshot = new TableInfo("im_conversation_snapshot", _columnsImConversationSnapshot, _foreignKeysImConversationSnapshot, _indicesImConversationSnapshot);
        final TableInfo _existingImConversationSnapshot = TableInfo.read(_db, "im_conversation_snapshot");
        if (! _infoImConversationSnapshot.equals(_existingImConversationSnapshot)) {
          return new RoomOpenHelper.ValidationResult(false, "im_conversation_snapshot(com.im.sdk.db.model.IMConversationSnapShotEntity).\n"
                  + " Expected:\n" + _infoImConversationSnapshot + "\n"
                  + " Found:\n" + _existingImConversationSnapshot);
        }
        // Group sequence table: two columns, both required.
        final HashMap<String, TableInfo.Column> _columnsImGroupSequence = new HashMap<String, TableInfo.Column>(2);
        _columnsImGroupSequence.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // sequence is notNull true to match INTEGER NOT NULL.
        _columnsImGroupSequence.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImGroupSequence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImGroupSequence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImGroupSequence = new TableInfo("im_group_sequence", _columnsImGroupSequence, _foreignKeysImGroupSequence, _indicesImGroupSequence);
        final TableInfo _existingImGroupSequence = TableInfo.read(_db, "im_group_sequence");
        if (! _infoImGroupSequence.equals(_existingImGroupSequence)) {
          return new RoomOpenHelper.ValidationResult(false, "im_group_sequence(com.im.sdk.db.model.IMGroupSequenceEntity).\n"
                  + " Expected:\n" + _infoImGroupSequence + "\n"
                  + " Found:\n" + _existingImGroupSequence);
        }
        // Ten bucket columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsImBucketInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsImBucketInfo.put("bucketId", new TableInfo.Column("bucketId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("bucketName", new TableInfo.Column("bucketName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("baseHost", new TableInfo.Column("baseHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("cropHost", new TableInfo.Column("cropHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // expire is required; every other non-key bucket column is nullable.
        _columnsImBucketInfo.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("accelerateHost", new TableInfo.Column("accelerateHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBucketInfo.put("isAccelerate", new TableInfo.Column("isAccelerate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImBucketInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImBucketInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImBucketInfo = new TableInfo("im_bucket_info", _columnsImBucketInfo, _foreignKeysImBucketInfo, _indicesImBucketInfo);
        final TableInfo _existingImBucketInfo = TableInfo.read(_db, "im_bucket_info");
        if (! _infoImBucketInfo.equals(_existingImBucketInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "im_bucket_info(com.im.sdk.db.model.IMBucketInfoEntity).\n"
                  + " Expected:\n" + _infoImBucketInfo + "\n"
                  + " Found:\n" + _existingImBucketInfo);
        }
        // Eleven transfer columns, keyed by localPath.
        final HashMap<String, TableInfo.Column> _columnsImFileTransfer = new HashMap<String, TableInfo.Column>(11);
        _columnsImFileTransfer.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("fileStatus", new TableInfo.Column("fileStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("bucketId", new TableInfo.Column("bucketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("quality", new TableInfo.Column("quality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileTransfer.put("permissionType", new TableInfo.Column("permissionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // retryCount is nullable, unlike progress, fileStatus, time, type and permissionType.
        _columnsImFileTransfer.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImFileTransfer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImFileTransfer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImFileTransfer = new TableInfo("im_file_transfer", _columnsImFileTransfer, _foreignKeysImFileTransfer, _indicesImFileTransfer);
        final TableInfo _existingImFileTransfer = TableInfo.read(_db, "im_file_transfer");
        if (! _infoImFileTransfer.equals(_existingImFileTransfer)) {
          return new RoomOpenHelper.ValidationResult(false, "im_file_transfer(com.im.sdk.db.model.IMFileTransferEntity).\n"
                  + " Expected:\n" + _infoImFileTransfer + "\n"
                  + " Found:\n" + _existingImFileTransfer);
        }
        // Four download columns, all required.
        final HashMap<String, TableInfo.Column> _columnsImFileDownload = new HashMap<String, TableInfo.Column>(4);
        _columnsImFileDownload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileDownload.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileDownload.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImFileDownload.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImFileDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImFileDownload = new HashSet<TableInfo.Index>(1);
        // The non-unique ascending index on objectId.
        _indicesImFileDownload.add(new TableInfo.Index("index_im_file_download_objectId", false, Arrays.asList("objectId"), Arrays.asList("ASC")));
        final TableInfo _infoImFileDownload = new TableInfo("im_file_download", _columnsImFileDownload, _foreignKeysImFileDownload, _indicesImFileDownload);
        final TableInfo _existingImFileDownload = TableInfo.read(_db, "im_file_download");
        if (! _infoImFileDownload.equals(_existingImFileDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "im_file_download(com.im.sdk.db.model.IMFileDownloadEntity).\n"
                  + " Expected:\n" + _infoImFileDownload + "\n"
                  + " Found:\n" + _existingImFileDownload);
        }
        // Four cipher columns, all required, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsImConversationCipher = new HashMap<String, TableInfo.Column>(4);
        _columnsImConversationCipher.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversationCipher.put("keyNum", new TableInfo.Column("keyNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversationCipher.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImConversationCipher.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImConversationCipher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImConversationCipher = new HashSet<TableInfo.Index>(1);
        // The non-unique index on chatId, so several key rows per chat still validate.
        _indicesImConversationCipher.add(new TableInfo.Index("index_im_conversation_cipher_chatId", false, Arrays.asList("chatId"), Arrays.asList("ASC")));
        final TableInfo _infoImConversationCipher = new TableInfo("im_conversation_cipher", _columnsImConversationCipher, _foreignKeysImConversationCipher, _indicesImConversationCipher);
        final TableInfo _existingImConversationCipher = TableInfo.read(_db, "im_conversation_cipher");
        if (! _infoImConversationCipher.equals(_existingImConversationCipher)) {
          return new RoomOpenHelper.ValidationResult(false, "im_conversation_cipher(com.im.sdk.db.model.IMConversationCipherEntity).\n"
                  + " Expected:\n" + _infoImConversationCipher + "\n"
                  + " Found:\n" + _existingImConversationCipher);
        }
        // Eight burn columns, all required.
        final HashMap<String, TableInfo.Column> _columnsImBurnMessage = new HashMap<String, TableInfo.Column>(8);
        // id is INTEGER, notNull true, position 1, matching its NOT NULL primary key.
        _columnsImBurnMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("amid", new TableInfo.Column("amid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("delStatus", new TableInfo.Column("delStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImBurnMessage.put("burnDuration", new TableInfo.Column("burnDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImBurnMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImBurnMessage = new HashSet<TableInfo.Index>(1);
        // unique true for mid, matching CREATE UNIQUE INDEX.
        _indicesImBurnMessage.add(new TableInfo.Index("index_im_burn_message_mid", true, Arrays.asList("mid"), Arrays.asList("ASC")));
        final TableInfo _infoImBurnMessage = new TableInfo("im_burn_message", _columnsImBurnMessage, _foreignKeysImBurnMessage, _indicesImBurnMessage);
        final TableInfo _existingImBurnMessage = TableInfo.read(_db, "im_burn_message");
        if (! _infoImBurnMessage.equals(_existingImBurnMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "im_burn_message(com.im.sdk.db.model.IMBurnMessageEntity).\n"
                  + " Expected:\n" + _infoImBurnMessage + "\n"
                  + " Found:\n" + _existingImBurnMessage);
        }
        // Three retry columns, all required.
        final HashMap<String, TableInfo.Column> _columnsImApiRetry = new HashMap<String, TableInfo.Column>(3);
        _columnsImApiRetry.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImApiRetry.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name must be spelled exactly as in the CREATE statement, since columns are
        // matched by name.
        _columnsImApiRetry.put("requst", new TableInfo.Column("requst", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImApiRetry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImApiRetry = new HashSet<TableInfo.Index>(1);
        _indicesImApiRetry.add(new TableInfo.Index("index_im_api_retry_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
        final TableInfo _infoImApiRetry = new TableInfo("im_api_retry", _columnsImApiRetry, _foreignKeysImApiRetry, _indicesImApiRetry);
        final TableInfo _existingImApiRetry = TableInfo.read(_db, "im_api_retry");
        if (! _infoImApiRetry.equals(_existingImApiRetry)) {
          return new RoomOpenHelper.ValidationResult(false, "im_api_retry(com.im.sdk.db.model.IMApiRetryEntity).\n"
                  + " Expected:\n" + _infoImApiRetry + "\n"
                  + " Found:\n" + _existingImApiRetry);
        }
        // Reached only after all fourteen tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7144bdfd1f9528f03b28c6d6486da12d", "5f78009b38513087ad754897cf3189ec");
    // The helper configuration carries the context, the database name and the RoomOpenHelper
    // callback, so that create, upgrade and open events from the helper are routed into the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room builder creates the helper, which this method returns without
    // opening the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells Room which tables to watch for writes, so that observers and observable queries can be
   * told when data changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS table here, so no table needs its shadow (content) table watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views, so there is nothing to map from a view to its tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names all fourteen tables; observers can watch only tables named here, so a new table must
    // be added to this list as well as to createAllTables and onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_message","im_user","im_conversation","im_group_member_info","im_notice_settings","im_message_draft","im_conversation_snapshot","im_group_sequence","im_bucket_info","im_file_transfer","im_file_download","im_conversation_cipher","im_burn_message","im_api_retry");
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs; Room checks
   * during setup that every listed converter was supplied to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The message DAO's list comes from MessageDaoImpl.getDependencies, the same class that
    // getMessageDao3 builds.
    _typeConvertersMap.put(MessageDao3.class, MessageDaoImpl.getDependencies());
    _typeConvertersMap.put(ImMessageDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao2.class, ConversationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatGroupDao.class, GroupMemberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoticeSettingsDao.class, NoticeSettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MessageDraftDao.class, MessageDraftDaoImpl.getRequiredConverters());
    // MessageDao2 takes its list from ImMessageDao2.emptyClassList, the class that getMessageDao2
    // builds.
    _typeConvertersMap.put(MessageDao2.class, ImMessageDao2.emptyClassList());
    _typeConvertersMap.put(MessageChatDao.class, MessageChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupMemberStore.class, GroupSequenceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(KeyValueDao.class, BucketInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileTaskDao.class, FileTransferDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileDownloadDao2.class, FileDownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CipherDao.class, CipherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BurnMessageDao2.class, BurnMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RetryDao.class, RetryDaoImpl.getRequiredConverters());
    // Fifteen entries, one for each DAO interface that has a getter here with its own cached
    // field.
    return _typeConvertersMap;
  }

  /**
   * No auto-migration spec classes are required, so the set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns the migration steps that Room adds to those set in the builder; Room picks a path from
   * the stored version up to 10 by each step's start and end versions, not by position in this
   * list.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new list and new migration objects are made on every call.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new GroupSequenceMigration());
    _autoMigrations.add(new Migration3To4());
    _autoMigrations.add(new Migration4To5());
    _autoMigrations.add(new Migration5To6());
    _autoMigrations.add(new Migration6To7());
    _autoMigrations.add(new Migration7To8());
    _autoMigrations.add(new Migration8To9());
    _autoMigrations.add(new Migration9To10());
    return _autoMigrations;
  }

  /**
   * Returns the single RetryDaoImpl for this database: the first call builds it, and every later
   * call returns the cached field.
   */
  @Override
  public RetryDao getRetryDao() {
    // Fast path without the lock once the field is set; the volatile read sees the fully built
    // object.
    if (conversationSnapshotDao != null) {
      return conversationSnapshotDao;
    } else {
      // Locks on the database object, the same lock every DAO getter here uses, so two threads
      // racing on the first call build only one instance.
      synchronized(this) {
        // Checks again under the lock, because another thread may have set the field between the
        // first check and taking the lock.
        if(conversationSnapshotDao == null) {
          conversationSnapshotDao = new RetryDaoImpl(this);
        }
        return conversationSnapshotDao;
      }
    }
  }

  /**
   * Returns the single BucketInfoDaoImpl as a KeyValueDao, built on the first call and cached in
   * fileTransferDao.
   */
  @Override
  public KeyValueDao getKeyValueDao() {
    if (fileTransferDao != null) {
      return fileTransferDao;
    } else {
      // Same double-checked pattern: the lock is taken only while the field is still null.
      synchronized(this) {
        if(fileTransferDao == null) {
          fileTransferDao = new BucketInfoDaoImpl(this);
        }
        return fileTransferDao;
      }
    }
  }

  /**
   * Returns the single BurnMessageDaoImpl as a BurnMessageDao2, cached in groupMemberDao after the
   * first call.
   */
  @Override
  public BurnMessageDao2 getBurnMessageDao() {
    if (groupMemberDao != null) {
      return groupMemberDao;
    } else {
      synchronized(this) {
        // Built at most once, since the null check is repeated under the shared lock.
        if(groupMemberDao == null) {
          groupMemberDao = new BurnMessageDaoImpl(this);
        }
        return groupMemberDao;
      }
    }
  }

  /**
   * Returns the single CipherDaoImpl, cached in conversationDao after the first call.
   */
  @Override
  public CipherDao getCipherDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so a concurrent first call cannot make a second instance.
        if(conversationDao == null) {
          conversationDao = new CipherDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  /**
   * Returns the single ConversationDaoImpl as a ConversationDao2, cached in groupSequenceDao.
   */
  @Override
  public ConversationDao2 getConversationDao() {
    if (groupSequenceDao != null) {
      return groupSequenceDao;
    } else {
      synchronized(this) {
        // Only the first caller to get the lock with the field still null creates the instance.
        if(groupSequenceDao == null) {
          groupSequenceDao = new ConversationDaoImpl(this);
        }
        return groupSequenceDao;
      }
    }
  }

  /**
   * Returns the single FileDownloadDaoImpl as a FileDownloadDao2, cached in messageDao.
   */
  @Override
  public FileDownloadDao2 getFileDownloadDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        // Built once under the lock; later calls take the unlocked path above.
        if(messageDao == null) {
          messageDao = new FileDownloadDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Returns the single FileTransferDaoImpl as a FileTaskDao, cached in messageBackupDao.
   */
  @Override
  public FileTaskDao getFileTaskDao() {
    if (messageBackupDao != null) {
      return messageBackupDao;
    } else {
      synchronized(this) {
        // The second null check under the lock keeps this to one instance per database.
        if(messageBackupDao == null) {
          messageBackupDao = new FileTransferDaoImpl(this);
        }
        return messageBackupDao;
      }
    }
  }

  /**
   * Returns the single MessageChatDaoImpl, cached in messageDraftDao.
   */
  @Override
  public MessageChatDao getMessageChatDao() {
    if (messageDraftDao != null) {
      return messageDraftDao;
    } else {
      synchronized(this) {
        // Created once; the instance keeps a reference to this database for its queries.
        if(messageDraftDao == null) {
          messageDraftDao = new MessageChatDaoImpl(this);
        }
        return messageDraftDao;
      }
    }
  }

  /**
   * Returns the single GroupMemberDaoImpl as a ChatGroupDao, cached in noticeSettingsDao.
   */
  @Override
  public ChatGroupDao getChatGroupDao() {
    if (noticeSettingsDao != null) {
      return noticeSettingsDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock before creating it.
        if(noticeSettingsDao == null) {
          noticeSettingsDao = new GroupMemberDaoImpl(this);
        }
        return noticeSettingsDao;
      }
    }
  }

  /**
   * Returns the single GroupSequenceDaoImpl as a GroupMemberStore, cached in burnMessageDao.
   */
  @Override
  public GroupMemberStore getGroupMemberStore() {
    if (burnMessageDao != null) {
      return burnMessageDao;
    } else {
      synchronized(this) {
        // Built only if still null once the lock is held.
        if(burnMessageDao == null) {
          burnMessageDao = new GroupSequenceDaoImpl(this);
        }
        return burnMessageDao;
      }
    }
  }

  /**
   * Returns the single ImMessageDao2 as a MessageDao2, cached in apiRetryDao.
   */
  @Override
  public MessageDao2 getMessageDao2() {
    if (apiRetryDao != null) {
      return apiRetryDao;
    } else {
      synchronized(this) {
        // Re-checked under the shared lock so a racing caller reuses the first instance.
        if(apiRetryDao == null) {
          apiRetryDao = new ImMessageDao2(this);
        }
        return apiRetryDao;
      }
    }
  }

  /**
   * Has no cached field of its own: it returns the same MessageDaoImpl instance as getMessageDao3
   * seen as a MessageBrowseDao, so that object must implement MessageBrowseDao or this cast throws
   * ClassCastException.
   */
  @Override
  public MessageBrowseDao messageBrowseDao() {
    // The browse queries are served by the message table's MessageDaoImpl.
    return (MessageBrowseDao) getMessageDao3();
  }

  /**
   * Returns the single MessageDaoImpl as a MessageDao3, cached in userDao and shared with
   * messageBrowseDao.
   */
  @Override
  public MessageDao3 getMessageDao3() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        // Created once under the lock; messageBrowseDao relies on getting this same instance.
        if(userDao == null) {
          userDao = new MessageDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Returns the single MessageDraftDaoImpl, cached in conversationCipherDao.
   */
  @Override
  public MessageDraftDao getMessageDraftDao() {
    if (conversationCipherDao != null) {
      return conversationCipherDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock before being built.
        if(conversationCipherDao == null) {
          conversationCipherDao = new MessageDraftDaoImpl(this);
        }
        return conversationCipherDao;
      }
    }
  }

  /**
   * Returns the single NoticeSettingsDaoImpl, cached in fileDownloadDao.
   */
  @Override
  public NoticeSettingsDao getNoticeSettingsDao() {
    if (fileDownloadDao != null) {
      return fileDownloadDao;
    } else {
      synchronized(this) {
        // Only the first caller that holds the lock with the field still null builds it.
        if(fileDownloadDao == null) {
          fileDownloadDao = new NoticeSettingsDaoImpl(this);
        }
        return fileDownloadDao;
      }
    }
  }

  /**
   * Returns the single UserDaoImpl as an ImMessageDao, cached in bucketInfoDao.
   */
  @Override
  public ImMessageDao getImMessageDao() {
    if (bucketInfoDao != null) {
      return bucketInfoDao;
    } else {
      synchronized(this) {
        // Re-checked under the shared lock so exactly one instance exists per database object.
        if(bucketInfoDao == null) {
          bucketInfoDao = new UserDaoImpl(this);
        }
        return bucketInfoDao;
      }
    }
  }
}
