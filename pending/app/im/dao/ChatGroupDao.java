package app.im.dao;

import app.conversation.GroupMemberEntity;
import app.group.GroupMemberItem;

import java.util.List;
import java.util.Set;

/**
 * Group member rows keyed by chat id and member id.
 */
public interface ChatGroupDao {

    void insertAll(List<GroupMemberItem> memberIdList);

    /**
     * Unlike insertAll, this takes entities rather than items, and may replace existing rows.
     */
    void insertOrReplaceAll(List<GroupMemberEntity> memberIdList);

    void deleteMembers(String chatId, List<String> uids);

    void updateAll(List<GroupMemberEntity> groupMemberEntityList);

    /**
     * The ids come in a Set, so duplicates are already removed before the query.
     */
    List<GroupMemberEntity> findByChatAndIds(String chatId, Set<String> selectMmemberIds);

    void deleteByIds(List<String> group_chat_member_ids);

    GroupMemberEntity findByChatAndId(String chatId, String memberId);

    List<String> findIdsByIds(List<String> memberIdList);

    List<String> findKeysByIds(List<String> memberIdList);

    List<GroupMemberEntity> findByIds(List<String> memberIdList);

    List<GroupMemberEntity> findByIdsAlt(List<String> memberIdList);

    List<GroupMemberEntity> findByChat(String groupId);
}
