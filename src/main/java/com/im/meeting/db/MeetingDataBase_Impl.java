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
        k1.b_2.b(db);
      }

      @Override
      public void e(i_2 db) {
      }

      @Override
      public m0_2.c_2 g(i_2 db) {
        final HashMap<String, k1.f_2.a_2> _columnsMeetingModel = new HashMap<String, k1.f_2.a_2>(12);
        _columnsMeetingModel.put("meetingId", new k1.f_2.a_2("meetingId", "TEXT", true, 1, null, 1));
        _columnsMeetingModel.put("status", new k1.f_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsMeetingModel.put("type", new k1.f_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsMeetingModel.put("name", new k1.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("avatar", new k1.f_2.a_2("avatar", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("bid", new k1.f_2.a_2("bid", "TEXT", false, 0, null, 1));
        _columnsMeetingModel.put("creator", new k1.f_2.a_2("creator", "TEXT", true, 0, null, 1));
        _columnsMeetingModel.put("createTime", new k1.f_2.a_2("createTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("startTime", new k1.f_2.a_2("startTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("endTime", new k1.f_2.a_2("endTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("updateTime", new k1.f_2.a_2("updateTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingModel.put("isVideo", new k1.f_2.a_2("isVideo", "INTEGER", false, 0, null, 1));
        final HashSet<k1.f_2.c_2> _foreignKeysMeetingModel = new HashSet<k1.f_2.c_2>(0);
        final HashSet<k1.f_2.e_2> _indicesMeetingModel = new HashSet<k1.f_2.e_2>(1);
        _indicesMeetingModel.add(new k1.f_2.e_2("index_meeting_sdk_meeting_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final k1.f_2 _infoMeetingModel = new k1.f_2("meeting_sdk_meeting", _columnsMeetingModel, _foreignKeysMeetingModel, _indicesMeetingModel);
        final k1.f_2 _existingMeetingModel = k1.f_2.a(db, "meeting_sdk_meeting");
        // Compares expected and actual columns, keys and indexes. On a mismatch it returns false
        // together with a message showing both sides.
        if (!_infoMeetingModel.equals(_existingMeetingModel)) {
          return new m0_2.c_2(false, "meeting_sdk_meeting(com.im.meeting.db.model.MeetingModel).\n"
                  + " Expected:\n" + _infoMeetingModel + "\n"
                  + " Found:\n" + _existingMeetingModel);
        }
        final HashMap<String, k1.f_2.a_2> _columnsMeetingUserModel = new HashMap<String, k1.f_2.a_2>(18);
        _columnsMeetingUserModel.put("meetingUserId", new k1.f_2.a_2("meetingUserId", "TEXT", true, 1, null, 1));
        _columnsMeetingUserModel.put("meetingId", new k1.f_2.a_2("meetingId", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("uid", new k1.f_2.a_2("uid", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("name", new k1.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsMeetingUserModel.put("avatar", new k1.f_2.a_2("avatar", "TEXT", false, 0, null, 1));
        _columnsMeetingUserModel.put("inviter", new k1.f_2.a_2("inviter", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("joinTime", new k1.f_2.a_2("joinTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("status", new k1.f_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsMeetingUserModel.put("deviceId", new k1.f_2.a_2("deviceId", "TEXT", true, 0, null, 1));
        _columnsMeetingUserModel.put("rtcUid", new k1.f_2.a_2("rtcUid", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("initAudioStatus", new k1.f_2.a_2("initAudioStatus", "INTEGER", true, 0, null, 1));
        _columnsMeetingUserModel.put("initVideoStatus", new k1.f_2.a_2("initVideoStatus", "INTEGER", true, 0, null, 1));
        _columnsMeetingUserModel.put("rtcAudioStatus", new k1.f_2.a_2("rtcAudioStatus", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("rtcVideoStatus", new k1.f_2.a_2("rtcVideoStatus", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("endReason", new k1.f_2.a_2("endReason", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("invitedTime", new k1.f_2.a_2("invitedTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("startTime", new k1.f_2.a_2("startTime", "INTEGER", false, 0, null, 1));
        _columnsMeetingUserModel.put("interruptReason", new k1.f_2.a_2("interruptReason", "INTEGER", false, 0, null, 1));
        final HashSet<k1.f_2.c_2> _foreignKeysMeetingUserModel = new HashSet<k1.f_2.c_2>(0);
        final HashSet<k1.f_2.e_2> _indicesMeetingUserModel = new HashSet<k1.f_2.e_2>(1);
        _indicesMeetingUserModel.add(new k1.f_2.e_2("index_meeting_sdk_user_rtcUid", false, Arrays.asList("rtcUid"), Arrays.asList("ASC")));
        final k1.f_2 _infoMeetingUserModel = new k1.f_2("meeting_sdk_user", _columnsMeetingUserModel, _foreignKeysMeetingUserModel, _indicesMeetingUserModel);
        final k1.f_2 _existingMeetingUserModel = k1.f_2.a(db, "meeting_sdk_user");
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
