/*
 * Persists retry requests in the im_api_retry table through a Room database. A batch insert uses
 * one prebuilt adapter inside a transaction. Deletion compiles a fresh statement sized to the id
 * list. The query reads every row back in whatever order SQLite returns them. Each write is
 * wrapped in its own transaction, and the read closes its cursor and releases its pooled statement
 * in finally.
 */
package app.im.dao;

import android.database.Cursor;

import app.conversation.ApiRetryEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Database implementation of the 'im_api_retry' table. */
public final class RetryDaoImpl implements RetryDao {
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused for each entity of every insert batch.
     */
    private final EntityInsertionAdapter<ApiRetryEntity> insertAdapter;

    /**
     * Creates a new RetryDaoImpl
     */
    public RetryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ApiRetryEntity>(database) {
            @Override
            protected String createQuery() {
                // Three placeholders are bound in column order. A row colliding on a unique or
                // primary key replaces the stored one.
                return "INSERT OR REPLACE INTO `im_api_retry` (`id`,`path`,`requst`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ApiRetryEntity entity) {
                // A null value is bound as SQL NULL instead of being passed to bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }

                if (entity.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPath());
                }

                if (entity.getRequest() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRequest());
                }
            }
        };
    }

    @Override
    public void insert(final List<ApiRetryEntity> requests) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the prepared insert once per entity. An exception skips
            // setTransactionSuccessful, so the batch rolls back.
            insertAdapter.insert(requests);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final List<String> ids) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from im_api_retry where id in (");
        // ids must be non-null. Its size sets the number of placeholders, so two ids give "where
        // id in (?,?)".
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per call rather than shared, since the SQL text changes with the number of ids.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Binds ids to placeholders 1 to n in list order. A null id is bound as NULL and matches
        // no row under IN.
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is fully bound before the transaction opens, so the transaction covers
        // only the delete itself.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ApiRetryEntity> query() {
        // Columns are selected in a fixed order, so the loop below reads them by position 0, 1 and
        // 2 instead of by name.
        final String _sql = "select `im_api_retry`.`id` AS `id`, `im_api_retry`.`path` AS `path`, `im_api_retry`.`requst` AS `requst` from im_api_retry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Sized from the row count. An empty table returns an empty list, never null.
            final List<ApiRetryEntity> _result = new ArrayList<ApiRetryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ApiRetryEntity _item;
                final String _tmpId;
                if (_cursor.isNull(0)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(0);
                }
                final String _tmpPath;
                if (_cursor.isNull(1)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(1);
                }
                final String _tmpRequest;
                if (_cursor.isNull(2)) {
                    _tmpRequest = null;
                } else {
                    _tmpRequest = _cursor.getString(2);
                }
                _item = new ApiRetryEntity(_tmpId,_tmpPath,_tmpRequest);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty list: these string columns need no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
