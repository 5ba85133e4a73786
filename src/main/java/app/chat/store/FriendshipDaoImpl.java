package app.chat.store;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room DAO of the user database for the FriendshipDao type; nothing calls it yet, so it holds no queries. */
public final class FriendshipDaoImpl implements FriendshipDao {
    private final RoomDatabase database;

    public FriendshipDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
