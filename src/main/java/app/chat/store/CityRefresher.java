package app.chat.store;

import app.database.AppDatabaseManager;
import com.im.bbchat.db.AppDataBase;

import java.util.List;

/** Writes a relation change into the user table: the uids' friendShipStatus becomes the given level (0 and 3: no friend). */
public final class CityRefresher {
    private CityRefresher() {}

    public static void updateCities(Integer level, List<String> uids) {
        AppDataBase database = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        if (database == null || uids == null) {
            return;
        }
        ChatDao dao = database.getTagDao();
        AppDatabaseManager.Companion.getInstance().forEachChunk(uids, chunk -> {
            dao.updateFriendShipStatus(level, chunk);
            return kotlin.Unit.INSTANCE;
        });
    }
}
