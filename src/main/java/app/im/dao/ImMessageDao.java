package app.im.dao;

import app.conversation.UserEntity;

import im.result.UserAvatarResult;
import im.result.UserNameResult;

import java.util.List;

/**
 * Despite the method names, this DAO stores UserEntity, UserAvatarResult and UserNameResult rows.
 */
public interface ImMessageDao {
    void insertMessages(List<UserEntity> messages);

    UserEntity findMessage(String channelId);

    void insertExtras(List<UserAvatarResult> extras);

    void insertReceipts(List<UserNameResult> receipts);

    List<UserEntity> findMessages(List<String> ids);

    /**
     * Returns a subset of the given ids.
     */
    List<String> filterMessageIds(List<String> ids);
}
