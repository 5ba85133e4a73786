/*
 * Stores share-me records in the im_share_me table through a Room database. The constructor
 * prepares an insertion adapter that replaces colliding rows and a shared delete-all statement,
 * and both are reused across calls. Writes run in their own transactions. The two lookups pick a
 * row differently: findShareMe filters on the aUid column, while getShareMe takes whichever row
 * SQLite yields first. Both build the model through its no-argument constructor and setters and
 * return null when no row is found.
 */
package app.im.dao;

import android.database.Cursor;

import app.conversation.ShareMeModel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** Database implementation of the 'im_share_me' table. */
public final class ShareMeDaoImpl implements ShareMeDao {
    private final RoomDatabase database;

    /**
     * Compiled once and reused by insertShareMe.
     */
    private final EntityInsertionAdapter<ShareMeModel> insertAdapter;

    /**
     * Holds a reusable compiled delete. Acquire and release must be paired around each use.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Creates a new ShareMeDaoImpl
     */
    public ShareMeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ShareMeModel>(database) {
            @Override
            protected String createQuery() {
                // A row colliding on a unique or primary key replaces the stored one, so inserting
                // the same key again overwrites it.
                return "INSERT OR REPLACE INTO `im_share_me` (`aUid`,`uid`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShareMeModel entity) {
                // Binds aUid to slot 1 and uid to slot 2, following the INSERT column list. Null
                // values are bound as SQL NULL.
                if (entity.getAUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAUid());
                }

                if (entity.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUid());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "delete from im_share_me";
                return query;
            }
        };
    }

    @Override
    public void insertShareMe(final ShareMeModel shareMe) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A single-entity insert, still wrapped in a transaction so that a failure rolls back.
            insertAdapter.insert(shareMe);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearShareMe() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the outer finally. It goes back to the
        // shared statement even when the delete or the transaction fails.
        final SupportSQLiteStatement stmt = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                // Deletes every row, as the statement has no WHERE clause.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(stmt);
        }
    }

    @Override
    public ShareMeModel findShareMe(final String uid) {
        // The argument is compared with the aUid column, not uid, and SQLite accepts == as
        // equality. A null argument is bound as NULL and matches nothing, giving null.
        final String _sql = "select * from im_share_me where aUid == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Looked up by name because select * fixes no column order. A missing column throws.
            final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final ShareMeModel _result;
            // Only the first matching row is used. It is built through the no-argument constructor
            // and then filled by the setters.
            if (_cursor.moveToFirst()) {
                _result = new ShareMeModel();
                final String _tmpAUid;
                if (_cursor.isNull(_cursorIndexOfAUid)) {
                    _tmpAUid = null;
                } else {
                    _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
                }
                _result.setAUid(_tmpAUid);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _result.setUid(_tmpUid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ShareMeModel getShareMe() {
        // Without ORDER BY, limit 1 returns whichever row SQLite yields first when several exist.
        final String _sql = "select `im_share_me`.`aUid` AS `aUid`, `im_share_me`.`uid` AS `uid` from im_share_me limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final ShareMeModel _result;
            if (_cursor.moveToFirst()) {
                _result = new ShareMeModel();
                final String _tmpAUid;
                // Reads by position, matching the order of the explicit column list in the query.
                if (_cursor.isNull(0)) {
                    _tmpAUid = null;
                } else {
                    _tmpAUid = _cursor.getString(0);
                }
                _result.setAUid(_tmpAUid);
                final String _tmpUid;
                if (_cursor.isNull(1)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(1);
                }
                _result.setUid(_tmpUid);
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
     * Empty list: both columns are strings and need no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
