/*
 * Declares ten lookups keyed only by string arguments; eight return user entities, listHistory
 * returns group-member entities and listSessions returns conversations.
 */
package app.chat.dao;

import app.entity.Conversation;
import app.entity.GroupMemberEntity;
import app.entity.UserEntity;

import java.util.List;

public interface MeetingQuery {

    List<UserEntity> listRooms(String owner,String meetingId,String userId);

    List<UserEntity> listUsers(String owner, String userId);

    List<UserEntity> listInvites(String id,String meetingId,String userId);

    /**
     * listHistory is the only lookup that also takes a status string, alongside meetingId and the
     * conferenceIds string.
     */
    List<GroupMemberEntity> listHistory(String meetingId, String conferenceIds, String status);

    List<UserEntity> listTags(String owner, String userIds);

    List<UserEntity> listAttachments(String id, String attachment);

    List<UserEntity> listDrafts(String id,String userId,String meetingId);

    List<UserEntity> listNotices(String id, String userId);

    List<UserEntity> listReplies(String meetingId, String id, String dentryId);

    List<Conversation> listSessions(String meetingId, String id);
}
