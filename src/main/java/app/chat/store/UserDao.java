/*
 * Keeps bb_user rows in step with UserEntity and the profile, group, user and notice record types
 * through hand-built SQL. Every write builds a list of argument rows and passes it to write, which
 * runs one compiled statement per row inside a single transaction; single-row updates pass a
 * one-row list. Reads go through statement, which binds string arguments, and then queryIds or
 * queryUsers, which map the cursor and always close it and release the query in a finally block.
 * COLUMNS and PROFILE fix the order that both the argument arrays and the placeholder counts must
 * follow.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.UserEntity;
import user.GroupRecord;
import user.NoticeRecord;
import user.UserRecord;
import user.UserResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Room DAO of the user database for the ChatDao type (bb_user); each write runs in its own transaction. */
public final class UserDao implements ChatDao {
    /** bb_user's columns in table order, as UserEntity's constructor takes them (options is its extra). */
    private static final String COLUMNS = "`uid`,`avatar`,`defAvatar`,`name`,`isStar`,`remarkAlias`,`remarkPhone`,`remarkText`,`isDetail`,`friendShipStatus`,`fromWay`,`isRead`,`phone`,`extraPhone`,`gender`,`region`,`regionId`,`bio`,`bbId`,`isSetBBId`,`fName`,`lName`,`qrCode`,`token`,`applyUid`,`fromId`,`phonePrefix`,`blockStatus`,`agreeTime`,`status`,`phones`,`relations`,`emails`,`dates`,`companies`,`schools`,`addrs`,`type`,`options`";
    /**
     * The profile columns an upsert may write, in the order insertUserResults fills its 19
     * arguments, with uid last.
     */
    private static final String PROFILE = "`avatar`,`bbId`,`isSetBBId`,`bio`,`defAvatar`,`fName`,`gender`,`lName`,`name`,`options`,`phone`,`phonePrefix`,`qrCode`,`region`,`regionId`,`status`,`isRead`,`type`,`uid`";

    private final RoomDatabase database;

    public UserDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Room asks each DAO for its type converters; none are used here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<UserEntity> getAllRecords() {
        // No arguments and no ORDER BY: the whole table, in no set order.
        return queryUsers("select * from bb_user", Collections.<String>emptyList());
    }

    @Override
    public List<UserEntity> findByIds(Set<String> uids) {
        // The set is copied to a list so its values get positional placeholders; their order
        // follows the set's iteration.
        return findByIdList(new ArrayList<>(uids));
    }

    @Override
    public List<UserEntity> findByIdList(List<String> uids) {
        // An empty list gives "uid in ()", which SQLite accepts and which matches no row.
        return queryUsers(inQuery("select * from bb_user where uid in (", uids), uids);
    }

    @Override
    public List<UserEntity> getUsersByUids(List<String> uids) {
        // Same query as findByIdList.
        return findByIdList(uids);
    }

    @Override
    public List<String> getIdsByIds(Set<String> uids) {
        List<String> args = new ArrayList<>(uids);
        // Returns those of the given uids that have a row.
        return queryIds(inQuery("select uid from bb_user where uid in (", args), args);
    }

    @Override
    public List<String> getIds() {
        return queryIds("select uid from bb_user", Collections.<String>emptyList());
    }

    @Override
    public UserEntity findById(String uid) {
        List<UserEntity> list = queryUsers("select * from bb_user where uid = ?", Collections.singletonList(uid));
        // Null when the uid has no row.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void insertAll(List<UserEntity> list) {
        List<Object[]> rows = new ArrayList<>(list.size());
        for (UserEntity e : list) {
            // Array order must follow COLUMNS, 39 values; the entity's extra goes into the options
            // column and getBbIdSet into isSetBBId.
            rows.add(new Object[]{e.getUid(), e.getAvatar(), e.getDefAvatar(), e.getName(), e.getStar(), e.getRemarkAlias(),
                    e.getRemarkPhone(), e.getRemarkText(), e.getDetail(), e.getFriendShipStatus(), e.getFromWay(), e.getRead(),
                    e.getPhone(), e.getExtraPhone(), e.getGender(), e.getRegion(), e.getRegionId(), e.getBio(), e.getBbId(),
                    e.getBbIdSet(), e.getFName(), e.getLName(), e.getQrCode(), e.getToken(), e.getApplyUid(), e.getFromId(),
                    e.getPhonePrefix(), e.getBlockStatus(), e.getAgreeTime(), e.getStatus(), e.getPhones(), e.getRelations(),
                    e.getEmails(), e.getDates(), e.getCompanies(), e.getSchools(), e.getAddrs(), e.getType(), e.getExtra()});
        }
        // OR REPLACE rewrites the whole row of a stored uid, so every column the entity leaves
        // null is stored as null rather than keeping its old value.
        write("INSERT OR REPLACE INTO `bb_user` (" + COLUMNS + ") VALUES (" + marks(39) + ")", rows);
    }

