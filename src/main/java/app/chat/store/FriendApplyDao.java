/*
 * Declares reads and writes for friend-apply rows: an unread-id list, a recent count, full
 * listing, a per-id status update and a bulk insert.
 */
package app.chat.store;

import app.entity.FriendApplyEntity;

import java.util.List;

public interface FriendApplyDao {
    void markRead(List<String> list);

    int countRecent(Integer status, Long applyTimeMin);

    List<String> findUnreadIds();

    List<FriendApplyEntity> findAll();

    void updateStatus(String id, Integer status);

    void insertAll(List<FriendApplyEntity> list);
}
