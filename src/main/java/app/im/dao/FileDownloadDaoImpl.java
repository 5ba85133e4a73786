/*
 * Reads and writes the im_file_download table through Room, mapping each ConfigEntity onto a row
 * with label as id, hint as businessId, description as objectId and type as the integer progress.
 * Three write objects are built once in the constructor: a strict update, an insert-or-update
 * upsert and a fixed delete. The list-based queries and deletes instead build their SQL on each
 * call, with one placeholder per list element. Every write runs in its own transaction that is
 * marked successful only after the statement returns, so a thrown exception rolls back the whole
 * batch. Query results are copied into new ConfigEntity objects before the cursor is closed.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversation.ConfigEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method opens and ends its own transaction or cursor, so calls need no particular order
 * between them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDownloadDaoImpl implements FileDownloadDao2 {
    private final RoomDatabase database;

    // Backs updateProgress. UPDATE OR ABORT makes a constraint failure throw, and the enclosing
    // batch transaction is then rolled back.
    private final EntityDeletionOrUpdateAdapter<ConfigEntity> updateAdapter;

    // Backs deleteWaitAndDownloading; SharedSQLiteStatement hands out one compiled statement that
    // is acquired and released around each use.
    private final SharedSQLiteStatement deleteAdapter;

    // Backs upsert by pairing a plain INSERT with an UPDATE keyed on id. Room's upsertion adapter
    // tries the insert first and runs the update when the insert fails on a unique-key conflict.
    private final EntityUpsertionAdapter<ConfigEntity> upsertAdapter;

    public FileDownloadDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ConfigEntity>(database) {
            @Override
            protected String createQuery() {
                // Binds five arguments: the four new column values, then the entity's label again
                // as the id in the WHERE clause. An entity can therefore only rewrite the row
                // whose id equals its current label.
                return "UPDATE OR ABORT `im_file_download` SET `id` = ?,`businessId` = ?,`objectId` = ?,`progress` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final ConfigEntity entity) {
                // Each nullable string is bound as SQL NULL rather than passed to bindString,
                // which rejects null.
                if (entity.getLabel() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLabel());
                }
                if (entity.getHint() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getHint());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                // progress is always bound as a number taken from getType, so rows written here
                // never hold a NULL progress.
                statement.bindLong(4, entity.getType());
                // The fifth argument repeats label for the WHERE id match. A null label binds
                // NULL, and id = NULL matches no row, so nothing is updated.
                if (entity.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLabel());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes by hundreds band using integer division: progress 0 to 99 gives 0 and
                // 600 to 699 gives 6. A row at 650 is removed, while one at 250 (band 2) is kept.
                final String _query = "delete from im_file_download where  (progress / 100) == 0 or (progress / 100) == 6";
                return _query;
            }
        };
        // The insert half binds only the four column values and has no WHERE argument. The update
        // half that follows repeats updateAdapter's binding but without the OR ABORT clause.
        this.upsertAdapter = new EntityUpsertionAdapter<ConfigEntity>(new EntityInsertionAdapter<ConfigEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT INTO `im_file_download` (`id`,`businessId`,`objectId`,`progress`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final ConfigEntity entity) {
                if (entity.getLabel() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLabel());
                }
                if (entity.getHint() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getHint());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                statement.bindLong(4, entity.getType());
            }
        }, new EntityDeletionOrUpdateAdapter<ConfigEntity>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE `im_file_download` SET `id` = ?,`businessId` = ?,`objectId` = ?,`progress` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final ConfigEntity entity) {
                if (entity.getLabel() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLabel());
                }
                if (entity.getHint() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getHint());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                statement.bindLong(4, entity.getType());
                if (entity.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLabel());
                }
            }
        });
    }

    // None of the columns need a type converter, so the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void upsert(final List<ConfigEntity> configEntityList) {
        // Fails fast if the caller is inside a suspending Room transaction, where this blocking
        // transaction must not be opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Applies insert-then-update to each entity in list order; an empty list commits an
            // empty transaction.
            this.upsertAdapter.upsert(configEntityList);
            // Reached only if every entity was written; otherwise endTransaction rolls all of them
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ConfigEntity> query(final List<String> id) {
        // Builds one placeholder per id. For example, ids [a, b] give "where id in (?,?)" with a
        // bound at 1 and b at 2. An empty list gives "in ()", which SQLite accepts and which
        // matches nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from im_file_download where id in (");
        // A null list fails here with a NullPointerException.
        final int _inputSize = id.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : id) {
            // A null element is bound as NULL, and id IN (NULL) never matches, so it adds no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        // Passing false skips copying the cursor, so rows are read directly until the finally
        // block closes it.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, and a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            // Sized to the row count, which may be zero. Rows keep whatever order SQLite returns,
            // since the query has no ORDER BY.
            final List<ConfigEntity> _result = new ArrayList<ConfigEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConfigEntity _item_1;
                _item_1 = new ConfigEntity();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfId);
                }
                _item_1.setLabel(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBusinessId);
                }
                _item_1.setHint(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfObjectId);
                }
                _item_1.setDescription(_tmp_2);
                // progress goes back into type, the reverse of the mapping the adapters bind from.
                _item_1.setType(_cursor.getInt(_cursorIndexOfProgress));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closing the cursor and returning the query object to Room's pool happen even if
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateProgress(final List<ConfigEntity> configEntityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity. An entity whose label matches no id
            // changes nothing, while a constraint failure throws and the finally block rolls back
            // the whole list.
            this.updateAdapter.handleMultiple(configEntityList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteWaitAndDownloading() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it is returned even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAdapter.release(_stmt);
        }
    }

    @Override
    public void updateFileDownloadProgress(final List<String> ids, final int progress) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update im_file_download set progress = ");
        // progress is always the first argument, followed by the ids. For example, ids [x, y] with
        // progress 300 bind 300 at 1, x at 2 and y at 3.
        _stringBuilder.append("?");
        _stringBuilder.append(" where id in (");
        // A null list still gets one placeholder, later bound as NULL, so the statement stays
        // valid and updates no row. An empty list yields "in ()" and also updates nothing.
        final int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call because the placeholder count depends on the list size,
        // unlike the shared statements built in the constructor.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        if (ids == null) {
            _stmt.bindNull(_argIndex);
        } else {
            for (String _item : ids) {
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

    @Override
    public List<ConfigEntity> queryByObjectIds(final List<String> objectIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same construction and mapping as query, but filtering on objectId, so several rows come
        // back for one objectId if the table holds several.
        _stringBuilder.append("select * from im_file_download where objectId in (");
        final int _inputSize = objectIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : objectIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final List<ConfigEntity> _result = new ArrayList<ConfigEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConfigEntity _item_1;
                _item_1 = new ConfigEntity();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfId);
                }
                _item_1.setLabel(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBusinessId);
                }
                _item_1.setHint(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfObjectId);
                }
                _item_1.setDescription(_tmp_2);
                _item_1.setType(_cursor.getInt(_cursorIndexOfProgress));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByObjectIds(final List<String> objectIds) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from im_file_download where objectId in (");
        // Unlike updateFileDownloadProgress, a null list is not handled and throws here; an empty
        // list deletes nothing.
        StringUtil.appendPlaceholders(_stringBuilder, objectIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : objectIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Bindings happen before the transaction opens; only the execution itself is inside it.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ConfigEntity> queryByBusinessIds(final List<String> businessIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Mirrors queryByObjectIds with businessId as the filter column; the argument count equals
        // the list size, since nothing else is bound.
        _stringBuilder.append("select * from im_file_download where businessId in (");
        final int _inputSize = businessIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : businessIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final List<ConfigEntity> _result = new ArrayList<ConfigEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConfigEntity _item_1;
                _item_1 = new ConfigEntity();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfId);
                }
                _item_1.setLabel(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBusinessId);
                }
                _item_1.setHint(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfObjectId);
                }
                _item_1.setDescription(_tmp_2);
                _item_1.setType(_cursor.getInt(_cursorIndexOfProgress));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByBusinessIds(final List<String> businessIds) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from im_file_download where businessId in (");
        // The placeholder count comes straight from the list size, so the bind loop below covers
        // exactly that many elements; a null list throws at size().
        StringUtil.appendPlaceholders(_stringBuilder, businessIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : businessIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            // The changed-row count is discarded, so callers cannot tell how many rows the delete
            // removed.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
