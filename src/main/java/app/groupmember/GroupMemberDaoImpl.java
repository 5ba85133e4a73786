/*
 * Stores and reads member rows of the bb_group_member_info table through a Room database,
 * implementing RemarkRepository. Read methods bind arguments in placeholder order, run the query
 * through DBUtil.query and map cursor rows onto a nine-argument GroupMemberEntity. Every write
 * runs between beginTransaction and endTransaction, and setTransactionSuccessful is reached only
 * after the statement returns, so a thrown statement rolls back. Fixed-text updates reuse three
 * SharedSQLiteStatement fields and two upsertion adapters, all built once in the constructor.
 * Methods that take a list build their SQL on each call, because the number of placeholders
 * follows the list size. The RoomDatabase passed to the constructor is the state shared by all of
 * them.
 */
package app.groupmember;

import android.database.Cursor;

import app.contact.GroupMemberAuthEntity;
import app.contact.GroupMemberNoAuthVo;
import app.entity.GroupMemberEntity;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each RemarkRepository method maps to one SQL statement on bb_group_member_info, except insert,
 * which hands this object to RemarkRepository.StoreHelper.storeAndBind inside a transaction.
 */
public final class GroupMemberDaoImpl implements RemarkRepository {
  /**
   * Every method uses this database to run queries, compile statements and open transactions, and
   * every adapter and shared statement built below is bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Upserts GroupMemberNoAuthVo rows on every column except auth; saveRecords and updateRecords
   * both write through it.
   */
  private final EntityUpsertionAdapter<GroupMemberNoAuthVo> __upsertionAdapterOfGroupMemberNoAuthVo;

  /**
   * Upserts through the id, groupId, uid and auth columns only. An update leaves avatar, alias,
   * role, createTime and adminTime as stored, and an insert leaves them at their column defaults.
   */
  private final EntityUpsertionAdapter<GroupMemberAuthEntity> __upsertionAdapterOfGroupMemberAuthEntity;

