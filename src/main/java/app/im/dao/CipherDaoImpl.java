/*
 * Keeps conversation key records in im_conversation_cipher, implementing CipherDao with Room. One
 * insertion adapter built in the constructor serves both the single and the list insert, each
 * wrapped in its own transaction. The two lookups share the same row mapping:
 * getConversationCipher matches on id, and getMaxConversationCipherByChatId picks the row of a
 * chat with the largest keyNum. Every call asserts it is off the main thread before touching the
 * database.
 */
package app.im.dao;

import android.database.Cursor;

import app.conversation.ChatKeyEntity;

import java.util.Collections;
import java.util.List;

public final class CipherDaoImpl implements CipherDao {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<ChatKeyEntity> __insertionAdapterOfChatKeyEntity;

  public CipherDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatKeyEntity = new androidx.room.EntityInsertionAdapter<ChatKeyEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE lets a record with a conflicting key overwrite the stored one instead of
        // failing.
        return "INSERT OR REPLACE INTO `im_conversation_cipher` (`id`,`keyNum`,`chatId`,`key`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final ChatKeyEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The keyNum column is filled from the entity's type value, a primitive that is never
        // bound as NULL; both readers map keyNum back into that same constructor slot.
        statement.bindLong(2, entity.getType());
        if (entity.getChatId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChatId());
        }
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertConversationCipher(final ChatKeyEntity cipher) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfChatKeyEntity.insert(cipher);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so an exception part-way through leaves none of
   * it stored.
   */
  @Override
  public void insertConversationCiphers(final List<ChatKeyEntity> ciphers) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfChatKeyEntity.insert(ciphers);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the row whose id equals the argument, or null if there is none; a null id binds SQL
   * NULL, which matches no row.
   */
  @Override
  public ChatKeyEntity getConversationCipher(final String id) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from im_conversation_cipher where id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.__db.assertNotMainThread();
    final androidx.room.RoomDatabase db = this.__db;
    // The cursor and the pooled statement are released in finally on every path.
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "keyNum");
      final int _cursorIndexOfChatId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final ChatKeyEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final short _tmpType;
        // keyNum is read with getShort to fit the entity's short type field.
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result = new ChatKeyEntity(_tmpId,_tmpType,_tmpChatId,_tmpKey);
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
   * Sorting by keyNum descending and keeping one row returns the chat's highest key number, so
   * rows with keyNum 1, 3 and 2 yield the row with 3. Returns null when the chat has no rows. If
   * several rows share the top keyNum, the query does not fix which one comes back.
   */
  @Override
  public ChatKeyEntity getMaxConversationCipherByChatId(final String chatId) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from im_conversation_cipher where chatId = ? order by keyNum desc limit 1", 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    this.__db.assertNotMainThread();
    final androidx.room.RoomDatabase db = this.__db;
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "keyNum");
      final int _cursorIndexOfChatId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final ChatKeyEntity _result;
      // Only the first row of the single-row result is mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final short _tmpType;
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result = new ChatKeyEntity(_tmpId,_tmpType,_tmpChatId,_tmpKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
