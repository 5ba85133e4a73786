/*
 * Stores and reads rows of the im_conversation table through Room; each write runs inside its own
 * database transaction, and each read turns a cursor into ConversationEntity objects, id lists or
 * one boxed value. The constructor compiles nothing yet: it builds insert, update, upsert and
 * shared-statement helpers, and each one compiles its SQL on first use and keeps it in a final
 * field. The public methods bind arguments into one of these helpers, or into SQL built at call
 * time, and execute it. Upserts first try an INSERT of a few columns and fall back to an UPDATE of
 * the same columns keyed by chatId, so an existing row keeps every column outside that set.
 * Several guarded updates let tseq and maxMessageSequence only hold or move forward, and lookups
 * keyed by a collection expand one placeholder per element at call time.
 */
package app.im.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
import app.chat.ConversationMarker;
import app.chat.ConversationSubName;
import app.conversation.ConversationEntity;
import im.result.ConversationAvatar;
import im.result.ConversationBasicInfo;
import im.result.ConversationFull;
import im.result.ConversationMaxIndex;
import im.result.ConversationName;
import im.result.ConversationTimeUpdate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements ConversationDao2 on top of one RoomDatabase; every helper field is bound to the
 * database passed to the constructor, so an instance works only against that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao2 {
  // Database that every helper compiles against and whose beginTransaction,
  // setTransactionSuccessful and endTransaction calls wrap each write below.
  private final RoomDatabase __db;

  // All 25 columns with INSERT OR IGNORE: when a row with the same unique key already exists the
  // new entity is dropped and the old row stays as it was, with no exception; insertGroup and
  // queryConversationIds go through it.
  private final EntityInsertionAdapter<ConversationEntity> __insertAdapterOfConversationEntity;

  // The same 25-column insert with INSERT OR REPLACE: a conflicting row is deleted and written
  // again from the entity, so every column, nulls included, takes the entity's value;
  // insertOrReplaceGroups goes through it.
  private final EntityInsertionAdapter<ConversationEntity> __insertAdapterOfConversationEntity_1;

  // Rewrites chatId, aChatId, name and avatar on the row whose chatId matches; an entity with no
  // matching row changes nothing and no row is created.
  private final EntityDeletionOrUpdateAdapter<ConversationBasicInfo> __updateAdapterOfConversationBasicInfo;

  // Used by updateTimeStamps; sets aChatId, timeStamp, lastMid, lastMessageIndex, maxMessageIndex
  // and maxMessageSequence on the row matched by chatId, and leaves every other column as stored.
  private final EntityDeletionOrUpdateAdapter<ConversationTimeUpdate> __updateAdapterOfConversationTimeUpdate;

  // Sets maxMessageIndex and maxMessageSequence on a matching chatId without any ordering check,
  // in contrast to the guarded statement further down that only lets maxMessageSequence grow.
  private final EntityDeletionOrUpdateAdapter<ConversationMaxIndex> __updateAdapterOfConversationMaxIndex;

  // Used by updateTop; isTop and topTime are written in one statement, so the flag and its time
  // always change together.
  private final SharedSQLiteStatement __preparedStmtOfSetTop;

  // Used by updateTopSeq; its WHERE clause lets tseq stay equal, grow, or fill in a NULL, but
  // never shrink.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTseq;

  // Used by updateTopAndSequence; isTop, topTime and tseq are written only when the same
  // forward-only tseq check as the plain tseq update passes, otherwise none of the three changes.
  private final SharedSQLiteStatement __preparedStmtOfSetTopTseq;

  // Used by updateMute, the one-row counterpart of updateMutes, which builds its IN list at call
  // time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMuteStatus;

  // Holds an update that writes only the name column of the row matched by chatId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContent;

  // Holds an update that writes only the avatar column of the row matched by chatId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;

  // Holds an update that writes avatar, name, content and onlyTwo, in that parameter order, before
  // the chatId key at position 5.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContentList;

  // Used by updateLastMessageIndex; lastMessageIndex and hideSequence are written together, with
  // chatId third.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnlyTwo;

  // Used by updateMaxMessageSequence; its strict less-than check means an equal or smaller value
  // never overwrites the stored one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubName;

  // Holds an update of burnDuration for one chatId, the column queryBurnDuration reads back.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInitCount;

  // Used by updateLastMid; writes lastMid and nothing else.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMarker;

  // Used by updateTimeStamp; unlike the batch time update it writes timeStamp alone and leaves
  // lastMid and the index columns as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeStamp;

  // Upsert used by updateConversationInfos over eleven columns: chatId, aChatId, isMute, isTop,
  // topTime, tseq, hideSequence, onlyTwo, type, burnDuration and attr; name, avatar, content and
  // the message index columns lie outside it.
  private final EntityUpsertionAdapter<ConversationFull> __upsertionAdapterOfConversationFull;

  // Upsert used by upsertBasicInfo over chatId, aChatId, name and avatar.
  private final EntityUpsertionAdapter<ConversationBasicInfo> __upsertionAdapterOfConversationBasicInfo;

  // Upsert used by upsertNames over chatId, aChatId and name.
  private final EntityUpsertionAdapter<ConversationName> __upsertionAdapterOfConversationName;

  // Upsert used by upsertAvatars over chatId, aChatId and avatar.
  private final EntityUpsertionAdapter<ConversationAvatar> __upsertionAdapterOfConversationAvatar;

  // Upsert over chatId, aChatId and marker, built in the same insert-then-update shape as the name
  // and avatar upserts.
  private final EntityUpsertionAdapter<ConversationMarker> __upsertionAdapterOfConversationMarker;

  // Upsert over chatId, aChatId and subName, built in the same insert-then-update shape as the
  // name and avatar upserts.
  private final EntityUpsertionAdapter<ConversationSubName> __upsertionAdapterOfConversationSubName;

  // Builds every helper against the given database; no SQL runs here, because each adapter and
  // shared statement compiles its query on its first acquire.
  public ConversationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery fixes the placeholder order, and bind below writes index 1 as
    // chatId through index 25 as attr; adding a column means changing the query text and every
    // later bind index together.
    this.__insertAdapterOfConversationEntity = new EntityInsertionAdapter<ConversationEntity>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // OR IGNORE turns a duplicate key into a silent no-op rather than a constraint exception,
        // so a batch insert does not roll back because one conversation already exists.
        return "INSERT OR IGNORE INTO `im_conversation` (`chatId`,`aChatId`,`uid`,`name`,`avatar`,`marker`,`subName`,`type`,`content`,`isMute`,`isTop`,`topTime`,`timeStamp`,`lastMid`,`lastMessageIndex`,`hideSequence`,`isExistInGroup`,`lastBrowseIndex`,`initCount`,`onlyTwo`,`maxMessageIndex`,`maxMessageSequence`,`tseq`,`burnDuration`,`attr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable getter is checked before binding because bindString and bindLong take no
      // null value; a null field goes to bindNull and is stored as SQL NULL.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationEntity entity) {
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
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAvatar());
        }
        if (entity.getMarker() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMarker());
        }
        if (entity.getSubName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSubName());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          // The boxed Integer from getType is unboxed and widened to long for bindLong; SQLite
          // keeps it as an INTEGER value either way.
          statement.bindLong(8, entity.getType());
        }
        if (entity.getContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getContent());
        }
        // isMute returns a boxed number rather than a boolean, so whatever number it holds is
        // stored as-is.
        if (entity.isMute() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.isMute());
        }
        if (entity.isTop() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.isTop());
        }
        if (entity.getTopTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getTopTime());
        }
        // timeStamp at position 13 is the column that queryConversationList and
        // queryConversationsByRange sort and filter on.
        if (entity.getTimeStamp() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTimeStamp());
        }
        if (entity.getLastMid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastMid());
        }
        if (entity.getLastMessageIndex() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getLastMessageIndex());
        }
        if (entity.getHideSequence() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getHideSequence());
        }
        if (entity.isExistInGroup() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.isExistInGroup());
        }
        if (entity.getLastBrowseIndex() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLastBrowseIndex());
        }
        if (entity.getInitCount() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getInitCount());
        }
        if (entity.getOnlyTwo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getOnlyTwo());
        }
        if (entity.getMaxMessageIndex() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getMaxMessageIndex());
        }
        if (entity.getMaxMessageSequence() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getMaxMessageSequence());
        }
        // tseq is stored here without the forward-only check that updateTopSeq applies, so an
        // insert can set any value.
        if (entity.getTseq() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getTseq());
        }
        if (entity.getBurnDuration() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getBurnDuration());
        }
        // attr is the last of the 25 placeholders; the VALUES list must stay at exactly 25
        // question marks to match.
        if (entity.getAttr() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getAttr());
        }
      }
    };
    // Differs from the adapter above only in its conflict clause; the two bind bodies must stay
    // identical column for column.
    this.__insertAdapterOfConversationEntity_1 = new EntityInsertionAdapter<ConversationEntity>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE deletes the conflicting row before inserting, so the replacement may get a
        // different rowid, which matters to callers that kept rowids from queryConversationIds.
        return "INSERT OR REPLACE INTO `im_conversation` (`chatId`,`aChatId`,`uid`,`name`,`avatar`,`marker`,`subName`,`type`,`content`,`isMute`,`isTop`,`topTime`,`timeStamp`,`lastMid`,`lastMessageIndex`,`hideSequence`,`isExistInGroup`,`lastBrowseIndex`,`initCount`,`onlyTwo`,`maxMessageIndex`,`maxMessageSequence`,`tseq`,`burnDuration`,`attr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 25 positions in the same order as the ignore variant, nulls mapped to
      // bindNull.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationEntity entity) {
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
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAvatar());
        }
        if (entity.getMarker() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMarker());
        }
        if (entity.getSubName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSubName());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getType());
        }
        if (entity.getContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getContent());
        }
        if (entity.isMute() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.isMute());
        }
        if (entity.isTop() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.isTop());
        }
        if (entity.getTopTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getTopTime());
        }
        if (entity.getTimeStamp() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTimeStamp());
        }
        if (entity.getLastMid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastMid());
        }
        if (entity.getLastMessageIndex() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getLastMessageIndex());
        }
        if (entity.getHideSequence() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getHideSequence());
        }
        if (entity.isExistInGroup() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.isExistInGroup());
        }
        if (entity.getLastBrowseIndex() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLastBrowseIndex());
        }
        if (entity.getInitCount() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getInitCount());
        }
        if (entity.getOnlyTwo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getOnlyTwo());
        }
        if (entity.getMaxMessageIndex() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getMaxMessageIndex());
        }
        if (entity.getMaxMessageSequence() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getMaxMessageSequence());
        }
        if (entity.getTseq() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getTseq());
        }
        if (entity.getBurnDuration() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getBurnDuration());
        }
        if (entity.getAttr() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getAttr());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint failure undo this statement's change and throw, which in
    // turn skips setTransactionSuccessful in whichever transaction is open.
    this.__updateAdapterOfConversationBasicInfo = new EntityDeletionOrUpdateAdapter<ConversationBasicInfo>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // chatId is both set and matched, so the key is bound twice: once as a new value at 1 and
        // once as the filter at 5; both come from the same getter, so the key itself never
        // changes.
        return "UPDATE OR ABORT `im_conversation` SET `chatId` = ?,`aChatId` = ?,`name` = ?,`avatar` = ? WHERE `chatId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationBasicInfo entity) {
        // Index 1 is the SET value for chatId, not the WHERE key; the key comes last.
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
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAvatar());
        }
        // Index 5 is the WHERE key; reading getChatId again keeps the SET and WHERE values equal.
        if (entity.getChatId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChatId());
        }
      }
    };
    // Seven values then the key at 8; for example an entity with chatId c, timeStamp 100 and
    // lastMid m binds c at 1 and 8, 100 at 3 and m at 4.
    this.__updateAdapterOfConversationTimeUpdate = new EntityDeletionOrUpdateAdapter<ConversationTimeUpdate>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // The WHERE clause keeps a missing chatId from creating a row, so only conversations that
        // already exist get their time and index columns moved.
        return "UPDATE OR ABORT `im_conversation` SET `chatId` = ?,`aChatId` = ?,`timeStamp` = ?,`lastMid` = ?,`lastMessageIndex` = ?,`maxMessageIndex` = ?,`maxMessageSequence` = ? WHERE `chatId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationTimeUpdate entity) {
        // Position 1 rewrites chatId with its own value; the real filter is the copy bound at 8.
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
        if (entity.getTimeStamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimeStamp());
        }
        if (entity.getLastMid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastMid());
        }
        if (entity.getLastMessageIndex() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLastMessageIndex());
        }
        if (entity.getMaxMessageIndex() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMaxMessageIndex());
        }
        if (entity.getMaxMessageSequence() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getMaxMessageSequence());
        }
        // Repeats chatId as the WHERE key so the update targets the same row it names in the SET
        // list.
        if (entity.getChatId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getChatId());
        }
      }
    };
    // Four placeholders for three values: chatId at 1 and 4, maxMessageIndex at 2 and
    // maxMessageSequence at 3.
    this.__updateAdapterOfConversationMaxIndex = new EntityDeletionOrUpdateAdapter<ConversationMaxIndex>(__db) {
      @Override
      protected @NonNull String createQuery() {
        // There is no ordering check here, so a smaller maxMessageSequence overwrites a larger one
        // when this adapter runs.
        return "UPDATE OR ABORT `im_conversation` SET `chatId` = ?,`maxMessageIndex` = ?,`maxMessageSequence` = ? WHERE `chatId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationMaxIndex entity) {
        if (entity.getChatId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChatId());
        }
        if (entity.getMaxMessageIndex() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getMaxMessageIndex());
        }
        if (entity.getMaxMessageSequence() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMaxMessageSequence());
        }
        // Position 4 is the WHERE key, taken from the same getter as position 1.
        if (entity.getChatId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChatId());
        }
      }
    };
    // The shared statements below use raw SQL written as plain text; parameters still bind by
    // position, in the order the question marks appear.
    this.__preparedStmtOfSetTop = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is isTop, topTime, chatId, and updateTop binds in exactly that order;
        // reordering the SET list means moving the bind indexes too.
        final String _query = "update im_conversation set isTop = ?, topTime = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTseq = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Three placeholders for two values, because the new tseq is bound at 1 and again at 3 for
        // the check; for example stored 5 and new 7 passes since 5 <= 7, stored 9 and new 7 fails
        // and the row is left alone, and a stored NULL always passes.
        final String _query = "update im_conversation set tseq = ? Where chatId = ? and (tseq <= ? or tseq is null)";
        return _query;
      }
    };
    this.__preparedStmtOfSetTopTseq = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Five placeholders: isTop, topTime, tseq, chatId, then tseq again for the check; when the
        // check fails the whole row update is skipped, so the pin fields stay as they were too.
        final String _query = "update im_conversation set isTop = ?, topTime = ?, tseq = ? Where chatId = ? and (tseq <= ?  or tseq is null)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMuteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is isMute then chatId.
        final String _query = "update im_conversation set isMute = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContent = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is name then chatId.
        final String _query = "update im_conversation set name = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is avatar then chatId.
        final String _query = "update im_conversation set avatar = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentList = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is avatar, name, content, onlyTwo, then chatId at 5.
        final String _query = "update im_conversation set avatar = ?,name = ?,content = ?,onlyTwo = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOnlyTwo = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is lastMessageIndex, hideSequence, then chatId at 3.
        final String _query = "update im_conversation set lastMessageIndex = ?, hideSequence = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubName = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Strict check: stored 10 and new 12 writes 12, while new 10 or new 8 leaves 10; a NULL
        // stored value always accepts the new one, and a NULL argument makes the comparison
        // unknown, so only rows already holding NULL match and they stay NULL.
        final String _query = "update im_conversation set maxMessageSequence = ? Where chatId = ? and (maxMessageSequence < ? or maxMessageSequence is null)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInitCount = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is burnDuration then chatId.
        final String _query = "update im_conversation set burnDuration = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarker = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is lastMid then chatId.
        final String _query = "update im_conversation set lastMid = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public @NonNull String createQuery() {
        // Parameter order is timeStamp then chatId.
        final String _query = "update im_conversation set timeStamp = ? Where chatId = ?";
        return _query;
      }
    };
    // An upsertion adapter pairs an insert with an update; Room runs the insert for each entity
    // and, when that insert fails on a unique-key conflict, runs the update with the same entity
    // instead.
    this.__upsertionAdapterOfConversationFull = new EntityUpsertionAdapter<ConversationFull>(new EntityInsertionAdapter<ConversationFull>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // A plain INSERT with no conflict clause is needed here, because the conflict
            // exception is what sends an existing row down the update path; columns not listed are
            // left to the table definition on a fresh insert.
            return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`isMute`,`isTop`,`topTime`,`tseq`,`hideSequence`,`onlyTwo`,`type`,`burnDuration`,`attr`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationFull entity) {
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
            // The getters here are getIsMute and getIsTop, not the isMute and isTop used by
            // ConversationEntity, but both give boxed numbers bound the same way.
            if (entity.getIsMute() == null) {
              statement.bindNull(3);
            } else {
              statement.bindLong(3, entity.getIsMute());
            }
            if (entity.getIsTop() == null) {
              statement.bindNull(4);
            } else {
              statement.bindLong(4, entity.getIsTop());
            }
            if (entity.getTopTime() == null) {
              statement.bindNull(5);
            } else {
              statement.bindLong(5, entity.getTopTime());
            }
            // tseq goes in through this upsert without the forward-only check that updateTopSeq
            // and updateTopAndSequence apply.
            if (entity.getTseq() == null) {
              statement.bindNull(6);
            } else {
              statement.bindLong(6, entity.getTseq());
            }
            if (entity.getHideSequence() == null) {
              statement.bindNull(7);
            } else {
              statement.bindLong(7, entity.getHideSequence());
            }
            if (entity.getOnlyTwo() == null) {
              statement.bindNull(8);
            } else {
              statement.bindLong(8, entity.getOnlyTwo());
            }
            if (entity.getType() == null) {
              statement.bindNull(9);
            } else {
              statement.bindLong(9, entity.getType());
            }
            if (entity.getBurnDuration() == null) {
              statement.bindNull(10);
            } else {
              statement.bindLong(10, entity.getBurnDuration());
            }
            if (entity.getAttr() == null) {
              statement.bindNull(11);
            } else {
              statement.bindLong(11, entity.getAttr());
            }
          }
        }, new EntityDeletionOrUpdateAdapter<ConversationFull>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // Update half keyed by chatId; columns outside the eleven listed, such as name,
            // timeStamp and lastMid, keep their stored values.
            return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`isMute` = ?,`isTop` = ?,`topTime` = ?,`tseq` = ?,`hideSequence` = ?,`onlyTwo` = ?,`type` = ?,`burnDuration` = ?,`attr` = ? WHERE `chatId` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationFull entity) {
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
            if (entity.getIsMute() == null) {
              statement.bindNull(3);
            } else {
              statement.bindLong(3, entity.getIsMute());
            }
            if (entity.getIsTop() == null) {
              statement.bindNull(4);
            } else {
              statement.bindLong(4, entity.getIsTop());
            }
            if (entity.getTopTime() == null) {
              statement.bindNull(5);
            } else {
              statement.bindLong(5, entity.getTopTime());
            }
            if (entity.getTseq() == null) {
              statement.bindNull(6);
            } else {
              statement.bindLong(6, entity.getTseq());
            }
            if (entity.getHideSequence() == null) {
              statement.bindNull(7);
            } else {
              statement.bindLong(7, entity.getHideSequence());
            }
            if (entity.getOnlyTwo() == null) {
              statement.bindNull(8);
            } else {
              statement.bindLong(8, entity.getOnlyTwo());
            }
            if (entity.getType() == null) {
              statement.bindNull(9);
            } else {
              statement.bindLong(9, entity.getType());
            }
            if (entity.getBurnDuration() == null) {
              statement.bindNull(10);
            } else {
              statement.bindLong(10, entity.getBurnDuration());
            }
            if (entity.getAttr() == null) {
              statement.bindNull(11);
            } else {
              statement.bindLong(11, entity.getAttr());
            }
            // Position 12 repeats chatId as the WHERE key, so the eleven SET values land on the
            // row that caused the insert conflict.
            if (entity.getChatId() == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, entity.getChatId());
            }
          }
        });
    // Insert half for name and avatar; a brand-new conversation row gets only these four columns
    // from this path.
    this.__upsertionAdapterOfConversationBasicInfo = new EntityUpsertionAdapter<ConversationBasicInfo>(new EntityInsertionAdapter<ConversationBasicInfo>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // Plain INSERT so that an existing chatId raises the conflict that switches to the
            // update below.
            return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`name`,`avatar`) VALUES (?,?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationBasicInfo entity) {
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
            if (entity.getName() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getName());
            }
            if (entity.getAvatar() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getAvatar());
            }
          }
        }, new EntityDeletionOrUpdateAdapter<ConversationBasicInfo>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // Same SQL shape as the basic-info update adapter field, but with no OR ABORT, which
            // is SQLite's default conflict handling for UPDATE anyway.
            return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`name` = ?,`avatar` = ? WHERE `chatId` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationBasicInfo entity) {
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
            if (entity.getName() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getName());
            }
            if (entity.getAvatar() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getAvatar());
            }
            // Position 5 repeats the key for the WHERE clause.
            if (entity.getChatId() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, entity.getChatId());
            }
          }
        });
    // Insert half writes only chatId, aChatId and name; a new row gets nothing else from this
    // call.
    this.__upsertionAdapterOfConversationName = new EntityUpsertionAdapter<ConversationName>(new EntityInsertionAdapter<ConversationName>(__db) {
          @Override
          protected @NonNull String createQuery() {
            return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`name`) VALUES (?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationName entity) {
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
            if (entity.getName() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getName());
            }
          }
        }, new EntityDeletionOrUpdateAdapter<ConversationName>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // On conflict only name and aChatId change; avatar and the other columns of the
            // existing row stay.
            return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`name` = ? WHERE `chatId` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationName entity) {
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
            if (entity.getName() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getName());
            }
            // Position 4 is the WHERE key, a second read of getChatId.
            if (entity.getChatId() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getChatId());
            }
          }
        });
    // Insert half writes only chatId, aChatId and avatar.
    this.__upsertionAdapterOfConversationAvatar = new EntityUpsertionAdapter<ConversationAvatar>(new EntityInsertionAdapter<ConversationAvatar>(__db) {
          @Override
          protected @NonNull String createQuery() {
            return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`avatar`) VALUES (?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationAvatar entity) {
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
            if (entity.getAvatar() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getAvatar());
            }
          }
        }, new EntityDeletionOrUpdateAdapter<ConversationAvatar>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // On conflict only avatar and aChatId change on the existing row.
            return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`avatar` = ? WHERE `chatId` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationAvatar entity) {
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
            if (entity.getAvatar() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getAvatar());
            }
            // Position 4 is the WHERE key, a second read of getChatId.
            if (entity.getChatId() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getChatId());
            }
          }
        });
    // Same shape as the avatar upsert, with marker as the single payload column.
    this.__upsertionAdapterOfConversationMarker = new EntityUpsertionAdapter<ConversationMarker>(new EntityInsertionAdapter<ConversationMarker>(__db) {
          @Override
          protected @NonNull String createQuery() {
            return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`marker`) VALUES (?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationMarker entity) {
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
            if (entity.getMarker() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getMarker());
            }
          }
        }, new EntityDeletionOrUpdateAdapter<ConversationMarker>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // On conflict only marker and aChatId change on the existing row.
            return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`marker` = ? WHERE `chatId` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationMarker entity) {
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
            if (entity.getMarker() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getMarker());
            }
            if (entity.getChatId() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getChatId());
            }
          }
        });
    // Same shape as the avatar upsert, with subName as the single payload column.
    this.__upsertionAdapterOfConversationSubName = new EntityUpsertionAdapter<ConversationSubName>(new EntityInsertionAdapter<ConversationSubName>(__db) {
          @Override
          protected @NonNull String createQuery() {
            return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`subName`) VALUES (?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationSubName entity) {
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
            if (entity.getSubName() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getSubName());
            }
          }
        }, new EntityDeletionOrUpdateAdapter<ConversationSubName>(__db) {
          @Override
          protected @NonNull String createQuery() {
            // On conflict only subName and aChatId change on the existing row.
            return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`subName` = ? WHERE `chatId` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final ConversationSubName entity) {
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
            if (entity.getSubName() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, entity.getSubName());
            }
            if (entity.getChatId() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getChatId());
            }
          }
        });
  }

  // No type converters are needed: every column maps to String, Integer or Long, which bind and
  // read directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The whole list runs in one transaction: if any element's insert fails with something other
  // than a unique-key conflict, or its update fails, the exception skips setTransactionSuccessful
  // and every element written so far rolls back.
  @Override
  public void upsertBasicInfo(final List<ConversationBasicInfo> list) {
    // Throws when called from inside a suspending coroutine transaction, where this blocking call
    // would run outside that transaction's context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfConversationBasicInfo.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful ran; after an exception
      // it rolls back and the exception still reaches the caller.
      __db.endTransaction();
    }
  }

  // Sets one mute value on many rows in a single statement; the IN list is built at call time, so
  // the statement is compiled anew on each call and not shared, and chatIds must be non-null
  // because its size is read directly.
  @Override
  public void updateMutes(final Set<String> chatIds, final Integer isMute) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_conversation set isMute = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" Where chatId in (");
    // One placeholder per element; for example a set of three ids gives in (?,?,?), and an empty
    // set gives in (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, chatIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Index 1 is the mute value; a null isMute writes NULL into every matched row.
    if (isMute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isMute);
    }
    // Ids start at 2 because index 1 already holds the mute value; for three ids they take 2, 3
    // and 4 in the set's iteration order.
    _argIndex = 2;
    for (String _item : chatIds) {
      // A null element binds NULL, and chatId = NULL never holds, so that element matches nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens; only execution sits inside it, so a failure
    // during binding leaves no transaction open.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell how many of the ids had rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAvatars(final List<ConversationAvatar> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfConversationAvatar.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The second argument is the value written into lastMid; chatId only selects the row, and a
  // chatId with no row changes nothing.
  @Override
  public void updateLastMid(final String chatId, final String lastContent) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the one cached compiled statement when it is free and a new one when
    // another thread holds it, so release in the outer finally must run even when execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarker.acquire();
    int _argIndex = 1;
    if (lastContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastContent);
    }
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The nested try keeps transaction end and statement release separate: the transaction ends
    // before the statement goes back, and each happens even if the other step fails.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared slot so the next caller reuses it instead of compiling
      // again.
      __preparedStmtOfUpdateMarker.release(_stmt);
    }
  }

  // Maps chat ids to their aChatId values; result order follows the table scan, not the input
  // list, and ids with no row are left out, so the result can be shorter than the input and cannot
  // be matched back by position.
  @Override
  public List<String> queryAChatIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select aChatId from im_conversation where chatId in (");
    // A null list still gets one placeholder, bound to NULL below; chatId in (NULL) is never true,
    // so the query returns an empty list instead of failing.
    final int _inputSize = chatIds == null ? 1 : chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // RoomSQLiteQuery comes from a pool keyed by argument count and must go back through release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (chatIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Binds each element at the next index, starting at 1, since this query has no other
      // parameters.
      for (String _item : chatIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // The check runs after binding but before touching the database, so a misuse fails before any
    // query is run.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front, which also forces the cursor to count its rows before
      // iterating.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // A row whose aChatId is NULL adds a null entry, so the list can hold nulls.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cursor close and statement release both run on every path, including an exception thrown
      // while reading a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose topTime is set and non-zero, latest pin time first; a NULL topTime
  // makes topTime != 0 unknown, so those rows drop out along with rows holding 0.
  @Override
  public List<ConversationEntity> queryAllTopConversations() {
    // Columns are listed explicitly, so cursor positions are fixed from 0 for chatId to 24 for
    // attr, which is why the reads below use literal indexes instead of name lookups.
    final String _sql = "select `im_conversation`.`chatId` AS `chatId`, `im_conversation`.`aChatId` AS `aChatId`, `im_conversation`.`uid` AS `uid`, `im_conversation`.`name` AS `name`, `im_conversation`.`avatar` AS `avatar`, `im_conversation`.`marker` AS `marker`, `im_conversation`.`subName` AS `subName`, `im_conversation`.`type` AS `type`, `im_conversation`.`content` AS `content`, `im_conversation`.`isMute` AS `isMute`, `im_conversation`.`isTop` AS `isTop`, `im_conversation`.`topTime` AS `topTime`, `im_conversation`.`timeStamp` AS `timeStamp`, `im_conversation`.`lastMid` AS `lastMid`, `im_conversation`.`lastMessageIndex` AS `lastMessageIndex`, `im_conversation`.`hideSequence` AS `hideSequence`, `im_conversation`.`isExistInGroup` AS `isExistInGroup`, `im_conversation`.`lastBrowseIndex` AS `lastBrowseIndex`, `im_conversation`.`initCount` AS `initCount`, `im_conversation`.`onlyTwo` AS `onlyTwo`, `im_conversation`.`maxMessageIndex` AS `maxMessageIndex`, `im_conversation`.`maxMessageSequence` AS `maxMessageSequence`, `im_conversation`.`tseq` AS `tseq`, `im_conversation`.`burnDuration` AS `burnDuration`, `im_conversation`.`attr` AS `attr` from im_conversation where topTime != 0 ORDER BY topTime desc";
    // No placeholders in this query, so the pooled statement is taken with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConversationEntity _item;
        final String _tmpChatId;
        // Each column is checked with isNull first because getInt and getLong can return 0 for a
        // NULL value and lose the difference.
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
        final String _tmpUid;
        if (_cursor.isNull(2)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(2);
        }
        final String _tmpName;
        if (_cursor.isNull(3)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(3);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(4)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(4);
        }
        final String _tmpMarker;
        if (_cursor.isNull(5)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(5);
        }
        final String _tmpSubName;
        if (_cursor.isNull(6)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(6);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(9)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(9);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(10)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(10);
        }
        // topTime and timeStamp are read with getLong; the flag-like columns such as isMute use
        // getInt.
        final Long _tmpTopTime;
        if (_cursor.isNull(11)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(11);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(12)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(12);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(13)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(13);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(14)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(14);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(15)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(15);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(16)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(16);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(17)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(17);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(18)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(18);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(19)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(19);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(20)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(20);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(21)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(21);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(22)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(22);
        }
        final Long _tmpBurnDuration;
        if (_cursor.isNull(23)) {
          _tmpBurnDuration = null;
        } else {
          _tmpBurnDuration = _cursor.getLong(23);
        }
        final Integer _tmpAttr;
        if (_cursor.isNull(24)) {
          _tmpAttr = null;
        } else {
          _tmpAttr = _cursor.getInt(24);
        }
        // Constructor arguments follow the same 25-column order as the insert adapters; a column
        // added to the entity has to be added in the same slot here and in every other row-reading
        // method.
        _item = new ConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq,_tmpBurnDuration,_tmpAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the list with INSERT OR IGNORE in one transaction and returns one rowid per entity, in
  // list order; on Android an entity skipped because its key already exists yields -1 in its slot.
  @Override
  public List<Long> queryConversationIds(final List<ConversationEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned rowids are the same values queryExistChatIds accepts to map rows back to
      // their chatIds.
      final List<Long> _result = __insertAdapterOfConversationEntity.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each row whose chatId is in the set, in one statement and one transaction; a null set
  // binds a single NULL and deletes nothing.
  @Override
  public void clearByChatIds(final Set<String> chatIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_conversation where chatId in (");
    // Null is handled here by sizing the list as one placeholder, unlike updateMutes, which reads
    // the size directly.
    final int _inputSize = chatIds == null ? 1 : chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the set's size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (chatIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : chatIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Deletion happens inside the transaction, so a failure leaves every row in place.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads full rows for the given ids with the latest timeStamp first; SQLite sorts NULL below
  // every value, so rows with a NULL timeStamp come last under DESC.
  @Override
  public List<ConversationEntity> queryConversationList(final Set<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // select * leaves column order to the table, so positions are looked up by name once before
    // the loop rather than assumed.
    _stringBuilder.append("select * from im_conversation where chatId in (");
    // A null set becomes one NULL placeholder, which matches no row and returns an empty list.
    final int _inputSize = chatIds == null ? 1 : chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY timeStamp desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (chatIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : chatIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is renamed or dropped, rather than reading the
      // wrong position.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final int _cursorIndexOfBurnDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "burnDuration");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      // Result order is the SQL order; chatIds in the input that have no row simply do not appear.
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConversationEntity _item_1;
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
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        final Long _tmpBurnDuration;
        if (_cursor.isNull(_cursorIndexOfBurnDuration)) {
          _tmpBurnDuration = null;
        } else {
          _tmpBurnDuration = _cursor.getLong(_cursorIndexOfBurnDuration);
        }
        final Integer _tmpAttr;
        if (_cursor.isNull(_cursorIndexOfAttr)) {
          _tmpAttr = null;
        } else {
          _tmpAttr = _cursor.getInt(_cursorIndexOfAttr);
        }
        // Built from name-resolved indexes, so this works whatever physical order the table's
        // columns have.
        _item_1 = new ConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq,_tmpBurnDuration,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Upserts each element's eleven settings columns: a new chatId gets a row holding only those
  // columns, while an existing one keeps its name, avatar, timestamps and message indexes.
  @Override
  public void updateConversationInfos(final List<ConversationFull> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so a hard failure on any element undoes the ones
      // before it.
      __upsertionAdapterOfConversationFull.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the time-and-index update for each element in one transaction; handleMultiple only
  // updates, so an element whose chatId has no row is skipped without error and no row is created.
  @Override
  public void updateTimeStamps(final List<ConversationTimeUpdate> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count handleMultiple returns is dropped here.
      __updateAdapterOfConversationTimeUpdate.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Raises maxMessageSequence only when the new value is strictly larger or the stored one is
  // NULL; for example stored 10 and new 12 writes 12, while new 10 leaves 10.
  @Override
  public void updateMaxMessageSequence(final String chatId, final Long maxMessageSequence) {
    __db.assertNotSuspendingTransaction();
    // Takes the guarded maxMessageSequence statement from the shared slot; it goes back in the
    // outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubName.acquire();
    int _argIndex = 1;
    if (maxMessageSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, maxMessageSequence);
    }
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The same value binds again at 3 for the check in the WHERE clause.
    _argIndex = 3;
    if (maxMessageSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, maxMessageSequence);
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
      // Release runs even when the update throws, so the shared statement stays reusable.
      __preparedStmtOfUpdateSubName.release(_stmt);
    }
  }

  // Lists every chatId in the table, with a null entry for any row whose chatId is NULL; no order
  // is requested, so callers get the table's scan order.
  @Override
  public List<String> queryChatIds() {
    final String _sql = "select chatId from im_conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count, one entry per row, duplicates included.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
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

  // Keeps the given ids that have a row; each matching row is returned once however many times its
  // id appears in the input, and the order follows the table, not the input.
  @Override
  public List<String> queryExistIds(final List<String> chatIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select chatId from im_conversation where chatId in (");
    // A null list becomes one NULL placeholder and yields an empty list.
    final int _inputSize = chatIdList == null ? 1 : chatIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (chatIdList == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : chatIdList) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Both bounds are exclusive: with start 100 and end 200, rows at exactly 100 or 200 are left out
  // and 150 is kept; a null bound makes its comparison unknown, so no rows come back.
  @Override
  public List<ConversationEntity> queryConversationsByRange(final Long startTime, final Long endTime) {
    // Rows whose timeStamp is NULL never satisfy either comparison and are left out of the range.
    final String _sql = "select * from im_conversation where timeStamp > ? and timeStamp < ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Start binds at 1 and end at 2, matching the order of the two comparisons in the SQL.
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name because the query uses select *.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final int _cursorIndexOfBurnDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "burnDuration");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConversationEntity _item;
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
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        final Long _tmpBurnDuration;
        if (_cursor.isNull(_cursorIndexOfBurnDuration)) {
          _tmpBurnDuration = null;
        } else {
          _tmpBurnDuration = _cursor.getLong(_cursorIndexOfBurnDuration);
        }
        final Integer _tmpAttr;
        if (_cursor.isNull(_cursorIndexOfAttr)) {
          _tmpAttr = null;
        } else {
          _tmpAttr = _cursor.getInt(_cursorIndexOfAttr);
        }
        _item = new ConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq,_tmpBurnDuration,_tmpAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null both when the chat has no row and when its burnDuration is NULL, so a caller
  // cannot tell the two apart; only the first matching row is read.
  @Override
  public Long queryBurnDuration(final String chatId) {
    final String _sql = "select burnDuration from im_conversation Where chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chatId binds NULL, which never equals anything, so the result is null.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // moveToFirst returning false means no row matched.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes one chat's mute value through the shared statement; a null isMute stores NULL, and a
  // chatId with no row changes nothing.
  @Override
  public void updateMute(final String chatId, final Integer isMute) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMuteStatus.acquire();
    int _argIndex = 1;
    // isMute binds at 1 and chatId at 2, matching the SQL text.
    if (isMute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isMute);
    }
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
      // Releases the shared mute statement on every path.
      __preparedStmtOfUpdateMuteStatus.release(_stmt);
    }
  }

  // Same SQL and result as queryChatIds: every chatId in table scan order, nulls kept.
  @Override
  public List<String> queryAllChatIds() {
    final String _sql = "select chatId from im_conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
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

  // No ordering check here: whatever value is passed replaces the stored timeStamp, earlier or
  // later.
  @Override
  public void updateTimeStamp(final String chatId, final Long timeStamp) {
    __db.assertNotSuspendingTransaction();
    // Takes the timeStamp-only statement from the shared slot.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeStamp.acquire();
    int _argIndex = 1;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, timeStamp);
    }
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
      __preparedStmtOfUpdateTimeStamp.release(_stmt);
    }
  }

  // Every row with fixed column positions, no filter and no ORDER BY, so the order is whatever
  // SQLite's scan yields.
  @Override
  public List<ConversationEntity> queryAllConversations() {
    // The explicit column list fixes positions 0 to 24, read below by literal index.
    final String _sql = "select `im_conversation`.`chatId` AS `chatId`, `im_conversation`.`aChatId` AS `aChatId`, `im_conversation`.`uid` AS `uid`, `im_conversation`.`name` AS `name`, `im_conversation`.`avatar` AS `avatar`, `im_conversation`.`marker` AS `marker`, `im_conversation`.`subName` AS `subName`, `im_conversation`.`type` AS `type`, `im_conversation`.`content` AS `content`, `im_conversation`.`isMute` AS `isMute`, `im_conversation`.`isTop` AS `isTop`, `im_conversation`.`topTime` AS `topTime`, `im_conversation`.`timeStamp` AS `timeStamp`, `im_conversation`.`lastMid` AS `lastMid`, `im_conversation`.`lastMessageIndex` AS `lastMessageIndex`, `im_conversation`.`hideSequence` AS `hideSequence`, `im_conversation`.`isExistInGroup` AS `isExistInGroup`, `im_conversation`.`lastBrowseIndex` AS `lastBrowseIndex`, `im_conversation`.`initCount` AS `initCount`, `im_conversation`.`onlyTwo` AS `onlyTwo`, `im_conversation`.`maxMessageIndex` AS `maxMessageIndex`, `im_conversation`.`maxMessageSequence` AS `maxMessageSequence`, `im_conversation`.`tseq` AS `tseq`, `im_conversation`.`burnDuration` AS `burnDuration`, `im_conversation`.`attr` AS `attr` from im_conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConversationEntity _item;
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
        final String _tmpUid;
        if (_cursor.isNull(2)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(2);
        }
        final String _tmpName;
        if (_cursor.isNull(3)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(3);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(4)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(4);
        }
        final String _tmpMarker;
        if (_cursor.isNull(5)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(5);
        }
        final String _tmpSubName;
        if (_cursor.isNull(6)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(6);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(9)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(9);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(10)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(10);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(11)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(11);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(12)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(12);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(13)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(13);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(14)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(14);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(15)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(15);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(16)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(16);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(17)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(17);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(18)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(18);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(19)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(19);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(20)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(20);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(21)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(21);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(22)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(22);
        }
        final Long _tmpBurnDuration;
        if (_cursor.isNull(23)) {
          _tmpBurnDuration = null;
        } else {
          _tmpBurnDuration = _cursor.getLong(23);
        }
        final Integer _tmpAttr;
        if (_cursor.isNull(24)) {
          _tmpAttr = null;
        } else {
          _tmpAttr = _cursor.getInt(24);
        }
        // Same 25-argument order as the other row readers; keep them in step when the entity
        // changes.
        _item = new ConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq,_tmpBurnDuration,_tmpAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the pin flag and pin time without touching tseq or running any check;
  // updateTopAndSequence is the guarded variant.
  @Override
  public void updateTop(final String chatId, final Integer isTop, final Long topTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTop.acquire();
    int _argIndex = 1;
    // isTop binds at 1, topTime at 2 and chatId at 3, matching the SQL text.
    if (isTop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isTop);
    }
    _argIndex = 2;
    if (topTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, topTime);
    }
    _argIndex = 3;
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
      __preparedStmtOfSetTop.release(_stmt);
    }
  }

  // Single-entity INSERT OR IGNORE: a row already holding the same unique key keeps every column,
  // and the call returns normally without reporting the skip.
  @Override
  public void insertGroup(final ConversationEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert here discards the rowid; queryConversationIds uses the same adapter when the ids
      // are needed.
      __insertAdapterOfConversationEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes lastMessageIndex and hideSequence together with no ordering check; passing null for
  // either clears that column.
  @Override
  public void updateLastMessageIndex(final String chatId, final Long lastMessageIndex,
      final Long hideSequence) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnlyTwo.acquire();
    int _argIndex = 1;
    if (lastMessageIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastMessageIndex);
    }
    _argIndex = 2;
    if (hideSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, hideSequence);
    }
    // chatId binds last at 3 because it is the WHERE key after the two SET values.
    _argIndex = 3;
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
      __preparedStmtOfUpdateOnlyTwo.release(_stmt);
    }
  }

  // Returns chatIds of rows whose aChatId is outside the list; a row with NULL aChatId never
  // qualifies, a null element in the list makes NOT IN unknown for every other row and empties the
  // result, and a null list binds one NULL with the same empty result.
  @Override
  public List<String> queryNotInAChatIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The filter is on aChatId while the result is chatId, so input and output are different kinds
    // of id.
    _stringBuilder.append("select chatId from im_conversation where aChatId not in (");
    // A null list is sized as one placeholder and, through NOT IN (NULL), returns an empty list
    // rather than every row.
    final int _inputSize = chatIds == null ? 1 : chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (chatIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : chatIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Reads at most one row; if several rows shared a chatId only the first in scan order would come
  // back, and a missing or null chatId gives null.
  @Override
  public ConversationEntity queryConversation(final String chatId) {
    final String _sql = "select * from im_conversation where chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once because the query uses select *.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final int _cursorIndexOfBurnDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "burnDuration");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final ConversationEntity _result;
      // moveToFirst false means no row matched, and the result stays null.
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
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        final Long _tmpBurnDuration;
        if (_cursor.isNull(_cursorIndexOfBurnDuration)) {
          _tmpBurnDuration = null;
        } else {
          _tmpBurnDuration = _cursor.getLong(_cursorIndexOfBurnDuration);
        }
        final Integer _tmpAttr;
        if (_cursor.isNull(_cursorIndexOfAttr)) {
          _tmpAttr = null;
        } else {
          _tmpAttr = _cursor.getInt(_cursorIndexOfAttr);
        }
        _result = new ConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq,_tmpBurnDuration,_tmpAttr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Upserts names in one transaction: existing rows get only name and aChatId rewritten, new ones
  // are created holding chatId, aChatId and name alone.
  @Override
  public void upsertNames(final List<ConversationName> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfConversationName.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every entity with INSERT OR REPLACE in one transaction; each existing row is fully
  // overwritten, nulls included, and may get a new rowid.
  @Override
  public void insertOrReplaceGroups(final List<ConversationEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert discards the rowids; any earlier rowids for replaced rows may no longer match.
      __insertAdapterOfConversationEntity_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // GROUP BY collapses duplicate chatIds into one entry each and all NULL chatIds into a single
  // null entry; without ORDER BY no order is promised.
  @Override
  public List<String> queryChatIdsGroupedByChatId() {
    final String _sql = "SELECT chatId from im_conversation group by chatId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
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

  // Writes pin flag, pin time and tseq only when stored tseq is at most the new one or NULL; for
  // example stored 4 and new 6 updates all three, stored 8 and new 6 updates none.
  @Override
  public void updateTopAndSequence(final String chatId, final Integer isTop, final Long topTime,
      final Long tseq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTopTseq.acquire();
    int _argIndex = 1;
    if (isTop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isTop);
    }
    _argIndex = 2;
    if (topTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, topTime);
    }
    // tseq binds at 3 as the new value; the same value binds again at 5 for the check.
    _argIndex = 3;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
    }
    _argIndex = 4;
    // chatId sits at 4 because it comes after the three SET values in the SQL.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // Second copy of tseq, used only by the WHERE check.
    _argIndex = 5;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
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
      __preparedStmtOfSetTopTseq.release(_stmt);
    }
  }

  // Returns the onlyTwo column of the matching row; null covers both a missing row and a NULL
  // column.
  @Override
  public Integer queryConversationType(final String chatId) {
    // Reads onlyTwo, not type; callers get that column's value.
    final String _sql = "select onlyTwo from im_conversation Where chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Only the first matching row is read.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Moves tseq forward for one chat: stored 3 and new 5 writes 5, stored 7 and new 5 leaves 7,
  // stored NULL takes any value, and a null argument only matches rows that already hold NULL.
  @Override
  public void updateTopSeq(final String chatId, final Long tseq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTseq.acquire();
    int _argIndex = 1;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
    }
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The same tseq binds again at 3 for the check in the WHERE clause.
    _argIndex = 3;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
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
      // Releases the shared tseq statement on every path.
      __preparedStmtOfUpdateTseq.release(_stmt);
    }
  }

  // Looks up rows by SQLite's rowid, such as the ids queryConversationIds returns, and yields
  // their chatIds; the list must be non-null because its size is read without a check, and ids
  // with no row are left out.
  @Override
  public List<String> queryExistChatIds(final List<Long> messageIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select chatId from im_conversation where rowId in (");
    // No null fallback here: the placeholder count comes straight from the list's size.
    final int _inputSize = messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // rowids bind as longs; a null element binds NULL and matches no row.
    for (Long _item : messageIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Result order follows the table scan, not the order of the given ids.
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
}