  /**
   * Shared compiled statement for replace. Each acquire must be paired with a release so the next
   * caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlias;

  /**
   * Shared compiled statement for bindUser, acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfBindUser;

  /**
   * Shared compiled statement for upsert, acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetAdmin;

  /**
   * Only builds objects. No SQL runs until one of the methods below is called.
   */
  public GroupMemberDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The two adapters handed to EntityUpsertionAdapter hold an INSERT and an UPDATE keyed on id for the same eight
    // columns. Their bind code must stay in the same column order as the SQL text, or values land
    // in the wrong columns.
    this.__upsertionAdapterOfGroupMemberNoAuthVo = new EntityUpsertionAdapter<GroupMemberNoAuthVo>(new EntityInsertionAdapter<GroupMemberNoAuthVo>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 8 follow the column list, and bind below fills them in the same order.
        return "INSERT INTO `bb_group_member_info` (`id`,`groupId`,`uid`,`avatar`,`alias`,`role`,`createTime`,`adminTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Each nullable getter gets a null check because bindString and bindLong take non-null
      // values, so a null field is stored as SQL NULL instead of throwing.
      @Override
      protected void bind(SupportSQLiteStatement statement, GroupMemberNoAuthVo entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGroupId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUid());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAvatar());
        }
        if (entity.getAlias() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAlias());
        }
        if (entity.getRole() == null) {
          statement.bindNull(6);
        } else {
          // getRole is unboxed only after the null check, so a missing role stores NULL rather
          // than failing; the two time columns below follow the same rule.
          statement.bindLong(6, entity.getRole());
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreateTime());
        }
        if (entity.getAdminTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getAdminTime());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<GroupMemberNoAuthVo>(__db) {
      @Override
      protected String createQuery() {
        // Nine placeholders: the eight new values, then the id of the row to change in the WHERE
        // clause, so the id is bound twice.
        return "UPDATE `bb_group_member_info` SET `id` = ?,`groupId` = ?,`uid` = ?,`avatar` = ?,`alias` = ?,`role` = ?,`createTime` = ?,`adminTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GroupMemberNoAuthVo entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGroupId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUid());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAvatar());
        }
        if (entity.getAlias() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAlias());
        }
        if (entity.getRole() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRole());
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreateTime());
        }
        if (entity.getAdminTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getAdminTime());
        }
        // Placeholder 9 is the WHERE id. Binding the same id as placeholder 1 keeps the key
        // unchanged, and a null id matches no row because id = NULL is never true in SQL.
        if (entity.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getId());
        }
      }
    });
    // Same insert-or-update pattern with four columns: insert at placeholders 1 to 4, and update
    // with the id repeated at placeholder 5.
    this.__upsertionAdapterOfGroupMemberAuthEntity = new EntityUpsertionAdapter<GroupMemberAuthEntity>(new EntityInsertionAdapter<GroupMemberAuthEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `bb_group_member_info` (`id`,`groupId`,`uid`,`auth`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GroupMemberAuthEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGroupId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUid());
        }
        statement.bindLong(4, entity.getAuth());
      }
    }, new EntityDeletionOrUpdateAdapter<GroupMemberAuthEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `bb_group_member_info` SET `id` = ?,`groupId` = ?,`uid` = ?,`auth` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GroupMemberAuthEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGroupId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUid());
        }
        statement.bindLong(4, entity.getAuth());
        // Placeholder 5 repeats the id for the WHERE clause, the same way the eight-column update
        // does at placeholder 9.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
      }
    });
    // Argument order is alias, then groupId, then uid, because the SET clause comes before the
    // WHERE clause; replace binds 1 to 3 in that order.
    this.__preparedStmtOfUpdateAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update bb_group_member_info set alias = ? where groupId = ? and uid = ?";
        return _query;
      }
    };
    // Sets role to 3 and adminTime to 0 for one member. Its two placeholders are groupId then uid,
    // as bindUser binds them.
    this.__preparedStmtOfBindUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update bb_group_member_info set role = 3, adminTime = 0 where groupId = ? and uid = ?";
        return _query;
      }
    };
    // Sets role to 1 with a caller-supplied adminTime. Placeholder 1 is that time, so upsert binds
    // it before groupId and uid.
    this.__preparedStmtOfSetAdmin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update bb_group_member_info set role = 1, adminTime = ? where groupId = ? and uid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps to String, Integer or Long, and none of these
   * needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Upserts the whole list in one transaction, so a failure on any element rolls back the rows
   * already written in this call.
   */
  @Override
  public void saveRecords(final List<GroupMemberNoAuthVo> groupAdmins) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // For each element the adapter tries the INSERT. When the insert fails on a unique
      // constraint, such as an id already stored, it runs the UPDATE instead.
      __upsertionAdapterOfGroupMemberNoAuthVo.upsert(groupAdmins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows of one group whose uid is in uuids. uuids must be non-null, because size() is
   * read before anything else.
   */
  @Override
  public void addTags(final String groupId, final List<String> uuids) {
    // Room throws here when the call is made on the main thread, unless the database was built to
    // allow main-thread queries.
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from bb_group_member_info where groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uid in (");
    // The placeholder count follows the list, so the SQL text changes with its size and is
    // compiled fresh each call rather than kept as a shared statement. For example, three uuids
    // give "where groupId = ? and uid in (?,?,?)".
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // uid values start at placeholder 2 because placeholder 1 is groupId; three uuids take 2, 3
    // and 4.
    _argIndex = 2;
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens; only the execution is inside it.
    // endTransaction in finally rolls back if executeUpdateDelete throws before
    // setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the member rows of groupId whose uid is in uuids, in whatever order SQLite produces,
   * since the query has no ORDER BY.
   */
  @Override
  public List<GroupMemberEntity> findByKeys(final String groupId, final Set<String> uuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from bb_group_member_info where groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uid in (");
    // A null set still gets one placeholder, bound to NULL below. The query becomes "uid in (?)"
    // and matches no row, because uid = NULL is never true.
    final int _inputSize = uuids == null ? 1 : uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One extra argument covers groupId, so three uuids give an _argCount of 4, which sizes the
    // pooled RoomSQLiteQuery.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (uuids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : uuids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query. getColumnIndexOrThrow fails at once
      // if the result lacks any of the nine columns GroupMemberEntity needs.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      // getCount sizes the list to the number of result rows, so it does not need to grow while
      // filling.
      final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfUid);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _item_5;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _item_6;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _item_7;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _item_8;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final Integer _item_9;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _item_9 = null;
        } else {
          _item_9 = _cursor.getInt(_cursorIndexOfAuth);
        }
        // Constructor arguments follow the column order id, groupId, uid, avatar, alias, role,
        // createTime, adminTime, auth. Swapping two of the same type would still compile but would
        // mix up the fields.
        final GroupMemberEntity _item = new GroupMemberEntity(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the RoomSQLiteQuery to
      // Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows by primary key id in one statement, and ids must be non-null. For example, two
   * ids give "delete ... where id in (?,?)" with the ids bound at placeholders 1 and 2.
   */
  @Override
  public void removeAll(final List<String> ids) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from bb_group_member_info where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one member by groupId and uid, and returns null when no row matches.
   */
  @Override
  public GroupMemberEntity findOne(final String groupId, final String uuid) {
    final String _sql = "select * from bb_group_member_info where groupId = ? and uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final GroupMemberEntity _result;
      // Only the first row is read. If several rows share this groupId and uid the rest are
      // ignored, and which one comes first is not fixed because there is no ORDER BY.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final Integer _tmpAuth;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _tmpAuth = null;
        } else {
          _tmpAuth = _cursor.getInt(_cursorIndexOfAuth);
        }
        _result = new GroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAvatar,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime,_tmpAuth);
      } else {
        // When no row has this groupId and uid the method returns null, so callers must check
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ids of rows in any of the given groups, sorted by role ascending; SQLite sorts
   * NULL roles first.
   */
  @Override
  public List<String> filterIds(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select id from bb_group_member_info where groupId in (");
    // A null list binds a single NULL, which matches no groupId, so the result is empty.
    final int _inputSize = groupIds == null ? 1 : groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY role");
    final String _sql = _stringBuilder.toString();
    // No fixed argument comes before the list, so the count is just the list size; two groups give
    // 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : groupIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // The query selects only id, so it is always at index 0.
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

  /**
   * Runs the same upsert through the same adapter as saveRecords, so the two entry points behave
   * the same.
   */
  @Override
  public void updateRecords(final List<GroupMemberNoAuthVo> groupAdmins) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfGroupMemberNoAuthVo.upsert(groupAdmins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns all rows of one group sorted by role ascending. Rows with equal roles come back in no
   * fixed order.
   */
  @Override
  public List<GroupMemberEntity> loadAll(final String groupId) {
    final String _sql = "select * from bb_group_member_info where groupId = ? ORDER BY role";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfUid);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _item_5;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _item_6;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _item_7;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final Integer _item_8;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getInt(_cursorIndexOfAuth);
        }
        final GroupMemberEntity _item_9 = new GroupMemberEntity(_item,_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8);
        _result.add(_item_9);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the member rows of one uid, with at most one row per group.
   */
  @Override
  public List<GroupMemberEntity> loadPending(final String uuid) {
    // With select * and group by groupId, SQLite returns one row per group and takes the other
    // columns from an arbitrary row of that group. This only matters if the same uid appears more
    // than once in a group.
    final String _sql = "select * from bb_group_member_info where uid = ? group by groupId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfUid);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _item_5;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _item_6;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _item_7;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final Integer _item_8;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getInt(_cursorIndexOfAuth);
        }
        final GroupMemberEntity _item_9 = new GroupMemberEntity(_item,_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8);
        _result.add(_item_9);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets the alias of the member with this groupId and uid; nothing changes if no row has that
   * pair.
   */
  @Override
  public void replace(final String groupId, final String uuid, final String alias) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlias.acquire();
    // alias goes to placeholder 1 because the SET clause comes before the WHERE clause in the
    // shared SQL.
    int _argIndex = 1;
    if (alias == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alias);
    }
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 3;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The outer finally releases the shared statement even if the transaction throws, so later
    // calls can acquire it again.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAlias.release(_stmt);
    }
  }

  /**
   * The list is matched against groupId, not id, so this returns every member row of the listed
   * groups, in no fixed order.
   */
  @Override
  public List<GroupMemberEntity> loadByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from bb_group_member_info where groupId in (");
    // A null list binds one NULL and yields no rows, as in filterIds.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfUid);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _item_5;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _item_6;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _item_7;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _item_8;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final Integer _item_9;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _item_9 = null;
        } else {
          _item_9 = _cursor.getInt(_cursorIndexOfAuth);
        }
        final GroupMemberEntity _item_10 = new GroupMemberEntity(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9);
        _result.add(_item_10);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every member row of the listed groups. ids is matched against groupId and must be
   * non-null, since size() is read first.
   */
  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from bb_group_member_info where groupId in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets role 3 and adminTime 0 for one member through the shared statement; nothing changes if no
   * row has that pair.
   */
  @Override
  public void bindUser(final String groupId, final String uuid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfBindUser.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBindUser.release(_stmt);
    }
  }

  /**
   * Returns the uid of each member of groupId, sorted by role ascending.
   */
  @Override
  public List<String> listKeys(final String groupId) {
    // Only uid is selected, so the cursor loop below reads column 0.
    final String _sql = "select uid from bb_group_member_info where groupId = ? ORDER BY role";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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

  /**
   * Arguments are passed in the order groupId, uuid, adminTime, alias and reach
   * StoreHelper.storeAndBind unchanged.
   */
  @Override
  public void insert(final String groupId, final String uuid, final long adminTime,
      final String alias) {
    // Runs the interface's shared store logic within a single transaction
    __db.beginTransaction();
    try {
      // The helper receives this instance. Room transactions nest, so any of this class's write
      // methods it calls join the outer transaction, and a failure in any of them rolls back the
      // whole call.
      RemarkRepository.StoreHelper.storeAndBind(GroupMemberDaoImpl.this, groupId, uuid, adminTime, alias);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rows of one uid in any of the listed groups.
   */
  @Override
  public List<GroupMemberEntity> queryByIds(final List<String> groupIds, final String uuid) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from bb_group_member_info where groupId in (");
    final int _inputSize = groupIds == null ? 1 : groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Here the list comes before the uid placeholder, so the index of uuid depends on the list
    // size.
    _stringBuilder.append(" and uid = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : groupIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // For example, two groupIds take placeholders 1 and 2, so uuid goes to 3. With a null list the
    // single NULL is at 1 and uuid at 2.
    _argIndex = _inputSize + 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfUid);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _item_5;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _item_6;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _item_7;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _item_8;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final Integer _item_9;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _item_9 = null;
        } else {
          _item_9 = _cursor.getInt(_cursorIndexOfAuth);
        }
        final GroupMemberEntity _item_10 = new GroupMemberEntity(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9);
        _result.add(_item_10);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets role 1 and the given adminTime on an existing row only. When no row has this groupId and
   * uid, nothing is inserted.
   */
  @Override
  public void upsert(final String groupId, final String uuid, final long adminTime) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAdmin.acquire();
    int _argIndex = 1;
    // adminTime is a primitive long, so it needs no null branch.
    _stmt.bindLong(_argIndex, adminTime);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 3;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetAdmin.release(_stmt);
    }
  }

  /**
   * Sets role 2 and the given adminTime for the listed uids of one group in a single statement.
   */
  @Override
  public void appendAll(final String groupId, final List<String> adminUserIds,
      final long adminTime) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SET value comes first in the SQL text, so adminTime is bound to placeholder 1.
    _stringBuilder.append("update bb_group_member_info set role = 2, adminTime = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uid in (");
    // A null list still gets one placeholder bound to NULL, so no row matches and the update
    // changes nothing.
    final int _inputSize = adminUserIds == null ? 1 : adminUserIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, adminTime);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // Placeholders 1 and 2 are fixed, so uids start at 3. Two uids take 3 and 4, and the SQL ends
    // with "uid in (?,?)".
    _argIndex = 3;
    if (adminUserIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : adminUserIds) {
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the groupIds in which both userId and memberId have a member row.
   */
  @Override
  public List<String> lookupNames(final String userId, final String memberId) {
    // INTERSECT keeps only the groupIds found by both selects and drops duplicates, so each shared
    // group appears once. If userId equals memberId, every group of that user is returned.
    final String _sql = "select groupId from bb_group_member_info where uid = ? INTERSECT select groupId from bb_group_member_info where uid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // groupId is the only selected column, so each row is read from index 0.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
}
