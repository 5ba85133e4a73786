/*
 * Implements the meeting database on Room's open-helper machinery. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates two tables with one index each, drops them, and forwards
 * create, open and drop events to the callbacks in h. The same delegate validates the stored
 * schema against the expected one, column by column. createInvalidationTracker watches the same
 * two tables, and getRequiredTypeConverters ties MeetingDao to its converters. getMeetingDao
 * lazily creates one RoomMeetingStore per database instance using double-checked locking.
 */
package com.im.meeting.db;

import app.meeting.dao.MeetingDao;
import app.meeting.dao.RoomMeetingStore;
import androidx.room.DatabaseConfiguration;
import i1.j0_2;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class MeetingDataBase_Impl extends MeetingDataBase {
  /**
   * Cached DAO; it is volatile so the unlocked read in getMeetingDao sees an instance fully
   * published by the thread that created it under the lock.
   */
  private volatile MeetingDao _meetingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed here is the schema version that Room compares with the version stored in the
    // database file to decide whether migrations are needed.
    final RoomOpenHelper.Delegate _openCallback = new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These statements and the schema check in onValidateSchema must describe the same columns and indexes,
        // or validation reports a mismatch on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_sdk_meeting` (`meetingId` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `bid` TEXT, `creator` TEXT NOT NULL, `createTime` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `updateTime` INTEGER, `isVideo` INTEGER, PRIMARY KEY(`meetingId`))");
        // Non-unique index on type; onValidateSchema expects it under this exact name, so renaming
        // only one side fails validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_meeting_sdk_meeting_type` ON `meeting_sdk_meeting` (`type`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_sdk_user` (`meetingUserId` TEXT NOT NULL, `meetingId` TEXT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `inviter` TEXT NOT NULL, `joinTime` INTEGER, `status` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `rtcUid` INTEGER, `initAudioStatus` INTEGER NOT NULL, `initVideoStatus` INTEGER NOT NULL, `rtcAudioStatus` INTEGER, `rtcVideoStatus` INTEGER, `endReason` INTEGER, `invitedTime` INTEGER, `startTime` INTEGER, `interruptReason` INTEGER, PRIMARY KEY(`meetingUserId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_meeting_sdk_user_rtcUid` ON `meeting_sdk_user` (`rtcUid`)");
        // Room's bookkeeping table: a single row with id 42 holds the identity hash of this
        // schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the identity hash to RoomOpenHelper
        // below, and Room compares the stored value with that one when the database is opened, so
        // both must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38706c98421b5ceb0cf329425a344831')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two data tables are dropped; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `meeting_sdk_meeting`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_sdk_user`");
        // After the drops every entry of h gets b(db); h is checked for null first, and its size
        // is read once before the loop.
        List<j0_2.b_2> callbacks = MeetingDataBase_Impl.this.h;
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).b(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new database; each entry of h gets a(db).
        List<j0_2.b_2> callbacks = MeetingDataBase_Impl.this.h;
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).a(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored before internalInitInvalidationTracker runs and before the callbacks are notified, so
        // both see the assigned database.
        MeetingDataBase_Impl.this.mDatabase = db;
        MeetingDataBase_Impl.this.internalInitInvalidationTracker(db);
        List<j0_2.b_2> callbacks = MeetingDataBase_Impl.this.h;
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migrations and removes any Room FTS content-sync triggers; this schema
        // declares no FTS table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected shape of each table, reads the actual shape from db with
      // TableInfo.read and compares them with equals. The first table that differs returns a
      // failed result whose message prints both shapes.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 12 matches the twelve columns put below.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMeetingModel = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and a final source flag. meetingId is the only key column, at position 1, and status,
        // for example, is not-null because the CREATE statement says INTEGER NOT NULL.
        _columnsMeetingModel.put("meetingId", new androidx.room.util.TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
        _columnsMeetingModel.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMeetingModel.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        // Nullable columns such as name carry false, matching the missing NOT NULL in the CREATE
        // statement; a mismatch in either direction fails validation.
        _columnsMeetingModel.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("bid", new androidx.room.util.TableInfo.Column("bid", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("creator", new androidx.room.util.TableInfo.Column("creator", "TEXT", true, 0, null, 1));
        _columnsMeetingModel.put("createTime", new androidx.room.util.TableInfo.Column("createTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("endTime", new androidx.room.util.TableInfo.Column("endTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("updateTime", new androidx.room.util.TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("isVideo", new androidx.room.util.TableInfo.Column("isVideo", "INTEGER", false, 0, null, 1));
        // No foreign keys, so the set is empty, and a table in the file that had one would not
        // compare equal.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMeetingModel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMeetingModel = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Expected index: not unique, on type, ascending, under the name used in createAllTables.
        _indicesMeetingModel.add(new androidx.room.util.TableInfo.Index("index_meeting_sdk_meeting_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final androidx.room.util.TableInfo _infoMeetingModel = new androidx.room.util.TableInfo("meeting_sdk_meeting", _columnsMeetingModel, _foreignKeysMeetingModel, _indicesMeetingModel);
        final androidx.room.util.TableInfo _existingMeetingModel = androidx.room.util.TableInfo.read(db, "meeting_sdk_meeting");
        // Any difference in columns, foreign keys or indices lands here and returns before the
        // user table is checked.
        if (!_infoMeetingModel.equals(_existingMeetingModel)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_sdk_meeting(com.im.meeting.db.model.MeetingModel).\n"
                  + " Expected:\n" + _infoMeetingModel + "\n"
                  + " Found:\n" + _existingMeetingModel);
        }
        // The user table is checked the same way with its eighteen columns; meetingUserId is the
        // sole primary-key column.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMeetingUserModel = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
        _columnsMeetingUserModel.put("meetingUserId", new androidx.room.util.TableInfo.Column("meetingUserId", "TEXT", true, 1, null, 1));
        _columnsMeetingUserModel.put("meetingId", new androidx.room.util.TableInfo.Column("meetingId", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMeetingUserModel.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsMeetingUserModel.put("inviter", new androidx.room.util.TableInfo.Column("inviter", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("joinTime", new androidx.room.util.TableInfo.Column("joinTime", "INTEGER", false, 0, null, 1));
        // status is not-null here while joinTime just above is nullable, as in the CREATE
        // statement.
        _columnsMeetingUserModel.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMeetingUserModel.put("deviceId", new androidx.room.util.TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("rtcUid", new androidx.room.util.TableInfo.Column("rtcUid", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("initAudioStatus", new androidx.room.util.TableInfo.Column("initAudioStatus", "INTEGER", true, 0, null, 1));
        _columnsMeetingUserModel.put("initVideoStatus", new androidx.room.util.TableInfo.Column("initVideoStatus", "INTEGER", true, 0, null, 1));
        _columnsMeetingUserModel.put("rtcAudioStatus", new androidx.room.util.TableInfo.Column("rtcAudioStatus", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("rtcVideoStatus", new androidx.room.util.TableInfo.Column("rtcVideoStatus", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("endReason", new androidx.room.util.TableInfo.Column("endReason", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("invitedTime", new androidx.room.util.TableInfo.Column("invitedTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("interruptReason", new androidx.room.util.TableInfo.Column("interruptReason", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMeetingUserModel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMeetingUserModel = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesMeetingUserModel.add(new androidx.room.util.TableInfo.Index("index_meeting_sdk_user_rtcUid", false, Arrays.asList("rtcUid"), Arrays.asList("ASC")));
        final androidx.room.util.TableInfo _infoMeetingUserModel = new androidx.room.util.TableInfo("meeting_sdk_user", _columnsMeetingUserModel, _foreignKeysMeetingUserModel, _indicesMeetingUserModel);
        final androidx.room.util.TableInfo _existingMeetingUserModel = androidx.room.util.TableInfo.read(db, "meeting_sdk_user");
        if (!_infoMeetingUserModel.equals(_existingMeetingUserModel)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_sdk_user(com.im.meeting.db.model.MeetingUserModel).\n"
                  + " Expected:\n" + _infoMeetingUserModel + "\n"
                  + " Found:\n" + _existingMeetingUserModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // The first string is the identity hash also stored in room_master_table; the second is a
    // legacy hash, which Room also accepts as a match.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, _openCallback, "38706c98421b5ceb0cf329425a344831", "a1f54aba3bc5958cca48aeb205882387");
    // config.name becomes the database name, and the open helper becomes the SQLite callback, so
    // create, upgrade and open events reach the delegate above through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no FTS shadow tables and no views to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes to the two tables by name; a table added to the schema but not listed here
    // would not trigger invalidation.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "meeting_sdk_meeting","meeting_sdk_user");
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // Returns a new empty list on each call, because no automatic migrations are declared.
    return new ArrayList<androidx.room.migration.Migration>();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps MeetingDao to the converter classes that RoomMeetingStore.getRequiredConverters
    // returns, which Room checks against the converters supplied in the configuration.
    _typeConvertersMap.put(MeetingDao.class, RoomMeetingStore.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MeetingDao getMeetingDao() {
    // Fast path without locking once the DAO exists.
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock so that two threads that both saw null create only one
        // RoomMeetingStore.
        if(_meetingDao == null) {
          _meetingDao = new RoomMeetingStore(this);
        }
        // Every caller gets the same instance for the life of this database object.
        return _meetingDao;
      }
    }
  }
}
