/*
 * Stores and reads group QR-code records in the bb_group_qrcode table through Room. Each operation
 * is a Kotlin suspend call: it takes a Continuation and returns whatever CoroutinesRoom hands
 * back. Reads bind a single key, run the query through CoroutinesRoom and map every row, column by
 * column, into a GroupQrCodeEntity. The isEnable column splits rows into active ones (1) and
 * history ones (-1). Disabling a row by id moves it from the active read to the history read, and
 * the group-wide delete removes the rows that carry a chosen flag. Each write call runs inside its
 * own transaction on the one shared RoomDatabase.
 */
package app.chat.store;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.im.bbchat.db.model.GroupQrCodeEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements GroupQrCodeDao against a single RoomDatabase, with all SQL fixed when the object is
 * built.
 */
public final class GroupQrCodeDaoImpl implements GroupQrCodeDao {
  /**
   * Shared by every query and write below. Transactions, pooled queries and shared statements are
   * all tied to this instance.
   */
  private final RoomDatabase database;

  /**
   * Binds one GroupQrCodeEntity into the 16-placeholder INSERT OR REPLACE. Only insertAll uses it.
   */
  private final EntityInsertionAdapter<GroupQrCodeEntity> __insertionAdapterOfGroupQrCodeEntity;

  /**
   * Reused compiled statement that deletes a group's rows whose isEnable equals a bound flag. Only
   * updateFlagByGroupId acquires it, and every acquire there is paired with a release in a
   * finally.
   */
  private final SharedSQLiteStatement deleteByGroupStatement;

  /**
   * Reused statement that sets isEnable to -1 on one row chosen by id. Only deleteByGroupId
   * acquires it.
   */
  private final SharedSQLiteStatement disableStatement;

