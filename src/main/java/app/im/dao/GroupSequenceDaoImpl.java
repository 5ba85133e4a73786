/*
 * Keeps one sequence number per group ID in the im_group_sequence table through Room. upsert
 * writes a batch of entities, query and queryGroupIds read back full rows or only the IDs for a
 * list of group IDs, and clearGroupSequence deletes the rows for a set of IDs. Every method works
 * on the RoomDatabase given to the constructor. Each write runs in its own transaction, and each
 * read or delete builds an IN clause with one placeholder per input ID.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversation.GroupSequenceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class GroupSequenceDaoImpl implements GroupMemberStore {
  private final RoomDatabase __db;

  /**
   * Pairs the insert statement with the update statement below: Room tries the insert for each
   * entity and, when it fails on a unique constraint, runs the update for that same entity
   * instead.
   */
  private final EntityUpsertionAdapter<GroupSequenceEntity> __upsertionAdapterOfGroupSequenceEntity;

  public GroupSequenceDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfGroupSequenceEntity = new EntityUpsertionAdapter<GroupSequenceEntity>(new EntityInsertionAdapter<GroupSequenceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `im_group_sequence` (`groupId`,`sequence`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupSequenceEntity entity) {
        // A null group ID is bound as SQL NULL rather than passed to bindString.
        if (entity.getGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupId());
        }
        statement.bindLong(2, entity.getSequence());
      }
    }, new EntityDeletionOrUpdateAdapter<GroupSequenceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches the row by groupId and writes the same groupId back, so for an existing row only
        // sequence changes; for example entity ("g1", 7) over a stored ("g1", 3) leaves ("g1", 7).
        return "UPDATE `im_group_sequence` SET `groupId` = ?,`sequence` = ? WHERE `groupId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupSequenceEntity entity) {
        if (entity.getGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupId());
        }
        statement.bindLong(2, entity.getSequence());
        if (entity.getGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGroupId());
        }
      }
    });
  }

  /**
   * Empty because both columns are plain String and long values that need no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void upsert(final List<GroupSequenceEntity> list) {
    // Guards against running this blocking call inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction, so an exception on any entity rolls back the ones
    // already written in this call.
    __db.beginTransaction();
    try {
      __upsertionAdapterOfGroupSequenceEntity.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupSequenceEntity> query(final List<String> idList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_group_sequence where groupId in (");
    // A null list still gets one placeholder, bound to NULL below; groupId IN (NULL) is never
    // true, so the result is empty. A list ["a","b"] gives IN (?,?) with two bound strings.
    final int _inputSize = idList == null ? 1 : idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Takes a pooled query object sized for the argument count; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (idList == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : idList) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query selects every column with *.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      // Presized to the row count so the list does not grow while it is filled.
      final List<GroupSequenceEntity> _result = new ArrayList<GroupSequenceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _result.add(new GroupSequenceEntity(_tmpGroupId, _tmpSequence));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally keeps both from leaking when row
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryGroupIds(final List<String> idList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT groupId FROM im_group_sequence where groupId in (");
    final int _inputSize = idList == null ? 1 : idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (idList == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : idList) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // Only groupId is selected, so it is always column 0.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearGroupSequence(final Set<String> set) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_group_sequence where groupId in (");
    final int _inputSize = set == null ? 1 : set.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call because the SQL text depends on the set size; a null set gives IN
    // (?) bound to NULL and deletes nothing.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (set == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : set) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
