/*
 * Adapts a chunk-delete step to a Kotlin Function1 so AppDatabaseManager.forEachChunk can call it
 * once per chunk of ids.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import app.database.AppDatabaseManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteAction extends Lambda<Unit> implements Function1<List<String>, Unit> {
    public static final DeleteAction INSTANCE = new DeleteAction();

    DeleteAction() {
        super(1);
    }

    /**
     * Looks up the database and conversation DAO again on each call, and skips the chunk if either
     * is null.
     */
    public final void delete(List<String> it) {
        FileDownloadDao conversationDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (appDatabase != null && (conversationDao = appDatabase.getConversationDao()) != null) {
            conversationDao.deleteByObjectIds(it);
        }
    }

    @Override
    public Unit invoke(List<String> list) {
        // Returns Unit.INSTANCE to satisfy the Function1 contract; the delete itself has no
        // result.
        delete(list);
        return Unit.INSTANCE;
    }
}
