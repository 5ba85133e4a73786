/*
 * Reads and writes rows of im_group_member_info through Room, using hand-written SQL and bindings.
 * Full GroupMemberEntity rows go in through an insert-or-replace adapter and are changed through
 * an update-by-id adapter. GroupMemberItem rows go through an upsert adapter whose SQL leaves out
 * the alias column, so upserting an existing member keeps its stored alias. Deletes and queries
 * share two helpers that add one placeholder per collection element inside an IN list and bind the
 * leading values first, then the list. Each write runs in its own transaction. Reads map cursor
 * columns by position, in COLUMNS order, into GroupMemberEntity.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.conversation.GroupMemberEntity;
import app.group.GroupMemberItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Data access for the im_group_member_info table, in the shape of the other Room DAO
 * implementations of the IM database.
 */
public final class GroupMemberDaoImpl implements ChatGroupDao {
  /**
   * bindEntity binds indexes 1–8 in this order, and queryEntities reads cursor positions 0–7 in
   * this order, so reordering this list breaks both.
   */
  private static final String COLUMNS = "`id`,`groupId`,`uid`,`alias`,`role`,`createTime`,`adminTime`,`permission`";

  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE replaces a conflicting row wholesale, alias included, with whatever the
   * entity holds.
   */
  private final EntityInsertionAdapter<GroupMemberEntity> __insertAdapterOfGroupMemberEntity;

  private final EntityDeletionOrUpdateAdapter<GroupMemberEntity> __updateAdapterOfGroupMemberEntity;

  /**
   * Room's upsertion adapter tries the insert first and runs the update adapter when the insert
   * hits a unique-constraint conflict.
   */
  private final EntityUpsertionAdapter<GroupMemberItem> __upsertionAdapterOfGroupMemberItem;

