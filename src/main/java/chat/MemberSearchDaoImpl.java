/*
 * Runs one SQLite query through Room that finds the members of a given group whose remark alias,
 * user name or group alias matches a pattern, and maps every row into a GroupMemberUserResult. The
 * caller supplies two ready-made LIKE patterns plus the group id. The method binds them to seven
 * placeholders, opens a cursor on the wrapped RoomDatabase and resolves each column index once. It
 * then walks the rows, copying each column into a local before calling the result constructor. The
 * pooled statement and the cursor are both freed in a finally block, so they are released whether
 * mapping succeeds or throws.
 */
package chat;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.group.GroupMemberUserResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberSearchDaoImpl implements MemberSearchDao {
  // Database that every search's pooled statement and query helper goes through; set once in the
  // constructor and never replaced.
  private final RoomDatabase __db;

  // Only stores the database the queries will run against; no query is made here.
  public MemberSearchDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an immutable empty class list, so callers must not add to it.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Returns the matching rows of one group; both patterns are bound exactly as given, so any %
  // wildcards and escaping must already be in them.
  @Override
  public List<GroupMemberUserResult> searchMembers(final String lowerPrefix,
      final String upperPrefix, final String groupId) {
    // Joins member rows (a) to user rows (b) on uid and keeps the rows of one group where any of
    // remarkAlias, name or alias matches either pattern. '/' is declared as the LIKE escape
    // character, so a literal % or _ in a pattern is taken literally only when preceded by '/'.
    // With SQLite's default LIKE, ASCII letters already match regardless of case, so the separate
    // lower and upper patterns matter for other letters.
    final String _sql = "SELECT * FROM bb_group_member_info as a inner join bb_user as b on a.uid == b.uid where a.groupId = ? and (b.remarkAlias like ? escape '/' or b.remarkAlias like ? escape '/' or b.name like ? escape '/' or b.name like ? escape '/' or a.alias like ? escape '/' or a.alias like ? escape '/')";
    // Seven placeholders: the group id, then a lower/upper pattern pair for each of the three
    // matched columns.
    final int _argCount = 7;
    // Takes a pooled statement sized for seven arguments; it goes back to the pool only through
    // release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null group id binds SQL NULL, and a.groupId = NULL is never true, so the search then
    // returns an empty list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Indexes 2 to 7 alternate lower and upper patterns in the order remarkAlias, name, alias,
    // matching the order of the terms in the SQL.
    _argIndex = 2;
    // A null pattern binds NULL; LIKE NULL yields NULL, so that term never matches and only the
    // other pattern of the pair can.
    if (lowerPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lowerPrefix);
    }
    _argIndex = 3;
    if (upperPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upperPrefix);
    }
    _argIndex = 4;
    if (lowerPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lowerPrefix);
    }
    _argIndex = 5;
    if (upperPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upperPrefix);
    }
    _argIndex = 6;
    if (lowerPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lowerPrefix);
    }
    _argIndex = 7;
    if (upperPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upperPrefix);
    }
    // Room throws here when called on the main thread unless the database was built to allow
    // main-thread queries, so callers must run this off the UI thread.
    __db.assertNotMainThread();
    // false: the cursor is not copied into memory first; null: no cancellation signal, so the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once before the loop; a missing column throws
      // IllegalArgumentException rather than giving -1, so a renamed column in either table fails
      // here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      // uid exists in both joined tables, but the join condition makes the two values equal, so
      // whichever one the lookup finds gives the same id.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
      final int _cursorIndexOfRemarkAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkAlias");
      final int _cursorIndexOfRemarkPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkPhone");
      final int _cursorIndexOfRemarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkText");
      final int _cursorIndexOfIsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetail");
      final int _cursorIndexOfFriendShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friendShipStatus");
      final int _cursorIndexOfFromWay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWay");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfExtraPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPhone");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
      final int _cursorIndexOfBbId = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
      final int _cursorIndexOfIsSetBBId = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetBBId");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfLName = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfPhonePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "phonePrefix");
      final int _cursorIndexOfBlockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blockStatus");
      final int _cursorIndexOfAgreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
      final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
      final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
      final int _cursorIndexOfCompanies = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
      final int _cursorIndexOfSchools = CursorUtil.getColumnIndexOrThrow(_cursor, "schools");
      final int _cursorIndexOfAddrs = CursorUtil.getColumnIndexOrThrow(_cursor, "addrs");
      // Sized to the cursor's row count so the list does not grow while filling; an empty result
      // yields an empty list, never null.
      final List<GroupMemberUserResult> _result = new ArrayList<GroupMemberUserResult>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits every row once and stops when
      // moveToNext returns false.
      while (_cursor.moveToNext()) {
        final GroupMemberUserResult _item;
        final String _tmpId;
        // Each column is tested with isNull before reading so that SQL NULL becomes Java null; the
        // boxed Integer and Long locals below exist for the same reason, since getInt and getLong
        // return primitives.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        // Read with getLong into a Long to match the field type; getInt would cut off values
        // beyond the int range.
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIsStar;
        if (_cursor.isNull(_cursorIndexOfIsStar)) {
          _tmpIsStar = null;
        } else {
          _tmpIsStar = _cursor.getInt(_cursorIndexOfIsStar);
        }
        final String _tmpRemarkAlias;
        if (_cursor.isNull(_cursorIndexOfRemarkAlias)) {
          _tmpRemarkAlias = null;
        } else {
          _tmpRemarkAlias = _cursor.getString(_cursorIndexOfRemarkAlias);
        }
        final String _tmpRemarkPhone;
        if (_cursor.isNull(_cursorIndexOfRemarkPhone)) {
          _tmpRemarkPhone = null;
        } else {
          _tmpRemarkPhone = _cursor.getString(_cursorIndexOfRemarkPhone);
        }
        final String _tmpRemarkText;
        if (_cursor.isNull(_cursorIndexOfRemarkText)) {
          _tmpRemarkText = null;
        } else {
          _tmpRemarkText = _cursor.getString(_cursorIndexOfRemarkText);
        }
        final Integer _tmpIsDetail;
        if (_cursor.isNull(_cursorIndexOfIsDetail)) {
          _tmpIsDetail = null;
        } else {
          _tmpIsDetail = _cursor.getInt(_cursorIndexOfIsDetail);
        }
        final Integer _tmpFriendShipStatus;
        if (_cursor.isNull(_cursorIndexOfFriendShipStatus)) {
          _tmpFriendShipStatus = null;
        } else {
          _tmpFriendShipStatus = _cursor.getInt(_cursorIndexOfFriendShipStatus);
        }
        final Integer _tmpFromWay;
        if (_cursor.isNull(_cursorIndexOfFromWay)) {
          _tmpFromWay = null;
        } else {
          _tmpFromWay = _cursor.getInt(_cursorIndexOfFromWay);
        }
        final Integer _tmpIsRead;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmpIsRead = null;
        } else {
          _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpExtraPhone;
        if (_cursor.isNull(_cursorIndexOfExtraPhone)) {
          _tmpExtraPhone = null;
        } else {
          _tmpExtraPhone = _cursor.getString(_cursorIndexOfExtraPhone);
        }
        final Integer _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpRegionId;
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _tmpRegionId = null;
        } else {
          _tmpRegionId = _cursor.getString(_cursorIndexOfRegionId);
        }
        final String _tmpBio;
        if (_cursor.isNull(_cursorIndexOfBio)) {
          _tmpBio = null;
        } else {
          _tmpBio = _cursor.getString(_cursorIndexOfBio);
        }
        final String _tmpBbId;
        if (_cursor.isNull(_cursorIndexOfBbId)) {
          _tmpBbId = null;
        } else {
          _tmpBbId = _cursor.getString(_cursorIndexOfBbId);
        }
        // isSetBBId is the one column read straight into a primitive int with no isNull check,
        // unlike every other column.
        final int _tmpIsSetBBId;
        _tmpIsSetBBId = _cursor.getInt(_cursorIndexOfIsSetBBId);
        final String _tmpFName;
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _tmpFName = null;
        } else {
          _tmpFName = _cursor.getString(_cursorIndexOfFName);
        }
        final String _tmpLName;
        if (_cursor.isNull(_cursorIndexOfLName)) {
          _tmpLName = null;
        } else {
          _tmpLName = _cursor.getString(_cursorIndexOfLName);
        }
        final String _tmpQrCode;
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _tmpQrCode = null;
        } else {
          _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpPhonePrefix;
        if (_cursor.isNull(_cursorIndexOfPhonePrefix)) {
          _tmpPhonePrefix = null;
        } else {
          _tmpPhonePrefix = _cursor.getString(_cursorIndexOfPhonePrefix);
        }
        final Integer _tmpBlockStatus;
        if (_cursor.isNull(_cursorIndexOfBlockStatus)) {
          _tmpBlockStatus = null;
        } else {
          _tmpBlockStatus = _cursor.getInt(_cursorIndexOfBlockStatus);
        }
        final Long _tmpAgreeTime;
        if (_cursor.isNull(_cursorIndexOfAgreeTime)) {
          _tmpAgreeTime = null;
        } else {
          _tmpAgreeTime = _cursor.getLong(_cursorIndexOfAgreeTime);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpPhones;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmpPhones = null;
        } else {
          _tmpPhones = _cursor.getString(_cursorIndexOfPhones);
        }
        final String _tmpRelations;
        if (_cursor.isNull(_cursorIndexOfRelations)) {
          _tmpRelations = null;
        } else {
          _tmpRelations = _cursor.getString(_cursorIndexOfRelations);
        }
        final String _tmpEmails;
        if (_cursor.isNull(_cursorIndexOfEmails)) {
          _tmpEmails = null;
        } else {
          _tmpEmails = _cursor.getString(_cursorIndexOfEmails);
        }
        final String _tmpDates;
        if (_cursor.isNull(_cursorIndexOfDates)) {
          _tmpDates = null;
        } else {
          _tmpDates = _cursor.getString(_cursorIndexOfDates);
        }
        final String _tmpCompanies;
        if (_cursor.isNull(_cursorIndexOfCompanies)) {
          _tmpCompanies = null;
        } else {
          _tmpCompanies = _cursor.getString(_cursorIndexOfCompanies);
        }
        final String _tmpSchools;
        if (_cursor.isNull(_cursorIndexOfSchools)) {
          _tmpSchools = null;
        } else {
          _tmpSchools = _cursor.getString(_cursorIndexOfSchools);
        }
        final String _tmpAddrs;
        if (_cursor.isNull(_cursorIndexOfAddrs)) {
          _tmpAddrs = null;
        } else {
          _tmpAddrs = _cursor.getString(_cursorIndexOfAddrs);
        }
        // Arguments are positional and follow the constructor, not the column order above. uid
        // comes before id, groupId, alias, role, createTime and adminTime come last, and status
        // precedes agreeTime. Swapping two arguments of the same type would still compile, so any
        // change here must be checked against the GroupMemberUserResult parameter list.
        _item = new GroupMemberUserResult(_tmpUid,_tmpId,_tmpAvatar,_tmpName,_tmpIsStar,_tmpRemarkAlias,_tmpRemarkPhone,_tmpRemarkText,_tmpIsDetail,_tmpFriendShipStatus,_tmpFromWay,_tmpIsRead,_tmpPhone,_tmpExtraPhone,_tmpGender,_tmpRegion,_tmpRegionId,_tmpBio,_tmpBbId,_tmpIsSetBBId,_tmpFName,_tmpLName,_tmpQrCode,_tmpToken,_tmpPhonePrefix,_tmpBlockStatus,_tmpStatus,_tmpAgreeTime,_tmpPhones,_tmpRelations,_tmpEmails,_tmpDates,_tmpCompanies,_tmpSchools,_tmpAddrs,_tmpGroupId,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      // The list is returned before the finally block runs, and it holds plain objects that no
      // longer depend on the open cursor.
      return _result;
    } finally {
      // Runs on both normal return and exception: the cursor is closed first, then the statement
      // is handed back to the pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