  /**
   * Builds the insert adapter and both shared statements up front. Their SQL text comes from
   * createQuery when each is first acquired.
   */
  public GroupQrCodeDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfGroupQrCodeEntity = new EntityInsertionAdapter<GroupQrCodeEntity>(database) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions below: id is 1, codeByte 3, isEnable 15
        // and users 16. OR REPLACE makes a row that collides with a stored one on a unique or
        // primary key overwrite it instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `bb_group_qrcode` (`id`,`url`,`codeByte`,`urlPre`,`name`,`gid`,`createTime`,`updateTime`,`endTime`,`duration`,`leftTime`,`creator`,`limitCount`,`joinedCount`,`isEnable`,`users`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 16 placeholders for one entity. Nullable text fields become SQL NULL instead of
      // an empty string.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GroupQrCodeEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        // Position 3 is the codeByte column, filled from getCode as text.
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getUrlPre() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUrlPre());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getGid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGid());
        }
        // The three timestamps are bound directly as longs, with no null branch.
        statement.bindLong(7, entity.getCreateTime());
        statement.bindLong(8, entity.getUpdateTime());
        statement.bindLong(9, entity.getEndTime());
        // duration, leftTime, limitCount and joinedCount are nullable numbers. Null keeps the
        // column NULL rather than 0, and the readers turn it back into null.
        if (entity.getDuration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDuration());
        }
        if (entity.getLeftTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getLeftTime());
        }
        if (entity.getCreator() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreator());
        }
        if (entity.getLimitCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLimitCount());
        }
        if (entity.getJoinedCount() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getJoinedCount());
        }
        // isEnable is written exactly as given. The readers treat 1 as active and -1 as history,
        // and the disable statement writes -1.
        statement.bindLong(15, entity.isEnable());
        if (entity.getUsers() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUsers());
        }
      }
    };
    // Deletes every row of the bound group whose isEnable equals the second parameter. With flag 1
    // it clears the group's active codes; with -1 it clears its history.
    this.deleteByGroupStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from bb_group_qrcode where gid == ? and isEnable == ?";
        return _query;
      }
    };
    // Sets isEnable to -1 on the row whose id is bound. The row stays in the table, so afterwards
    // it matches findHistoryByGroupId instead of findByGroupId.
    this.disableStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "update bb_group_qrcode set isEnable = -1 where id = (?)";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the group's active codes (isEnable 1), newest updateTime first. A null groupId binds
   * NULL, and because gid == NULL is never true in SQL, the result is then an empty list.
   */
  @Override
  public Object findByGroupId(final String groupId,
      final Continuation<? super List<GroupQrCodeEntity>> continuation) {
    final String _sql = "Select * from bb_group_qrcode where gid == ? and isEnable == 1 order by updateTime desc";
    // Pooled query object with one argument slot. It is released in the finally, after the cursor
    // closes, so it can return to the pool.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, groupId);
    }
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction. CoroutinesRoom runs the callable and
    // resumes the continuation with the list it returns.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<GroupQrCodeEntity>>() {
      @Override
      public List<GroupQrCodeEntity> call() throws Exception {
        // The cursor is closed in the finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // Columns are looked up by name once, before the loop. A missing column throws here,
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // The codeByte column is read as text and becomes the third constructor argument.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "codeByte");
          final int _cursorIndexOfUrlPre = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPre");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLeftTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTime");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfLimitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "limitCount");
          final int _cursorIndexOfJoinedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedCount");
          final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
          final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
          // Presized to the row count. With zero rows the method returns an empty list, never
          // null.
          final List<GroupQrCodeEntity> _result = new ArrayList<GroupQrCodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            // Each nullable column is checked with isNull first, so a SQL NULL becomes a Java null
            // instead of a default value.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCodeByte;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCodeByte = null;
            } else {
              _tmpCodeByte = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpUrlPre;
            if (_cursor.isNull(_cursorIndexOfUrlPre)) {
              _tmpUrlPre = null;
            } else {
              _tmpUrlPre = _cursor.getString(_cursorIndexOfUrlPre);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGid;
            if (_cursor.isNull(_cursorIndexOfGid)) {
              _tmpGid = null;
            } else {
              _tmpGid = _cursor.getString(_cursorIndexOfGid);
            }
            // The three timestamps, and isEnable further down, are read straight into primitives
            // with no null check.
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpLeftTime;
            if (_cursor.isNull(_cursorIndexOfLeftTime)) {
              _tmpLeftTime = null;
            } else {
              _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final Integer _tmpLimitCount;
            if (_cursor.isNull(_cursorIndexOfLimitCount)) {
              _tmpLimitCount = null;
            } else {
              _tmpLimitCount = _cursor.getInt(_cursorIndexOfLimitCount);
            }
            final Integer _tmpJoinedCount;
            if (_cursor.isNull(_cursorIndexOfJoinedCount)) {
              _tmpJoinedCount = null;
            } else {
              _tmpJoinedCount = _cursor.getInt(_cursorIndexOfJoinedCount);
            }
            final int _tmpIsEnable;
            _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
            final String _tmpUsers;
            if (_cursor.isNull(_cursorIndexOfUsers)) {
              _tmpUsers = null;
            } else {
              _tmpUsers = _cursor.getString(_cursorIndexOfUsers);
            }
            // Constructor arguments follow the table's column order, the same order the insert
            // binds.
            _result.add(new GroupQrCodeEntity(_tmpId,_tmpUrl,_tmpCodeByte,_tmpUrlPre,_tmpName,_tmpGid,_tmpCreateTime,_tmpUpdateTime,_tmpEndTime,_tmpDuration,_tmpLeftTime,_tmpCreator,_tmpLimitCount,_tmpJoinedCount,_tmpIsEnable,_tmpUsers));
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one code by its id column and returns it, or null when no row matches. The query has
   * no ORDER BY.
   */
  @Override
  public Object findLatestByGroupId(final String id,
      final Continuation<? super GroupQrCodeEntity> continuation) {
    final String _sql = "Select * from bb_group_qrcode where id == ? ";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<GroupQrCodeEntity>() {
      @Override
      public GroupQrCodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "codeByte");
          final int _cursorIndexOfUrlPre = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPre");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLeftTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTime");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfLimitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "limitCount");
          final int _cursorIndexOfJoinedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedCount");
          final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
          final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
          final GroupQrCodeEntity _result;
          // Only the first row the cursor yields is mapped. An empty cursor gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCodeByte;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCodeByte = null;
            } else {
              _tmpCodeByte = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpUrlPre;
            if (_cursor.isNull(_cursorIndexOfUrlPre)) {
              _tmpUrlPre = null;
            } else {
              _tmpUrlPre = _cursor.getString(_cursorIndexOfUrlPre);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGid;
            if (_cursor.isNull(_cursorIndexOfGid)) {
              _tmpGid = null;
            } else {
              _tmpGid = _cursor.getString(_cursorIndexOfGid);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpLeftTime;
            if (_cursor.isNull(_cursorIndexOfLeftTime)) {
              _tmpLeftTime = null;
            } else {
              _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final Integer _tmpLimitCount;
            if (_cursor.isNull(_cursorIndexOfLimitCount)) {
              _tmpLimitCount = null;
            } else {
              _tmpLimitCount = _cursor.getInt(_cursorIndexOfLimitCount);
            }
            final Integer _tmpJoinedCount;
            if (_cursor.isNull(_cursorIndexOfJoinedCount)) {
              _tmpJoinedCount = null;
            } else {
              _tmpJoinedCount = _cursor.getInt(_cursorIndexOfJoinedCount);
            }
            final int _tmpIsEnable;
            _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
            final String _tmpUsers;
            if (_cursor.isNull(_cursorIndexOfUsers)) {
              _tmpUsers = null;
            } else {
              _tmpUsers = _cursor.getString(_cursorIndexOfUsers);
            }
            _result = new GroupQrCodeEntity(_tmpId,_tmpUrl,_tmpCodeByte,_tmpUrlPre,_tmpName,_tmpGid,_tmpCreateTime,_tmpUpdateTime,_tmpEndTime,_tmpDuration,_tmpLeftTime,_tmpCreator,_tmpLimitCount,_tmpJoinedCount,_tmpIsEnable,_tmpUsers);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the group's history codes (isEnable -1), latest endTime first. It follows the same
   * mapping and the same null-group rule as findByGroupId.
   */
  @Override
  public Object findHistoryByGroupId(final String groupId,
      final Continuation<? super List<GroupQrCodeEntity>> continuation) {
    final String _sql = "Select * from bb_group_qrcode where gid == ? and isEnable == -1 order by endTime desc";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<GroupQrCodeEntity>>() {
      @Override
      public List<GroupQrCodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "codeByte");
          final int _cursorIndexOfUrlPre = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPre");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLeftTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTime");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfLimitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "limitCount");
          final int _cursorIndexOfJoinedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedCount");
          final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
          final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
          // Gives an empty list when the group has no history rows.
          final List<GroupQrCodeEntity> _result = new ArrayList<GroupQrCodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCodeByte;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCodeByte = null;
            } else {
              _tmpCodeByte = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpUrlPre;
            if (_cursor.isNull(_cursorIndexOfUrlPre)) {
              _tmpUrlPre = null;
            } else {
              _tmpUrlPre = _cursor.getString(_cursorIndexOfUrlPre);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGid;
            if (_cursor.isNull(_cursorIndexOfGid)) {
              _tmpGid = null;
            } else {
              _tmpGid = _cursor.getString(_cursorIndexOfGid);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpLeftTime;
            if (_cursor.isNull(_cursorIndexOfLeftTime)) {
              _tmpLeftTime = null;
            } else {
              _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final Integer _tmpLimitCount;
            if (_cursor.isNull(_cursorIndexOfLimitCount)) {
              _tmpLimitCount = null;
            } else {
              _tmpLimitCount = _cursor.getInt(_cursorIndexOfLimitCount);
            }
            final Integer _tmpJoinedCount;
            if (_cursor.isNull(_cursorIndexOfJoinedCount)) {
              _tmpJoinedCount = null;
            } else {
              _tmpJoinedCount = _cursor.getInt(_cursorIndexOfJoinedCount);
            }
            final int _tmpIsEnable;
            _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
            final String _tmpUsers;
            if (_cursor.isNull(_cursorIndexOfUsers)) {
              _tmpUsers = null;
            } else {
              _tmpUsers = _cursor.getString(_cursorIndexOfUsers);
            }
            _result.add(new GroupQrCodeEntity(_tmpId,_tmpUrl,_tmpCodeByte,_tmpUrlPre,_tmpName,_tmpGid,_tmpCreateTime,_tmpUpdateTime,_tmpEndTime,_tmpDuration,_tmpLeftTime,_tmpCreator,_tmpLimitCount,_tmpJoinedCount,_tmpIsEnable,_tmpUsers));
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Marks the row with the given id as history (isEnable -1) inside a write transaction; no row is
   * removed. A null or unknown id matches nothing, and the call still completes with Unit.
   */
  @Override
  public Object deleteByGroupId(final String id, final Continuation<? super Unit> continuation) {
    // true makes CoroutinesRoom run the callable as a transactional write. The callable also
    // manages its own begin and end below.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before the transaction begins. The statement is released in the
        // outer finally whether or not the update succeeds.
        final SupportSQLiteStatement stmt = disableStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, id);
        }
        try {
          database.beginTransaction();
          try {
            // The count of changed rows is discarded, so callers can't tell whether the id
            // existed.
            stmt.executeUpdateDelete();
            // Without this mark, endTransaction would roll the update back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          disableStatement.release(stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes the group's rows whose isEnable equals flag; no row is updated. For example, flag 1
   * removes the codes findByGroupId returns, and flag -1 removes those findHistoryByGroupId
   * returns.
   */
  @Override
  public Object updateFlagByGroupId(final String groupId, final int flag,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement stmt = deleteByGroupStatement.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, groupId);
        }
        // The second placeholder takes the flag, widened to a long.
        _argIndex = 2;
        stmt.bindLong(_argIndex, flag);
        try {
          database.beginTransaction();
          try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Runs in finally, so an exception from the delete still ends the transaction, and
            // that transaction is then rolled back.
            database.endTransaction();
          }
        } finally {
          deleteByGroupStatement.release(stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes the whole list in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row from this call. An empty list commits nothing.
   */
  @Override
  public Object insertAll(final List<GroupQrCodeEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Each entity goes through INSERT OR REPLACE, so re-inserting a stored key overwrites
          // that row.
          __insertionAdapterOfGroupQrCodeEntity.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
