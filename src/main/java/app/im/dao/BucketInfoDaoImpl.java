/*
 * Persists bucket connection records in the im_bucket_info table and reads one back by bucket id,
 * using Room's RoomDatabase for statements and transactions. The insertion adapter built in the
 * constructor turns a BucketInfoEntity into the ten bound parameters of an INSERT OR REPLACE.
 * getBucketInfo reverses that mapping, turning a cursor row into a new entity. Both public
 * operations call assertNotMainThread first, so callers must run them off the main thread. A write
 * that conflicts with an existing row replaces it, so the latest insert wins.
 */
package app.im.dao;

import android.database.Cursor;

import app.conversation.BucketInfoEntity;

import java.util.Collections;
import java.util.List;

public final class BucketInfoDaoImpl implements KeyValueDao {
  /**
   * Database shared by both operations; every statement and transaction below goes through it.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertBucketInfo; its statement text and bind
   * order are fixed there.
   */
  private final androidx.room.EntityInsertionAdapter<BucketInfoEntity> __insertionAdapterOfBucketInfoEntity;

  public BucketInfoDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBucketInfoEntity = new androidx.room.EntityInsertionAdapter<BucketInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes a conflicting row before writing the new one, so repeated inserts for
        // the same bucket overwrite instead of failing.
        return "INSERT OR REPLACE INTO `im_bucket_info` (`bucketId`,`bucketName`,`baseHost`,`region`,`cropHost`,`sts`,`expire`,`accelerateHost`,`provider`,`isAccelerate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions follow the column list in createQuery exactly, so moving a column
      // there means renumbering every bind here. Each nullable string is bound as SQL NULL when
      // absent instead of being passed to bindString.
      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final BucketInfoEntity entity) {
        if (entity.getBucketId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBucketId());
        }
        if (entity.getBucketName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBucketName());
        }
        if (entity.getBaseHost() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBaseHost());
        }
        if (entity.getRegion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRegion());
        }
        if (entity.getCropHost() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCropHost());
        }
        if (entity.getSts() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSts());
        }
        // expire is a primitive long, so it is always bound as a number and never as NULL.
        statement.bindLong(7, entity.getExpire());
        // Column 8, accelerateHost, is filled from the entity's endpoint value; getBucketInfo
        // reads the same column back into the endpoint constructor argument.
        if (entity.getEndpoint() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEndpoint());
        }
        if (entity.getProvider() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getProvider());
        }
        // The boolean flag is stored as 1/0, or NULL when unset
        final Integer _tmp;
        if (entity.getAccelerate() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getAccelerate() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
      }
    };
  }

  /**
   * Returns an empty list because no type converters take part in binding or reading these
   * columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the first row whose bucketId equals key, or null when none matches. A null key binds
   * SQL NULL, and bucketId = NULL is never true, so that call returns null.
   */
  @Override
  public BucketInfoEntity getBucketInfo(final String key) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from im_bucket_info where bucketId = ?", 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    this.__db.assertNotMainThread();
    final androidx.room.RoomDatabase db = this.__db;
    // The cursor and the pooled query are both freed in the finally block, whether mapping
    // succeeds or throws.
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfBucketId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfBucketName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfBaseHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "baseHost");
      final int _cursorIndexOfRegion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCropHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cropHost");
      final int _cursorIndexOfSts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
      final int _cursorIndexOfExpire = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
      final int _cursorIndexOfAccelerateHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accelerateHost");
      final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfIsAccelerate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAccelerate");
      final BucketInfoEntity _result;
      // Only the first row is mapped, and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        final String _tmpBaseHost;
        if (_cursor.isNull(_cursorIndexOfBaseHost)) {
          _tmpBaseHost = null;
        } else {
          _tmpBaseHost = _cursor.getString(_cursorIndexOfBaseHost);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpCropHost;
        if (_cursor.isNull(_cursorIndexOfCropHost)) {
          _tmpCropHost = null;
        } else {
          _tmpCropHost = _cursor.getString(_cursorIndexOfCropHost);
        }
        final String _tmpSts;
        if (_cursor.isNull(_cursorIndexOfSts)) {
          _tmpSts = null;
        } else {
          _tmpSts = _cursor.getString(_cursorIndexOfSts);
        }
        final long _tmpExpire;
        _tmpExpire = _cursor.getLong(_cursorIndexOfExpire);
        final String _tmpEndpoint;
        // The accelerateHost column feeds the entity's endpoint argument, mirroring bind position
        // 8.
        if (_cursor.isNull(_cursorIndexOfAccelerateHost)) {
          _tmpEndpoint = null;
        } else {
          _tmpEndpoint = _cursor.getString(_cursorIndexOfAccelerateHost);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final Integer _tmpAccelerate;
        if (_cursor.isNull(_cursorIndexOfIsAccelerate)) {
          _tmpAccelerate = null;
        } else {
          _tmpAccelerate = _cursor.getInt(_cursorIndexOfIsAccelerate);
        }
        final Boolean _tmpAccelerate_1;
        if (_tmpAccelerate == null) {
          _tmpAccelerate_1 = null;
        } else {
          // Any nonzero stored value maps to true: 1 or 2 give true and 0 gives false, while NULL
          // stays null.
          _tmpAccelerate_1 = _tmpAccelerate != 0;
        }
        // Constructor arguments follow the same order as the insert columns.
        _result = new BucketInfoEntity(_tmpBucketId,_tmpBucketName,_tmpBaseHost,_tmpRegion,_tmpCropHost,_tmpSts,_tmpExpire,_tmpEndpoint,_tmpProvider,_tmpAccelerate_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes or replaces one bucket row through the shared adapter.
   */
  @Override
  public void insertBucketInfo(final BucketInfoEntity entity) {
    this.__db.assertNotMainThread();
    // The write runs inside a transaction and is kept only if setTransactionSuccessful() is reached; endTransaction() in finally ends
    // it either way, so an exception discards the write.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfBucketInfoEntity.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
