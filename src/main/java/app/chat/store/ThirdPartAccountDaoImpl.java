/*
 * Implements ThirdPartAccountDao on Room over the bb_user_third_part_account table. PhoneNumber2
 * fields map to table columns: countryCode to id, prefix to name, label to email and number to
 * avatar. The same mapping is used to bind writes and to read rows back. findByIds builds an IN
 * query sized to the list, binds each id, maps each cursor row to a new PhoneNumber2, and closes
 * the cursor and releases the query in finally.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.PhoneNumber2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ThirdPartAccountDaoImpl implements ThirdPartAccountDao {
    private final RoomDatabase database;
    private final EntityUpsertionAdapter<PhoneNumber2> insertionAdapter;

    public ThirdPartAccountDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Inserts a row and falls back to updating it by id.
        this.insertionAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<PhoneNumber2>(__db) {
            @Override
            protected String createQuery() {
                // The placeholders take countryCode, prefix, label and number, in that order.
                return "INSERT INTO `bb_user_third_part_account` (`id`,`name`,`email`,`avatar`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PhoneNumber2 value) {
                if (value.getCountryCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCountryCode());
                }
                if (value.getPrefix() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPrefix());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLabel());
                }
                if (value.getNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNumber());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<PhoneNumber2>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE `bb_user_third_part_account` SET `id` = ?,`name` = ?,`email` = ?,`avatar` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PhoneNumber2 value) {
                if (value.getCountryCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCountryCode());
                }
                if (value.getPrefix() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPrefix());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLabel());
                }
                if (value.getNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNumber());
                }
                // Placeholder 5 is the WHERE id, bound from countryCode again, so the update
                // targets the row whose id equals the entity's countryCode.
                if (value.getCountryCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountryCode());
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are required by this DAO.
        return Collections.emptyList();
    }

    @Override
    public List<PhoneNumber2> findByIds(List<String> ids) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("select * from bb_user_third_part_account where id in (");
        // ids must not be null, since its size sets the placeholder count. For example, 3 ids give
        // "in (?,?,?)", and the query is acquired with 3 arguments.
        int size = ids.size();
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
        int argIndex = 1;
        // Arguments are bound from index 1 in list order. A null id is bound as NULL and matches
        // no row.
        for (String item : ids) {
            if (item == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, item);
            }
            argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Columns are resolved by name, and a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            List<PhoneNumber2> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PhoneNumber2 item = new PhoneNumber2();
                String avatar = null;
                // Reading mirrors the write binding, with id, name, email and avatar restored into
                // countryCode, prefix, label and number. SQL NULL stays null.
                item.setCountryCode(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                item.setPrefix(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                item.setLabel(cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
                if (!cursor.isNull(avatarIndex)) {
                    avatar = cursor.getString(avatarIndex);
                }
                item.setNumber(avatar);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the query is returned to Room's pool on every path.
            cursor.close();
            statement.release();
        }
    }
}
