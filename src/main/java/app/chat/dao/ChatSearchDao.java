/*
 * Runs six fixed SQLite searches over the group-member, user and conversation tables through
 * Room's blocking query API, and turns each result row into an entity object. Every query method
 * takes the same steps in the same order. It acquires a pooled RoomSQLiteQuery sized to its
 * placeholder count, binds the caller's LIKE patterns and any limit, and checks that no suspending
 * transaction is active. It then opens a cursor, resolves column positions by name, copies each
 * row's columns into a new object, and finally closes the cursor and releases the statement. The
 * only shared state is the RoomDatabase handed to the constructor, and no results are kept between
 * calls. Callers must supply complete LIKE patterns, because nothing here adds wildcards.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.Conversation;
import app.entity.GroupMemberEntity;
import app.group.GroupMemberUserResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ChatQuery by running each search synchronously on the calling thread. Every method
 * blocks until all matching rows have been read, and returns a fresh list that the caller owns.
 * Room's query path normally refuses to run on the main thread unless the database was built to
 * allow it, so these calls belong on a worker thread.
 */
public final class ChatSearchDao implements ChatQuery {
    /**
     * The sole state in the class, and every query reads through it. Nothing here closes or
     * replaces it, so its lifetime belongs to whoever built this object.
     */
    private final RoomDatabase database;