    @Override
    public void clear() {
        // One empty argument row makes write run the statement exactly once; it sets blockStatus 0
        // on every row.
        write("update bb_user set blockStatus = 0", Collections.singletonList(new Object[0]));
    }

    @Override
    public void insertUserResults(List<UserResult> list) {
        List<Object[]> rows = new ArrayList<>(list.size());
        for (UserResult r : list) {
            // Values follow PROFILE order, so excluded.<column> in the update below picks up the
            // incoming value of each column.
            rows.add(new Object[]{r.getAvatar(), r.getBbId(), r.getIsSetBBId(), r.getBio(), r.getDefAvatar(), r.getFName(),
                    r.getGender(), r.getLName(), r.getName(), r.getOptions(), r.getPhone(), r.getPhonePrefix(), r.getQrCode(),
                    r.getRegion(), r.getRegionId(), r.getStatus(), r.getIsRead(), r.getType(), r.getUid()});
        }
        // Inserted where the uid is new, else only these columns change (the rest of the row stays).
        write("INSERT INTO `bb_user` (" + PROFILE + ") VALUES (" + marks(19) + ") ON CONFLICT(`uid`) DO UPDATE SET "
                + "`avatar`=excluded.`avatar`,`bbId`=excluded.`bbId`,`isSetBBId`=excluded.`isSetBBId`,`bio`=excluded.`bio`,"
                + "`defAvatar`=excluded.`defAvatar`,`fName`=excluded.`fName`,`gender`=excluded.`gender`,`lName`=excluded.`lName`,"
                + "`name`=excluded.`name`,`options`=excluded.`options`,`phone`=excluded.`phone`,`phonePrefix`=excluded.`phonePrefix`,"
                + "`qrCode`=excluded.`qrCode`,`region`=excluded.`region`,`regionId`=excluded.`regionId`,`status`=excluded.`status`,"
                + "`isRead`=excluded.`isRead`,`type`=excluded.`type`", rows);
    }

    @Override
    public void insertGroupRecords(List<GroupRecord> list) {
        List<Object[]> rows = new ArrayList<>(list.size());
        for (GroupRecord r : list) {
            rows.add(new Object[]{r.getBlockStatus(), r.getUid()});
        }
        // Update only: a uid with no row changes nothing and gets no row.
        write("update bb_user set blockStatus = ? where uid = ?", rows);
    }

    @Override
    public void insertUserRecords(List<UserRecord> list) {
        List<Object[]> rows = new ArrayList<>(list.size());
        for (UserRecord r : list) {
            rows.add(new Object[]{r.getIsStar(), r.getRemarkAlias(), r.getRemarkText(), r.getIsDetail(), r.getIsRead(), r.getPhones(),
                    r.getRelations(), r.getEmails(), r.getDates(), r.getCompanies(), r.getSchools(), r.getAddrs(), r.getUid()});
        }
        // Twelve remark and flag columns, then uid for the WHERE; a uid with no row is skipped
        // without error.
        write("update bb_user set isStar = ?, remarkAlias = ?, remarkText = ?, isDetail = ?, isRead = ?, phones = ?, relations = ?,"
                + " emails = ?, dates = ?, companies = ?, schools = ?, addrs = ? where uid = ?", rows);
    }

    @Override
    public void insertNoticeRecords(List<NoticeRecord> list) {
        List<Object[]> rows = new ArrayList<>(list.size());
        for (NoticeRecord r : list) {
            rows.add(new Object[]{r.getFromWay(), r.getFriendShipStatus(), r.getBlockStatus(), r.getAgreeTime(), r.getApplyUid(),
                    r.getFromId(), r.getUid()});
        }
        // Relation columns including blockStatus; like the other record updates, no row is created
        // for an unknown uid.
        write("update bb_user set fromWay = ?, friendShipStatus = ?, blockStatus = ?, agreeTime = ?, applyUid = ?, fromId = ?"
                + " where uid = ?", rows);
    }

