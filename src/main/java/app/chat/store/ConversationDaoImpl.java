/*
 * Reads and writes two SQLite tables through Room: bb_conversation, filtered everywhere by chatId,
 * and bb_conversation_snapshot, filtered by groupId. Fixed-shape writes go through adapters and
 * SharedSQLiteStatement fields built once in the constructor and reused across calls, while
 * queries over a caller's id collection build their IN (...) text on each call with one
 * placeholder per id. Every write checks assertNotSuspendingTransaction, then runs in its own
 * transaction ended in finally, so an exception rolls it back; every read closes its cursor and
 * releases its pooled query in finally. A null id collection becomes a single NULL argument, which
 * matches no row because NULL never compares equal in SQL.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.Conversation;
import app.entity.CredentialInfo;
import user.ConversationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ConversationDaoImpl implements ContactDao {
    private final RoomDatabase database;

    /**
     * Writes whole Conversation rows; insertConversations and saveConversation use it.
     */
    private final EntityInsertionAdapter<Conversation> conversationInsertionAdapter;

    /**
     * Writes CredentialInfo values into the snapshot table; insertSnapshots and save use it.
     */
    private final EntityInsertionAdapter<CredentialInfo> snapshotInsertionAdapter;

    /**
     * Runs a per-entity UPDATE keyed by chatId; insertAll uses it.
     */
    private final EntityDeletionOrUpdateAdapter<ConversationEntity> conversationUpdateAdapter;

    /**
     * Each of these holds one UPDATE keyed by chatId; acquire hands out the compiled statement and
     * release returns it for the next call, so binds from one call must be finished before another
     * caller acquires it.
     */
    private final SharedSQLiteStatement updateTopStatement;

    private final SharedSQLiteStatement updateMuteStatement;

    private final SharedSQLiteStatement updateNameStatement;

    private final SharedSQLiteStatement updateAvatarStatement;

    private final SharedSQLiteStatement updateIntroduceStatement;

    private final SharedSQLiteStatement updatePermissionStatement;

    private final SharedSQLiteStatement updateLastIndexStatement;

    private final SharedSQLiteStatement updateLastMidStatement;

    private final SharedSQLiteStatement updateTimeStampStatement;

    private final SharedSQLiteStatement updateIntroduceReadStatement;

    /**
     * Only builds the adapter and statement objects around the given database; no SQL runs here.
     */
    public ConversationDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.conversationInsertionAdapter = new EntityInsertionAdapter<Conversation>(__db) {
            @Override
            protected String createQuery() {
                // Twenty columns in a fixed order, so bind below must fill placeholders 1 to 20 in
                // the same order; a column added here needs a matching bind at the same index.
                // With OR REPLACE, a row that collides with a stored row on a unique or primary
                // key deletes the stored row and inserts this one, so every column, uid and
                // lastMid included, is overwritten rather than merged.
                return "INSERT OR REPLACE INTO `bb_conversation` (`id`,`chatId`,`uid`,`name`,`avatar`,`qrCodeUrl`,`isMute`,`isTop`,`topTime`,`timeStamp`,`lastMid`,`lastMessageIndex`,`hideSequence`,`isExistInGroup`,`introduce`,`introduceIsRead`,`lastBrowseIndex`,`createTime`,`options`,`permission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Conversation value) {
                // Each nullable getter is checked so a missing value is bound as SQL NULL instead
                // of being unboxed.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getChatId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChatId());
                }
                if (value.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUid());
                }
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAvatar());
                }
                if (value.getQrCodeUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getQrCodeUrl());
                }
                if (value.getIsMute() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getIsMute());
                }
                if (value.getIsTop() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getIsTop());
                }
                if (value.getTopTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getTopTime());
                }
                if (value.getTimeStamp() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getTimeStamp());
                }
                if (value.getLastMid() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLastMid());
                }
                if (value.getLastMessageIndex() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getLastMessageIndex());
                }
                if (value.getHideSequence() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getHideSequence());
                }
                // isExistInGroup here and createTime at index 18 are bound with no null check, so
                // these two columns always receive a number from this adapter; findByIds likewise
                // reads both without an isNull test.
                statement.bindLong(14, value.getIsExistInGroup());
                if (value.getIntroduce() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getIntroduce());
                }
                if (value.getIntroduceIsRead() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.getIntroduceIsRead());
                }
                if (value.getLastBrowseIndex() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getLastBrowseIndex());
                }
                statement.bindLong(18, value.getCreateTime());
                if (value.getOptions() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getOptions());
                }
                if (value.getPermission() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getPermission());
                }
            }
        };
        // CredentialInfo is stored as a snapshot row: securityToken is groupId, endpoint the name
        // and accessKey the avatar, as findByIdList reads them back.
        this.snapshotInsertionAdapter = new EntityInsertionAdapter<CredentialInfo>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes save and insertSnapshots upserts: a snapshot whose values
                // collide with a stored row on a unique or primary key replaces that row's name
                // and avatar.
                return "INSERT OR REPLACE INTO `bb_conversation_snapshot` (`groupId`,`name`,`avatar`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CredentialInfo value) {
                if (value.getSecurityToken() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSecurityToken());
                }
                if (value.getEndpoint() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getEndpoint());
                }
                if (value.getAccessKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAccessKey());
                }
            }
        };
        this.conversationUpdateAdapter = new EntityDeletionOrUpdateAdapter<ConversationEntity>(__db) {
            @Override
            protected String createQuery() {
                // An UPDATE, not an insert: only a row whose chatId equals the entity's chatId
                // changes, so an entity with no stored row changes nothing. uid, qrCodeUrl,
                // timeStamp, lastMid, lastMessageIndex and lastBrowseIndex are absent from SET and
                // keep their stored values, while id is overwritten with the entity's id. OR ABORT
                // makes a constraint violation throw, which fails the whole insertAll transaction.
                return "UPDATE OR ABORT `bb_conversation` SET `id` = ?,`chatId` = ?,`name` = ?,`avatar` = ?,`isMute` = ?,`isTop` = ?,`topTime` = ?,`hideSequence` = ?,`isExistInGroup` = ?,`introduce` = ?,`introduceIsRead` = ?,`createTime` = ?,`options` = ?,`permission` = ? WHERE `chatId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ConversationEntity value) {
                // id and createTime (index 12) are bound without a null check, whereas the insert
                // adapter allows a NULL id; isExistInGroup is nullable here (index 9) though the
                // insert adapter binds it unconditionally.
                statement.bindLong(1, value.getId());
                if (value.getChatId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChatId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAvatar());
                }
                if (value.getIsMute() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getIsMute());
                }
                if (value.getIsTop() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getIsTop());
                }
                if (value.getTopTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getTopTime());
                }
                if (value.getHideSequence() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getHideSequence());
                }
                if (value.getIsExistInGroup() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getIsExistInGroup());
                }
                if (value.getIntroduce() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getIntroduce());
                }
                if (value.getIntroduceIsRead() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getIntroduceIsRead());
                }
                statement.bindLong(12, value.getCreateTime());
                if (value.getOptions() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getOptions());
                }
                if (value.getPermission() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getPermission());
                }
                // the chat id is bound again for the WHERE clause
                if (value.getChatId() == null) {
                    // Index 15 is the WHERE placeholder; a null chat id makes chatId = NULL, which
                    // matches no row.
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getChatId());
                }
            }
        };
        this.updateTopStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // isTop and topTime change in the same statement, so one call can never leave one
                // updated without the other.
                return "update bb_conversation set isTop = ?, topTime = ? Where chatId = ?";
            }
        };
        this.updateMuteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_conversation set isMute = ? Where chatId = ?";
            }
        };
        this.updateNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_conversation set name = ? Where chatId = ?";
            }
        };
        this.updateAvatarStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_conversation set avatar = ? Where chatId = ?";
            }
        };
        this.updateIntroduceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Storing a new introduce also sets introduceIsRead to 1 in the same statement;
                // deleteById later sets that column to 2.
                return "update bb_conversation set introduce = ?, introduceIsRead = 1 Where chatId = ?";
            }
        };
        this.updatePermissionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_conversation set permission = ? Where chatId = ?";
            }
        };
        this.updateLastIndexStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // lastMessageIndex and hideSequence are written together in one statement.
                return "update bb_conversation set lastMessageIndex = ?, hideSequence = ? Where chatId = ?";
            }
        };
        this.updateLastMidStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_conversation set lastMid = ? Where chatId = ?";
            }
        };
        this.updateTimeStampStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update bb_conversation set timeStamp = ? Where chatId = ?";
            }
        };
        this.updateIntroduceReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only chatId is bound; the value 2 is part of the SQL text.
                return "update bb_conversation set introduceIsRead = 2 Where chatId = ?";
            }
        };
    }

    /**
     * Collections.emptyList is immutable and shared, so a caller that tries to add to the result
     * gets an UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByIds(final Set<String> chatIds) {
        // The statement is compiled on each call rather than shared because its text depends on
        // the set size. Example: chatIds {"a","b"} builds "delete from bb_conversation where
        // chatId in (?,?)" and binds "a" to 1 and "b" to 2 in the set's iteration order, which
        // does not matter for IN.
        this.database.assertNotSuspendingTransaction();
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("delete from bb_conversation where chatId in (");
        // A null set still gets one placeholder, bound to NULL below, so the SQL stays valid and
        // deletes nothing.
        StringUtil.appendPlaceholders(_sb, chatIds == null ? 1 : chatIds.size());
        _sb.append(")");
        final String _sql = _sb.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        if (chatIds == null) {
            _stmt.bindNull(1);
        } else {
            int _argIndex = 1;
            for (String _item : chatIds) {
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
            // The deleted-row count is dropped; if execution throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the delete back.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Conversation> findByIds(final Set<String> chatIds) {
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("select * from bb_conversation where chatId in (");
        int _inputSize = chatIds == null ? 1 : chatIds.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") ORDER BY timeStamp desc");
        final String _sql = _sb.toString();
        // The bind-slot count must equal the placeholder count: three ids give "(?,?,?)" and a
        // query with three slots, while null gives one of each.
        final int _argCount = 0 + _inputSize;
        // The query object comes from Room's pool and must go back through release, which the
        // finally at the end does even when reading throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (chatIds == null) {
            _statement.bindNull(1);
        } else {
            int _argIndex = 1;
            for (String _item : chatIds) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        this.database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the order of
            // columns in select * does not matter; a missing column throws here instead of reading
            // the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
            final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
            final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
            final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
            final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
            final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
            final int _cursorIndexOfIntroduceIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceIsRead");
            final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            // The list is sized from the row count, so it never has to grow while rows are added.
            final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpChatId;
                if (_cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpChatId = null;
                } else {
                    _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpQrCodeUrl;
                if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
                    _tmpQrCodeUrl = null;
                } else {
                    _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
                }
                final Integer _tmpIsMute;
                if (_cursor.isNull(_cursorIndexOfIsMute)) {
                    _tmpIsMute = null;
                } else {
                    _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                }
                final Integer _tmpIsTop;
                if (_cursor.isNull(_cursorIndexOfIsTop)) {
                    _tmpIsTop = null;
                } else {
                    _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                }
                final Long _tmpTopTime;
                if (_cursor.isNull(_cursorIndexOfTopTime)) {
                    _tmpTopTime = null;
                } else {
                    _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                }
                final Long _tmpTimeStamp;
                if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = null;
                } else {
                    _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                }
                final String _tmpLastMid;
                if (_cursor.isNull(_cursorIndexOfLastMid)) {
                    _tmpLastMid = null;
                } else {
                    _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
                }
                final Long _tmpLastMessageIndex;
                if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
                    _tmpLastMessageIndex = null;
                } else {
                    _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
                }
                final Long _tmpHideSequence;
                if (_cursor.isNull(_cursorIndexOfHideSequence)) {
                    _tmpHideSequence = null;
                } else {
                    _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
                }
                final int _tmpIsExistInGroup;
                // isExistInGroup is read with no isNull test into a primitive, matching how the
                // insert adapter always binds it.
                _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
                final String _tmpIntroduce;
                if (_cursor.isNull(_cursorIndexOfIntroduce)) {
                    _tmpIntroduce = null;
                } else {
                    _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
                }
                final Integer _tmpIntroduceIsRead;
                if (_cursor.isNull(_cursorIndexOfIntroduceIsRead)) {
                    _tmpIntroduceIsRead = null;
                } else {
                    _tmpIntroduceIsRead = _cursor.getInt(_cursorIndexOfIntroduceIsRead);
                }
                final Long _tmpLastBrowseIndex;
                if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
                    _tmpLastBrowseIndex = null;
                } else {
                    _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
                }
                final long _tmpCreateTime;
                // createTime is likewise read with no isNull test into a primitive long.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final Integer _tmpOptions;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(_cursorIndexOfOptions);
                }
                final String _tmpPermission;
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                    _tmpPermission = null;
                } else {
                    _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                }
                // The twenty values are passed in the same order as the columns of the insert
                // adapter, which is the order Conversation's constructor takes here.
                _result.add(new Conversation(_tmpId, _tmpChatId, _tmpUid, _tmpName, _tmpAvatar, _tmpQrCodeUrl, _tmpIsMute, _tmpIsTop, _tmpTopTime, _tmpTimeStamp, _tmpLastMid, _tmpLastMessageIndex, _tmpHideSequence, _tmpIsExistInGroup, _tmpIntroduce, _tmpIntroduceIsRead, _tmpLastBrowseIndex, _tmpCreateTime, _tmpOptions, _tmpPermission));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(final List<ConversationEntity> conversations) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.conversationUpdateAdapter.handleMultiple(conversations);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertSnapshots(final List<CredentialInfo> snapshotEntities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.snapshotInsertionAdapter.insert(snapshotEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateIntroduce(final String chatId, final String introduce) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateIntroduceStatement.acquire();
        if (introduce == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, introduce);
        }
        if (chatId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, chatId);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The outer finally returns the shared statement even when the transaction throws;
            // without it the next caller would have to compile a fresh one.
            this.updateIntroduceStatement.release(_stmt);
        }
    }

    @Override
    public void save(final CredentialInfo snapshotEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            snapshotInsertionAdapter.insert(snapshotEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getIdsByIds(final List<String> ids) {
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT groupId from bb_conversation_snapshot where groupId in (");
        int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (ids == null) {
            _statement.bindNull(1);
        } else {
            int _argIndex = 1;
            for (String _item : ids) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                // Index 0 is groupId, the only selected column, so no name lookup is needed.
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CredentialInfo> findByIdList(final List<String> ids) {
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT * from bb_conversation_snapshot where groupId in (");
        int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (ids == null) {
            _statement.bindNull(1);
        } else {
            int _argIndex = 1;
            for (String _item : ids) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final List<CredentialInfo> _result = new ArrayList<CredentialInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CredentialInfo _item_1;
                _item_1 = new CredentialInfo();
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                _item_1.setSecurityToken(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item_1.setEndpoint(_tmpName);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _item_1.setAccessKey(_tmpAvatar);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String findById(final String cid) {
        final String _sql = "select permission from bb_conversation Where chatId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (cid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                final String _result;
                _result = _cursor.getString(0);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getIdsByIdList(final List<String> ids) {
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT groupId from bb_conversation_snapshot where groupId in (");
        int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (ids == null) {
            _statement.bindNull(1);
        } else {
            int _argIndex = 1;
            for (String _item : ids) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> findUnnamedChatIds(final List<String> ids) {
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("select chatId from bb_conversation where chatId in (");
        int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") and name is null");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (ids == null) {
            _statement.bindNull(1);
        } else {
            int _argIndex = 1;
            for (String _item : ids) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll(final List<String> ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("delete from bb_conversation_snapshot where groupId in (");
        StringUtil.appendPlaceholders(_sb, ids == null ? 1 : ids.size());
        _sb.append(")");
        final String _sql = _sb.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        if (ids == null) {
            _stmt.bindNull(1);
        } else {
            int _argIndex = 1;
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
    public void updateName(final String chatId, final String name) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateNameStatement.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        if (chatId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, chatId);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateNameStatement.release(_stmt);
        }
    }

    @Override
    public void updateAvatar(final String chatId, final String avatar) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateAvatarStatement.acquire();
        if (avatar == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, avatar);
        }
        if (chatId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, chatId);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateAvatarStatement.release(_stmt);
        }
    }

    @Override
    public void insertConversations(final List<Conversation> cids) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.conversationInsertionAdapter.insert(cids);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void saveConversation(final Conversation entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.conversationInsertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updatePermission(final String chatId, final String permission) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updatePermissionStatement.acquire();
        if (permission == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, permission);
        }
        if (chatId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, chatId);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updatePermissionStatement.release(_stmt);
        }
    }

    // Sets introduceIsRead to 2 for the given chat; no row is deleted.
    @Override
    public void deleteById(final String chatId) {
        this.database.assertNotSuspendingTransaction();
        // Uses the statement that writes the fixed value 2, so only the chat id needs binding.
        final SupportSQLiteStatement _stmt = this.updateIntroduceReadStatement.acquire();
        if (chatId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, chatId);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateIntroduceReadStatement.release(_stmt);
        }
    }
}
