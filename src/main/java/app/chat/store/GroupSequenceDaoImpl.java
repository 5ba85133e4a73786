/*
 * Stores one sequence number per group id in bb_group_sequence, and reads or resets these numbers
 * for batches of ids. Every call runs synchronously on the caller's thread, and each one guards
 * against main-thread use before touching the database. The batch reads and the reset build an IN
 * list with one placeholder per id. The writes run inside a transaction, and inserts go through an
 * upsert, so an existing group row is updated rather than inserted again.
 */
package app.chat.store;

import android.database.Cursor;

import app.conversation.GroupSequenceEntity;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class GroupSequenceDaoImpl implements GroupSequenceDao {
  private final RoomDatabase database;

  /**
   * Insert-then-update pair. The INSERT is tried first, and on a unique-key conflict the UPDATE
   * keyed by groupId runs for that entity instead.
   */
  private final EntityUpsertionAdapter<GroupSequenceEntity> __upsertionAdapterOfSyncState;

  public GroupSequenceDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__upsertionAdapterOfSyncState = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<GroupSequenceEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `bb_group_sequence` (`groupId`,`sequence`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final GroupSequenceEntity entity) {
        if (entity.getGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupId());
        }
        statement.bindLong(2, entity.getSequence());
      }
    }, new EntityDeletionOrUpdateAdapter<GroupSequenceEntity>(database) {
      @Override
      protected String createQuery() {
        // groupId is bound twice, as the new value (1) and as the WHERE key (3), so the key stays
        // the same and only sequence is rewritten.
        return "UPDATE `bb_group_sequence` SET `groupId` = ?,`sequence` = ? WHERE `groupId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final GroupSequenceEntity entity) {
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

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Upserts the list in one transaction, so a failure on any entity rolls back the whole batch.
   */
  @Override
  public void insertAll(final List<GroupSequenceEntity> syncStates) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.__upsertionAdapterOfSyncState.upsert(syncStates);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the stored rows for the given ids, in no defined order. Ids with no row are simply
   * absent, and listing an id twice does not repeat its rows. groupIds must not be null, because
   * its size is read first.
   */
  @Override
  public List<GroupSequenceEntity> getSequencesByGroupIds(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from bb_group_sequence where groupId in (");
    final int _inputSize = groupIds.size();
    // For three ids this appends ?,?,? and the loop below binds them at positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final List<GroupSequenceEntity> _result = new ArrayList<GroupSequenceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupSequenceEntity _item_1;
        // The entity is filled through setters rather than a constructor. sequence is read as a
        // primitive long.
        _item_1 = new GroupSequenceEntity();
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item_1.setGroupId(_tmpGroupId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _item_1.setSequence(_tmpSequence);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Same IN query as above, but it selects only groupId, so callers can tell which of the given
   * ids already have a row.
   */
  @Override
  public List<String> getExistingGroupIds(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select groupId from bb_group_sequence where groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // Only one column is selected, so it is read at index 0.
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
      statement.release();
    }
  }

  /**
   * Sets sequence to -1 for every listed group, inside a transaction. A null set binds a single
   * NULL, giving in (NULL), which matches no row. The set {g1, g2} builds in (?,?) and binds g1 at
   * 1 and g2 at 2.
   */
  @Override
  public void resetSequences(final Set<String> groupIds) {
    this.database.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update bb_group_sequence set sequence = -1 where groupId in (");
    final int _inputSize = groupIds == null ? 1 : groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count changes with the size of the set.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    if (groupIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : groupIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