    @Override
    public void updateFriendShipStatus(Integer friendShipStatus, List<String> uids) {
        // One argument row: the status first for the SET placeholder, then one uid per IN
        // placeholder; status 3 with uids [a, b] binds as [3, a, b].
        Object[] args = new Object[uids.size() + 1];
        args[0] = friendShipStatus;
        for (int i = 0; i < uids.size(); i++) {
            args[i + 1] = uids.get(i);
        }
        write(inQuery("update bb_user set friendShipStatus = ? where uid in (", uids), Collections.singletonList(args));
    }

    @Override
    public void save(UserEntity user) {
        // Same full-row replace as insertAll.
        insertAll(Collections.singletonList(user));
    }

    @Override
    public void updatePhone(String phone, String phonePrefix, String uid) {
        // Phone and prefix change together in one statement.
        write("update bb_user set phone = ?, phonePrefix = ? where uid = ?", Collections.singletonList(new Object[]{phone, phonePrefix, uid}));
    }

    @Override
    public void updateBio(String bio, String uid) {
        updateColumn("bio", bio, uid);
    }

    @Override
    public void updateByIndex(int gender, String uid) {
        // The int is boxed and bound through the Number branch of bind, as a long.
        write("update bb_user set gender = ? where uid = ?", Collections.singletonList(new Object[]{gender, uid}));
    }

    @Override
    public void updateRegionId(String regionId, String uid) {
        updateColumn("regionId", regionId, uid);
    }

    @Override
    public void updateRegion(String region, String uid) {
        updateColumn("region", region, uid);
    }

    @Override
    public void updateAvatar(String avatar, String uid) {
        updateColumn("avatar", avatar, uid);
    }

    @Override
    public void updateRemark(String remarkAlias, String uid) {
        updateColumn("remarkAlias", remarkAlias, uid);
    }

    @Override
    public void updateName(String name, String uid) {
        updateColumn("name", name, uid);
    }

    @Override
    public void updateRemarkAddresses(String addrs, String uid) {
        updateColumn("addrs", addrs, uid);
    }

    @Override
    public void updateRemarkCompanies(String companies, String uid) {
        updateColumn("companies", companies, uid);
    }

    @Override
    public void updateRemarkBirthdays(String dates, String uid) {
        updateColumn("dates", dates, uid);
    }

    @Override
    public void updateRemarkEmails(String emails, String uid) {
        updateColumn("emails", emails, uid);
    }

    @Override
    public void updateRemarkPhones(String phones, String uid) {
        updateColumn("phones", phones, uid);
    }

    @Override
    public void updateRemarkRelations(String relations, String uid) {
        updateColumn("relations", relations, uid);
    }

    @Override
    public void updateRemarkSchools(String schools, String uid) {
        updateColumn("schools", schools, uid);
    }

    @Override
    public void updateRemarkText(String remarkText, String uid) {
        updateColumn("remarkText", remarkText, uid);
    }

    @Override
    public void updateStatusByIds(Integer status, List<String> uids) {
        Object[] args = new Object[uids.size() + 1];
        args[0] = status;
        for (int i = 0; i < uids.size(); i++) {
            args[i + 1] = uids.get(i);
        }
        // Same layout as updateFriendShipStatus: status first, then the uids.
        write(inQuery("update bb_user set status = ? where uid in (", uids), Collections.singletonList(args));
    }

    /** column is one of the fixed names above; the values are bound. */
    private void updateColumn(String column, String value, String uid) {
        // A uid with no row changes nothing; a null value is stored as NULL.
        write("update bb_user set " + column + " = ? where uid = ?", Collections.singletonList(new Object[]{value, uid}));
    }

