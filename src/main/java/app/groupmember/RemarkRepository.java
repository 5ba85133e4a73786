/*
 * Declares data-access operations keyed by a uid string or by lists of ids. They return or take
 * app.entity.GroupMemberEntity records and app.contact.GroupMemberNoAuthVo lists. The nested
 * StoreHelper combines two of these operations into one call for callers that need both in a fixed
 * order.
 */
package app.groupmember;

import java.util.List;

public interface RemarkRepository {
    List<app.entity.GroupMemberEntity> findByKeys(String uid, java.util.Set<java.lang.String> ids);

    app.entity.GroupMemberEntity findOne(String uid, String id);

    List<java.lang.String> filterIds(List<java.lang.String> accountIds);

    List<app.entity.GroupMemberEntity> loadAll(String uid);

    List<app.entity.GroupMemberEntity> loadPending(String uid);

    List<app.entity.GroupMemberEntity> loadByIds(List<java.lang.String> memberIds);

    List<java.lang.String> listKeys(String uid);

    List<java.lang.String> lookupNames(String uid, String name);

    List<app.entity.GroupMemberEntity> queryByIds(List<java.lang.String> userIds, String uid);

    void replace(String joinType, String uid, String remarkAccountId);

    void appendAll(String uid, List<java.lang.String> contacts, long createTime);

    void addTags(String name, List<java.lang.String> emojis);

    void updateRecords(List<app.contact.GroupMemberNoAuthVo> users);

    void deleteIds(List<String> ids);

    void bindUser(String groupIconUrl, String iconUrl);

    void saveRecords(List<app.contact.GroupMemberNoAuthVo> users);

    void removeAll(List<String> contacts);

    void insert(String groupId, String groupType, long valueof, String name);

    void upsert(String bindAccountId, String name, long ts);
    
    public static final class StoreHelper {
        /**
         * Calls upsert before bindUser, so the upsert for bindAccountId always runs first.
         * bindAccountId becomes bindUser's first argument and meUid its second. If upsert throws,
         * bindUser is never reached.
         */
        public static void storeAndBind(RemarkRepository dao, String bindAccountId, String name, long ts, String meUid) {
            dao.upsert(bindAccountId, name, ts);
            dao.bindUser(bindAccountId, meUid);
        }
    }
}
