/*
 * Provides a single shared entry point for reading, writing and deleting UserSettings rows through
 * the conversation DAO of the app database. Id-list reads and deletes go through
 * AppDatabaseManager's chunking helpers, with QueryAction, QueryFilteredAction and DeleteAction
 * doing the work for each chunk. Direct writes fetch the DAO on each call. When the database or
 * DAO is null, a write does nothing. subscribe builds an EventCenter tied to a lifecycle owner
 * whose filter event carries the caller's listener.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;
import com.im.bbchat.event.BusinessEvent;
import com.im.common.db.event.EventCenter;

import androidx.lifecycle.LifecycleOwner;
import app.database.AppDatabaseManager;
import app.entity.UserSettings;

import java.util.ArrayList;
import java.util.List;

public final class ConversationStore {
    public static final ConversationStore instance = new ConversationStore();

    private ConversationStore() {
    }

    /**
     * The returned EventCenter is scoped to lifecycleOwner, and the BusinessEvent it is given as a
     * filter carries businessEventListener.
     */
    public final EventCenter<BusinessEvent> subscribe(final LifecycleOwner lifecycleOwner, BusinessEvent.BusinessEventListener businessEventListener) {
        return EventCenter.companion.create(lifecycleOwner).setFilterEvent(new BusinessEvent().withListener(businessEventListener));
    }

    // The ids are handed to the DAO in chunks by the database manager.
    public final List<UserSettings> loadByIds(List<String> list) {
        return AppDatabaseManager.getInstance().queryInChunks(list == null ? new ArrayList<>() : list, QueryAction.INSTANCE);
    }

    /**
     * Uses the same chunked path as loadByIds, but each chunk goes through QueryFilteredAction,
     * which calls findByObjectIds instead of findByIds.
     */
    public final List<UserSettings> loadByIdsFiltered(List<String> list) {
        return AppDatabaseManager.getInstance().queryInChunks(list == null ? new ArrayList<>() : list, QueryFilteredAction.INSTANCE);
    }

    public final void deleteByIds(List<String> list) {
        // A null list is replaced by an empty one before chunking, and DeleteAction deletes each
        // chunk by object id.
        AppDatabaseManager.getInstance().forEachChunk(list == null ? new ArrayList<>() : list, DeleteAction.INSTANCE);
    }

    public final void insertAll(List<UserSettings> list) {
        FileDownloadDao conversationDao;
        // A null list is ignored here, while updateAll below passes its list to the DAO unchecked.
        if (list != null) {
            AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
            if (!(appDatabase == null || (conversationDao = appDatabase.getConversationDao()) == null)) {
                conversationDao.insertAll(list);
            }
        }
    }

    public final void updateAll(List<UserSettings> list) {
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (appDatabase != null) {
            FileDownloadDao conversationDao = appDatabase.getConversationDao();
            if (conversationDao != null) {
                conversationDao.updateAll(list);
            }
        }
    }

    public final void setStatusByIds(List<String> list, int i) {
        FileDownloadDao conversationDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (!(appDatabase == null || (conversationDao = appDatabase.getConversationDao()) == null)) {
            // The int argument is handed to updateProgressByIds for every id in the list.
            conversationDao.updateProgressByIds(list, i);
        }
    }
}
