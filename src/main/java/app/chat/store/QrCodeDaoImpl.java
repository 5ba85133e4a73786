package app.chat.store;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room DAO of the user database for the QrCodeDao type; nothing calls it yet, so it holds no queries. */
public final class QrCodeDaoImpl implements QrCodeDao {
    private final RoomDatabase database;

    public QrCodeDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
