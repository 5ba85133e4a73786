/*
 * Stores chat drafts in the im_message_draft table through Room, one ChatEntity per row.
 * insertDraftMessage writes or replaces a row; queryDraftMessage, queryDraftMessages and
 * queryAllDraftMessages read rows back into ChatEntity objects; deleteDraftMessage and
 * updateDraftMessageHide change rows by chat ID through two reusable prepared statements. Writes
 * and reads share one positional column mapping: the insert binds ChatEntity getters to columns in
 * a fixed order, and every read passes the columns back to the ChatEntity constructor in that same
 * order, so the two sides must change together. Each write runs in its own transaction.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversation.ChatEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageDraftDaoImpl implements MessageDraftDao {
  private final RoomDatabase __db;

  /**
   * Binds every ChatEntity field to the INSERT OR REPLACE statement; created once per instance and
   * shared by every insertDraftMessage call.
   */
  private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  /**
   * Holds the isHide update, reused across calls through acquire and release, which works because
   * its SQL text never changes.
   */
  private final SharedSQLiteStatement __preparedStmtOfHidenUpdate;

  /**
   * Holds the delete by chat ID, reused through acquire and release in the same way.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MessageDraftDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a primary or
        // unique key before inserting, so a clashing draft is overwritten rather than rejected.
        return "INSERT OR REPLACE INTO `im_message_draft` (`chatId`,`aChatId`,`mid`,`amid`,`sequence`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`isHide`,`action`,`isRead`,`atType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatEntity entity) {
        // Indexes 1 to 17 follow the column order of the INSERT list, and each nullable getter is
        // bound as SQL NULL when it returns null.
        if (entity.getChatId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChatId());
        }
        if (entity.getAChatId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAChatId());
        }
        if (entity.getMid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMid());
        }
        if (entity.getAmid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAmid());
        }
        // The sequence column takes getTimestamp, and the next column, sender, takes
        // getLastContent; the reads below hand these columns back to the constructor in the same
        // slots.
        if (entity.getTimestamp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTimestamp());
        }
        if (entity.getLastContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastContent());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getType());
        }
        // The content column takes getExtra and the extra column takes getRemark, so column names
        // and getter names differ here.
        if (entity.getExtra() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExtra());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRemark());
        }
        // The three time columns crateTime, sendTime and displayTime take getReadTime,
        // getDeleteTime and getSortTime in that order.
        if (entity.getReadTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getReadTime());
        }
        if (entity.getDeleteTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDeleteTime());
        }
        if (entity.getSortTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getSortTime());
        }
        // The muted Boolean is stored in isHide as 1 for true, 0 for false and NULL for null.
        final Integer _tmp = entity.getMuted() == null ? null : (entity.getMuted() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
        // The action column takes the draft text.
        if (entity.getDraft() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDraft());
        }
        // Local version is a primitive int, so it is bound without a null check into the isRead
        // column.
        statement.bindLong(16, entity.getLocalVersion());
        // The atType column takes getFlag.
        if (entity.getFlag() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFlag());
        }
      }
    };
    this.__preparedStmtOfHidenUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the hidden flag and placeholder 2 the chat ID, matching the bind order
        // in updateDraftMessageHide.
        final String _query = "update im_message_draft set isHide = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SQLite treats == like =, so this removes every row whose chatId equals the bound value.
        final String _query = "delete from im_message_draft where chatId == ?";
        return _query;
      }
    };
  }

  /**
   * Empty because the one boolean is converted inline to and from an integer and all other fields
   * are strings or numbers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ChatEntity> queryAllDraftMessages() {
    // Columns are listed explicitly in insert order, so the loop below reads them by fixed
    // positions 0 to 16 without looking up names.
    final String _sql = "SELECT `im_message_draft`.`chatId` AS `chatId`, `im_message_draft`.`aChatId` AS `aChatId`, `im_message_draft`.`mid` AS `mid`, `im_message_draft`.`amid` AS `amid`, `im_message_draft`.`sequence` AS `sequence`, `im_message_draft`.`sender` AS `sender`, `im_message_draft`.`status` AS `status`, `im_message_draft`.`type` AS `type`, `im_message_draft`.`content` AS `content`, `im_message_draft`.`extra` AS `extra`, `im_message_draft`.`crateTime` AS `crateTime`, `im_message_draft`.`sendTime` AS `sendTime`, `im_message_draft`.`displayTime` AS `displayTime`, `im_message_draft`.`isHide` AS `isHide`, `im_message_draft`.`action` AS `action`, `im_message_draft`.`isRead` AS `isRead`, `im_message_draft`.`atType` AS `atType` FROM im_message_draft";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; an empty table yields an empty list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEntity _item;
        final String _tmpChatId;
        if (_cursor.isNull(0)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(0);
        }
        final String _tmpAChatId;
        if (_cursor.isNull(1)) {
          _tmpAChatId = null;
        } else {
          _tmpAChatId = _cursor.getString(1);
        }
        final String _tmpMid;
        if (_cursor.isNull(2)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(2);
        }
        final String _tmpAmid;
        if (_cursor.isNull(3)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(3);
        }
        // Sequence is a nullable Long, so a NULL column stays null rather than becoming 0.
        final Long _tmpSequence;
        if (_cursor.isNull(4)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(4);
        }
        final String _tmpSender;
        if (_cursor.isNull(5)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(5);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(6)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(6);
        }
        final Integer _tmpType;
        if (_cursor.isNull(7)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(7);
        }
        final String _tmpContent;
        if (_cursor.isNull(8)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(8);
        }
        final String _tmpExtra;
        if (_cursor.isNull(9)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(9);
        }
        final Long _tmpCrateTime;
        if (_cursor.isNull(10)) {
          _tmpCrateTime = null;
        } else {
          _tmpCrateTime = _cursor.getLong(10);
        }
        final Long _tmpSendTime;
        if (_cursor.isNull(11)) {
          _tmpSendTime = null;
        } else {
          _tmpSendTime = _cursor.getLong(11);
        }
        final Long _tmpDisplayTime;
        if (_cursor.isNull(12)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getLong(12);
        }
        // isHide holds an integer that becomes the muted Boolean: NULL gives null, 0 gives false
        // and any other value, such as 1 or 2, gives true.
        final Boolean _tmpMuted;
        final Integer _tmp;
        if (_cursor.isNull(13)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(13);
        }
        if (_tmp == null) {
          _tmpMuted = null;
        } else {
          _tmpMuted = _tmp != 0;
        }
        // The action column at position 14 feeds the draft string.
        final String _tmpDraft;
        if (_cursor.isNull(14)) {
          _tmpDraft = null;
        } else {
          _tmpDraft = _cursor.getString(14);
        }
        // The isRead value at position 15 is read straight into the primitive local version with
        // no null check.
        final int _tmpLocalVersion;
        _tmpLocalVersion = _cursor.getInt(15);
        final Integer _tmpFlag;
        if (_cursor.isNull(16)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(16);
        }
        // Constructor arguments are positional and mirror the insert binding order, so a column
        // added to the table must go in at the same place in this SELECT list, in the insert, and
        // in the by-name reads.
        _item = new ChatEntity(_tmpChatId,_tmpAChatId,_tmpMid,_tmpAmid,_tmpSequence,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpMuted,_tmpDraft,_tmpLocalVersion,_tmpFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteDraftMessage(final String chatId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared delete statement; the outer finally hands it back even if the transaction
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null chat ID is bound as NULL, and chatId == NULL is never true, so nothing is deleted.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    try {
      // The inner finally ends the transaction; it commits only if executeUpdateDelete returned
      // and setTransactionSuccessful ran, otherwise the delete is rolled back.
      __db.beginTransaction();
      try {
        // The number of affected rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateDraftMessageHide(final String chatId, final boolean isHidden) {
    __db.assertNotSuspendingTransaction();
    // The same statement object is rebound on each call, so both placeholders are set every time
    // before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfHidenUpdate.acquire();
    int _argIndex = 1;
    // The boolean is stored as 1 or 0, which reads back as true or false through the isHide
    // conversion in the query methods.
    _stmt.bindLong(_argIndex, isHidden ? 1L : 0L);
    // Placeholder 2 is the chat ID in the WHERE clause.
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Hands the statement back so later calls can reuse it.
      __preparedStmtOfHidenUpdate.release(_stmt);
    }
  }

  @Override
  public void insertDraftMessage(final ChatEntity message) {
    __db.assertNotSuspendingTransaction();
    // Wrapped in a transaction so the insert either completes whole or leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatEntity queryDraftMessage(final String message) {
    // Selects every column, so the mapping below finds them by name rather than by position.
    final String _sql = "SELECT * FROM im_message_draft where chatId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chat ID binds NULL, which matches no row, so the method then returns null.
    if (message == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails with an IllegalArgumentException if the result lacks any of
      // these columns.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCrateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "crateTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfAtType = CursorUtil.getColumnIndexOrThrow(_cursor, "atType");
      final ChatEntity _result;
      // Only the first matching row is mapped; further rows with the same chat ID are ignored, and
      // no rows gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAChatId;
        if (_cursor.isNull(_cursorIndexOfAChatId)) {
          _tmpAChatId = null;
        } else {
          _tmpAChatId = _cursor.getString(_cursorIndexOfAChatId);
        }
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmpAmid;
        if (_cursor.isNull(_cursorIndexOfAmid)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(_cursorIndexOfAmid);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Long _tmpCrateTime;
        if (_cursor.isNull(_cursorIndexOfCrateTime)) {
          _tmpCrateTime = null;
        } else {
          _tmpCrateTime = _cursor.getLong(_cursorIndexOfCrateTime);
        }
        final Long _tmpSendTime;
        if (_cursor.isNull(_cursorIndexOfSendTime)) {
          _tmpSendTime = null;
        } else {
          _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        }
        final Long _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getLong(_cursorIndexOfDisplayTime);
        }
        // Same isHide conversion as in queryAllDraftMessages: NULL to null, 0 to false, anything
        // else to true.
        final Boolean _tmpMuted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsHide)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsHide);
        }
        if (_tmp == null) {
          _tmpMuted = null;
        } else {
          _tmpMuted = _tmp != 0;
        }
        final String _tmpDraft;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpDraft = null;
        } else {
          _tmpDraft = _cursor.getString(_cursorIndexOfAction);
        }
        final int _tmpLocalVersion;
        // isRead feeds the primitive local version without a null check.
        _tmpLocalVersion = _cursor.getInt(_cursorIndexOfIsRead);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfAtType)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfAtType);
        }
        // Arguments follow the same positional order as the insert binding.
        _result = new ChatEntity(_tmpChatId,_tmpAChatId,_tmpMid,_tmpAmid,_tmpSequence,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpMuted,_tmpDraft,_tmpLocalVersion,_tmpFlag);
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
  public List<ChatEntity> queryDraftMessages(final List<String> message) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_message_draft where chatId in (");
    // A null list gets one placeholder bound to NULL, which matches nothing and yields an empty
    // list; a list of n IDs gives n placeholders, for example ["c1","c2"] gives IN (?,?).
    final int _inputSize = message == null ? 1 : message.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Pooled query sized to the placeholder count; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (message == null) {
      _statement.bindNull(_argIndex);
    } else {
      // IDs are bound in list order; a null entry binds NULL and matches no row, while the other
      // IDs still match.
      for (String _item : message) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // This blocking read must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCrateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "crateTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfAtType = CursorUtil.getColumnIndexOrThrow(_cursor, "atType");
      // Presized to the number of rows the cursor holds.
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEntity _item_1;
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAChatId;
        if (_cursor.isNull(_cursorIndexOfAChatId)) {
          _tmpAChatId = null;
        } else {
          _tmpAChatId = _cursor.getString(_cursorIndexOfAChatId);
        }
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmpAmid;
        if (_cursor.isNull(_cursorIndexOfAmid)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(_cursorIndexOfAmid);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Long _tmpCrateTime;
        if (_cursor.isNull(_cursorIndexOfCrateTime)) {
          _tmpCrateTime = null;
        } else {
          _tmpCrateTime = _cursor.getLong(_cursorIndexOfCrateTime);
        }
        final Long _tmpSendTime;
        if (_cursor.isNull(_cursorIndexOfSendTime)) {
          _tmpSendTime = null;
        } else {
          _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        }
        final Long _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getLong(_cursorIndexOfDisplayTime);
        }
        final Boolean _tmpMuted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsHide)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsHide);
        }
        if (_tmp == null) {
          _tmpMuted = null;
        } else {
          _tmpMuted = _tmp != 0;
        }
        final String _tmpDraft;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpDraft = null;
        } else {
          _tmpDraft = _cursor.getString(_cursorIndexOfAction);
        }
        final int _tmpLocalVersion;
        _tmpLocalVersion = _cursor.getInt(_cursorIndexOfIsRead);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfAtType)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfAtType);
        }
        // Built with the same positional argument order as the single-draft query and the insert.
        _item_1 = new ChatEntity(_tmpChatId,_tmpAChatId,_tmpMid,_tmpAmid,_tmpSequence,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpMuted,_tmpDraft,_tmpLocalVersion,_tmpFlag);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
