/*
 * Keeps one row per transferred file in the im_file_transfer table, keyed by localPath, and
 * implements FileTaskDao with Room's adapters and prepared statements. Rows are written from
 * ChatMessageEntity or UiState objects and read back into ChatMessageEntity through a fixed
 * pairing of getters or setters to columns, which every read and the insert share. Most reads and
 * bulk writes select rows by the integer progress column, either by an exact range or by its
 * hundreds group (progress / 100). Each write runs in its own transaction on the shared
 * RoomDatabase, and each query releases its pooled statement and closes its cursor in a finally
 * block.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversation.ChatMessageEntity;
import chat.state.UiState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state beyond the RoomDatabase and the statement holders built once in the
 * constructor, so one instance can be shared by every caller of FileTaskDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileTransferDaoImpl implements FileTaskDao {
  // The database every statement, query and transaction in this class runs against; the adapters
  // and shared statements are bound to this same instance.
  private final RoomDatabase db;

  // Turns one ChatMessageEntity into an INSERT of all eleven im_file_transfer columns; used only
  // by insertFileProgress.
  private final EntityInsertionAdapter<ChatMessageEntity> insertionAdapter;

  // Writes a list of UiState objects back as progress and retryCount updates keyed by localPath;
  // used only by updateProgress.
  private final EntityDeletionOrUpdateAdapter<UiState> updateAdapter;

  // Progress update that can only raise the stored value, reused by updateFileProgressDownloading.
  private final SharedSQLiteStatement updateProgressIfGreaterStatement;

  private final SharedSQLiteStatement markProgressFailedStatement;

  // Unconditional progress update for one path, shared by updateFileProgressByPath and
  // updateFileProgressDownloadFailed.
  private final SharedSQLiteStatement updateProgressStatement;

  private final SharedSQLiteStatement resetStaleProgressStatement;

  private final SharedSQLiteStatement forceCompletedProgressStatement;

  // Sets progress and time together in one statement, so a reader never sees one changed without
  // the other.
  private final SharedSQLiteStatement updateProgressAndTimeStatement;

  // Writes the permissionType column for one path; used by updateFileTagByPath.
  private final SharedSQLiteStatement updatePermissionTypeStatement;

  // Writes only the time column for one path; used by updateFileTimeByPath.
  private final SharedSQLiteStatement updateTimeStatement;

  // Writes only the retryCount column for one path; used by updateFileDownloadRetryCount.
  private final SharedSQLiteStatement updateRetryCountStatement;

  // Bulk delete chosen by progress group, not by path; used by deleteWaitAndDownloading.
  private final SharedSQLiteStatement deleteFinishedStatement;

  // Only builds the SQL holders; a holder's statement is compiled against db when it is first
  // acquired, so constructing this object does not touch the database.
  public FileTransferDaoImpl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ChatMessageEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE means a row that would break a uniqueness constraint is skipped and the
        // existing row is left unchanged, instead of the insert failing.
        return "INSERT OR IGNORE INTO `im_file_transfer` (`localPath`,`progress`,`fileStatus`,`bucketId`,`width`,`height`,`quality`,`time`,`type`,`permissionType`,`retryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMessageEntity entity) {
        // Placeholder 1 is localPath and takes getContent(); the nullable getters bind SQL NULL
        // when they return null, since bindString and bindLong cannot take a null.
        if (entity.getContent() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContent());
        }
        // The primitive getters go straight in: getStatus() fills progress and getType() fills
        // fileStatus.
        statement.bindLong(2, entity.getStatus());
        statement.bindLong(3, entity.getType());
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
        // getLocalId(), getReadStatus() and getSendState() fill width, height and quality, in the
        // same order the read methods later put them back.
        if (entity.getLocalId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLocalId());
        }
        if (entity.getReadStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getReadStatus());
        }
        if (entity.getSendState() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSendState());
        }
        // getCreateTime() fills time, getVisible() fills type and getDirection() fills
        // permissionType; the positions must follow the column list in createQuery exactly, or
        // values land in the wrong columns.
        statement.bindLong(8, entity.getCreateTime());
        statement.bindLong(9, entity.getVisible());
        statement.bindLong(10, entity.getDirection());
        if (entity.getFlag() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFlag());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UiState>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, which ends
        // updateProgress before setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `im_file_transfer` SET `localPath` = ?,`progress` = ?,`retryCount` = ? WHERE `localPath` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UiState entity) {
        // getTitle() is bound both as the new localPath (1) and as the WHERE key (4), so the path
        // of a matched row is written back with the value it already had.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        // getCount() becomes progress and getBadge() becomes retryCount, with NULL bound when the
        // badge is null.
        statement.bindLong(2, entity.getCount());
        if (entity.getBadge() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getBadge());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
      }
    };
    this.updateProgressIfGreaterStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new value is bound twice, once to set and once to compare, so the update only moves
        // progress upward: with 40 stored, passing 35 changes nothing while passing 60 stores 60.
        final String _query = "update im_file_transfer set progress = ? Where localPath = ? and ? > progress";
        return _query;
      }
    };
    this.markProgressFailedStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update im_file_transfer set progress = 404 Where localPath = ?";
        return _query;
      }
    };
    this.updateProgressStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // No comparison is made, so this can move progress up or down to any value the caller
        // passes.
        final String _query = "update im_file_transfer set progress = ? Where localPath = ?";
        return _query;
      }
    };
    this.resetStaleProgressStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update im_file_transfer set progress = 600 where progress == 404 or progress <= 0";
        return _query;
      }
    };
    this.forceCompletedProgressStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update im_file_transfer set progress = 600 where progress != 600";
        return _query;
      }
    };
    this.updateProgressAndTimeStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders are progress, time, then localPath; updateFileProgressAndTime binds them in
        // that order.
        final String _query = "update im_file_transfer set progress = ?, time = ? Where localPath = ?";
        return _query;
      }
    };
    this.updatePermissionTypeStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders are permissionType first, then localPath.
        final String _query = "update im_file_transfer set permissionType = ? Where localPath = ?";
        return _query;
      }
    };
    this.updateTimeStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // In SQLite == is the same as =, so this matches on exact path equality like the other
        // per-path updates.
        final String _query = "update im_file_transfer set time = ? Where localPath == ?";
        return _query;
      }
    };
    this.updateRetryCountStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders are retryCount first, then localPath.
        final String _query = "update im_file_transfer set retryCount = ? where localPath = ?";
        return _query;
      }
    };
    this.deleteFinishedStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // progress / 100 is integer division in SQLite, truncating toward zero: 650 gives 6 and 99
        // gives 0, so both are deleted, while 404 gives 4 and 100 gives 1, so those rows stay.
        // Negative values from -99 to -1 also give 0 and are deleted.
        final String _query = "delete from im_file_transfer where (progress / 100) == 0 or (progress / 100) == 6";
        return _query;
      }
    };
  }

  // Returns an empty list because every column here is a plain string or number and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one row built from task and returns the new row id, or -1 when OR IGNORE skipped it
  // because a conflicting row already exists.
  @Override
  public long insertFileProgress(final ChatMessageEntity task) {
    // Room rejects blocking calls made from inside a suspending transaction's context; this check
    // throws there instead of risking a deadlock.
    db.assertNotSuspendingTransaction();
    // A transaction wraps even a single insert; if the caller already holds one, this nests inside
    // it and only commits when the outer one does.
    db.beginTransaction();
    try {
      final long _result = insertionAdapter.insertAndReturnId(task);
      // Without this call endTransaction rolls the insert back, and a thrown exception skips it,
      // so a failed insert leaves no partial row.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // Deletes every row whose localPath is in paths, in one statement and one transaction.
  @Override
  public void delete(final List<String> paths) {
    db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_file_transfer Where localPath in (");
    // A null list still gets one placeholder, bound to NULL below; localPath IN (NULL) never
    // matches, so nothing is deleted. An empty list gives IN (), which SQLite accepts and which
    // matches no row.
    final int _inputSize = paths == null ? 1 : paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the number of placeholders depends on the list size, so
    // it cannot be one of the shared statements.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    if (paths == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Placeholders are numbered from 1 in list order; a null element binds NULL and so matches
      // no row, while the other elements still apply.
      for (String _item : paths) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Only the execution is inside the transaction; building and binding the statement cannot
    // change the database.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Applies the updateAdapter UPDATE to each element of tasks, all inside one transaction.
  @Override
  public void updateProgress(final List<UiState> tasks) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the update once per element, matching rows by getTitle(); an element whose title
      // matches no row changes nothing, and the affected-row count that handleMultiple returns is
      // not used.
      updateAdapter.handleMultiple(tasks);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Deletes every row whose progress falls in hundreds group 0 or 6, as traced at
  // deleteFinishedStatement; no other group is touched.
  @Override
  public void deleteWaitAndDownloading() {
    db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another caller is already
    // using it; it must be given back through release once this call is done.
    final SupportSQLiteStatement _stmt = deleteFinishedStatement.acquire();
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is unlocked even when the delete or
      // the transaction throws.
      deleteFinishedStatement.release(_stmt);
    }
  }

  // Returns up to limit rows with the given type column whose progress is in group 6 (600 to 699),
  // newest time first.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryWaitFiles(final int type, final int limit) {
    // The type filter reads the type column, which the insert fills from getVisible(), not from
    // getType(). SQLite treats a negative limit as no upper bound, so limit -1 returns every
    // matching row.
    final String _sql = "SELECT * from im_file_transfer where type == ? and (progress / 100) == 6 order by time desc limit ?";
    final int _argCount = 2;
    // RoomSQLiteQuery comes from a shared pool sized by the argument count; it is released in the
    // finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholder 1 is the type filter and 2 is the limit, following their order in the SQL.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    // The two extra arguments ask for the cursor without copying it first and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not per row; getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema change shows up here at once.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      // Sized from the cursor's row count so the list need not grow while rows are added.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        final String _tmpLocalPath;
        // Each row is read back with the insert's pairing reversed: localPath to setContent,
        // progress to setStatus, fileStatus to setType, bucketId to setExtra, and so on.
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setContent(_tmpLocalPath);
        final int _tmpStatus;
        // progress, fileStatus, time, type and permissionType go to primitive setters, so they are
        // read without a NULL check; the others keep NULL as a null Integer or String.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _item.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _item.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // building the list throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows from paths whose progress is in 0 to 99, whose permissionType is not 1 and whose
  // type is 2. Unlike most list methods here it calls paths.size() without a null check, so paths
  // must not be null.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryDownloadingLargeFiles(final List<String> paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The range test uses raw progress, not progress / 100, so negatives are excluded here, while
    // the deletion by group 0 includes -99 to -1.
    _stringBuilder.append("SELECT * from im_file_transfer where progress >= 0 and progress < 100 and permissionType != 1 and type == 2 and localPath in (");
    final int _inputSize = paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the path placeholders are counted; the constants 0, 100, 1 and 2 are written into the
    // SQL text.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // An empty list builds IN (), so no row is returned; a null element binds NULL and matches
    // nothing.
    for (String _item : paths) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Reads each row with the same name lookup and setter pairing as queryWaitFiles.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item_1;
        _item_1 = new ChatMessageEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item_1.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item_1.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _item_1.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _item_1.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item_1.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item_1.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item_1.setFlag(_tmpFlag);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets permissionType to type for the row at path; a null path binds NULL and updates no row.
  @Override
  public void updateFileTagByPath(final String path, final int type) {
    db.assertNotSuspendingTransaction();
    // Statement is taken from the shared holder before binding; binding writes over whatever
    // values a previous call left in it.
    final SupportSQLiteStatement _stmt = updatePermissionTypeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    // The release sits in an outer finally so it happens after the transaction has ended, whether
    // or not the update succeeded.
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      updatePermissionTypeStatement.release(_stmt);
    }
  }

  // Same group-6 selection as queryWaitFiles, newest time first, but with no type filter.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryWaitDownload(final int limit) {
    // limit is the only placeholder; a negative value returns every row in group 6.
    final String _sql = "SELECT * from im_file_transfer where (progress / 100) == 6 ORDER BY time DESC limit ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    // Row mapping matches queryWaitFiles.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _item.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _item.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the single row for path and returns it as a ChatMessageEntity, or null when there is
  // none.
  @Override
  public ChatMessageEntity queryFile(final String path) {
    // With a null path, localPath == NULL is never true, so the method returns null without error.
    final String _sql = "SELECT * from im_file_transfer where localPath == ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final ChatMessageEntity _result;
      // Only the first row is read; any further rows the cursor holds are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ChatMessageEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _result.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _result.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _result.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _result.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
      } else {
        // No row matched, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the smallest time value in the table, or null when the table is empty.
  @Override
  public Long queryBottomFileTime() {
    // SQLite sorts NULL before every number in ascending order, so a row with a NULL time makes
    // this return null even when other rows have times.
    final String _sql = "SELECT time from im_file_transfer order by time asc limit 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // The cursor holds the single time column at position 0, so no name lookup is needed.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose progress is in 0 to 99, across all paths and types.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryDownloadingFiles() {
    // Every column is listed with an alias in a fixed order, so the loop below reads by position
    // instead of by name.
    final String _sql = "SELECT `im_file_transfer`.`localPath` AS `localPath`, `im_file_transfer`.`progress` AS `progress`, `im_file_transfer`.`fileStatus` AS `fileStatus`, `im_file_transfer`.`bucketId` AS `bucketId`, `im_file_transfer`.`width` AS `width`, `im_file_transfer`.`height` AS `height`, `im_file_transfer`.`quality` AS `quality`, `im_file_transfer`.`time` AS `time`, `im_file_transfer`.`type` AS `type`, `im_file_transfer`.`permissionType` AS `permissionType`, `im_file_transfer`.`retryCount` AS `retryCount` from im_file_transfer where progress >= 0 and progress < 100";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        final String _tmpLocalPath;
        // Positions 0 to 10 follow the SELECT list: 0 localPath, 1 progress, 2 fileStatus, up to
        // 10 retryCount; editing the column list means editing these indexes to match.
        if (_cursor.isNull(0)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(0);
        }
        _item.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(1);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(2);
        _item.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(3)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(3);
        }
        _item.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(4)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(4);
        }
        _item.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(5)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(5);
        }
        _item.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(6)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(6);
        }
        _item.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(7);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(8);
        _item.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(9);
        _item.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(10)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(10);
        }
        _item.setFlag(_tmpFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets progress and time for the row at path in one update; a path with no row changes nothing
  // and raises no error.
  @Override
  public void updateFileProgressAndTime(final String path, final int progress, final long time) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateProgressAndTimeStatement.acquire();
    int _argIndex = 1;
    // Binding order is progress, time, path, matching the three placeholders in
    // updateProgressAndTimeStatement.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 3;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      updateProgressAndTimeStatement.release(_stmt);
    }
  }

  // Sets only time for the row at path; progress and the other columns keep their values.
  @Override
  public void updateFileTimeByPath(final String path, final long time) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTimeStatement.acquire();
    int _argIndex = 1;
    // time is bound as a long, so the full value is written unchanged.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      updateTimeStatement.release(_stmt);
    }
  }

  // Returns the paths, out of the given list, whose rows have progress in group 6.
  @Override
  @NonNull
  public List<String> queryFilesByWait(final List<String> paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT localPath from im_file_transfer where (progress / 100) == 6 and localPath in (");
    // A null list gives one NULL placeholder and so an empty result; an empty list gives IN () and
    // also an empty result.
    final int _inputSize = paths == null ? 1 : paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (paths == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : paths) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Only localPath is selected, so each row yields one string at position 0.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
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

  // Returns all rows whose hundreds group (progress / 100) is in groups; groups must not be null,
  // since size() is called on it directly.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryFilesByStatus(final List<Integer> groups) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With groups [0, 6], progress 42 (group 0) and 610 (group 6) match while 100 (group 1) does
    // not; because division truncates toward zero, -50 is also in group 0.
    _stringBuilder.append("SELECT * from im_file_transfer where (progress / 100) in (");
    final int _inputSize = groups.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL, which no group equals, so it adds nothing to the result.
    for (Integer _item : groups) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item_1;
        _item_1 = new ChatMessageEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item_1.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item_1.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _item_1.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _item_1.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item_1.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item_1.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item_1.setFlag(_tmpFlag);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose localPath is in paths and whose type column equals type, oldest time first.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryFilesByType(final int type, final List<String> paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_file_transfer where localPath in (");
    // The path placeholders come before the type placeholder, so their count has to be known
    // before the type's position can be worked out.
    final int _inputSize = paths == null ? 1 : paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and type == ");
    _stringBuilder.append("?");
    // Ascending order, unlike the descending group-6 queries; rows with a NULL time come first.
    _stringBuilder.append(" order by time asc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (paths == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : paths) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // The type goes right after the paths: three paths take placeholders 1 to 3 and type takes 4;
    // a null list takes 1 and type takes 2.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, type);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item_1;
        _item_1 = new ChatMessageEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item_1.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item_1.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _item_1.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _item_1.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item_1.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item_1.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item_1.setFlag(_tmpFlag);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the paths, out of the given list, whose progress is in group 8, for example 800 or 899
  // but not 900.
  @Override
  @NonNull
  public List<String> queryFilesByFailed(final List<String> paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT localPath from im_file_transfer where (progress / 100) == 8 and localPath in (");
    // A null list binds one NULL and an empty list builds IN (); both return an empty list.
    final int _inputSize = paths == null ? 1 : paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (paths == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : paths) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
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

  // Sets retryCount for the row at path; note that count comes before path here, unlike
  // updateFileTagByPath.
  @Override
  public void updateFileDownloadRetryCount(final int count, final String path) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateRetryCountStatement.acquire();
    int _argIndex = 1;
    // The count is bound to placeholder 1 and the path to placeholder 2, matching the SQL order.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      updateRetryCountStatement.release(_stmt);
    }
  }

  // Raises progress for the row at path to the given value only when it is greater than the stored
  // one; an equal or smaller value leaves the row as it is.
  @Override
  public void updateFileProgressDownloading(final String path, final int progress) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateProgressIfGreaterStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    // The same progress is bound a third time for the "? > progress" test; dropping it would leave
    // that placeholder NULL, and then no row would be updated.
    _argIndex = 3;
    _stmt.bindLong(_argIndex, progress);
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      updateProgressIfGreaterStatement.release(_stmt);
    }
  }

  // Returns the paths, out of the given list, whose progress is exactly 100; 150 is in group 1 but
  // is not returned.
  @Override
  @NonNull
  public List<String> queryFilesBySuccess(final List<String> paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT localPath from im_file_transfer where progress == 100 and localPath in (");
    // Null and empty lists both lead to an empty result, as in queryFilesByWait.
    final int _inputSize = paths == null ? 1 : paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (paths == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : paths) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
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

  // Returns full rows for every given path that exists, with no filter on progress or type and in
  // no set order.
  @Override
  @NonNull
  public List<ChatMessageEntity> queryFiles(final List<String> paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_file_transfer where localPath in (");
    // A null list yields one NULL placeholder and an empty result; a path with no row is simply
    // absent from the list.
    final int _inputSize = paths == null ? 1 : paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (paths == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : paths) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Rows are mapped by column name with the same setter pairing used by every other full-row
      // query.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item_1;
        _item_1 = new ChatMessageEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setContent(_tmpLocalPath);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item_1.setExtra(_tmpExtra);
        final Integer _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item_1.setLocalId(_tmpLocalId);
        final Integer _tmpReadStatus;
        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
          _tmpReadStatus = null;
        } else {
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        }
        _item_1.setReadStatus(_tmpReadStatus);
        final Integer _tmpSendState;
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _tmpSendState = null;
        } else {
          _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        }
        _item_1.setSendState(_tmpSendState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item_1.setVisible(_tmpVisible);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item_1.setDirection(_tmpDirection);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item_1.setFlag(_tmpFlag);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest time value in the table, or null when the table is empty.
  @Override
  public Long queryTopFileTime() {
    // NULLs sort last in descending order, so a NULL time is only returned when every row's time
    // is NULL.
    final String _sql = "SELECT time from im_file_transfer order by time desc limit 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Overwrites progress for the row at path with any value, up or down; use
  // updateFileProgressDownloading to allow increases only.
  @Override
  public void updateFileProgressByPath(final String path, final int progress) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
    int _argIndex = 1;
    // progress is placeholder 1 and the path is placeholder 2 in updateProgressStatement.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      updateProgressStatement.release(_stmt);
    }
  }

  // Writes the given progress for the row at path with no comparison, through the same shared
  // statement and binding as updateFileProgressByPath, so the two calls have the same effect.
  @Override
  public void updateFileProgressDownloadFailed(final String path, final int progress) {
    db.assertNotSuspendingTransaction();
    // Both methods take this statement from the same holder; acquire gives a second caller a
    // separate statement while the first still holds it.
    final SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // Given back after the transaction ends, so the next updateFileProgressByPath or
      // updateFileProgressDownloadFailed call can reuse the compiled statement.
      updateProgressStatement.release(_stmt);
    }
  }
}
