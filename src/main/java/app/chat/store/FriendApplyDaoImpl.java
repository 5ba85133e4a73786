/*
 * Implements FriendApplyDao on Room over the bb_friend_apply table, with columns id, proposerId,
 * applyTime, status and isRead. Reads acquire a RoomSQLiteQuery, bind nullable arguments as NULL
 * or values, map the cursor, and then close the cursor and release the query in finally. Writes
 * run inside a database transaction that commits only if setTransactionSuccessful is reached. The
 * insert adapter and the update statement are built once in the constructor and reused on each
 * call. markRead builds its SQL per call because its placeholder count follows the list size.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.FriendApplyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendApplyDaoImpl implements FriendApplyDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<FriendApplyEntity> insertionAdapter;
    /**
     * Reused prepared update; acquire must always be paired with release, as updateStatus does.
     */
    private final SharedSQLiteStatement updateStatement;
    /**
     * Prepared statement that sets isRead on every row, with the flag value bound to its one
     * placeholder.
     */
    private final SharedSQLiteStatement markAllReadStatement;

    public FriendApplyDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<FriendApplyEntity>(__db) {
            @Override
            protected String createQuery() {
                // Placeholder order 1 to 5 must match the bind indexes below. OR REPLACE means a
                // row that conflicts on a unique key is replaced rather than causing a failure.
                return "INSERT OR REPLACE INTO `bb_friend_apply` (`id`,`proposerId`,`applyTime`,`status`,`isRead`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FriendApplyEntity value) {
                // Each nullable field is bound as SQL NULL when absent. The Integer status and
                // isRead values are widened to long because SQLite binds integers as long.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getProposerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getProposerId());
                }
                if (value.getApplyTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getApplyTime().longValue());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, (long) value.getStatus().intValue());
                }
                if (value.getIsRead() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, (long) value.getIsRead().intValue());
                }
            }
        };
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_friend_apply set status = ? where id = ?";
            }
        };
        this.markAllReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_friend_apply set isRead = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are required by this DAO.
        return Collections.emptyList();
    }

    @Override
    public void markRead(List<String> ids) {
        // Fails fast if called while a coroutine transaction is open, as Room requires for
        // blocking DAO calls.
        this.database.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("update bb_friend_apply set isRead = 1 where id in (");
        // A null list gets one placeholder bound to NULL, and since "id in (NULL)" matches no row,
        // nothing is updated. For example, ["a","b","c"] yields "in (?,?,?)".
        StringUtil.appendPlaceholders(stringBuilder, ids == null ? 1 : ids.size());
        stringBuilder.append(")");
        SupportSQLiteStatement compiledStatement = this.database.compileStatement(stringBuilder.toString());
        // SQLite bind indexes are 1-based and follow list order. A null element is bound as NULL
        // and matches no row.
        int argIndex = 1;
        if (ids == null) {
            compiledStatement.bindNull(1);
        } else {
            for (String item : ids) {
                if (item == null) {
                    compiledStatement.bindNull(argIndex);
                } else {
                    compiledStatement.bindString(argIndex, item);
                }
                argIndex++;
            }
        }
        // The statement is compiled per call rather than shared because its placeholder count
        // varies. endTransaction in finally rolls the update back if it throws before
        // setTransactionSuccessful.
        this.database.beginTransaction();
        try {
            compiledStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int countRecent(Integer status, Long applyTimeMin) {
        // The first argument is compared with the isRead column and the second is an inclusive
        // lower bound on applyTime. For example, (0, 1000) counts rows with isRead = 0 and
        // applyTime >= 1000. A null argument binds NULL, which no "=" or ">=" test matches, so the
        // count is 0.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select count(*) from bb_friend_apply where isRead = ? and applyTime >= ?", 2);
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, (long) status.intValue());
        }
        if (applyTimeMin == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, applyTimeMin.longValue());
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // count(*) yields one row, and the 0 fallback only covers a cursor with no rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            // The cursor is closed and the query is returned to Room's pool on every path,
            // including when reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<String> findUnreadIds() {
        // Rows whose isRead is NULL are excluded, because NULL == 0 is not true in SQLite.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select id from bb_friend_apply where isRead == 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL id is kept as a null element rather than skipped, so the list size equals
                // the row count.
                String item = cursor.isNull(0) ? null : cursor.getString(0);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<FriendApplyEntity> findAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from bb_friend_apply", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Columns are resolved by name, so the order of "select *" columns does not matter. A
            // missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int proposerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proposerId");
            int applyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applyTime");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            List<FriendApplyEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each nullable column becomes null on SQL NULL and a boxed value otherwise, so an
                // entity can carry nulls in any field.
                String proposerId = null;
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                if (!cursor.isNull(proposerIdIndex)) {
                    proposerId = cursor.getString(proposerIdIndex);
                }
                Long applyTime = null;
                if (cursor.isNull(applyTimeIndex)) {
                    applyTime = null;
                } else {
                    applyTime = Long.valueOf(cursor.getLong(applyTimeIndex));
                }
                Integer status = null;
                if (cursor.isNull(statusIndex)) {
                    status = null;
                } else {
                    status = Integer.valueOf(cursor.getInt(statusIndex));
                }
                Integer isRead = null;
                if (cursor.isNull(isReadIndex)) {
                    isRead = null;
                } else {
                    isRead = Integer.valueOf(cursor.getInt(isReadIndex));
                }
                // Constructor argument order is id, proposerId, applyTime, status, isRead.
                result.add(new FriendApplyEntity(id, proposerId, applyTime, status, isRead));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateStatus(String id, Integer status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateStatement.acquire();
        // Binding order follows the SQL: status is placeholder 1 and id is placeholder 2.
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, (long) status.intValue());
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        // The outer finally returns the statement to the shared pool even if the transaction
        // throws.
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<FriendApplyEntity> entities) {
        this.database.assertNotSuspendingTransaction();
        // All entities are written in one transaction, so an exception from the adapter leaves
        // none of them committed.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
