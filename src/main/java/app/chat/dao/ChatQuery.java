/*
 * Declares six lookups that each return a list of group-member results, group-member entities or
 * conversations, keyed by string identifiers; listMessagesPage and listContactsPage also take a
 * lastId and a pageSize.
 */
package app.chat.dao;

import app.entity.Conversation;
import app.entity.GroupMemberEntity;
import app.group.GroupMemberUserResult;

import java.util.List;

public interface ChatQuery {
    List<GroupMemberUserResult> listGroups(String owner,String userId);

    List<Conversation> listMessagesPage(String id, String lastId, int pageSize);

    List<GroupMemberEntity> listMembers(String groupId, String userId);

    List<GroupMemberUserResult> listContacts(String owner, String userId);

    List<GroupMemberEntity> listContactsPage(String owner, String lastId, int pageSize);

    List<Conversation> listRecords(String owner, String userId);
}
