/*
 * Declares user-entity storage: a batch insert, a lookup by one string or by an id list, batch
 * upserts of avatar and name results, and an id-list query that returns strings.
 */
package app.im.dao;

import app.conversation.UserEntity;

import im.result.UserAvatarResult;
import im.result.UserNameResult;

import java.util.List;

public interface ImMessageDao {
    void insertUserList(List<UserEntity> messages);

    UserEntity queryUser(String channelId);

    void upsertAvatarResult(List<UserAvatarResult> extras);

    void upsertNameResult(List<UserNameResult> receipts);

    List<UserEntity> queryUserList(List<String> ids);

    List<String> queryExistUidList(List<String> ids);
}