    /**
     * Stores the database without checking it. A null passed here only surfaces later, as a
     * NullPointerException on the first query call.
     */
    public ChatSearchDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Finds group memberships whose joined user's remarkAlias matches either pattern, and returns
     * one GroupMemberUserResult per matching membership row. The inner join drops members that
     * have no bb_user row with the same uid. A user who belongs to three groups comes back three
     * times, and each copy carries its own groupId, alias and role. Two patterns let one pass
     * match two spellings: with "%ann%" and "%anna%", a remarkAlias of "Joanna" satisfies both,
     * but it still yields one row per membership, not two.
     */
    @Override
    public List<GroupMemberUserResult> listGroups(String term, String alias) {
        // The two placeholders are positional and are bound in order below, and the 2 passed to
        // acquire must equal their count. SQLite's LIKE ignores ASCII case, so "%ann%" also
        // matches "ANN". A pattern with no % or _ matches only a remarkAlias equal to it apart
        // from case. SELECT * over the join returns the columns of both tables.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bb_group_member_info as a inner join bb_user as b on a.uid == b.uid where (b.remarkAlias like ?  or b.remarkAlias like ? )", 2);
        // A null pattern is bound as SQL NULL. remarkAlias LIKE NULL is never true, so that half
        // of the OR drops out, and with both patterns null the method returns an empty list.
        if (term == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, term);
        }
        // Same null handling for the second placeholder. The index 2 must match the placeholder's
        // position in the SQL text, not the parameter's position in the method signature.
        if (alias == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, alias);
        }
        // Room's guard throws here if the calling thread is inside a suspending transaction. That
        // happens before any cursor is opened, so nothing needs cleanup on that path, but the
        // pooled statement acquired above is not released on it.
        this.database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor's rows up front, and null passes no cancellation
        // signal, so once started the query runs to completion.
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        // Everything that can throw after the cursor opens sits inside this try, so the finally
        // block below closes the cursor on both success and failure.
        try {
            // Column positions are looked up once by name, not per row. A column missing from the
            // result throws IllegalArgumentException, which still passes through the finally
            // block. uid exists in both joined tables, but the join condition a.uid == b.uid means
            // both copies hold equal values in every returned row.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int _cursorIndexOfRemarkAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int _cursorIndexOfRemarkPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int _cursorIndexOfRemarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int _cursorIndexOfIsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int _cursorIndexOfFriendShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int _cursorIndexOfFromWay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int _cursorIndexOfExtraPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int _cursorIndexOfBbId = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int _cursorIndexOfIsSetBBId = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int _cursorIndexOfLName = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int _cursorIndexOfPhonePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int _cursorIndexOfBlockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int _cursorIndexOfAgreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int _cursorIndexOfRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int _cursorIndexOfCompanies = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int _cursorIndexOfSchools = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int _cursorIndexOfAddrs = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            // Presized to the cursor's row count so that appends never trigger a resize. When
            // nothing matches, the loop body never runs and the method returns an empty, mutable
            // list rather than null.
            List<GroupMemberUserResult> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            // The loop ends when moveToNext returns false after the last row.
            while (_cursor.moveToNext()) {
                // Each nullable column is checked with isNull before it is read. A boxed String,
                // Integer or Long can then carry SQL NULL through to the result object, which a
                // bare primitive read could not tell apart from a stored value.
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                // Role and the two time columns are member fields. The times are read with getLong
                // into Long, so 64-bit values keep their full range.
                Integer _tmpRole;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                }
                Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                Long _tmpAdminTime;
                if (_cursor.isNull(_cursorIndexOfAdminTime)) {
                    _tmpAdminTime = null;
                } else {
                    _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
                }
                // name plays no part in this method's WHERE clause, so it may hold any value,
                // including NULL. Only b.remarkAlias decides whether a row was returned.
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                Integer _tmpIsStar;
                if (_cursor.isNull(_cursorIndexOfIsStar)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(_cursorIndexOfIsStar);
                }
                // In every returned row, b.remarkAlias matched at least one of the two bound
                // patterns. A row where it was NULL could not satisfy either LIKE.
                String _tmpRemarkAlias;
                if (_cursor.isNull(_cursorIndexOfRemarkAlias)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(_cursorIndexOfRemarkAlias);
                }
                String _tmpRemarkPhone;
                if (_cursor.isNull(_cursorIndexOfRemarkPhone)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(_cursorIndexOfRemarkPhone);
                }
                String _tmpRemarkText;
                if (_cursor.isNull(_cursorIndexOfRemarkText)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(_cursorIndexOfRemarkText);
                }
                Integer _tmpIsDetail;
                if (_cursor.isNull(_cursorIndexOfIsDetail)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(_cursorIndexOfIsDetail);
                }
                Integer _tmpFriendShipStatus;
                if (_cursor.isNull(_cursorIndexOfFriendShipStatus)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(_cursorIndexOfFriendShipStatus);
                }
                Integer _tmpFromWay;
                if (_cursor.isNull(_cursorIndexOfFromWay)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(_cursorIndexOfFromWay);
                }
                Integer _tmpIsRead;
                if (_cursor.isNull(_cursorIndexOfIsRead)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
                }
                String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                String _tmpExtraPhone;
                if (_cursor.isNull(_cursorIndexOfExtraPhone)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(_cursorIndexOfExtraPhone);
                }
                Integer _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                }
                String _tmpRegion;
                if (_cursor.isNull(_cursorIndexOfRegion)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                }
                String _tmpRegionId;
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(_cursorIndexOfRegionId);
                }
                String _tmpBio;
                if (_cursor.isNull(_cursorIndexOfBio)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(_cursorIndexOfBio);
                }
                String _tmpBbId;
                if (_cursor.isNull(_cursorIndexOfBbId)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(_cursorIndexOfBbId);
                }
                // Read with no isNull check into a primitive int, matching the int parameter of
                // the constructor. Whatever getInt yields for this cell is passed on unchanged.
                int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(_cursorIndexOfIsSetBBId);
                String _tmpFName;
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(_cursorIndexOfFName);
                }
                String _tmpLName;
                if (_cursor.isNull(_cursorIndexOfLName)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(_cursorIndexOfLName);
                }
                String _tmpQrCode;
                if (_cursor.isNull(_cursorIndexOfQrCode)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
                }
                String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                String _tmpPhonePrefix;
                if (_cursor.isNull(_cursorIndexOfPhonePrefix)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(_cursorIndexOfPhonePrefix);
                }
                Integer _tmpBlockStatus;
                if (_cursor.isNull(_cursorIndexOfBlockStatus)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(_cursorIndexOfBlockStatus);
                }
                // agreeTime is read before status here, but the constructor below takes status
                // before agreeTime. The pairing therefore rests on argument position, not on the
                // order in which the values were read.
                Long _tmpAgreeTime;
                if (_cursor.isNull(_cursorIndexOfAgreeTime)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(_cursorIndexOfAgreeTime);
                }
                Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                // phones and the columns after it are carried as raw strings. No parsing happens
                // here, so their format is whatever the writer stored.
                String _tmpPhones;
                if (_cursor.isNull(_cursorIndexOfPhones)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(_cursorIndexOfPhones);
                }
                String _tmpRelations;
                if (_cursor.isNull(_cursorIndexOfRelations)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(_cursorIndexOfRelations);
                }
                String _tmpEmails;
                if (_cursor.isNull(_cursorIndexOfEmails)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(_cursorIndexOfEmails);
                }
                String _tmpDates;
                if (_cursor.isNull(_cursorIndexOfDates)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(_cursorIndexOfDates);
                }
                String _tmpCompanies;
                if (_cursor.isNull(_cursorIndexOfCompanies)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(_cursorIndexOfCompanies);
                }
                String _tmpSchools;
                if (_cursor.isNull(_cursorIndexOfSchools)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(_cursorIndexOfSchools);
                }
                String _tmpAddrs;
                if (_cursor.isNull(_cursorIndexOfAddrs)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(_cursorIndexOfAddrs);
                }
                // The arguments are positional, and the constructor's order differs from the read
                // order. uid comes before id, status before agreeTime, and the member fields
                // groupId, alias, role, createTime and adminTime come last. Swapping two values of
                // the same type, such as id and uid, would still compile but would put the data in
                // the wrong fields. Any column change therefore needs this call checked position
                // by position.
                GroupMemberUserResult _item = new GroupMemberUserResult(_tmpUid, _tmpId, _tmpAvatar, _tmpName, _tmpIsStar, _tmpRemarkAlias, _tmpRemarkPhone, _tmpRemarkText, _tmpIsDetail, _tmpFriendShipStatus, _tmpFromWay, _tmpIsRead, _tmpPhone, _tmpExtraPhone, _tmpGender, _tmpRegion, _tmpRegionId, _tmpBio, _tmpBbId, _tmpIsSetBBId, _tmpFName, _tmpLName, _tmpQrCode, _tmpToken, _tmpPhonePrefix, _tmpBlockStatus, _tmpStatus, _tmpAgreeTime, _tmpPhones, _tmpRelations, _tmpEmails, _tmpDates, _tmpCompanies, _tmpSchools, _tmpAddrs, _tmpGroupId, _tmpAlias, _tmpRole, _tmpCreateTime, _tmpAdminTime);
                _result.add(_item);
            }
            // The return value is computed before the finally block runs, so the list is complete
            // when the cursor closes. The items hold values copied out of the cursor, not
            // references into it.
            return _result;
        } finally {
            // Runs on success and on any exception from the lookups or the mapping, so the
            // cursor's native resources are freed either way.
            _cursor.close();
            // release hands the statement back to Room's shared pool, where a later acquire may
            // reuse and rebind it. Nothing may touch statement after this point.
            statement.release();
        }
    }

    /**
     * Returns the JDK's shared immutable empty list. Callers can read it freely, but any attempt
     * to add throws UnsupportedOperationException. It touches no database state and needs no
     * instance.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Returns at most limit conversations whose name matches either pattern and whose chatId
     * passes the 'g_%' filter, with the newest timeStamp first. With limit 20 and 35 matches, the
     * 20 highest timestamps come back. A limit of 0 yields an empty list, and SQLite treats a
     * negative limit as no bound, so -1 returns all 35.
     */
    @Override
    public List<Conversation> listMessagesPage(String term, String secondaryTerm, int limit) {
        // In LIKE, _ matches any one character and % matches any run of characters. So 'g_%'
        // accepts any chatId of two or more characters that starts with g or G: "g_12" and "gx"
        // both pass, while "g" alone does not. Rows with equal timeStamp have no tie-break, and
        // NULL timeStamps sort last under desc, because SQLite ranks NULL below every value.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bb_conversation where (name like ?  or name like ? ) and chatId like 'g_%' order by timeStamp desc limit ?", 3);
        if (term == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, term);
        }
        // The second pattern follows the same rule as the first: null becomes SQL NULL, and that
        // half of the OR then never matches.
        if (secondaryTerm == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, secondaryTerm);
        }
        // limit fills placeholder 3, after the two patterns. It is bound as a long, and an int
        // always widens to long without loss.
        statement.bindLong(3, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // These lookups must cover every column the Conversation constructor takes. If the
            // table lacks any of them, the lookup throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
            int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
            int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
            int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
            int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
            int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
            int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
            int _cursorIndexOfIntroduceIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceIsRead");
            int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            List<Conversation> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // id here is a nullable Long read with getLong, unlike the string ids read in the
                // member queries.
                Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                String _tmpChatId;
                if (_cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpChatId = null;
                } else {
                    _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
                }
                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                String _tmpQrCodeUrl;
                if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
                    _tmpQrCodeUrl = null;
                } else {
                    _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
                }
                Integer _tmpIsMute;
                if (_cursor.isNull(_cursorIndexOfIsMute)) {
                    _tmpIsMute = null;
                } else {
                    _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                }
                Integer _tmpIsTop;
                if (_cursor.isNull(_cursorIndexOfIsTop)) {
                    _tmpIsTop = null;
                } else {
                    _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                }
                Long _tmpTopTime;
                if (_cursor.isNull(_cursorIndexOfTopTime)) {
                    _tmpTopTime = null;
                } else {
                    _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                }
                // timeStamp is the ordering column in the SQL, so as the loop runs, successive
                // rows carry non-increasing values, apart from NULLs, which arrive at the end.
                Long _tmpTimeStamp;
                if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = null;
                } else {
                    _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                }
                String _tmpLastMid;
                if (_cursor.isNull(_cursorIndexOfLastMid)) {
                    _tmpLastMid = null;
                } else {
                    _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
                }
                Long _tmpLastMessageIndex;
                if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
                    _tmpLastMessageIndex = null;
                } else {
                    _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
                }
                Long _tmpHideSequence;
                if (_cursor.isNull(_cursorIndexOfHideSequence)) {
                    _tmpHideSequence = null;
                } else {
                    _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
                }
                // isExistInGroup is read with no null check into a primitive int, because the
                // constructor takes an int for it.
                int _tmpIsExistInGroup;
                _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
                String _tmpIntroduce;
                if (_cursor.isNull(_cursorIndexOfIntroduce)) {
                    _tmpIntroduce = null;
                } else {
                    _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
                }
                Integer _tmpIntroduceIsRead;
                if (_cursor.isNull(_cursorIndexOfIntroduceIsRead)) {
                    _tmpIntroduceIsRead = null;
                } else {
                    _tmpIntroduceIsRead = _cursor.getInt(_cursorIndexOfIntroduceIsRead);
                }
                Long _tmpLastBrowseIndex;
                if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
                    _tmpLastBrowseIndex = null;
                } else {
                    _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
                }
                // createTime is a primitive long here, while the member queries keep their
                // createTime as a nullable Long. A NULL in this column cannot reach the object as
                // null.
                long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                Integer _tmpOptions;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(_cursorIndexOfOptions);
                }
                String _tmpPermission;
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                    _tmpPermission = null;
                } else {
                    _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                }
                // Unlike the joined member mapping, these arguments run in the same order as the
                // columns were read, so each value lands in the parameter at the same position.
                Conversation _item = new Conversation(_tmpId, _tmpChatId, _tmpUid, _tmpName, _tmpAvatar, _tmpQrCodeUrl, _tmpIsMute, _tmpIsTop, _tmpTopTime, _tmpTimeStamp, _tmpLastMid, _tmpLastMessageIndex, _tmpHideSequence, _tmpIsExistInGroup, _tmpIntroduce, _tmpIntroduceIsRead, _tmpLastBrowseIndex, _tmpCreateTime, _tmpOptions, _tmpPermission);
                _result.add(_item);
            }
            // The list has at most limit items, for any limit of 0 or more, and is empty, never
            // null, when nothing matches.
            return _result;
        } finally {
            _cursor.close();
            // Returned to Room's pool after the cursor is closed, so each call acquires a fresh or
            // recycled statement and never shares one across calls.
            statement.release();
        }
    }

    /**
     * Searches the member table alone, with no join, so a matching membership comes back even when
     * no user row exists for its uid. The unqualified alias refers to bb_group_member_info, the
     * only table in the query. There is no ORDER BY and no limit, so all matches arrive in
     * whatever order SQLite produces.
     */
    @Override
    public List<GroupMemberEntity> listMembers(String term, String alias) {
        // Each row is one membership, so a person whose alias matches in four groups comes back
        // four times, with a different groupId each time.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bb_group_member_info where (alias like ?  or alias like ? )", 2);
        if (term == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, term);
        }
        // The parameter named alias is bound as the second LIKE pattern, not compared for
        // equality. A value without % or _ still matches only an alias equal to it, ignoring ASCII
        // case, and null removes this half of the OR.
        if (alias == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, alias);
        }
        // Same guard as the other searches: it throws before the cursor exists, so the try block
        // below only needs to cover the cursor's lifetime.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
            // auth is read in the member-only mappings but not in the joined GroupMemberUserResult
            // mapping.
            int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
            // Presized from the cursor as before. An empty match gives an empty list, never null.
            List<GroupMemberEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                Integer _tmpRole;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                }
                Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                Long _tmpAdminTime;
                if (_cursor.isNull(_cursorIndexOfAdminTime)) {
                    _tmpAdminTime = null;
                } else {
                    _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
                }
                Integer _tmpAuth;
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmpAuth = null;
                } else {
                    _tmpAuth = _cursor.getInt(_cursorIndexOfAuth);
                }
                // These arguments follow the read order one to one, and the same constructor call
                // appears in the paged member search, so both calls must change together.
                GroupMemberEntity _item = new GroupMemberEntity(_tmpId, _tmpGroupId, _tmpUid, _tmpAvatar, _tmpAlias, _tmpRole, _tmpCreateTime, _tmpAdminTime, _tmpAuth);
                _result.add(_item);
            }
            // Every item is a new GroupMemberEntity built from copied values, so the caller may
            // keep or change the list after the cursor has closed.
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Uses the same join and the same forty-column mapping as the remarkAlias search, but tests
     * the patterns against b.name. Users whose name is NULL never match, and a matching user
     * appears once for each membership. With patterns "Li%" and "%Li", the name "Lin" passes the
     * first, "Ali" passes the second, and "Bob" passes neither.
     */
    @Override
    public List<GroupMemberUserResult> listContacts(String term, String alias) {
        // Apart from the column in the WHERE clause, this SQL is identical to the remarkAlias
        // search, so the same result columns, the same join behaviour and the same
        // one-row-per-membership rule apply.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bb_group_member_info as a inner join bb_user as b on a.uid == b.uid where (b.name like ?  or b.name like ? )", 2);
        if (term == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, term);
        }
        // The second pattern is independent of the first. Passing the same value twice behaves
        // like a single pattern, because OR does not duplicate rows.
        if (alias == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, alias);
        }
        // The guard runs after binding but before the cursor opens, so binding errors and guard
        // failures both leave the cursor unopened.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Same lookups as the remarkAlias search. If either joined table gains or loses a
            // column, both methods must change together.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int _cursorIndexOfRemarkAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int _cursorIndexOfRemarkPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int _cursorIndexOfRemarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int _cursorIndexOfIsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int _cursorIndexOfFriendShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int _cursorIndexOfFromWay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int _cursorIndexOfExtraPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int _cursorIndexOfBbId = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int _cursorIndexOfIsSetBBId = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int _cursorIndexOfLName = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int _cursorIndexOfPhonePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int _cursorIndexOfBlockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int _cursorIndexOfAgreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int _cursorIndexOfRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int _cursorIndexOfCompanies = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int _cursorIndexOfSchools = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int _cursorIndexOfAddrs = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            List<GroupMemberUserResult> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                Integer _tmpRole;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                }
                Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                Long _tmpAdminTime;
                if (_cursor.isNull(_cursorIndexOfAdminTime)) {
                    _tmpAdminTime = null;
                } else {
                    _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
                }
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                Integer _tmpIsStar;
                if (_cursor.isNull(_cursorIndexOfIsStar)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(_cursorIndexOfIsStar);
                }
                String _tmpRemarkAlias;
                if (_cursor.isNull(_cursorIndexOfRemarkAlias)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(_cursorIndexOfRemarkAlias);
                }
                String _tmpRemarkPhone;
                if (_cursor.isNull(_cursorIndexOfRemarkPhone)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(_cursorIndexOfRemarkPhone);
                }
                String _tmpRemarkText;
                if (_cursor.isNull(_cursorIndexOfRemarkText)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(_cursorIndexOfRemarkText);
                }
                Integer _tmpIsDetail;
                if (_cursor.isNull(_cursorIndexOfIsDetail)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(_cursorIndexOfIsDetail);
                }
                Integer _tmpFriendShipStatus;
                if (_cursor.isNull(_cursorIndexOfFriendShipStatus)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(_cursorIndexOfFriendShipStatus);
                }
                Integer _tmpFromWay;
                if (_cursor.isNull(_cursorIndexOfFromWay)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(_cursorIndexOfFromWay);
                }
                Integer _tmpIsRead;
                if (_cursor.isNull(_cursorIndexOfIsRead)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
                }
                String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                String _tmpExtraPhone;
                if (_cursor.isNull(_cursorIndexOfExtraPhone)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(_cursorIndexOfExtraPhone);
                }
                Integer _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                }
                String _tmpRegion;
                if (_cursor.isNull(_cursorIndexOfRegion)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                }
                String _tmpRegionId;
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(_cursorIndexOfRegionId);
                }
                String _tmpBio;
                if (_cursor.isNull(_cursorIndexOfBio)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(_cursorIndexOfBio);
                }
                String _tmpBbId;
                if (_cursor.isNull(_cursorIndexOfBbId)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(_cursorIndexOfBbId);
                }
                // isSetBBId is the one user column read into a primitive, with no isNull check, to
                // match the int parameter of the constructor.
                int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(_cursorIndexOfIsSetBBId);
                String _tmpFName;
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(_cursorIndexOfFName);
                }
                String _tmpLName;
                if (_cursor.isNull(_cursorIndexOfLName)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(_cursorIndexOfLName);
                }
                String _tmpQrCode;
                if (_cursor.isNull(_cursorIndexOfQrCode)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
                }
                String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                String _tmpPhonePrefix;
                if (_cursor.isNull(_cursorIndexOfPhonePrefix)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(_cursorIndexOfPhonePrefix);
                }
                Integer _tmpBlockStatus;
                if (_cursor.isNull(_cursorIndexOfBlockStatus)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(_cursorIndexOfBlockStatus);
                }
                Long _tmpAgreeTime;
                if (_cursor.isNull(_cursorIndexOfAgreeTime)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(_cursorIndexOfAgreeTime);
                }
                Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                String _tmpPhones;
                if (_cursor.isNull(_cursorIndexOfPhones)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(_cursorIndexOfPhones);
                }
                String _tmpRelations;
                if (_cursor.isNull(_cursorIndexOfRelations)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(_cursorIndexOfRelations);
                }
                String _tmpEmails;
                if (_cursor.isNull(_cursorIndexOfEmails)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(_cursorIndexOfEmails);
                }
                String _tmpDates;
                if (_cursor.isNull(_cursorIndexOfDates)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(_cursorIndexOfDates);
                }
                String _tmpCompanies;
                if (_cursor.isNull(_cursorIndexOfCompanies)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(_cursorIndexOfCompanies);
                }
                String _tmpSchools;
                if (_cursor.isNull(_cursorIndexOfSchools)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(_cursorIndexOfSchools);
                }
                String _tmpAddrs;
                if (_cursor.isNull(_cursorIndexOfAddrs)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(_cursorIndexOfAddrs);
                }
                // Same positional order as the remarkAlias search: uid before id, status before
                // agreeTime, and member fields last. The two mappings must stay in step if
                // GroupMemberUserResult changes.
                GroupMemberUserResult _item = new GroupMemberUserResult(_tmpUid, _tmpId, _tmpAvatar, _tmpName, _tmpIsStar, _tmpRemarkAlias, _tmpRemarkPhone, _tmpRemarkText, _tmpIsDetail, _tmpFriendShipStatus, _tmpFromWay, _tmpIsRead, _tmpPhone, _tmpExtraPhone, _tmpGender, _tmpRegion, _tmpRegionId, _tmpBio, _tmpBbId, _tmpIsSetBBId, _tmpFName, _tmpLName, _tmpQrCode, _tmpToken, _tmpPhonePrefix, _tmpBlockStatus, _tmpStatus, _tmpAgreeTime, _tmpPhones, _tmpRelations, _tmpEmails, _tmpDates, _tmpCompanies, _tmpSchools, _tmpAddrs, _tmpGroupId, _tmpAlias, _tmpRole, _tmpCreateTime, _tmpAdminTime);
                _result.add(_item);
            }
            // Each row yields exactly one result object, so the list size equals the number of
            // matching membership rows.
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Searches member aliases, capped at limit rows. The SQL has no ORDER BY, so SQLite decides
     * which matching rows fill the cap, and a call with a larger limit need not return the smaller
     * page as its prefix. A limit of 0 returns nothing, and a negative limit returns every match.
     */
    @Override
    public List<GroupMemberEntity> listContactsPage(String term, String secondaryTerm, int limit) {
        // The same WHERE clause as the unlimited member search, so with a non-negative limit the
        // results are a subset of that search, at most limit rows long.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bb_group_member_info where (alias like ?  or alias like ? ) limit ?", 3);
        if (term == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, term);
        }
        if (secondaryTerm == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, secondaryTerm);
        }
        // Placeholder 3 takes the limit, after both patterns. With limit 5 and 12 matching rows,
        // exactly 5 come back.
        statement.bindLong(3, limit);
        this.database.assertNotSuspendingTransaction();
        // Opened only after all three placeholders are bound. Binding is complete here, so the
        // statement's SQL and values are fixed for this run.
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
            // These nine lookups are the full column set the GroupMemberEntity constructor takes,
            // the same as in the unlimited member search.
            int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
            List<GroupMemberEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                Integer _tmpRole;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                }
                Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                Long _tmpAdminTime;
                if (_cursor.isNull(_cursorIndexOfAdminTime)) {
                    _tmpAdminTime = null;
                } else {
                    _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
                }
                Integer _tmpAuth;
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmpAuth = null;
                } else {
                    _tmpAuth = _cursor.getInt(_cursorIndexOfAuth);
                }
                // Built in the same argument order as the unlimited member search, so a change to
                // GroupMemberEntity must update both calls.
                GroupMemberEntity _item = new GroupMemberEntity(_tmpId, _tmpGroupId, _tmpUid, _tmpAvatar, _tmpAlias, _tmpRole, _tmpCreateTime, _tmpAdminTime, _tmpAuth);
                _result.add(_item);
            }
            // Returns at most limit entities, in the order SQLite produced them.
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Uses the same filters as the paged conversation search but with no limit, in ascending
     * order. The oldest timeStamp comes first, and NULL timeStamps come first of all, since SQLite
     * ranks NULL below every value.
     */
    @Override
    public List<Conversation> listRecords(String term, String secondaryTerm) {
        // The WHERE clause matches the paged search exactly. For the same patterns, the paged
        // result is therefore the last limit rows of this list in reverse order, apart from the
        // relative order of rows that share a timeStamp.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bb_conversation where (name like ?  or name like ? ) and chatId like 'g_%' order by timeStamp", 2);
        if (term == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, term);
        }
        // A null secondaryTerm leaves only the first pattern in effect, and with both null no
        // conversation matches.
        if (secondaryTerm == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, secondaryTerm);
        }
        // Checked before the cursor opens, as in every method here.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // These lookups duplicate those of the paged conversation search. Both must stay
            // aligned with the Conversation constructor.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
            int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
            int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
            int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
            int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
            int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
            int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
            int _cursorIndexOfIntroduceIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceIsRead");
            int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            // One Conversation is created per returned row, so a table with no matching rows gives
            // an empty list.
            List<Conversation> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                String _tmpChatId;
                if (_cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpChatId = null;
                } else {
                    _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
                }
                String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                String _tmpQrCodeUrl;
                if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
                    _tmpQrCodeUrl = null;
                } else {
                    _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
                }
                Integer _tmpIsMute;
                if (_cursor.isNull(_cursorIndexOfIsMute)) {
                    _tmpIsMute = null;
                } else {
                    _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                }
                Integer _tmpIsTop;
                if (_cursor.isNull(_cursorIndexOfIsTop)) {
                    _tmpIsTop = null;
                } else {
                    _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                }
                Long _tmpTopTime;
                if (_cursor.isNull(_cursorIndexOfTopTime)) {
                    _tmpTopTime = null;
                } else {
                    _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                }
                Long _tmpTimeStamp;
                if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = null;
                } else {
                    _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                }
                String _tmpLastMid;
                if (_cursor.isNull(_cursorIndexOfLastMid)) {
                    _tmpLastMid = null;
                } else {
                    _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
                }
                Long _tmpLastMessageIndex;
                if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
                    _tmpLastMessageIndex = null;
                } else {
                    _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
                }
                Long _tmpHideSequence;
                if (_cursor.isNull(_cursorIndexOfHideSequence)) {
                    _tmpHideSequence = null;
                } else {
                    _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
                }
                int _tmpIsExistInGroup;
                // isExistInGroup is read into a primitive int without an isNull check, as in the
                // paged search.
                _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
                String _tmpIntroduce;
                if (_cursor.isNull(_cursorIndexOfIntroduce)) {
                    _tmpIntroduce = null;
                } else {
                    _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
                }
                Integer _tmpIntroduceIsRead;
                if (_cursor.isNull(_cursorIndexOfIntroduceIsRead)) {
                    _tmpIntroduceIsRead = null;
                } else {
                    _tmpIntroduceIsRead = _cursor.getInt(_cursorIndexOfIntroduceIsRead);
                }
                Long _tmpLastBrowseIndex;
                if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
                    _tmpLastBrowseIndex = null;
                } else {
                    _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
                }
                long _tmpCreateTime;
                // createTime is a primitive long, read without a null check, matching the
                // constructor's long parameter.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                Integer _tmpOptions;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(_cursorIndexOfOptions);
                }
                String _tmpPermission;
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                    _tmpPermission = null;
                } else {
                    _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                }
                // The arguments follow the read order one to one. This is the same call as in the
                // paged search, so a change to Conversation must update both.
                Conversation _item = new Conversation(_tmpId, _tmpChatId, _tmpUid, _tmpName, _tmpAvatar, _tmpQrCodeUrl, _tmpIsMute, _tmpIsTop, _tmpTopTime, _tmpTimeStamp, _tmpLastMid, _tmpLastMessageIndex, _tmpHideSequence, _tmpIsExistInGroup, _tmpIntroduce, _tmpIntroduceIsRead, _tmpLastBrowseIndex, _tmpCreateTime, _tmpOptions, _tmpPermission);
                _result.add(_item);
            }
            // The complete, unlimited list is returned. Its size grows with every matching
            // conversation, so large tables give large lists.
            return _result;
        } finally {
            // Closed whether mapping succeeded or threw, so a failed column lookup never leaves
            // the cursor open.
            _cursor.close();
            // Releasing the statement last returns it to Room's pool only after its cursor is
            // closed, as in every method here.
            statement.release();
        }
    }
}
