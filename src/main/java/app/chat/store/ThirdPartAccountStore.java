/*
 * Provides a single shared entry point that looks up ThirdPartAccountDao through the app
 * database's getMigrationDao. It returns null when the database or DAO is missing, and otherwise
 * passes the list to findByIds unchanged.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import app.database.AppDatabaseManager;
import app.entity.PhoneNumber2;

import java.util.List;

public final class ThirdPartAccountStore {
    public static final ThirdPartAccountStore instance = new ThirdPartAccountStore();

    private ThirdPartAccountStore() {
    }

    public final List<PhoneNumber2> findByIds(List<String> list) {
        ThirdPartAccountDao migrationDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (appDatabase == null || (migrationDao = appDatabase.getMigrationDao()) == null) {
            return null;
        }
        return migrationDao.findByIds(list);
    }
}
