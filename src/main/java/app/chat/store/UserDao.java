package app.chat.store;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room DAO of the user database for the ChatDao type; nothing calls it yet, so it holds no queries. */
public final class UserDao implements ChatDao {
    private final RoomDatabase database;

    public UserDao(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
