/*
 * Persists ContactDraft values in bb_user_privacy_setting, pairing contactId with id and the
 * counts phoneCount, emailCount, addressCount, dateCount, companyCount, schoolCount and
 * relationCount, in that order, with bbId, phone, groupChat, userCard, moments, nearby and
 * autoAddFriend. findById reads back at most one row, and insertAll writes a batch through the
 * replacing adapter inside one transaction. The same pairing appears in both adapters and in
 * findById, so changing one means changing all three.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ContactDraft;

import java.util.Collections;
import java.util.List;

public final class PrivacySettingDaoImpl implements PrivacySettingManager.PrivacySettingDao {
    private final RoomDatabase database;

    /**
     * INSERT OR ABORT: a row that conflicts with a stored key makes the statement fail instead of
     * overwriting.
     */
    private final EntityInsertionAdapter<ContactDraft> insertAdapter;

    /**
     * INSERT OR REPLACE: a conflicting row is deleted and the new one written, so insertAll
     * overwrites settings already stored under the same key.
     */
    private final EntityInsertionAdapter<ContactDraft> replaceAdapter;

    public PrivacySettingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ContactDraft>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `bb_user_privacy_setting` (`id`,`bbId`,`phone`,`groupChat`,`userCard`,`moments`,`nearby`,`autoAddFriend`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContactDraft entity) {
                if (entity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactId());
                }
                // Each count is bound as a long and cannot be null; only the id can.
                statement.bindLong(2, entity.getPhoneCount());
                statement.bindLong(3, entity.getEmailCount());
                statement.bindLong(4, entity.getAddressCount());
                statement.bindLong(5, entity.getDateCount());
                statement.bindLong(6, entity.getCompanyCount());
                statement.bindLong(7, entity.getSchoolCount());
                statement.bindLong(8, entity.getRelationCount());
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter<ContactDraft>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `bb_user_privacy_setting` (`id`,`bbId`,`phone`,`groupChat`,`userCard`,`moments`,`nearby`,`autoAddFriend`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContactDraft entity) {
                if (entity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactId());
                }
                statement.bindLong(2, entity.getPhoneCount());
                statement.bindLong(3, entity.getEmailCount());
                statement.bindLong(4, entity.getAddressCount());
                statement.bindLong(5, entity.getDateCount());
                statement.bindLong(6, entity.getCompanyCount());
                statement.bindLong(7, entity.getSchoolCount());
                statement.bindLong(8, entity.getRelationCount());
            }
        };
    }

    @Override
    public ContactDraft findById(String id) {
        // "limit 1" caps the result at one row even if several share the id.
        final String _sql = "select * from bb_user_privacy_setting where id = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which "id = ?" never matches, so the method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved by name before any read, so a missing column throws
            // here.
            final int id_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int bbId = CursorUtil.getColumnIndexOrThrow(_cursor, "bbId");
            final int phone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int groupChat = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChat");
            final int userCard = CursorUtil.getColumnIndexOrThrow(_cursor, "userCard");
            final int moments = CursorUtil.getColumnIndexOrThrow(_cursor, "moments");
            final int nearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
            final int autoAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "autoAddFriend");
            final ContactDraft _result;
            // moveToFirst is false on an empty cursor, which is how an unknown id yields null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(id_1)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(id_1);
                }
                final int _tmpBbId;
                _tmpBbId = _cursor.getInt(bbId);
                final int _tmpPhone;
                _tmpPhone = _cursor.getInt(phone);
                final int _tmpGroupChat;
                _tmpGroupChat = _cursor.getInt(groupChat);
                final int _tmpUserCard;
                _tmpUserCard = _cursor.getInt(userCard);
                final int _tmpMoments;
                _tmpMoments = _cursor.getInt(moments);
                final int _tmpNearby;
                _tmpNearby = _cursor.getInt(nearby);
                final int _tmpAutoAddFriend;
                _tmpAutoAddFriend = _cursor.getInt(autoAddFriend);
                // The constructor takes the values in column order: id first, then bbId through
                // autoAddFriend.
                _result = new ContactDraft(_tmpId, _tmpBbId, _tmpPhone, _tmpGroupChat, _tmpUserCard, _tmpMoments, _tmpNearby, _tmpAutoAddFriend);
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
    public void insertAll(List<ContactDraft> data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in under one transaction, so an exception rolls back the ones already
            // written.
            this.replaceAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empty, since only string and int columns are used.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
