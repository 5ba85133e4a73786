/*
 * Adapts one chunk of ids to a Kotlin Function1 for AppDatabaseManager.queryInChunks, looking them
 * up with the conversation DAO's findByIds.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import app.database.AppDatabaseManager;
import app.entity.UserSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QueryAction extends Lambda<List<UserSettings>> implements Function1<List<String>, List<UserSettings>> {
    public static final QueryAction INSTANCE = new QueryAction();

    QueryAction() {
        super(1);
    }

    @Override
    public final List<UserSettings> invoke(List<String> it) {
        FileDownloadDao conversationDao;
        List<UserSettings> findByIds;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        // Never returns null: a missing database, a missing DAO or a null DAO result becomes an
        // empty list. This lets chunk results be combined without null checks.
        if (!(appDatabase == null || (conversationDao = appDatabase.getConversationDao()) == null || (findByIds = conversationDao.findByIds(it)) == null)) {
            return findByIds;
        }
        return new ArrayList<>();
    }
}
