/*
 * Reads one QR code row by id and writes a row whole, mapping QrCodeEntity's code to the codeByte
 * column.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.im.bbchat.db.model.QrCodeEntity;

import java.util.Collections;
import java.util.List;

/** Room DAO of the user database's own QR codes: the code text is kept in the codeByte column. */
public final class QrCodeDaoImpl implements QrCodeDao {
    private final RoomDatabase database;

    public QrCodeDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public QrCodeEntity findById(String id) {
        // The explicit column list fixes the indices 0 to 4 that the constructor call below reads;
        // expireTime and createTime come back as longs.
        try (Cursor c = database.query("SELECT `id`,`preUrl`,`codeByte`,`expireTime`,`createTime` FROM `bb_qrcode` WHERE `id` = ?", new Object[]{id})) {
            if (!c.moveToFirst()) {
                // No row with that id gives null.
                return null;
            }
            return new QrCodeEntity(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), c.getLong(4));
        }
    }

    @Override
    public void save(QrCodeEntity entity) {
        // OR REPLACE overwrites a stored row that conflicts with the new one, so saving again
        // replaces the earlier code.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `bb_qrcode` (`id`,`preUrl`,`codeByte`,`expireTime`,`createTime`) VALUES (?,?,?,?,?)",
                new Object[]{entity.getId(), entity.getPreUrl(), entity.getCode(), entity.getExpireTime(), entity.getCreateTime()});
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
