package app.im.dao;

import android.database.Cursor;

import app.conversation.UserEntity;
import im.result.UserAvatarResult;
import im.result.UserNameResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes im_user rows keyed by uid, with partial upserts that touch only the avatar
 * columns or only the name columns.
 */
public final class UserDaoImpl implements ImMessageDao {
  private final i1.j0_2 __db;

  private final i1.k_2<UserEntity> __insertionAdapterOfUserEntity;

  private final i1.q0_2 __preparedStmtOfUpdateAvatar;

  private final i1.l_2<UserAvatarResult> __upsertionAdapterOfUserAvatarResult;

  private final i1.l_2<UserNameResult> __upsertionAdapterOfUserNameResult;

  public UserDaoImpl(final i1.j0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new i1.k_2<UserEntity>(__db) {
      @Override
      protected String e() {
        // A full-row REPLACE; entity getDisplayName() is stored in the name3 column.
        return "INSERT OR REPLACE INTO `im_user` (`uid`,`aUid`,`avatar`,`name`,`name3`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void i(final m1.m_2 statement, final UserEntity entity) {
        if (entity.getUid() == null) {
          statement.y0(1);
        } else {
          statement.Z(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.y0(2);
        } else {
          statement.Z(2, entity.getAUid());
        }
        if (entity.getAvatar() == null) {
          statement.y0(3);
        } else {
          statement.Z(3, entity.getAvatar());
        }
        if (entity.getName() == null) {
          statement.y0(4);
        } else {
          statement.Z(4, entity.getName());
        }
        if (entity.getDisplayName() == null) {
          statement.y0(5);
        } else {
          statement.Z(5, entity.getDisplayName());
        }
      }
    };
    // This statement is built but no method shown here executes it.
    this.__preparedStmtOfUpdateAvatar = new i1.q0_2(__db) {
      @Override
      public String e() {
        return "update im_user set avatar = ? where uid = ?";
      }
    };
    // Upsert pair: the insert handles new uids and the update handles existing ones, leaving name
    // and name3 of an existing row as they were.
    this.__upsertionAdapterOfUserAvatarResult = new i1.l_2<UserAvatarResult>(new i1.k_2<UserAvatarResult>(__db) {
      @Override
      protected String e() {
        return "INSERT INTO `im_user` (`uid`,`aUid`,`avatar`) VALUES (?,?,?)";
      }

      @Override
      protected void i(final m1.m_2 statement, final UserAvatarResult entity) {
        if (entity.getUid() == null) {
          statement.y0(1);
        } else {
          statement.Z(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.y0(2);
        } else {
          statement.Z(2, entity.getAUid());
        }
        if (entity.getAvatar() == null) {
          statement.y0(3);
        } else {
          statement.Z(3, entity.getAvatar());
        }
      }
    }, new i1.j_2<UserAvatarResult>(__db) {
      @Override
      protected String e() {
        return "UPDATE `im_user` SET `uid` = ?,`aUid` = ?,`avatar` = ? WHERE `uid` = ?";
      }

      @Override
      protected void i(final m1.m_2 statement, final UserAvatarResult entity) {
        if (entity.getUid() == null) {
          statement.y0(1);
        } else {
          statement.Z(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.y0(2);
        } else {
          statement.Z(2, entity.getAUid());
        }
        if (entity.getAvatar() == null) {
          statement.y0(3);
        } else {
          statement.Z(3, entity.getAvatar());
        }
        // The fourth parameter repeats uid for the WHERE clause, so the row is located by the same
        // uid that is written in SET.
        if (entity.getUid() == null) {
          statement.y0(4);
        } else {
          statement.Z(4, entity.getUid());
        }
      }
    });
    // Name upsert: writes only uid, aUid, name and name3, so the avatar column of an existing row
    // is kept.
    this.__upsertionAdapterOfUserNameResult = new i1.l_2<UserNameResult>(new i1.k_2<UserNameResult>(__db) {
      @Override
      protected String e() {
        return "INSERT INTO `im_user` (`uid`,`aUid`,`name`,`name3`) VALUES (?,?,?,?)";
      }

      @Override
      protected void i(final m1.m_2 statement, final UserNameResult entity) {
        if (entity.getUid() == null) {
          statement.y0(1);
        } else {
          statement.Z(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.y0(2);
        } else {
          statement.Z(2, entity.getAUid());
        }
        if (entity.getName() == null) {
          statement.y0(3);
        } else {
          statement.Z(3, entity.getName());
        }
        if (entity.getName3() == null) {
          statement.y0(4);
        } else {
          statement.Z(4, entity.getName3());
        }
      }
    }, new i1.j_2<UserNameResult>(__db) {
      @Override
      protected String e() {
        return "UPDATE `im_user` SET `uid` = ?,`aUid` = ?,`name` = ?,`name3` = ? WHERE `uid` = ?";
      }

      @Override
      protected void i(final m1.m_2 statement, final UserNameResult entity) {
        if (entity.getUid() == null) {
          statement.y0(1);
        } else {
          statement.Z(1, entity.getUid());
        }
        if (entity.getAUid() == null) {
          statement.y0(2);
        } else {
          statement.Z(2, entity.getAUid());
        }
        if (entity.getName() == null) {
          statement.y0(3);
        } else {
          statement.Z(3, entity.getName());
        }
        if (entity.getName3() == null) {
          statement.y0(4);
        } else {
          statement.Z(4, entity.getName3());
        }
        // The fifth parameter repeats uid for the WHERE clause.
        if (entity.getUid() == null) {
          statement.y0(5);
        } else {
          statement.Z(5, entity.getUid());
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertUserList(final List<UserEntity> entities) {
    this.__db.d();
    this.__db.e();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back every
      // element.
      this.__insertionAdapterOfUserEntity.j(entities);
      this.__db.D();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public UserEntity queryUser(final String uid) {
    final i1.n0_2 _statement = i1.n0_2.f("select * from im_user where uid = ?", 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.y0(_argIndex);
    } else {
      _statement.Z(_argIndex, uid);
    }
    this.__db.d();
    final i1.j0_2 db = this.__db;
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
      _statement.o();
    }
  }

  @Override
  public void upsertAvatarResult(final List<UserAvatarResult> entities) {
    this.__db.d();
    this.__db.e();
    try {
      // Each element is inserted or updated by the upsert adapter, and the entire batch commits or
      // rolls back together.
      this.__upsertionAdapterOfUserAvatarResult.b(entities);
      this.__db.D();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public void upsertNameResult(final List<UserNameResult> entities) {
    this.__db.d();
    this.__db.e();
    try {
      this.__upsertionAdapterOfUserNameResult.b(entities);
      this.__db.D();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public List<UserEntity> queryUserList(final List<String> uids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("select * from im_user where uid in (");
    // A null list still produces one placeholder bound to NULL, so the IN clause is never empty;
    // since NULL matches nothing, the result is empty. Example: three uids give "in (?,?,?)".
    final int _inputSize = uids == null ? 1 : uids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders that were generated.
    final int _argCount = 0 + _inputSize;
    final i1.n0_2 _statement = i1.n0_2.f(_sql, _argCount);
    int _argIndex = 1;
    if (uids == null) {
      _statement.y0(_argIndex);
    } else {
      // Binding starts at 1 and follows the list order; a null element binds NULL and matches no
      // row.
      for (String _item : uids) {
        if (_item == null) {
          _statement.y0(_argIndex);
        } else {
          _statement.Z(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    this.__db.d();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfAvatar = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name3");
      // Rows come back in database order rather than input order, and uids that were not found are
      // simply absent.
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
      _statement.o();
    }
  }

  @Override
  public List<String> queryExistUidList(final List<String> uids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("select uid from im_user where uid in (");
    // Uses the same null handling as findMessages; only uids that exist in the table are returned.
    final int _inputSize = uids == null ? 1 : uids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final i1.n0_2 _statement = i1.n0_2.f(_sql, _argCount);
    int _argIndex = 1;
    if (uids == null) {
      _statement.y0(_argIndex);
    } else {
      for (String _item : uids) {
        if (_item == null) {
          _statement.y0(_argIndex);
        } else {
          _statement.Z(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    this.__db.d();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // Column 0 is uid, the sole selected column.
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
      _statement.o();
    }
  }
}
