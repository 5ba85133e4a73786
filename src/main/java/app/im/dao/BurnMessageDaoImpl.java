/*
 * Stores burn-message records in im_burn_message and tracks when each was read. insert adds a
 * batch with INSERT OR IGNORE, and updateBurnMessageReadTime stamps a read time on a set of ids.
 * query returns every row whose readTime is nonzero, except those whose mid is listed. Each
 * operation first checks it is off the main thread, and the two writes run in a transaction so a
 * failure leaves no partial change.
 */
package app.im.dao;

import android.database.Cursor;

import com.im.sdk.db.model.IMBurnMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BurnMessageDaoImpl implements BurnMessageDao2 {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<IMBurnMessageEntity> __insertionAdapterOfIMBurnMessageEntity;

  public BurnMessageDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMBurnMessageEntity = new androidx.room.EntityInsertionAdapter<IMBurnMessageEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips any row that would break a table constraint and keeps the existing one,
        // so re-inserting a known record neither fails nor overwrites it.
        return "INSERT OR IGNORE INTO `im_burn_message` (`id`,`mid`,`amid`,`chatId`,`aChatId`,`readTime`,`delStatus`,`burnDuration`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final IMBurnMessageEntity entity) {
        // id, readTime, delStatus and burnDuration are primitives and are always bound as numbers;
        // only the four string columns can be NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getMid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMid());
        }
        if (entity.getAmid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAmid());
        }
        if (entity.getChatId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChatId());
        }
        if (entity.getAChatId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAChatId());
        }
        statement.bindLong(6, entity.getReadTime());
        statement.bindLong(7, entity.getDelStatus());
        statement.bindLong(8, entity.getBurnDuration());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All entities go through one adapter call inside a single transaction, so the batch commits
   * together or, on an exception, not at all.
   */
  @Override
  public void insert(final List<IMBurnMessageEntity> burnMessages) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfIMBurnMessageEntity.insert(burnMessages);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Builds the IN list at run time with one placeholder per ignored mid; two mids, for example,
   * give "mid not in (?,?)". ignoreMids must be non-null, since its size is read directly.
   */
  @Override
  public List<IMBurnMessageEntity> query(final List<String> ignoreMids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_burn_message where readTime != 0 and mid not in (");
    final int _inputSize = ignoreMids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count because the fixed part of the SQL has no
    // parameters.
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ignoreMids) {
      // A null entry binds SQL NULL, and under SQL three-valued logic NOT IN with a NULL in the
      // list is never true, so such a call returns no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfChatId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfReadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final int _cursorIndexOfDelStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "delStatus");
      final int _cursorIndexOfBurnDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "burnDuration");
      // Capacity is preset to the row count, and every row the cursor yields becomes one entity,
      // in cursor order.
      final List<IMBurnMessageEntity> _result = new ArrayList<IMBurnMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMBurnMessageEntity _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmpAmid;
        if (_cursor.isNull(_cursorIndexOfAmid)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(_cursorIndexOfAmid);
        }
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAChatId;
        if (_cursor.isNull(_cursorIndexOfAChatId)) {
          _tmpAChatId = null;
        } else {
          _tmpAChatId = _cursor.getString(_cursorIndexOfAChatId);
        }
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        final int _tmpDelStatus;
        _tmpDelStatus = _cursor.getInt(_cursorIndexOfDelStatus);
        final long _tmpBurnDuration;
        _tmpBurnDuration = _cursor.getLong(_cursorIndexOfBurnDuration);
        _item_1 = new IMBurnMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpChatId,_tmpAChatId,_tmpReadTime,_tmpDelStatus,_tmpBurnDuration);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets readTime on every row whose id is in ids. Parameter 1 is readTime and the ids start at
   * parameter 2, so ids [5, 9] give "... = ? Where id in (?,?)" bound as readTime, 5, 9.
   */
  @Override
  public void updateBurnMessageReadTime(final List<Long> ids, final long readTime) {
    this.__db.assertNotMainThread();
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // Unlike the other writes, this one uses a compiled statement from compileStatement() and does not use an
    // adapter.
    _stringBuilder.append("update im_burn_message set readTime = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" Where id in (");
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readTime);
    _argIndex = 2;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction begins; only execution sits
    // inside it.
    this.__db.beginTransaction();
    try {
      // Ids with no matching row are simply not changed, and no error is raised for them.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
