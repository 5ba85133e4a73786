/*
 * Runs keyword searches against the bb_user, bb_group_member_info and bb_conversation tables
 * through a Room database and turns each matching row into an entity object. Every query method
 * takes the same path: acquire a pooled RoomSQLiteQuery, bind two LIKE patterns and, for the
 * group-scoped searches, a group id, refuse to run on the main thread, open a cursor, resolve
 * column positions by name, build one entity per row, and finally close the cursor and release the
 * statement. The only shared state is the RoomDatabase passed to the constructor. Every LIKE test
 * that takes a caller's pattern declares '/' as its escape character, so a caller wanting a
 * literal '%', '_' or '/' must prefix it with '/'.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entity.Conversation;
import app.entity.GroupMemberEntity;
import app.entity.UserEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

// Keyword searches over users, group members and group conversations.
public final class ContactDaoImpl implements MeetingQuery {
    /**
     * Database that every query in this class runs against. It is assigned once in the constructor
     * and never reassigned, so all ten searches share one instance and its main-thread check.
     */
    private final RoomDatabase __db;
    /**
     * Only stores the database reference and runs no query. A null argument is not checked here;
     * it would surface as a NullPointerException the first time a search method calls
     * assertNotMainThread on it.
     */
    public ContactDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Returns the JDK's shared immutable empty list, so any attempt to add to it throws
     * UnsupportedOperationException rather than changing the list.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Finds the users of one group whose region matches either of two LIKE patterns, leaving out
     * users whose status is -2. It joins bb_user to bb_group_member_info on uid, keeps only
     * membership rows whose groupId equals chatId, and maps the user columns of each surviving row
     * into a UserEntity. There is no ORDER BY, so the list comes back in whatever order SQLite
     * produces. It must be called from a background thread.
     */
    @Override
    public List<UserEntity> listRooms(String keyword, String keyword2, String chatId) {
        // The condition a.status != -2 also drops users whose status is NULL, because NULL
        // compared with -2 yields NULL, not true. The two LIKE tests are ORed and SQLite LIKE
        // ignores ASCII case by default, so a region "Northwest" matches when keyword is "north%"
        // even if keyword2 is "%xyz%". Because this is an inner join, a user appears once for each
        // matching membership row: two rows with the same uid and groupId would return that user
        // twice.
        String _sql = "SELECT a.* FROM bb_user as a inner join bb_group_member_info as b on a.uid == b.uid where a.status != -2 and  (a.region like ? escape '/' or a.region like ? escape '/') and b.groupId = ? ";
        // Borrows a statement from Room's shared pool sized for three arguments, matching the two
        // patterns plus the group id. The finally block below must call release, or the borrowed
        // object is never handed back to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // SQLite parameters are numbered from 1. A null keyword is bound as SQL NULL, and region
        // LIKE NULL is never true, so that half of the OR matches nothing and only keyword2 can
        // select rows.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // Placeholder 2 is the second pattern on the same column. If both keywords are null,
        // neither LIKE can be true and the method returns an empty list rather than failing.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // chatId feeds b.groupId = ?. A null chatId makes that comparison NULL for every
        // membership row, so the result is empty instead of spanning all groups.
        if(chatId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, chatId);
        }
        // Throws IllegalStateException when called on the main thread unless the database was
        // built to allow main-thread queries. It runs before the query is issued, so in that case
        // no cursor is opened; the statement was already acquired and bound by this point, though.
        __db.assertNotMainThread();
        // The false argument asks for no in-memory copy of the cursor and the null means no
        // cancellation signal, so the cursor stays live over the database until it is closed in
        // the finally block.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Everything that can fail after the cursor opens sits inside this try, so a missing
        // column or an exception while building an entity still closes the cursor and releases the
        // statement.
        try {
            // Column positions are looked up by name once, before the loop, instead of on every
            // row. getColumnIndexOrThrow throws IllegalArgumentException if a name is absent, for
            // example after a schema change renames a column. Because the SQL selects a.* only,
            // the uid found here is the user table's, not the membership table's.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Sized from the cursor's row count so the list does not reallocate while rows are
            // appended. With zero matching rows it stays empty and the loop body never runs.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // The cursor starts before the first row; moveToNext returns false after the last, so
            // each row is visited exactly once in cursor order.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                // Each nullable column is tested with isNull before it is read, because what
                // Cursor getters return for a NULL column is implementation-defined; this check
                // guarantees a Java null reaches the entity.
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                // Stored in an Integer rather than an int, so a NULL isStar stays distinguishable
                // from 0 in the resulting UserEntity.
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                // Every row in this list matched one of the region patterns, and a NULL region
                // cannot satisfy LIKE, so this value is never null here.
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Unlike its neighbours, isSetBBId is read straight into a primitive int with no
                // isNull check, so it can never be null in the entity; for a NULL column the value
                // is whatever this cursor's getInt returns.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                // Read with getLong into a Long, so values above 2147483647, which an int cannot
                // hold, are kept intact, and NULL still maps to null.
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                // The WHERE clause removed -2 and NULL, so every entity built here carries some
                // other status value.
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // The 39 values are passed positionally in the order of UserEntity's constructor.
                // Many neighbours share a type, such as remarkAlias, remarkPhone and remarkText,
                // all Strings, so reordering either side still compiles but silently swaps fields.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // The caller gets a fresh ArrayList that holds no reference to the cursor, which is
            // already closed by the time the list is used.
            return _result;
        } finally {
            // The cursor is closed first, then the statement goes back to Room's pool; after
            // release it may be reused by another query, so it must not be touched again here.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches the whole user table, with no group involved, for users whose remarkAlias matches
     * either pattern. Besides dropping status -2, it skips users whose friendShipStatus is 0 or 3
     * and users whose blockStatus has its lowest bit set, then maps the rows as the other user
     * searches do. Only two arguments are bound, because there is no group filter.
     */
    @Override
    public List<UserEntity> listUsers(String keyword, String keyword2) {
        // Each of these filters also rejects NULL: a NULL friendShipStatus or blockStatus makes
        // its test NULL, so such users never appear. The bit test keeps blockStatus 0 or 2 (2 & 1
        // = 0) and drops 1 or 3 (3 & 1 = 1). A NULL remarkAlias matches neither pattern, so users
        // without one are left out as well.
        String _sql = "SELECT * FROM bb_user where friendShipStatus != 0 AND friendShipStatus != 3 and (blockStatus & 1) == 0 and status != -2 AND (remarkAlias like ? escape '/' or remarkAlias like ? escape '/')";
        // Two placeholders, both in the remarkAlias test; the count given to acquire has to equal
        // the number of '?' marks in the SQL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null keyword becomes SQL NULL, so remarkAlias LIKE NULL is never true and only
        // keyword2 can produce matches.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // With both keywords null, nothing passes the OR, and an empty list comes back without an
        // error.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // Fails fast with IllegalStateException on the main thread, unless main-thread queries
        // were allowed when the database was built.
        __db.assertNotMainThread();
        // Opens the cursor over the live database with no copy and no cancellation signal; it
        // stays open until the finally block.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Keeping the column lookups and the mapping inside the try ensures the cursor and
        // statement are cleaned up even if one of them throws.
        try {
            // SELECT * on bb_user alone yields the same column names as a.* in the joined
            // searches, so the same 39 lookups apply; a missing name throws
            // IllegalArgumentException.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Initial capacity equals the number of matched rows, so appending never has to grow
            // the list.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // Each pass reads one row into a new UserEntity; the loop ends once moveToNext reports
            // no further row.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                // The SQL excluded 0, 3 and NULL, so every entity in this list carries some other
                // friendShipStatus value.
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Read as a primitive int without an isNull check, so the entity field is never
                // null; a NULL column yields whatever getInt returns for it.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                // Every row here passed (blockStatus & 1) == 0, so this value is non-null and
                // even, such as 0 or 2.
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                // Never -2 and never null in this list, because the WHERE clause removed both.
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Arguments follow UserEntity's constructor order exactly; this mapping is
                // positional, so a reordered constructor would misassign same-typed fields without
                // a compile error.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // Returns an empty list, never null, when nothing matched.
            return _result;
        } finally {
            // Runs on both the normal path and the exception path, so the cursor never outlives
            // this call and the pooled statement is always returned.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same join and group filter as listRooms, but tests the two patterns against the
     * user's remarkAlias instead of region. It excludes only status -2, so unlike listUsers it
     * keeps users regardless of friendShipStatus or blockStatus.
     */
    @Override
    public List<UserEntity> listInvites(String keyword, String keyword2, String chatId) {
        // b.groupId = ? narrows the membership table to one group, and the join pulls in each
        // member's user row. A member whose uid has no bb_user row drops out, since this is an
        // inner join: if a group has members A and B and only A has a user row, at most A is
        // returned.
        String _sql = "SELECT a.* FROM bb_user as a inner join bb_group_member_info as b on a.uid == b.uid where a.status != -2 and  (a.remarkAlias like ? escape '/' or a.remarkAlias like ? escape '/') and b.groupId = ? ";
        // Three placeholders: two remarkAlias patterns and the group id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null first pattern is bound as NULL, so only keyword2 can then match remarkAlias.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // If both patterns are null, the OR never becomes true and the group's members are not
        // listed at all.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // A null chatId binds NULL, and groupId = NULL matches no membership row, so the result is
        // empty.
        if(chatId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, chatId);
        }
        // The main-thread check comes after binding but before the query, so a call from the main
        // thread still opens no cursor.
        __db.assertNotMainThread();
        // The cursor reads directly from the database; the finally block is what closes it.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name against a.*, so only bb_user columns are
            // visible here.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Capacity is taken from the row count, which includes one entry per matching
            // membership row.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // Rows are turned into entities in cursor order; there is no sorting step.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                // Every row here matched one of the remarkAlias patterns, and NULL cannot satisfy
                // LIKE, so this field is non-null in every result.
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Primitive int with no null check: the entity always receives a number for
                // isSetBBId.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                // This filter is the only status rule in this search, so any status other than -2
                // can appear, but never NULL.
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Same 39-argument positional mapping as the other user searches; keep this list
                // in step with the column lookups above.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // The list may contain one user more than once if that user has several membership
            // rows for the same group.
            return _result;
        } finally {
            // Cleanup order is cursor first, then statement, matching every other search in this
            // class.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches membership rows directly, matching alias against either pattern within one group,
     * and builds GroupMemberEntity objects rather than users. There is no join and no status
     * filter, so only fields stored on the membership row come back, and rows are kept even if no
     * bb_user row exists for their uid.
     */
    @Override
    public List<GroupMemberEntity> listHistory(String keyword, String keyword2, String chatId) {
        // groupId == ? is SQLite equality, the same as =; a null chatId makes it NULL, so nothing
        // is returned. Both pattern tests apply to alias only, so a member with a NULL alias never
        // matches. With keyword "an%" and keyword2 "% an%", alias "Anna" matches the first pattern
        // and alias "Jo Anne" matches the second.
        String _sql = "SELECT * from bb_group_member_info where (alias like ? escape '/' or alias like ? escape '/') and groupId == ?";
        // Borrows a pooled statement for three arguments, released again in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Placeholder 1 is the first alias pattern; null binds NULL, which makes that half of the
        // OR never true.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // Placeholder 2 is the second alias pattern, tested against the same column.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // Placeholder 3 is the group id; without a value no membership row can satisfy groupId ==
        // NULL.
        if(chatId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, chatId);
        }
        // Throws on the main thread before any cursor is opened, unless main-thread queries were
        // allowed.
        __db.assertNotMainThread();
        // Cursor over the live database; nothing is copied into memory first.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Nine columns of bb_group_member_info are resolved by name; a renamed or dropped
            // column throws IllegalArgumentException inside the try, so the cursor is still
            // closed.
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int groupIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int aliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int roleColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int createTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int adminTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
            int authColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
            // Pre-sized to the number of matched membership rows.
            final List<GroupMemberEntity> _result = new ArrayList<GroupMemberEntity>(_cursor.getCount());
            // One GroupMemberEntity is produced per membership row, in cursor order.
            while(_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(idColumnIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(idColumnIndex);
                }
                final String _tmpGroupId;
                if (_cursor.isNull(groupIdColumnIndex)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(groupIdColumnIndex);
                }
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                // Every returned row matched a pattern on alias, so this value is non-null here.
                final String _tmpAlias;
                if (_cursor.isNull(aliasColumnIndex)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(aliasColumnIndex);
                }
                // role is kept as an Integer, so a NULL role reaches the entity as null instead of
                // 0.
                final Integer _tmpRole;
                if (_cursor.isNull(roleColumnIndex)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _cursor.getInt(roleColumnIndex);
                }
                // createTime and adminTime go through getLong into Long, so a NULL adminTime stays
                // null rather than becoming 0.
                final Long _tmpCreateTime;
                if (_cursor.isNull(createTimeColumnIndex)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(createTimeColumnIndex);
                }
                final Long _tmpAdminTime;
                if (_cursor.isNull(adminTimeColumnIndex)) {
                    _tmpAdminTime = null;
                } else {
                    _tmpAdminTime = _cursor.getLong(adminTimeColumnIndex);
                }
                final Integer _tmpAuth;
                if (_cursor.isNull(authColumnIndex)) {
                    _tmpAuth = null;
                } else {
                    _tmpAuth = _cursor.getInt(authColumnIndex);
                }
                // Nine values in GroupMemberEntity's constructor order; id, groupId, uid, avatar
                // and alias are all Strings, so swapping any two of them compiles and silently
                // misassigns.
                _result.add(new GroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAvatar,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime,_tmpAuth));
            }
            // An empty list is returned when the group has no matching alias or chatId was null.
            return _result;
        } finally {
            // Closes the cursor and returns the statement to the pool on every path out of the
            // try.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Applies the same friendship, block and status filters as listUsers over the whole user
     * table, but tests the two patterns against region.
     */
    @Override
    public List<UserEntity> listTags(String keyword, String keyword2) {
        // Example: a user with friendShipStatus 1, blockStatus 2 and status 0 whose region is
        // "Lakeside" passes when keyword is "lake%", since 2 & 1 = 0 and LIKE ignores ASCII case;
        // the same user with blockStatus 3 is dropped. A NULL region never matches.
        String _sql = "SELECT * FROM bb_user where friendShipStatus != 0 AND friendShipStatus != 3 and (blockStatus & 1) == 0 and status != -2 AND (region like ? escape '/' or region like ? escape '/')";
        // Two placeholders, both belonging to the region test.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null keyword leaves only keyword2 able to match, because region LIKE NULL is never
        // true.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // With both patterns null the method returns an empty list.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // Main-thread guard, checked before the cursor exists.
        __db.assertNotMainThread();
        // No in-memory copy and no cancellation; the cursor is closed in finally.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same 39 column names as the other user searches; a missing one throws inside the
            // try.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Capacity equals the number of users that passed every filter.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // Each iteration yields one UserEntity; there is no sorting.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                // Because 0, 3 and NULL were filtered out, this value is always some other
                // friendship status.
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                // Non-null in every row returned, because a NULL region cannot satisfy either
                // LIKE.
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Primitive read with no null check, so isSetBBId is always a number in the
                // entity.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                // Even and non-null for every row here, per the bit test in the WHERE clause.
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Positional 39-argument construction, identical in order to the other user
                // searches.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // The list is owned by the caller and is independent of the closed cursor.
            return _result;
        } finally {
            // Cleanup runs whether the loop finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same friendship, block and status filters as listUsers, applied to the whole user table,
     * with the two patterns tested against bbId.
     */
    @Override
    public List<UserEntity> listAttachments(String keyword, String keyword2) {
        // bbId is matched as text. With '/' as the escape, a bbId containing an underscore, such
        // as "a_b", is matched exactly only by the pattern "a/_b"; the plain pattern "a_b" would
        // also match "axb", since an unescaped '_' stands for any one character. A NULL bbId never
        // matches.
        String _sql = "SELECT * FROM bb_user where friendShipStatus != 0 AND friendShipStatus != 3 and (blockStatus & 1) == 0 and status != -2 AND (bbId like ? escape '/' or bbId like ? escape '/')";
        // Two placeholders, both on bbId; there is no group argument.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null first pattern binds NULL and so contributes no matches.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // Both patterns null means no user can pass, and the list is empty.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // IllegalStateException on the main thread unless the database allows main-thread queries.
        __db.assertNotMainThread();
        // Runs the query without copying the cursor, so it must be closed below.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Resolves the user columns by name once; any missing column aborts the method through
            // the finally block.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Sized to the filtered row count.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // Visits each filtered user once, in the order the cursor returns them.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                // Every returned user matched a bbId pattern, so this is non-null here.
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // isSetBBId is taken as a primitive int without a null check, so the entity always
                // gets a number.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                // Lowest bit is always clear in this list, so the value is even, such as 0 or 2.
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                // Never -2 or NULL here, because of the status filter.
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Builds the entity from all 39 columns in constructor order; a positional
                // mismatch would not be caught by the compiler for same-typed neighbours.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // Empty, never null, when no user matched.
            return _result;
        } finally {
            // The statement is released only after the cursor closes, and both happen on every
            // exit path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches one group's users by name: the same join and group filter as listRooms, with the
     * patterns tested against the user's name column. Only status -2 is excluded; friendship and
     * block state are not checked.
     */
    @Override
    public List<UserEntity> listDrafts(String keyword, String keyword2, String chatId) {
        // A user whose name is NULL never matches. The OR keeps a row if either pattern hits, so
        // keyword "sam%" and keyword2 "% sam%" together match "Samuel" and "Ann Sample". A null
        // chatId makes b.groupId = ? NULL and yields no rows.
        String _sql = "SELECT a.* FROM bb_user as a inner join bb_group_member_info as b on a.uid == b.uid where a.status != -2 and (a.name like ? escape '/' or a.name like ? escape '/') and b.groupId = ?";
        // Three placeholders: two name patterns, then the group id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null keyword disables the first pattern, since name LIKE NULL is never true.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // A null keyword2 disables the second pattern; with both null the list is empty.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // The group id is bound last, matching the order of '?' marks in the SQL.
        if(chatId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, chatId);
        }
        // Rejects main-thread calls before the query runs, unless the database allows them.
        __db.assertNotMainThread();
        // The cursor reads straight from the database until it is closed in finally.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only bb_user columns come back, because the SELECT lists a.*.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Capacity equals the joined row count, which may count a user once per matching
            // membership row.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // One UserEntity per joined row, in cursor order.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                // Non-null for every result, because each row matched a name pattern.
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Primitive int with no null check, unlike the boxed fields around it.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                // status is never -2 or NULL here, but friendShipStatus and blockStatus can hold
                // any value.
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Positional 39-argument construction in the same order as the column lookups.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // Returns the possibly empty list; duplicates follow duplicate membership rows.
            return _result;
        } finally {
            // Guarantees the cursor closes and the statement returns to the pool, even after an
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches the whole user table by name, with the same friendship, block and status filters as
     * listUsers.
     */
    @Override
    public List<UserEntity> listNotices(String keyword, String keyword2) {
        // Users with friendShipStatus 0, 3 or NULL, with an odd or NULL blockStatus, or with
        // status -2 or NULL are dropped before the name test matters. Example: name "Dana" with
        // keyword "da%" passes only if the other filters pass too.
        String _sql = "SELECT * FROM bb_user where friendShipStatus != 0 AND friendShipStatus != 3 and (blockStatus & 1) == 0 and status != -2 AND (name like ? escape '/' or name like ? escape '/')";
        // Two placeholders, both on name.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null keyword leaves only keyword2 able to match.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // Both patterns null produce an empty list.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // Main-thread guard, checked before the cursor opens.
        __db.assertNotMainThread();
        // Cursor with no in-memory copy, closed in finally.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same 39 user columns as the other user searches; any missing name throws inside the
            // try.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Pre-sized to the number of users that passed every filter.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // One entity per row, no sorting applied.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                // A name is always present here, because NULL cannot match either LIKE.
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                // Never 0, 3 or NULL, per the WHERE clause.
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Primitive int read without isNull, so the entity always receives a number.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                // Always even and non-null here, since rows with bit 0 set were excluded.
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Positional construction; keep the argument order in step with UserEntity's
                // constructor.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // The returned list is independent of the cursor, which is about to be closed.
            return _result;
        } finally {
            // Cleanup for both the normal return and any exception thrown while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches one group's users by bbId: the same join and group filter as listRooms, with the
     * patterns tested against the user's bbId. Only status -2 is excluded.
     */
    @Override
    public List<UserEntity> listReplies(String keyword, String keyword2, String chatId) {
        // A NULL bbId never matches. Since '/' is the escape, a literal '%' inside a bbId must be
        // written "/%" in the pattern; an unescaped '%' matches any run of characters, including
        // none. A null chatId yields an empty result.
        String _sql = "SELECT a.* FROM bb_user as a inner join bb_group_member_info as b on a.uid == b.uid where a.status != -2 and  (a.bbId like ? escape '/' or a.bbId like ? escape '/') and b.groupId = ? ";
        // Three placeholders: two bbId patterns and the group id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null keyword binds NULL and that pattern then matches no row.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // With keyword2 also null, no row can pass and the list is empty.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // Group id last, in the same order as the '?' marks.
        if(chatId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, chatId);
        }
        // IllegalStateException on the main thread unless allowed; no cursor is opened in that
        // case.
        __db.assertNotMainThread();
        // Live cursor, closed in the finally block.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looks up user columns only, because the SELECT lists a.*.
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int defAvatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "defAvatar");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int isStarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
            int remarkAliasColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
            int remarkPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
            int remarkTextColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
            int isDetailColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
            int friendShipStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
            int fromWayColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
            int isReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int phoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int extraPhoneColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
            int genderColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int regionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int regionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            int bioColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int bbIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            int isSetBBIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
            int fNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            int lNameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            int qrCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
            int tokenColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int applyUidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUid");
            int fromIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
            int phonePrefixColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
            int blockStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
            int agreeTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
            int statusColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int phonesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int relationsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
            int emailsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
            int datesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
            int companiesColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
            int schoolsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
            int addrsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            // Capacity follows the joined row count, so a user with two matching membership rows
            // is counted twice.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            // Maps each joined row to a UserEntity in cursor order.
            while(_cursor.moveToNext()) {
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpDefAvatar;
                if (_cursor.isNull(defAvatarColumnIndex)) {
                    _tmpDefAvatar = null;
                } else {
                    _tmpDefAvatar = _cursor.getString(defAvatarColumnIndex);
                }
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final Integer _tmpIsStar;
                if (_cursor.isNull(isStarColumnIndex)) {
                    _tmpIsStar = null;
                } else {
                    _tmpIsStar = _cursor.getInt(isStarColumnIndex);
                }
                final String _tmpRemarkAlias;
                if (_cursor.isNull(remarkAliasColumnIndex)) {
                    _tmpRemarkAlias = null;
                } else {
                    _tmpRemarkAlias = _cursor.getString(remarkAliasColumnIndex);
                }
                final String _tmpRemarkPhone;
                if (_cursor.isNull(remarkPhoneColumnIndex)) {
                    _tmpRemarkPhone = null;
                } else {
                    _tmpRemarkPhone = _cursor.getString(remarkPhoneColumnIndex);
                }
                final String _tmpRemarkText;
                if (_cursor.isNull(remarkTextColumnIndex)) {
                    _tmpRemarkText = null;
                } else {
                    _tmpRemarkText = _cursor.getString(remarkTextColumnIndex);
                }
                final Integer _tmpIsDetail;
                if (_cursor.isNull(isDetailColumnIndex)) {
                    _tmpIsDetail = null;
                } else {
                    _tmpIsDetail = _cursor.getInt(isDetailColumnIndex);
                }
                final Integer _tmpFriendShipStatus;
                if (_cursor.isNull(friendShipStatusColumnIndex)) {
                    _tmpFriendShipStatus = null;
                } else {
                    _tmpFriendShipStatus = _cursor.getInt(friendShipStatusColumnIndex);
                }
                final Integer _tmpFromWay;
                if (_cursor.isNull(fromWayColumnIndex)) {
                    _tmpFromWay = null;
                } else {
                    _tmpFromWay = _cursor.getInt(fromWayColumnIndex);
                }
                final Integer _tmpIsRead;
                if (_cursor.isNull(isReadColumnIndex)) {
                    _tmpIsRead = null;
                } else {
                    _tmpIsRead = _cursor.getInt(isReadColumnIndex);
                }
                final String _tmpPhone;
                if (_cursor.isNull(phoneColumnIndex)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(phoneColumnIndex);
                }
                final String _tmpExtraPhone;
                if (_cursor.isNull(extraPhoneColumnIndex)) {
                    _tmpExtraPhone = null;
                } else {
                    _tmpExtraPhone = _cursor.getString(extraPhoneColumnIndex);
                }
                final Integer _tmpGender;
                if (_cursor.isNull(genderColumnIndex)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(genderColumnIndex);
                }
                final String _tmpRegion;
                if (_cursor.isNull(regionColumnIndex)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(regionColumnIndex);
                }
                final String _tmpRegionId;
                if (_cursor.isNull(regionIdColumnIndex)) {
                    _tmpRegionId = null;
                } else {
                    _tmpRegionId = _cursor.getString(regionIdColumnIndex);
                }
                final String _tmpBio;
                if (_cursor.isNull(bioColumnIndex)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(bioColumnIndex);
                }
                // Non-null in every result, because each row matched a bbId pattern.
                final String _tmpBbId;
                if (_cursor.isNull(bbIdColumnIndex)) {
                    _tmpBbId = null;
                } else {
                    _tmpBbId = _cursor.getString(bbIdColumnIndex);
                }
                // Primitive int with no isNull check.
                final int _tmpIsSetBBId;
                _tmpIsSetBBId = _cursor.getInt(isSetBBIdColumnIndex);
                final String _tmpFName;
                if (_cursor.isNull(fNameColumnIndex)) {
                    _tmpFName = null;
                } else {
                    _tmpFName = _cursor.getString(fNameColumnIndex);
                }
                final String _tmpLName;
                if (_cursor.isNull(lNameColumnIndex)) {
                    _tmpLName = null;
                } else {
                    _tmpLName = _cursor.getString(lNameColumnIndex);
                }
                final String _tmpQrCode;
                if (_cursor.isNull(qrCodeColumnIndex)) {
                    _tmpQrCode = null;
                } else {
                    _tmpQrCode = _cursor.getString(qrCodeColumnIndex);
                }
                final String _tmpToken;
                if (_cursor.isNull(tokenColumnIndex)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(tokenColumnIndex);
                }
                final String _tmpApplyUid;
                if (_cursor.isNull(applyUidColumnIndex)) {
                    _tmpApplyUid = null;
                } else {
                    _tmpApplyUid = _cursor.getString(applyUidColumnIndex);
                }
                final String _tmpFromId;
                if (_cursor.isNull(fromIdColumnIndex)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(fromIdColumnIndex);
                }
                final String _tmpPhonePrefix;
                if (_cursor.isNull(phonePrefixColumnIndex)) {
                    _tmpPhonePrefix = null;
                } else {
                    _tmpPhonePrefix = _cursor.getString(phonePrefixColumnIndex);
                }
                final Integer _tmpBlockStatus;
                if (_cursor.isNull(blockStatusColumnIndex)) {
                    _tmpBlockStatus = null;
                } else {
                    _tmpBlockStatus = _cursor.getInt(blockStatusColumnIndex);
                }
                final Long _tmpAgreeTime;
                if (_cursor.isNull(agreeTimeColumnIndex)) {
                    _tmpAgreeTime = null;
                } else {
                    _tmpAgreeTime = _cursor.getLong(agreeTimeColumnIndex);
                }
                // Never -2 or NULL; friendship and block fields are not filtered in this search.
                final Integer _tmpStatus;
                if (_cursor.isNull(statusColumnIndex)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(statusColumnIndex);
                }
                final String _tmpPhones;
                if (_cursor.isNull(phonesColumnIndex)) {
                    _tmpPhones = null;
                } else {
                    _tmpPhones = _cursor.getString(phonesColumnIndex);
                }
                final String _tmpRelations;
                if (_cursor.isNull(relationsColumnIndex)) {
                    _tmpRelations = null;
                } else {
                    _tmpRelations = _cursor.getString(relationsColumnIndex);
                }
                final String _tmpEmails;
                if (_cursor.isNull(emailsColumnIndex)) {
                    _tmpEmails = null;
                } else {
                    _tmpEmails = _cursor.getString(emailsColumnIndex);
                }
                final String _tmpDates;
                if (_cursor.isNull(datesColumnIndex)) {
                    _tmpDates = null;
                } else {
                    _tmpDates = _cursor.getString(datesColumnIndex);
                }
                final String _tmpCompanies;
                if (_cursor.isNull(companiesColumnIndex)) {
                    _tmpCompanies = null;
                } else {
                    _tmpCompanies = _cursor.getString(companiesColumnIndex);
                }
                final String _tmpSchools;
                if (_cursor.isNull(schoolsColumnIndex)) {
                    _tmpSchools = null;
                } else {
                    _tmpSchools = _cursor.getString(schoolsColumnIndex);
                }
                final String _tmpAddrs;
                if (_cursor.isNull(addrsColumnIndex)) {
                    _tmpAddrs = null;
                } else {
                    _tmpAddrs = _cursor.getString(addrsColumnIndex);
                }
                final Integer _tmpType;
                if (_cursor.isNull(typeColumnIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(typeColumnIndex);
                }
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                // Same positional 39-argument construction as the other user searches.
                _result.add(new UserEntity(_tmpUid,_tmpAvatar,_tmpDefAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpApplyUid,_tmpFromId,_tmpPhonePrefix,_tmpBlockStatus,_tmpAgreeTime,_tmpStatus,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpType,_tmpOptions));
            }
            // Possibly empty list, never null.
            return _result;
        } finally {
            // Runs on every exit path so the cursor is not leaked and the statement goes back to
            // the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches bb_conversation for rows whose name matches either pattern and whose chatId fits
     * the fixed pattern 'g_%', building Conversation objects. There is no join and no status
     * filter.
     */
    @Override
    public List<Conversation> listSessions(String keyword, String keyword2) {
        // The two name tests use '/' as their escape, but the fixed 'g_%' test has no escape
        // clause, so its '_' is a single-character wildcard: chatId "g1" or "gx9" matches, "g"
        // alone does not, and because LIKE ignores ASCII case "G1" matches as well. A NULL chatId
        // or NULL name never matches.
        String _sql = "SELECT * from bb_conversation where (name like ? escape '/' or name like ? escape '/') and chatId like 'g_%'";
        // Two placeholders, both in the name test; the chatId pattern is written into the SQL
        // itself.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null keyword binds NULL, leaving only keyword2 able to match name.
        if(keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        // With both patterns null the method returns an empty list.
        if(keyword2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword2);
        }
        // Main-thread guard, checked before the query.
        __db.assertNotMainThread();
        // Cursor without an in-memory copy, closed in the finally block.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Twenty bb_conversation columns are resolved by name; a missing column throws
            // IllegalArgumentException inside the try.
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int chatIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            int uidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int avatarColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int qrCodeUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUrl");
            int isMuteColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
            int isTopColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            int topTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            int timeStampColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            int lastMidColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
            int lastMessageIndexColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
            int hideSequenceColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
            int isExistInGroupColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
            int introduceColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
            int introduceIsReadColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceIsRead");
            int lastBrowseIndexColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
            int createTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int optionsColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            int permissionColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            // Sized to the number of matching conversations.
            final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
            // Each row becomes one Conversation, in cursor order.
            while(_cursor.moveToNext()) {
                // id is read with getLong into a Long, so a NULL id stays null.
                final Long _tmpId;
                if (_cursor.isNull(idColumnIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(idColumnIndex);
                }
                // Every returned row passed the 'g_%' test, so chatId is non-null and at least two
                // characters long.
                final String _tmpChatId;
                if (_cursor.isNull(chatIdColumnIndex)) {
                    _tmpChatId = null;
                } else {
                    _tmpChatId = _cursor.getString(chatIdColumnIndex);
                }
                final String _tmpUid;
                if (_cursor.isNull(uidColumnIndex)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(uidColumnIndex);
                }
                // Non-null here, because each row matched a name pattern.
                final String _tmpName;
                if (_cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameColumnIndex);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(avatarColumnIndex)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(avatarColumnIndex);
                }
                final String _tmpQrCodeUrl;
                if (_cursor.isNull(qrCodeUrlColumnIndex)) {
                    _tmpQrCodeUrl = null;
                } else {
                    _tmpQrCodeUrl = _cursor.getString(qrCodeUrlColumnIndex);
                }
                final Integer _tmpIsMute;
                if (_cursor.isNull(isMuteColumnIndex)) {
                    _tmpIsMute = null;
                } else {
                    _tmpIsMute = _cursor.getInt(isMuteColumnIndex);
                }
                final Integer _tmpIsTop;
                if (_cursor.isNull(isTopColumnIndex)) {
                    _tmpIsTop = null;
                } else {
                    _tmpIsTop = _cursor.getInt(isTopColumnIndex);
                }
                final Long _tmpTopTime;
                if (_cursor.isNull(topTimeColumnIndex)) {
                    _tmpTopTime = null;
                } else {
                    _tmpTopTime = _cursor.getLong(topTimeColumnIndex);
                }
                final Long _tmpTimeStamp;
                if (_cursor.isNull(timeStampColumnIndex)) {
                    _tmpTimeStamp = null;
                } else {
                    _tmpTimeStamp = _cursor.getLong(timeStampColumnIndex);
                }
                final String _tmpLastMid;
                if (_cursor.isNull(lastMidColumnIndex)) {
                    _tmpLastMid = null;
                } else {
                    _tmpLastMid = _cursor.getString(lastMidColumnIndex);
                }
                final Long _tmpLastMessageIndex;
                if (_cursor.isNull(lastMessageIndexColumnIndex)) {
                    _tmpLastMessageIndex = null;
                } else {
                    _tmpLastMessageIndex = _cursor.getLong(lastMessageIndexColumnIndex);
                }
                final Long _tmpHideSequence;
                if (_cursor.isNull(hideSequenceColumnIndex)) {
                    _tmpHideSequence = null;
                } else {
                    _tmpHideSequence = _cursor.getLong(hideSequenceColumnIndex);
                }
                // isExistInGroup goes into a primitive int with no isNull check, so it is always a
                // number in the Conversation.
                final int _tmpIsExistInGroup;
                _tmpIsExistInGroup = _cursor.getInt(isExistInGroupColumnIndex);
                final String _tmpIntroduce;
                if (_cursor.isNull(introduceColumnIndex)) {
                    _tmpIntroduce = null;
                } else {
                    _tmpIntroduce = _cursor.getString(introduceColumnIndex);
                }
                final Integer _tmpIntroduceIsRead;
                if (_cursor.isNull(introduceIsReadColumnIndex)) {
                    _tmpIntroduceIsRead = null;
                } else {
                    _tmpIntroduceIsRead = _cursor.getInt(introduceIsReadColumnIndex);
                }
                final Long _tmpLastBrowseIndex;
                if (_cursor.isNull(lastBrowseIndexColumnIndex)) {
                    _tmpLastBrowseIndex = null;
                } else {
                    _tmpLastBrowseIndex = _cursor.getLong(lastBrowseIndexColumnIndex);
                }
                // createTime is a primitive long with no isNull check, unlike the boxed topTime
                // and timeStamp above, so it can never be null in the Conversation.
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(createTimeColumnIndex);
                final Integer _tmpOptions;
                if (_cursor.isNull(optionsColumnIndex)) {
                    _tmpOptions = null;
                } else {
                    _tmpOptions = _cursor.getInt(optionsColumnIndex);
                }
                final String _tmpPermission;
                if (_cursor.isNull(permissionColumnIndex)) {
                    _tmpPermission = null;
                } else {
                    _tmpPermission = _cursor.getString(permissionColumnIndex);
                }
                // Twenty values in Conversation's constructor order; several adjacent ones share a
                // type, such as topTime and timeStamp, both Long, so a positional swap compiles
                // unnoticed.
                _result.add(new Conversation(_tmpId,_tmpChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpQrCodeUrl,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpIntroduce,_tmpIntroduceIsRead,_tmpLastBrowseIndex,_tmpCreateTime,_tmpOptions,_tmpPermission));
            }
            // Returns the possibly empty list of conversations, independent of the cursor.
            return _result;
        } finally {
            // The cursor closes before the statement is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
