/*
 * Stores message text in im_fts_message_content and searches it through the im_fts_message
 * full-text table, which the searches join on mid. Inserts skip rows that conflict with an
 * existing key, and updates rewrite content and type for every row with a given mid. The two
 * searches pass the caller's text straight to FTS MATCH, one limited to a single chat and one
 * across all chats. Writes run in their own transaction, and reads copy results out before closing
 * the cursor.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.im.sdk.db.model.IMFtsMessageContentEntity;

import cn.ChatMidPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FtsMessageContentDaoImpl implements FtsMessageContentDao {
    private final RoomDatabase database;

    // Built once; it uses INSERT OR IGNORE, so a row colliding with an existing unique key is
    // dropped without an error.
    private final EntityInsertionAdapter<IMFtsMessageContentEntity> insertionAdapter;

    // Reused by updateContent; its statement is acquired on each call and released in a finally
    // block.
    private final SharedSQLiteStatement updateAdapter;

    // rebuilds the full-text index; none of the methods here use it
    private final SharedSQLiteStatement rebuildAdapter;

    public FtsMessageContentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<IMFtsMessageContentEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `im_fts_message_content` (`id`,`mid`,`chatId`,`type`,`content`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final IMFtsMessageContentEntity entity) {
                // id is bound as a number with no null branch, while type is a nullable Integer
                // bound as NULL when absent.
                statement.bindLong(1, entity.getId());
                if (entity.getMid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMid());
                }
                if (entity.getChatId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChatId());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getType());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getContent());
                }
            }
        };
        this.updateAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "update im_fts_message_content set content = ?, type = ?  Where mid = ?";
                return _query;
            }
        };
        this.rebuildAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "INSERT INTO im_fts_message(im_fts_message) VALUES ('rebuild')";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertAll(final List<IMFtsMessageContentEntity> entityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one value per entity in input order; for a row skipped by OR IGNORE, the
            // insert reports -1 instead of a row id.
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(entityList);
            // The transaction is committed only after all rows are processed, so an exception
            // undoes the whole batch.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateContent(final String mid, final String content, final Integer type) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateAdapter.acquire();
        // Arguments follow the SQL order content, type, mid; swapping them would write the mid
        // into content.
        int _argIndex = 1;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        if (type == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, type);
        }
        _argIndex = 3;
        // A null mid binds NULL, and mid = NULL matches no row, so the call then returns 0.
        if (mid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, mid);
        }
        try {
            this.database.beginTransaction();
            try {
                // The result is the count of rows changed: for example, 2 if two rows share the
                // mid and 0 if none has it.
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateAdapter.release(_stmt);
        }
    }

    @Override
    public List<String> searchMessageIds(final String content, final String chatId) {
        // content is an FTS query string, so MATCH interprets its operators and quoting rather
        // than matching it literally. A NULL chatId matches nothing because == NULL is never true.
        final String _sql = "SELECT im_fts_message_content.mid from im_fts_message_content JOIN im_fts_message ON im_fts_message_content.mid = im_fts_message.mid  WHERE im_fts_message.content MATCH ? and im_fts_message_content.chatId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        _argIndex = 2;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The single selected column is read by position 0, so reordering the SELECT list
            // would return the wrong value.
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChatMidPair> searchChatMids(final String content) {
        // Same join and MATCH as searchMessageIds but with no chat filter, reading chatId at
        // position 0 and mid at position 1 as in the SELECT order.
        final String _sql = "SELECT im_fts_message_content.chatId ,im_fts_message_content.mid from im_fts_message_content JOIN im_fts_message ON im_fts_message_content.mid = im_fts_message.mid  WHERE im_fts_message.content MATCH ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<ChatMidPair> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMidPair _item;
                _item = new ChatMidPair();
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _item.setChatId(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(1)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(1);
                }
                _item.setMid(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
