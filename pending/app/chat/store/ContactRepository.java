package app.chat.store;

import com.im.bbchat.db.AppDataBase;

import chat.ChatTarget;
import app.database.AppDatabaseManager;
import app.entity.Conversation;
import app.entity.CredentialInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * Singleton repository over the user DAO of the app database; every method degrades to an empty or
 * null result when the database or DAO is not available.
 */
public final class ContactRepository {

    public static final ContactRepository INSTANCE = new ContactRepository();

    private ContactRepository() {
    }

    /**
     * Returns the subset of the given ids that exist in the user table. A null list is treated as
     * empty, and the lookup runs through queryInChunks so a large list is split across several
     * queries.
     */
    public final List<String> filterExistingIds(final List<String> ids) {
        return AppDatabaseManager.Companion.getInstance().queryInChunks(ids == null ? new ArrayList<>() : ids, it -> {
            ContactDao mobilesDao;
            AppDataBase appDatabase = AppDatabaseManager.Companion.getInstance().getAppDatabase();
            List<String> idsInMobiles = null;
            if (appDatabase != null && (mobilesDao = appDatabase.getUserDao()) != null) {
                List<String> idsByIdList2 = mobilesDao.findUnnamedChatIds(it);
                idsInMobiles = idsByIdList2 == null ? null : CollectionsKt.toMutableList(idsByIdList2);
            }
            // A missing database or a null DAO result yields an empty chunk rather than null, so
            // the combined result is never null from this lambda.
            return idsInMobiles == null ? new ArrayList<String>() : idsInMobiles;
        });
    }


    /**
     * Loads conversations for the ids; a group the user is no longer in takes its name and avatar
     * from the group's snapshot row.
     */
    public final List<Conversation> loadContacts(Set<String> ids) {
        ContactDao userDao;
        List<Conversation> conversationList = null;
        AppDataBase appDatabase = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        if (appDatabase != null && (userDao = appDatabase.getUserDao()) != null) {
            List<Conversation> byIds = userDao.findByIds(ids);
            conversationList = byIds == null ? null : byIds;
        }
        return enrichContacts(conversationList);
    }

    /**
     * Mutates the matching entries in place and returns the same list it was given, including
     * entries that were filtered out. A null input returns null.
     */
    private List<Conversation> enrichContacts(List<Conversation> contactList) {
        List<Conversation> contactsWithToken = null;
        if (contactList != null) {
            List<Conversation> temp = new ArrayList<Conversation>();
            for (Conversation element : contactList) {
                // Only groups the user has left (isExistInGroup 0) take part in the snapshot
                // lookup; the rest are returned unchanged.
                boolean predicate = !ChatTarget.isEmpty(element.getChatId()) && element.getIsExistInGroup() == 0;
                if (predicate) {
                    temp.add(element);
                }
            }
            contactsWithToken = CollectionsKt.toMutableList(temp);
        }
        List<String> ids = null;
        if (contactsWithToken != null) {
            ArrayList<String> temp2 = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(contactsWithToken, 10));
            for (Conversation item : contactsWithToken) {
                temp2.add(item.getChatId());
            }
            ids = CollectionsKt.toMutableList(temp2);
        }
        Map<String, CredentialInfo> credentialMap = null;
        AppDataBase appDatabase = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        ContactDao userDao = null;
        if (appDatabase != null) {
            userDao = appDatabase.getUserDao();
        }
        if (userDao != null) {
            // Snapshots are looked up and keyed by group id (securityToken).
            List<CredentialInfo> ids1 = userDao.findByIdList(ids == null ? null : ids);
            credentialMap = null;
            if (ids1 != null) {
                // Presized map; the capacity is never below 16. Duplicate endpoints in the result
                // keep the last record.
                credentialMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ids1, 10)), 16));
                for (CredentialInfo element : ids1) {
                    Map<String, CredentialInfo> credentialMap1 = credentialMap;
                    credentialMap1.put(element.getSecurityToken(), element);
                }
            }
        }
        if (contactsWithToken != null) {
            for (Conversation conversation : contactsWithToken) {
                // A group without a snapshot keeps its own name and avatar.
                CredentialInfo token = credentialMap == null ? null : credentialMap.get(conversation.getChatId());
                if (token != null) {
                    conversation.setName(token.getEndpoint());
                    conversation.setAvatar(token.getAccessKey());
                }
            }
        }
        return contactList;
    }

    /**
     * Plain lookup without credential enrichment; returns null when the database or DAO is
     * missing.
     */
    public final List<Conversation> queryContacts(Set<String> contactIds) {
        ContactDao userDao;
        AppDataBase appDatabase = AppDatabaseManager.Companion.getInstance().getAppDatabase();
        if (appDatabase == null) {
            return null;
        }
        if (appDatabase != null && (userDao = appDatabase.getUserDao()) != null) {
            return userDao.findByIds(contactIds);
        }
        return null;
    }
}
