/*
 * Declares the storage contract for group-member records. Writes take batches of either
 * GroupMemberItem or GroupMemberEntity, and lookups are made by chat id, by sets of member uids or
 * by lists of string ids, returning entities or plain id strings.
 */
package app.im.dao;

import app.conversation.GroupMemberEntity;
import app.group.GroupMemberItem;

import java.util.List;
import java.util.Set;

public interface ChatGroupDao {

    void upsertGroupMembers(List<GroupMemberItem> memberIdList);

    /**
     * Unlike upsertGroupMembers, this takes entities rather than items, and may replace existing rows.
     */
    void insertGroupMembers(List<GroupMemberEntity> memberIdList);

    /**
     * Removes members of one chat by uid, whereas deleteGroupMembersByIds takes record ids and no
     * chat id.
     */
    void deleteGroupMembersByUids(String chatId, List<String> uids);

    void updateGroupMember(List<GroupMemberEntity> groupMemberEntityList);

    List<GroupMemberEntity> queryGroupMemberInfoByGroupIdAndUids(String chatId, Set<String> selectMmemberIds);

    void deleteGroupMembersByIds(List<String> group_chat_member_ids);

    GroupMemberEntity queryGroupMemberInfoByGroupIdAndUid(String chatId, String memberId);

    List<String> queryExistGroupMemberList(List<String> memberIdList);

    List<String> queryGroupAllMemberIdByGroupIds(List<String> memberIdList);

    List<GroupMemberEntity> queryGroupMembers(List<String> memberIdList);

    List<GroupMemberEntity> queryGroupMembersByPids(List<String> memberIdList);

    List<GroupMemberEntity> queryGroupAllMembersByGroupId(String groupId);
}
