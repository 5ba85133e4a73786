/*
 * Provides a single shared entry point for friend-apply rows, obtaining a FriendApplyDao from the
 * app database's getContactDao on every call. When the database or DAO is null, writes are skipped
 * and reads fall back: loadUnreadIds returns an empty list, while loadAll and countRecent return
 * null. markRead hands the ids to AppDatabaseManager.forEachChunk, with MarkReadAction marking
 * each chunk.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import app.database.AppDatabaseManager;
import app.entity.FriendApplyEntity;

import java.util.ArrayList;
import java.util.List;

public final class FriendApplyStore {
    public static final FriendApplyStore instance = new FriendApplyStore();

    private FriendApplyStore() {
    }

    public final void markRead(List<String> list) {
        // A null list is replaced by an empty one before chunking.
        AppDatabaseManager.getInstance().forEachChunk(list == null ? new ArrayList<>() : list, MarkReadAction.INSTANCE);
    }

    public final void updateStatus(String str, Integer num) {
        FriendApplyDao contactDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (!(appDatabase == null || (contactDao = appDatabase.getContactDao()) == null)) {
            contactDao.updateStatus(str, num);
        }
    }

    public final List<String> loadUnreadIds() {
        FriendApplyDao contactDao;
        List<String> unreadIds;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        // Never returns null: a missing database, a missing DAO or a null DAO result all give an
        // empty list.
        if (appDatabase == null || (contactDao = appDatabase.getContactDao()) == null || (unreadIds = contactDao.findUnreadIds()) == null) {
            return new ArrayList<>();
        }
        return unreadIds;
    }

    public final List<FriendApplyEntity> loadAll() {
        FriendApplyDao contactDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (appDatabase == null || (contactDao = appDatabase.getContactDao()) == null) {
            return null;
        }
        return contactDao.findAll();
    }

    public final void insertAll(List<FriendApplyEntity> list) {
        FriendApplyDao contactDao;
        if (list != null) {
            AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
            if (!(appDatabase == null || (contactDao = appDatabase.getContactDao()) == null)) {
                contactDao.insertAll(list);
            }
        }
    }

    /**
     * Returns null, not 0, when there is no database or DAO, so callers can tell "unavailable"
     * from a real count of zero.
     */
    public final Integer countRecent(Integer num, Long l) {
        FriendApplyDao contactDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        if (appDatabase == null || (contactDao = appDatabase.getContactDao()) == null) {
            return null;
        }
        return Integer.valueOf(contactDao.countRecent(num, l));
    }
}
