/*
 * Persists login-device records in the bb_login_devices table through Room and reads them back as
 * DeviceInfo objects. The constructor builds one upsert adapter and one shared delete statement
 * over the given RoomDatabase, and the three DAO methods reuse them. insertAll writes a whole list
 * inside one transaction, getAll maps every row to a new DeviceInfo, and deleteAll empties the
 * table inside its own transaction. Each of these methods first asserts it is off the main thread,
 * so callers must run them on a background thread.
 */
package app.chat.store;

import android.database.Cursor;

import app.entity.DeviceInfo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoginDeviceDaoImpl implements PendingSequenceDao {
  /**
   * Database that every statement, query and transaction in this class runs against; set once by
   * the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reusable upsert for DeviceInfo rows; its query text and bind order are defined in the
   * constructor.
   */
  private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  /**
   * Shared statement that removes every row, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds both statements up front; nothing is executed here, and the SQL runs only when a DAO
   * method uses them.
   */
  public LoginDeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes each write an upsert: a row that clashes with an existing key is
        // replaced rather than failing. The 19 column names are listed in the same order as the
        // placeholders, so bind index 1 is id and 19 is timezone; adding or moving a column means
        // changing this list and the bind calls together.
        return "INSERT OR REPLACE INTO `bb_login_devices` (`id`,`uid`,`os`,`deviceName`,`deviceId`,`ip`,`expireTime`,`over`,`tn`,`version`,`createTime`,`updateTime`,`online`,`lastActiveTime`,`country`,`countryCode`,`regionName`,`city`,`timezone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceInfo entity) {
        // A null field binds SQL NULL with bindNull; the non-null branch is never reached with null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        if (entity.getOs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOs());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeviceName());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeviceId());
        }
        if (entity.getIp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIp());
        }
        if (entity.getExpireTime() == null) {
          statement.bindNull(7);
        } else {
          // Time and flag fields are bound with bindLong, the numeric binder, so they are stored as
          // numbers and read back with getLong or getInt.
          statement.bindLong(7, entity.getExpireTime());
        }
        if (entity.getOver() == null) {
          statement.bindNull(8);
        } else {
          // over, tn and version are bound as text, unlike the time fields around them, and getAll
          // reads them back with getString.
          statement.bindString(8, entity.getOver());
        }
        if (entity.getTn() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTn());
        }
        if (entity.getVersion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getVersion());
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUpdateTime());
        }
        if (entity.getOnline() == null) {
          statement.bindNull(13);
        } else {
          // online is written as a number and read back in getAll with getInt into an Integer.
          statement.bindLong(13, entity.getOnline());
        }
        if (entity.getLastActiveTime() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getLastActiveTime());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCountry());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCountryCode());
        }
        if (entity.getRegionName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRegionName());
        }
        if (entity.getCity() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCity());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getTimezone());
        }
      }
    };
    // Room's shared-statement wrapper keeps this delete text and hands the statement out through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bb_login_devices";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: every column here is bound and read directly as text or a number, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<DeviceInfo> list) {
    // assertNotMainThread() runs before any work, and beginTransaction(), setTransactionSuccessful() and endTransaction() bracket the batch so all rows commit
    // together; if one insert throws, setTransactionSuccessful() is skipped and endTransaction() ends the transaction without
    // committing any of them.
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      // Binds and executes the upsert once per element in list order, so when two elements share a
      // key the later one wins; an empty list writes nothing and the empty transaction still
      // commits.
      this.__insertionAdapterOfDeviceInfo.insert(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<DeviceInfo> getAll() {
    final String _sql = "select * from bb_login_devices";
    // Zero bind arguments, since the query selects every row with no filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotMainThread();
    // Runs the query and returns a cursor over the result; no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, so the mapping does not
      // depend on the table's column order; a missing column throws here instead of reading wrong
      // data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfTn = CursorUtil.getColumnIndexOrThrow(_cursor, "tn");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceInfo _item;
        final String _tmpId;
        // Each column is checked with isNull first so a SQL NULL stays a Java null; reading it
        // with getString or getLong directly would not keep it null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpOs;
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _tmpOs = null;
        } else {
          _tmpOs = _cursor.getString(_cursorIndexOfOs);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpIp;
        if (_cursor.isNull(_cursorIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _cursor.getString(_cursorIndexOfIp);
        }
        // Boxed Long so a missing expireTime can be represented; the same holds for the other time
        // fields, and for online as Integer.
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        final String _tmpOver;
        if (_cursor.isNull(_cursorIndexOfOver)) {
          _tmpOver = null;
        } else {
          _tmpOver = _cursor.getString(_cursorIndexOfOver);
        }
        final String _tmpTn;
        if (_cursor.isNull(_cursorIndexOfTn)) {
          _tmpTn = null;
        } else {
          _tmpTn = _cursor.getString(_cursorIndexOfTn);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final Integer _tmpOnline;
        if (_cursor.isNull(_cursorIndexOfOnline)) {
          _tmpOnline = null;
        } else {
          _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
        }
        final Long _tmpLastActiveTime;
        if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
          _tmpLastActiveTime = null;
        } else {
          _tmpLastActiveTime = _cursor.getLong(_cursorIndexOfLastActiveTime);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpRegionName;
        if (_cursor.isNull(_cursorIndexOfRegionName)) {
          _tmpRegionName = null;
        } else {
          _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        // Arguments are passed positionally in the table's column order, so they must line up with
        // DeviceInfo's constructor parameters.
        _item = new DeviceInfo(_tmpId,_tmpUid,_tmpOs,_tmpDeviceName,_tmpDeviceId,_tmpIp,_tmpExpireTime,_tmpOver,_tmpTn,_tmpVersion,_tmpCreateTime,_tmpUpdateTime,_tmpOnline,_tmpLastActiveTime,_tmpCountry,_tmpCountryCode,_tmpRegionName,_tmpCity,_tmpTimezone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on failure alike: the cursor is closed and the query object is
      // returned to RoomSQLiteQuery's pool, so neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotMainThread();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // goes back even if the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    try {
      // The delete runs in its own transaction; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back.
      this.__db.beginTransaction();
      try {
        // The count of deleted rows is returned by this call but discarded; an already empty table
        // is not an error.
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
