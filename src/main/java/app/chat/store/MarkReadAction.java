/*
 * Adapts a chunk step to a Kotlin Function1 so AppDatabaseManager.forEachChunk can mark each chunk
 * of friend-apply ids as read.
 */
package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import app.database.AppDatabaseManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MarkReadAction extends Lambda<Unit> implements Function1<List<String>, Unit> {
    public static final MarkReadAction INSTANCE = new MarkReadAction();

    MarkReadAction() {
        super(1);
    }

    public final void markRead(List<String> it) {
        FriendApplyDao contactDao;
        AppDataBase appDatabase = AppDatabaseManager.getInstance().getAppDatabase();
        // The database and contact DAO are looked up per chunk, and a chunk is skipped if either
        // is null.
        if (appDatabase != null && (contactDao = appDatabase.getContactDao()) != null) {
            contactDao.markRead(it);
        }
    }

    @Override
    public Unit invoke(List<String> list) {
        // Returns Unit.INSTANCE only to satisfy the Function1 contract.
        markRead(list);
        return Unit.INSTANCE;
    }
}
