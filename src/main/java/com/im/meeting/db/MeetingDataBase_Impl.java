package com.im.meeting.db;

import app.meeting.dao.MeetingDao;
import app.meeting.dao.RoomMeetingStore;
import i1.h_2;
import i1.j0_2;
import i1.m0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m1.i_2;
import m1.j_2;

/**
 * Database schema version 1, holding the tables meeting_sdk_meeting and meeting_sdk_user.
 */
public final class MeetingDataBase_Impl extends MeetingDataBase {
  private volatile MeetingDao _meetingDao;

  @Override
  protected j_2 i(h_2 config) {
    final m0_2.b_2 _openCallback = new m0_2.b_2(1) {
      @Override
      public void a(i_2 db) {
        // These statements and the schema check in g must describe the same columns and indexes,
        // or validation reports a mismatch on open.
        db.m("CREATE TABLE IF NOT EXISTS `meeting_sdk_meeting` (`meetingId` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `bid` TEXT, `creator` TEXT NOT NULL, `createTime` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `updateTime` INTEGER, `isVideo` INTEGER, PRIMARY KEY(`meetingId`))");
        db.m("CREATE INDEX IF NOT EXISTS `index_meeting_sdk_meeting_type` ON `meeting_sdk_meeting` (`type`)");
        db.m("CREATE TABLE IF NOT EXISTS `meeting_sdk_user` (`meetingUserId` TEXT NOT NULL, `meetingId` TEXT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `inviter` TEXT NOT NULL, `joinTime` INTEGER, `status` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `rtcUid` INTEGER, `initAudioStatus` INTEGER NOT NULL, `initVideoStatus` INTEGER NOT NULL, `rtcAudioStatus` INTEGER, `rtcVideoStatus` INTEGER, `endReason` INTEGER, `invitedTime` INTEGER, `startTime` INTEGER, `interruptReason` INTEGER, PRIMARY KEY(`meetingUserId`))");
        db.m("CREATE INDEX IF NOT EXISTS `index_meeting_sdk_user_rtcUid` ON `meeting_sdk_user` (`rtcUid`)");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to the open helper below. Change
        // both together whenever the schema changes.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38706c98421b5ceb0cf329425a344831')");
      }

      @Override
      public void b(i_2 db) {
        // Drops both tables and then notifies the registered callbacks. Any data in these tables
        // is lost.
        db.m("DROP TABLE IF EXISTS `meeting_sdk_meeting`");
        db.m("DROP TABLE IF EXISTS `meeting_sdk_user`");
        List<j0_2.b_2> callbacks = MeetingDataBase_Impl.this.h;
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).b(db);
          }
        }
      }

      @Override
      public void c(i_2 db) {
        List<j0_2.b_2> callbacks = MeetingDataBase_Impl.this.h;
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).a(db);
          }
        }
      }

      @Override
      public void d(i_2 db) {
        // The opened database is stored before y runs and before the callbacks are notified, so
        // both see the assigned database.
        MeetingDataBase_Impl.this.a = db;
        MeetingDataBase_Impl.this.y(db);
        List<j0_2.b_2> callbacks = MeetingDataBase_Impl.this.h;
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).c(db);
          }
        }
      }

      @Override
      public void f(i_2 db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void e(i_2 db) {
      }

      @Override
      public m0_2.c_2 g(i_2 db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMeetingModel = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsMeetingModel.put("meetingId", new androidx.room.util.TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
        _columnsMeetingModel.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMeetingModel.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMeetingModel.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("bid", new androidx.room.util.TableInfo.Column("bid", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("creator", new androidx.room.util.TableInfo.Column("creator", "TEXT", true, 0, null, 1));
        _columnsMeetingModel.put("createTime", new androidx.room.util.TableInfo.Column("createTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("endTime", new androidx.room.util.TableInfo.Column("endTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("updateTime", new androidx.room.util.TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("isVideo", new androidx.room.util.TableInfo.Column("isVideo", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMeetingModel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMeetingModel = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesMeetingModel.add(new androidx.room.util.TableInfo.Index("index_meeting_sdk_meeting_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final androidx.room.util.TableInfo _infoMeetingModel = new androidx.room.util.TableInfo("meeting_sdk_meeting", _columnsMeetingModel, _foreignKeysMeetingModel, _indicesMeetingModel);
        final androidx.room.util.TableInfo _existingMeetingModel = androidx.room.util.TableInfo.read(db, "meeting_sdk_meeting");
        // Compares expected and actual columns, keys and indexes. On a mismatch it returns false
        // together with a message showing both sides.
        if (!_infoMeetingModel.equals(_existingMeetingModel)) {
          return new m0_2.c_2(false, "meeting_sdk_meeting(com.im.meeting.db.model.MeetingModel).\n"
                  + " Expected:\n" + _infoMeetingModel + "\n"
                  + " Found:\n" + _existingMeetingModel);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMeetingUserModel = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
        _columnsMeetingUserModel.put("meetingUserId", new androidx.room.util.TableInfo.Column("meetingUserId", "TEXT", true, 1, null, 1));
        _columnsMeetingUserModel.put("meetingId", new androidx.room.util.TableInfo.Column("meetingId", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMeetingUserModel.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsMeetingUserModel.put("inviter", new androidx.room.util.TableInfo.Column("inviter", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("joinTime", new androidx.room.util.TableInfo.Column("joinTime", "INTEGER", false, 0, null, 1));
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
          return new m0_2.c_2(false, "meeting_sdk_user(com.im.meeting.db.model.MeetingUserModel).\n"
                  + " Expected:\n" + _infoMeetingUserModel + "\n"
                  + " Found:\n" + _existingMeetingUserModel);
        }
        // Reached only when both tables match the expected schema.
        return new m0_2.c_2(true, null);
      }
    };
    // The first hash must match the value written by the create callback. The second is a separate
    // value passed alongside it.
    final m0_2 _openHelper = new m0_2(config, _openCallback, "38706c98421b5ceb0cf329425a344831", "a1f54aba3bc5958cca48aeb205882387");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a)
        .c(config.b)
        .b(_openHelper)
        .a();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.c_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The two table names listed here are the ones the returned object is given to track.
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "meeting_sdk_meeting","meeting_sdk_user");
  }

  @Override
  public List<j1.a_2> k(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    // No automatic migrations are provided.
    return new ArrayList<j1.a_2>();
  }

  @Override
  public Set<Class<Object>> q() {
    return new HashSet<Class<Object>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> r() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs converters that it supplies itself.
    _typeConvertersMap.put(MeetingDao.class, RoomMeetingStore.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MeetingDao getMeetingDao() {
    // Double-checked lazy creation. The volatile field lets a fully built DAO be read without
    // taking the lock, and the lock ensures at most one RoomMeetingStore is created.
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new RoomMeetingStore(this);
        }
        return _meetingDao;
      }
    }
  }
}