    /**
     * head, then one ? per value, then the closing parenthesis: three uids give head + "?,?,?)".
     */
    private static String inQuery(String head, Collection<String> args) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(head);
        StringUtil.appendPlaceholders(sql, args.size());
        return sql.append(")").toString();
    }

    /**
     * A bare comma-separated run of count placeholders; the counts 39 and 19 above must equal the
     * lengths of the column lists.
     */
    private static String marks(int count) {
        StringBuilder sql = StringUtil.newStringBuilder();
        StringUtil.appendPlaceholders(sql, count);
        return sql.toString();
    }

    /**
     * Numbers such as Integer and Long bind as long, null as NULL, and everything else as its
     * toString text.
     */
    private static void bind(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    /** Runs the statement once per row of arguments, all in one transaction. */
    private void write(String sql, List<Object[]> rows) {
        this.database.assertNotSuspendingTransaction();
        // Compiled once and reused for every row.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // An empty row list still opens and commits the transaction without running the statement.
        this.database.beginTransaction();
        try {
            for (Object[] row : rows) {
                // Clears the previous row's values so a shorter argument row cannot reuse them.
                statement.clearBindings();
                for (int i = 0; i < row.length; i++) {
                    bind(statement, i + 1, row[i]);
                }
                statement.executeUpdateDelete();
            }
            // Reached only when every row ran; otherwise endTransaction rolls all rows back.
            this.database.setTransactionSuccessful();
        } finally {
            try {
                // endTransaction and then close run even if a row threw, and close runs even if
                // endTransaction throws.
                this.database.endTransaction();
            } finally {
                try {
                    statement.close();
                } catch (Exception ignored) {
                    // the statement is released either way
                }
            }
        }
    }

    private RoomSQLiteQuery statement(String sql, List<String> args) {
        // Sized to the argument count, which must equal the number of ? in sql; each entry binds
        // as text, or NULL when null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.size());
        for (int i = 0; i < args.size(); i++) {
            if (args.get(i) == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args.get(i));
            }
        }
        this.database.assertNotSuspendingTransaction();
        return statement;
    }

    private List<String> queryIds(String sql, List<String> args) {
        RoomSQLiteQuery statement = statement(sql, args);
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // uid is the only selected column, so it sits at index 0.
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            // The cursor is closed and the query released even when reading throws.
            cursor.close();
            statement.release();
        }
    }

    private List<UserEntity> queryUsers(String sql, List<String> args) {
        RoomSQLiteQuery statement = statement(sql, args);
        // false asks DBUtil for no cursor copy, and null passes no cancellation signal.
        Cursor c = DBUtil.query(this.database, statement, false, null);
        try {
            List<UserEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // Arguments follow COLUMNS order; nullable columns go through str and integer so
                // NULL stays null, agreeTime is read as a nullable Long, and isSetBBId is the one
                // value read with getInt directly.
                result.add(new UserEntity(str(c, "uid"), str(c, "avatar"), str(c, "defAvatar"), str(c, "name"), integer(c, "isStar"),
                        str(c, "remarkAlias"), str(c, "remarkPhone"), str(c, "remarkText"), integer(c, "isDetail"),
                        integer(c, "friendShipStatus"), integer(c, "fromWay"), integer(c, "isRead"), str(c, "phone"),
                        str(c, "extraPhone"), integer(c, "gender"), str(c, "region"), str(c, "regionId"), str(c, "bio"),
                        str(c, "bbId"), c.getInt(c.getColumnIndexOrThrow("isSetBBId")), str(c, "fName"), str(c, "lName"),
                        str(c, "qrCode"), str(c, "token"), str(c, "applyUid"), str(c, "fromId"), str(c, "phonePrefix"),
                        integer(c, "blockStatus"), c.isNull(c.getColumnIndexOrThrow("agreeTime")) ? null
                        : Long.valueOf(c.getLong(c.getColumnIndexOrThrow("agreeTime"))), integer(c, "status"),
                        str(c, "phones"), str(c, "relations"), str(c, "emails"), str(c, "dates"), str(c, "companies"),
                        str(c, "schools"), str(c, "addrs"), integer(c, "type"), integer(c, "options")));
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    private static String str(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // Null-preserving text read; a column missing from the result throws from
        // getColumnIndexOrThrow.
        return c.isNull(index) ? null : c.getString(index);
    }

    private static Integer integer(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // Null-preserving int read, boxed so a NULL column can be passed on as null.
        return c.isNull(index) ? null : Integer.valueOf(c.getInt(index));
    }
}
