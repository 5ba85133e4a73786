/*
 * Implements the template store on a Room database over the im_notice_settings table. Writes go
 * through one insertion adapter built in the constructor, which binds the five columns of each
 * entity. Each write runs inside an explicit transaction, so a batch commits whole or not at all.
 * Reads take a pooled RoomSQLiteQuery, bind their arguments and run it through DBUtil.query. They
 * close the cursor and release the statement in finally, even when reading throws.
 */
package app.im.dao;

import android.database.Cursor;

import app.conversation.TemplateEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** Database implementation of the 'im_notice_settings' table. */
public final class NoticeSettingsDaoImpl implements NoticeSettingsDao {
    /**
     * Source of the connection and the transactions for every method here.
     */
    private final RoomDatabase database;

    /**
     * Compiled once per instance and reused by insertTemplates for each entity in a batch.
     */
    private final EntityInsertionAdapter<TemplateEntity> insertAdapter;

    /**
     * Creates a new NoticeSettingsDaoImpl
     */
    public NoticeSettingsDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<TemplateEntity>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that collides on a unique or primary key overwrite the
                // stored one instead of failing the batch.
                return "INSERT OR REPLACE INTO `im_notice_settings` (`id`,`action`,`lang`,`content`,`sequence`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TemplateEntity entity) {
                // Placeholders are 1-based and follow the column order of the INSERT. A null field
                // is bound as SQL NULL rather than passed to bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }

                if (entity.getAction() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAction());
                }

                if (entity.getLang() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLang());
                }

                if (entity.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getContent());
                }

                // Sequence is a primitive long, so it needs no null branch.
                statement.bindLong(5, entity.getSequence());
            }
        };
    }

    @Override
    public void insertTemplates(final List<TemplateEntity> noticeSettings) {
        // Room's guard against running this blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(noticeSettings);
            // Reached only if every row was inserted. If insert throws, this is skipped and
            // endTransaction rolls the whole batch back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public TemplateEntity getTemplateContent(final String action, final String lang) {
        final String _sql = "select * from im_notice_settings where `action` = ? and lang = ?";
        // Takes a statement with two argument slots from Room's shared pool. It must be returned
        // by the release in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null action is bound as NULL. Since `action` = NULL never holds in SQL, no row matches
        // and the method returns null.
        if (action == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, action);
        }
        _argIndex = 2;
        if (lang == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lang);
        }
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name because select * fixes no order. A missing column throws
            // here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final TemplateEntity _result;
            // Only the first matching row is read. With no match the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpAction;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                    _tmpAction = null;
                } else {
                    _tmpAction = _cursor.getString(_cursorIndexOfAction);
                }
                final String _tmpLang;
                if (_cursor.isNull(_cursorIndexOfLang)) {
                    _tmpLang = null;
                } else {
                    _tmpLang = _cursor.getString(_cursorIndexOfLang);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpSequence;
                _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
                _result = new TemplateEntity(_tmpId,_tmpAction,_tmpLang,_tmpContent,_tmpSequence);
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
    public long getTemplateMaxSequence() {
        final String _sql = "select max(sequence) from im_notice_settings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // MAX on an empty table still yields one row holding NULL, so this branch runs then
            // too and the value comes from getLong on that NULL. The else branch covers a cursor
            // with no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column maps to String or long, so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
