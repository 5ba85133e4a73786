/*
 * Stores the phone contact list in bb_user_phone_contact as the data behind
 * ChatEventHub.GroupMemberCallback: getMembers reads every row, setMembers writes a batch,
 * notifyError deletes the row for one phone, and clear empties the table. ViewState fields map to
 * columns as title to phone, message to userName, active to isAppUser, hint to avatar, label to
 * uid and count to avatarColor. Each write runs in its own transaction and commits only when its
 * statement completes.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhoneContactDaoImpl implements ChatEventHub.GroupMemberCallback {
    private final RoomDatabase database;

    /**
     * INSERT OR REPLACE: an incoming row that conflicts with a stored one on a unique key replaces
     * it instead of failing.
     */
    private final EntityInsertionAdapter<ViewState> insertAdapter;

    /**
     * Deletes by exact phone match; shared and reused through acquire and release.
     */
    private final SharedSQLiteStatement deleteByPhoneStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public PhoneContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ViewState>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `bb_user_phone_contact` (`phone`,`userName`,`isAppUser`,`avatar`,`uid`,`avatarColor`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ViewState entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMessage());
                }
                // SQLite has no boolean type, so active is stored as 1 or 0.
                final int tmp = entity.isActive() ? 1 : 0;
                statement.bindLong(3, tmp);
                if (entity.getHint() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getHint());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLabel());
                }
                statement.bindLong(6, entity.getCount());
            }
        };
        this.deleteByPhoneStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "delete From bb_user_phone_contact where phone =?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "delete From bb_user_phone_contact";
                return query;
            }
        };
    }

    @Override
    public List<ViewState> getMembers() {
        // No WHERE or ORDER BY, so every row comes back, in whatever order SQLite returns them.
        final String query = "Select * From bb_user_phone_contact";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column indexes are looked up by name, so a missing column throws before any row is
            // read.
            final int phone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int userName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            final int isAppUser = CursorUtil.getColumnIndexOrThrow(cursor, "isAppUser");
            final int avatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            final int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int avatarColor = CursorUtil.getColumnIndexOrThrow(cursor, "avatarColor");
            final List<ViewState> result = new ArrayList<ViewState>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ViewState _item = new ViewState();
                final String _tmpPhone;
                if (cursor.isNull(phone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = cursor.getString(phone);
                }
                _item.setTitle(_tmpPhone);
                final String _tmpUserName;
                if (cursor.isNull(userName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = cursor.getString(userName);
                }
                _item.setMessage(_tmpUserName);
                final boolean _tmpIsAppUser;
                final int _tmp;
                _tmp = cursor.getInt(isAppUser);
                // Any non-zero stored value reads back as true, not only 1.
                _tmpIsAppUser = _tmp != 0;
                _item.setActive(_tmpIsAppUser);
                final String _tmpAvatar;
                if (cursor.isNull(avatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = cursor.getString(avatar);
                }
                _item.setHint(_tmpAvatar);
                final String _tmpUid;
                if (cursor.isNull(uid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = cursor.getString(uid);
                }
                _item.setLabel(_tmpUid);
                final int _tmpAvatarColor;
                _tmpAvatarColor = cursor.getInt(avatarColor);
                // avatarColor is read as an int with no null check.
                _item.setCount(_tmpAvatarColor);
                result.add(_item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // Deletes every row; the shared statement is released in the outer finally even when the
        // transaction throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void setMembers(List<ViewState> contacts) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes in under one transaction, so an exception on any row rolls back
            // the rest; an empty list writes nothing.
            this.insertAdapter.insert(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void notifyError(String member) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByPhoneStatement.acquire();
        int _argIndex = 1;
        // A null member binds NULL, and "phone = NULL" is never true in SQL, so nothing is
        // deleted.
        if (member == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, member);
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
            this.deleteByPhoneStatement.release(_stmt);
        }
    }

    /**
     * Empty, since all columns are bound as strings or longs.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
