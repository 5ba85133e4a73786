/*
 * Adapts one chunk of ids to a Kotlin Function1 for AppDatabaseManager.queryInChunks, looking them
 * up with the conversation DAO's findByObjectIds.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import app.database.AppDatabaseManager;
import app.entity.UserSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QueryFilteredAction extends Lambda<List<UserSettings>> implements Function1<List<String>, List<UserSettings>> {
    public static final QueryFilteredAction INSTANCE = new QueryFilteredAction();

    QueryFilteredAction() {
        super(1);
    }

    @Override
    public final List<UserSettings> invoke(List<String> it) {
        FileDownloadDao conversationDao;
        List<UserSettings> findByObjectIds;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        // Never returns null: a missing database, a missing DAO or a null findByObjectIds result
        // becomes an empty list, so each chunk contributes a list.
        if (!(appDatabase == null || (conversationDao = appDatabase.getConversationDao()) == null || (findByObjectIds = conversationDao.findByObjectIds(it)) == null)) {
            return findByObjectIds;
        }
        return new ArrayList<>();
    }
}
