/*
 * Looks up which chats a set of message ids belongs to in im_message. It leaves out rows whose
 * delStatus has bit 1 set and rows whose type appears in the ignore list. Two methods collapse the
 * matches to one mid per chat and return them as an insertion-ordered map, listing chats from the
 * highest id down; one of them also caps how many chats come back. The third returns every
 * matching row with its amid and no grouping. Each call builds its SQL for the current list sizes
 * and releases the pooled query object when done.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import cn.MessageChatAmid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageChatDaoImpl implements MessageChatDao {
    // The only state; nothing is prepared up front, since every query depends on the list sizes.
    private final RoomDatabase database;

    public MessageChatDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Map<String, String> mapChatIdToMidWithLimit(final List<String> midList, final int limit,
            final List<Integer> ignoreTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Example: midList [m1, m2, m3], where m1 and m2 sit in chat A with ids 10 and 12 and m3
        // sits in chat B with id 11. This gives rows (A, m2) then (B, m3); with limit 1 only (A,
        // m2) remains.
        _stringBuilder.append("SELECT chatId,mid from im_message where mid in (");
        // A null midList throws at size(); null elements are bound as NULL and match no row.
        final int _inputSize = midList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and delStatus & 1 == 0 and type not in (");
        // An empty ignoreTypes gives "not in ()", which SQLite treats as true for every row, so no
        // type is filtered out.
        final int _inputSize_1 = ignoreTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // Grouping by chatId with id = max(id) reduces the result to one row per chat, tied to the
        // group's largest id. Ordering by id desc then lists chats from the highest id down.
        _stringBuilder.append(") group by chatId having id = max(id) order by id desc limit ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The limit takes one extra argument after both lists. For example, 3 mids and 2 ignored
        // types give 6 arguments, with the limit at index 6.
        final int _argCount = 1 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : midList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Type arguments start right after the mids, at index 1 + midList size.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : ignoreTypes) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item_1);
            }
            _argIndex++;
        }
        final int _startLimitIndex = _argIndex;
        // limit is bound as a number; SQLite treats a negative value as no cap.
        _statement.bindLong(_startLimitIndex, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            // A LinkedHashMap keeps the SQL order, so iteration yields chats from the highest id
            // down.
            final Map<String, String> _result_1 = new LinkedHashMap<String, String>();
            Map<String, String> _map;
            // the first mid per chatId is kept; a null mid always overwrites
            while (_cursor.moveToNext()) {
                _map = _result_1;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfChatId);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMid)) {
                    _map.put(_tmpKey, null);
                } else {
                    if (_cursor.isNull(_cursorIndexOfMid)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfMid);
                    }
                    if (!_map.containsKey(_tmpKey)) {
                        _map.put(_tmpKey, _tmp_1);
                    }
                }
            }
            return _result_1;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Map<String, String> mapChatIdToMid(final List<String> midList,
            final List<Integer> ignoreTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT chatId,mid from im_message where mid in (");
        final int _inputSize = midList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and delStatus & 1 == 0 and type not in (");
        final int _inputSize_1 = ignoreTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // Same query as mapChatIdToMidWithLimit without the limit clause. The argument count is
        // just the two list sizes, and every matching chat is returned.
        _stringBuilder.append(") group by chatId having id = max(id) order by id desc");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : midList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : ignoreTypes) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item_1);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final Map<String, String> _result_1 = new LinkedHashMap<String, String>();
            Map<String, String> _map;
            while (_cursor.moveToNext()) {
                _map = _result_1;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfChatId);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMid)) {
                    _map.put(_tmpKey, null);
                } else {
                    if (_cursor.isNull(_cursorIndexOfMid)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfMid);
                    }
                    if (!_map.containsKey(_tmpKey)) {
                        _map.put(_tmpKey, _tmp_1);
                    }
                }
            }
            return _result_1;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageChatAmid> findChatMidAmids(final List<String> midList,
            final List<Integer> ignoreTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT chatId,mid,amid from im_message where mid in (");
        final int _inputSize = midList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and delStatus & 1 == 0 and type not in (");
        final int _inputSize_1 = ignoreTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // No grouping or ordering here, so a chat appears once per matching mid and the row order
        // is whatever SQLite produces.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : midList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : ignoreTypes) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item_1);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Values are read by positions 0, 1 and 2 in the SELECT order chatId, mid, amid;
            // changing that column list means changing these indexes.
            final List<MessageChatAmid> _result_1 = new ArrayList<MessageChatAmid>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageChatAmid _item_2;
                _item_2 = new MessageChatAmid();
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _item_2.setChatId(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(1)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(1);
                }
                _item_2.setMid(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(2)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(2);
                }
                _item_2.setAmid(_tmp_2);
                _result_1.add(_item_2);
            }
            return _result_1;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
