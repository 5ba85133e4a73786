/*
 * Caches user records in im_user as full rows, plus partial updates that touch only the avatar or
 * only the name columns. Full UserEntity lists are written with INSERT OR REPLACE. Avatar and name
 * results go through upsert adapters that try a plain INSERT of their columns and, on a conflict,
 * fall back to an UPDATE keyed by uid, leaving the other columns untouched. Reads return a single
 * user, a list of users, or just the uids already present. Every public call checks it is off the
 * main thread, and each write runs in its own transaction.
 */
package app.im.dao;

import android.database.Cursor;

import app.conversation.UserEntity;
import im.result.UserAvatarResult;
import im.result.UserNameResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDaoImpl implements ImMessageDao {
  private final androidx.room.RoomDatabase __db;

  /**
   * Writes all five user columns, so on a conflicting replace a null field in the entity
   * overwrites whatever was stored.
   */
  private final androidx.room.EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Shared statement that sets the avatar for one uid: parameter 1 is the avatar and parameter 2
   * the uid.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  /**
   * Upsert for avatar results. The insert half writes uid, aUid and avatar, and the update half
   * rewrites those three on the row matching uid, so name and name3 keep their stored values.
   */
  private final androidx.room.EntityUpsertionAdapter<UserAvatarResult> __upsertionAdapterOfUserAvatarResult;

  /**
   * Upsert for name results, which writes uid, aUid, name and name3 and leaves avatar as stored
   * when the update path is taken.
   */
  private final androidx.room.EntityUpsertionAdapter<UserNameResult> __upsertionAdapterOfUserNameResult;

  public UserDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new androidx.room.EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `im_user` (`uid`,`aUid`,`avatar`,`name`,`name3`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserEntity entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAUid());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatar());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // The name3 column receives the entity's display name; queryUser and queryUserList read it
        // back into the same field.
        if (entity.getDisplayName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDisplayName());
        }
      }
    };
    this.__preparedStmtOfUpdateAvatar = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update im_user set avatar = ? where uid = ?";
      }
    };
    this.__upsertionAdapterOfUserAvatarResult = new androidx.room.EntityUpsertionAdapter<UserAvatarResult>(new androidx.room.EntityInsertionAdapter<UserAvatarResult>(__db) {
      @Override
      protected String createQuery() {
        // Plain INSERT with no conflict clause, so a clash raises an error, which the upsertion
        // adapter takes as the cue to run the update below.
        return "INSERT INTO `im_user` (`uid`,`aUid`,`avatar`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserAvatarResult entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAUid());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatar());
        }
      }
    }, new androidx.room.EntityDeletionOrUpdateAdapter<UserAvatarResult>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `im_user` SET `uid` = ?,`aUid` = ?,`avatar` = ? WHERE `uid` = ?";
      }

      // Parameters 1 to 3 set the new values and parameter 4 repeats uid for the WHERE clause, so
      // the row is found by the same uid it keeps.
      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserAvatarResult entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAUid());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatar());
        }
        if (entity.getUid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUid());
        }
      }
    });
    this.__upsertionAdapterOfUserNameResult = new androidx.room.EntityUpsertionAdapter<UserNameResult>(new androidx.room.EntityInsertionAdapter<UserNameResult>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `im_user` (`uid`,`aUid`,`name`,`name3`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserNameResult entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getName3() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName3());
        }
      }
    }, new androidx.room.EntityDeletionOrUpdateAdapter<UserNameResult>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `im_user` SET `uid` = ?,`aUid` = ?,`name` = ?,`name3` = ? WHERE `uid` = ?";
      }

      // Same layout as the avatar update with one more column: parameters 1 to 4 are the new
      // values and 5 is the uid to match.
      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserNameResult entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getName3() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName3());
        }
        if (entity.getUid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUid());
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Every entity is written through one adapter call inside one transaction, so the list is stored
   * entirely or not at all.
   */
  @Override
  public void insertUserList(final List<UserEntity> entities) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfUserEntity.insert(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the user whose uid matches, or null when none does; a null uid also returns null,
   * since uid = NULL never holds.
   */
  @Override
  public UserEntity queryUser(final String uid) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from im_user where uid = ?", 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    this.__db.assertNotMainThread();
    final androidx.room.RoomDatabase db = this.__db;
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfAvatar = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name3");
      final UserEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfName3)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfName3);
        }
        _result = new UserEntity(_tmpUid,_tmpAUid,_tmpAvatar,_tmpName,_tmpDisplayName);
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
   * Each result is tried as an insert and, on conflict, applied as an update, and the surrounding
   * transaction makes the whole list one unit. A row that does not exist yet is created with only
   * uid, aUid and avatar supplied.
   */
  @Override
  public void upsertAvatarResult(final List<UserAvatarResult> entities) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__upsertionAdapterOfUserAvatarResult.upsert(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Same flow as upsertAvatarResult but for the name columns; a new row gets uid, aUid, name and
   * name3 supplied, with avatar not set.
   */
  @Override
  public void upsertNameResult(final List<UserNameResult> entities) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__upsertionAdapterOfUserNameResult.upsert(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the users whose uid is in uids, in cursor order, which need not match the order of
   * uids. A null list still gets one placeholder bound to NULL, as "uid in (?)" with NULL, which
   * matches nothing and yields an empty list.
   */
  @Override
  public List<UserEntity> queryUserList(final List<String> uids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("select * from im_user where uid in (");
    final int _inputSize = uids == null ? 1 : uids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count because the fixed SQL has no other
    // parameters.
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : uids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfAvatar = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name3");
      // One UserEntity is built per returned row; duplicate uids in the input do not duplicate
      // rows, since IN only tests membership.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfName3)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfName3);
        }
        _result.add(new UserEntity(_tmpUid,_tmpAUid,_tmpAvatar,_tmpName,_tmpDisplayName));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns which of the given uids already have a row, reading only the uid column. A null list
   * behaves as in queryUserList and gives an empty list.
   */
  @Override
  public List<String> queryExistUidList(final List<String> uids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("select uid from im_user where uid in (");
    final int _inputSize = uids == null ? 1 : uids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : uids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // The query selects a single column, so index 0 is read directly without a name lookup.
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
}
