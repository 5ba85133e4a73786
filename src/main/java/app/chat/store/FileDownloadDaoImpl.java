/*
 * Maps UserSettings objects onto rows of bb_file_download, storing theme in id, language in
 * businessId, fontSize in objectId and displayMode in progress; every bind and every row read in
 * the class follows that pairing. Writes run in a transaction that commits only when the statement
 * finishes without throwing, and every DAO method asserts it is not inside a suspending
 * transaction. Fixed statements are built once in the constructor and reused, while the IN-list
 * statements are assembled per call with one placeholder per element. Query results are read
 * column by column into fresh UserSettings objects.
 */
package app.chat.store;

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

import app.entity.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileDownloadDaoImpl implements FileDownloadDao {
    /**
     * Room database that supplies transactions, compiled statements and cursors to every method.
     */
    private final RoomDatabase database;

    /**
     * Used by updateAll; UPDATE OR ABORT makes a constraint violation stop the statement with an
     * error.
     */
    private final EntityDeletionOrUpdateAdapter<UserSettings> updateAdapter;

    /**
     * Shared statement for deleteAll, acquired and released around each call so its compiled form
     * is reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Used by insertAll: Room's upsertion adapter tries the INSERT for each entity and, when it
     * fails on a unique-constraint error, runs the UPDATE instead.
     */
    private final EntityUpsertionAdapter<UserSettings> upsertAdapter;

    public FileDownloadDaoImpl(RoomDatabase database) {
        this.database = database;
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserSettings>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `bb_file_download` SET `id` = ?,`businessId` = ?,`objectId` = ?,`progress` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserSettings entity) {
                if (entity.getTheme() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTheme());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLanguage());
                }
                if (entity.getFontSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFontSize());
                }
                statement.bindLong(4, entity.getDisplayMode());
                // The fifth parameter is the WHERE key and gets the same theme value as the first,
                // so id is set to the value it already has and this update never moves a row to a
                // new id.
                if (entity.getTheme() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTheme());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Integer division keeps the hundreds part of progress: 612 / 100 is 6 and 45 /
                // 100 is 0, so both rows are deleted, while 250 / 100 is 2 and that row stays.
                final String query = "delete from bb_file_download where  (progress / 100) == 0 or (progress / 100) == 6";
                return query;
            }
        };
        this.upsertAdapter = new EntityUpsertionAdapter<UserSettings>(new EntityInsertionAdapter<UserSettings>(database) {
            @Override
            protected String createQuery() {
                // No conflict clause here, so a duplicate id raises the constraint error that
                // sends the upsert adapter to the UPDATE below.
                return "INSERT INTO `bb_file_download` (`id`,`businessId`,`objectId`,`progress`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserSettings entity) {
                if (entity.getTheme() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTheme());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLanguage());
                }
                if (entity.getFontSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFontSize());
                }
                statement.bindLong(4, entity.getDisplayMode());
            }
        }, new EntityDeletionOrUpdateAdapter<UserSettings>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE `bb_file_download` SET `id` = ?,`businessId` = ?,`objectId` = ?,`progress` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserSettings entity) {
                if (entity.getTheme() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTheme());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLanguage());
                }
                if (entity.getFontSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFontSize());
                }
                statement.bindLong(4, entity.getDisplayMode());
                if (entity.getTheme() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTheme());
                }
            }
        });
    }

    @Override
    public void insertAll(List<UserSettings> items) {
        this.database.assertNotSuspendingTransaction();
        // One transaction wraps the whole list, so an exception on any row rolls back the rows
        // already written.
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<UserSettings> findByIds(List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from bb_file_download where id in (");
        // ids must not be null, since size() is called on it directly.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Null elements are bound as SQL NULL, which no IN comparison matches, so they find
        // nothing. Example: ids [a, b] give "select * from bb_file_download where id in (?,?)"
        // with a at 1 and b at 2.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor and the pooled query are both released in the finally block, also when a
        // column lookup throws because a column is missing.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int businessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int objectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int progress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            // Rows come back in the order SQLite returns them, not in the order of ids; ids with
            // no row are simply absent from the result.
            final List<UserSettings> _result = new ArrayList<UserSettings>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserSettings _item_1 = new UserSettings();
                final String _tmpTheme;
                if (_cursor.isNull(id)) {
                    _tmpTheme = null;
                } else {
                    _tmpTheme = _cursor.getString(id);
                }
                _item_1.setTheme(_tmpTheme);
                final String _tmpLanguage;
                if (_cursor.isNull(businessId)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(businessId);
                }
                _item_1.setLanguage(_tmpLanguage);
                final String _tmpFontSize;
                if (_cursor.isNull(objectId)) {
                    _tmpFontSize = null;
                } else {
                    _tmpFontSize = _cursor.getString(objectId);
                }
                _item_1.setFontSize(_tmpFontSize);
                final int _tmpDisplayMode;
                // progress is read with getInt and stored in displayMode without a null check,
                // unlike the string columns.
                _tmpDisplayMode = _cursor.getInt(progress);
                _item_1.setDisplayMode(_tmpDisplayMode);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateAll(List<UserSettings> downloads) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each entity is updated by its id inside this transaction; entities whose id matches
            // no row change nothing.
            this.updateAdapter.handleMultiple(downloads);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void updateProgressByIds(List<String> ids, int progress) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update bb_file_download set progress = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where id in (");
        // A null ids list still gets a single placeholder, later bound to NULL, so the statement
        // stays valid and updates no rows.
        StringUtil.appendPlaceholders(_stringBuilder, ids == null ? 1 : ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled anew on each call, because the number of placeholders depends on the list size.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Parameter 1 is the new progress and ids start at 2. Example: progress 300 with ids [a,
        // b] becomes "update bb_file_download set progress = ? where id in (?,?)" bound as 300, a,
        // b.
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        if (ids == null) {
            _stmt.bindNull(_argIndex);
        } else {
            for (String element : ids) {
                if (element == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, element);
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
    public List<UserSettings> findByObjectIds(List<String> objectIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from bb_file_download where objectId in (");
        // objectIds must not be null; otherwise this works like findByIds but filters on the
        // objectId column.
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
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int businessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int objectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int progress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final List<UserSettings> _result = new ArrayList<UserSettings>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserSettings _item_1 = new UserSettings();
                final String _tmpTheme;
                if (_cursor.isNull(id)) {
                    _tmpTheme = null;
                } else {
                    _tmpTheme = _cursor.getString(id);
                }
                _item_1.setTheme(_tmpTheme);
                final String _tmpLanguage;
                if (_cursor.isNull(businessId)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(businessId);
                }
                _item_1.setLanguage(_tmpLanguage);
                final String _tmpFontSize;
                if (_cursor.isNull(objectId)) {
                    _tmpFontSize = null;
                } else {
                    _tmpFontSize = _cursor.getString(objectId);
                }
                _item_1.setFontSize(_tmpFontSize);
                final int _tmpDisplayMode;
                _tmpDisplayMode = _cursor.getInt(progress);
                _item_1.setDisplayMode(_tmpDisplayMode);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByObjectIds(List<String> objectIds) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from bb_file_download where objectId in (");
        // objectIds must not be null; every row whose objectId is in the list is deleted in one
        // transaction, and null elements match nothing.
        StringUtil.appendPlaceholders(_stringBuilder, objectIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (String element : objectIds) {
            if (element == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, element);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empty, since every column is bound as a string or a long and no type converters are
     * involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