  public GroupMemberDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGroupMemberEntity = new EntityInsertionAdapter<GroupMemberEntity>(__db) {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR REPLACE INTO `im_group_member_info` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GroupMemberEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__updateAdapterOfGroupMemberEntity = new EntityDeletionOrUpdateAdapter<GroupMemberEntity>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // Index 9 binds the WHERE id, so rows are matched by the entity's own id.
        return "UPDATE OR ABORT `im_group_member_info` SET `id` = ?,`groupId` = ?,`uid` = ?,`alias` = ?,`role` = ?,`createTime` = ?,`adminTime` = ?,`permission` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GroupMemberEntity entity) {
        bindEntity(statement, entity);
        statement.bindString(9, entity.getId());
      }
    };
    this.__upsertionAdapterOfGroupMemberItem = new EntityUpsertionAdapter<GroupMemberItem>(new EntityInsertionAdapter<GroupMemberItem>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // This is a plain INSERT, so a conflict raises an error, which is what makes the upsertion
        // adapter fall back to the update below. A newly inserted row gets no alias value from
        // this statement.
        return "INSERT INTO `im_group_member_info` (`id`,`groupId`,`uid`,`role`,`createTime`,`adminTime`,`permission`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GroupMemberItem entity) {
        bindItem(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<GroupMemberItem>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // Only seven columns are set, so the stored alias survives. Index 8 binds the WHERE id.
        return "UPDATE `im_group_member_info` SET `id` = ?,`groupId` = ?,`uid` = ?,`role` = ?,`createTime` = ?,`adminTime` = ?,`permission` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GroupMemberItem entity) {
        bindItem(statement, entity);
        statement.bindString(8, entity.getId());
      }
    });
  }

  /**
   * Sends a null value to bindNull, because binding a null string directly throws.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Takes a Number so that Integer fields (role, permission) and Long fields (times) share one
   * path. For example, role 3 is bound as 3L.
   */
  private static void bindLong(SupportSQLiteStatement statement, int index, Number value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value.longValue());
    }
  }

  private static void bindEntity(SupportSQLiteStatement statement, GroupMemberEntity entity) {
    // id is bound without a null check, so every entity must carry an id.
    statement.bindString(1, entity.getId());
    bindString(statement, 2, entity.getGroupId());
    bindString(statement, 3, entity.getUid());
    bindString(statement, 4, entity.getAlias());
    bindLong(statement, 5, entity.getRole());
    bindLong(statement, 6, entity.getCreateTime());
    bindLong(statement, 7, entity.getAdminTime());
    bindLong(statement, 8, entity.getPermission());
  }

  /**
   * This is the same as bindEntity without alias, so the later indexes shift down by one: role is
   * 4 here but 5 in bindEntity.
   */
  private static void bindItem(SupportSQLiteStatement statement, GroupMemberItem entity) {
    statement.bindString(1, entity.getId());
    bindString(statement, 2, entity.getGroupId());
    bindString(statement, 3, entity.getUid());
    bindLong(statement, 4, entity.getRole());
    bindLong(statement, 5, entity.getCreateTime());
    bindLong(statement, 6, entity.getAdminTime());
    bindLong(statement, 7, entity.getPermission());
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void upsertGroupMembers(final List<GroupMemberItem> memberIdList) {
    // Room fails here if the call is made inside a suspending transaction, which this blocking
    // call could not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is upserted in one transaction. If any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row.
      __upsertionAdapterOfGroupMemberItem.upsert(memberIdList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroupMembers(final List<GroupMemberEntity> memberIdList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows commit together or none do. The same finally/rollback pattern applies as in
      // upsertGroupMembers.
      __insertAdapterOfGroupMemberEntity.insert(memberIdList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroupMember(final List<GroupMemberEntity> groupMemberEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its id. An entity whose id is not stored changes no row and
      // raises no error.
      __updateAdapterOfGroupMemberEntity.handleMultiple(groupMemberEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Runs a write whose SQL ends in an IN list: the leading values, then the list. */
  private void write(final String head, final List<String> leading, final Collection<String> values) {
    // The statement is built and bound before the transaction opens. Binding numbers leading
    // values from 1, then continues through values. For example, deleteGroupMembersByUids("g1",
    // [u1, u2]) builds "... groupId = ? and uid in (?,?)" and binds g1, u1, u2 at 1, 2, 3.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(head);
    // There is one placeholder per element, so the placeholder count always equals the number of
    // bound list values.
    StringUtil.appendPlaceholders(_stringBuilder, values.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : leading) {
      bindString(_stmt, _argIndex++, _item);
    }
    for (String _item : values) {
      bindString(_stmt, _argIndex++, _item);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupMembersByUids(final String chatId, final List<String> uids) {
    // Deletes only those uids within the given group.
    write("delete from im_group_member_info where groupId = ? and uid in (", Collections.singletonList(chatId), uids);
  }

  @Override
  public void deleteGroupMembersByIds(final List<String> group_chat_member_ids) {
    // There are no leading values, so list binding starts at index 1.
    write("delete from im_group_member_info where id in (", Collections.emptyList(), group_chat_member_ids);
  }

  /**
   * When values is null, no IN list or closing parenthesis is added, so head must be a complete
   * query. The declared argument count is the leading count plus the list size, which matches the
   * binds below.
   */
  private RoomSQLiteQuery statement(final String head, final List<String> leading, final Collection<String> values) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(head);
    if (values != null) {
      StringUtil.appendPlaceholders(_stringBuilder, values.size());
      _stringBuilder.append(")");
    }
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(),
        leading.size() + (values == null ? 0 : values.size()));
    int _argIndex = 1;
    for (String _item : leading) {
      _statement.bindString(_argIndex++, _item);
    }
    if (values != null) {
      for (String _item : values) {
        _statement.bindString(_argIndex++, _item);
      }
    }
    return _statement;
  }

  /**
   * Columns are read by position in COLUMNS order. Nullable columns are checked before being read,
   * role and permission come back as Integer, and the two times as Long.
   */
  private List<GroupMemberEntity> queryEntities(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new GroupMemberEntity(_cursor.getString(0),
            _cursor.isNull(1) ? null : _cursor.getString(1),
            _cursor.isNull(2) ? null : _cursor.getString(2),
            _cursor.isNull(3) ? null : _cursor.getString(3),
            _cursor.isNull(4) ? null : _cursor.getInt(4),
            _cursor.isNull(5) ? null : _cursor.getLong(5),
            _cursor.isNull(6) ? null : _cursor.getLong(6),
            _cursor.isNull(7) ? null : _cursor.getInt(7)));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query is returned to Room's pool even when mapping throws.
      // The statement must not be used after this.
      _statement.release();
    }
  }

  /**
   * Reads only the first column of each row as a string.
   */
  private List<String> queryIds(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMemberEntity> queryGroupMemberInfoByGroupIdAndUids(final String chatId, final Set<String> selectMmemberIds) {
    return queryEntities(statement("select " + COLUMNS + " from im_group_member_info where groupId = ? and uid in (",
        Collections.singletonList(chatId), selectMmemberIds));
  }

  @Override
  public GroupMemberEntity queryGroupMemberInfoByGroupIdAndUid(final String chatId, final String memberId) {
    // Both values are leading binds with no IN list, and limit 1 caps the result at one row.
    final List<GroupMemberEntity> _result = queryEntities(statement(
        "select " + COLUMNS + " from im_group_member_info where groupId = ? and uid = ? limit 1",
        java.util.Arrays.asList(chatId, memberId), null));
    // Returns null when the group has no member with that uid.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<String> queryExistGroupMemberList(final List<String> memberIdList) {
    // Returns the subset of the given ids that are already stored, in the order the database
    // yields them.
    return queryIds(statement("select id from im_group_member_info where id in (", Collections.emptyList(), memberIdList));
  }

  @Override
  public List<String> queryGroupAllMemberIdByGroupIds(final List<String> memberIdList) {
    // Matches the list against groupId and returns the row ids of every member of those groups.
    return queryIds(statement("select id from im_group_member_info where groupId in (", Collections.emptyList(), memberIdList));
  }

  @Override
  public List<GroupMemberEntity> queryGroupMembers(final List<String> memberIdList) {
    // Matches the list against groupId, so it returns the full rows of all members of the listed
    // groups.
    return queryEntities(statement("select " + COLUMNS + " from im_group_member_info where groupId in (",
        Collections.emptyList(), memberIdList));
  }

  @Override
  public List<GroupMemberEntity> queryGroupMembersByPids(final List<String> memberIdList) {
    // Matches the list against the row id.
    return queryEntities(statement("select " + COLUMNS + " from im_group_member_info where id in (",
        Collections.emptyList(), memberIdList));
  }

  @Override
  public List<GroupMemberEntity> queryGroupAllMembersByGroupId(final String groupId) {
    // Sorts by createTime ascending; SQLite puts rows with a null createTime first.
    return queryEntities(statement("select " + COLUMNS + " from im_group_member_info where groupId = ? order by createTime",
        Collections.singletonList(groupId), null));
  }
}
