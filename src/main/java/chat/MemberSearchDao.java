/*
 * Declares the query that finds a group's members matching two name patterns.
 */
package chat;

import app.group.GroupMemberUserResult;

import java.util.List;

public interface MemberSearchDao {
    List<GroupMemberUserResult> searchMembers(String lowerPrefix, String upperPrefix, String groupId);
}
