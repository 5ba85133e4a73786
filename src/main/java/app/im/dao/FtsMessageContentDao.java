/*
 * Contract, implemented by FtsMessageContentDaoImpl, for inserting, updating and MATCH-searching
 * full-text message content by mid and chat.
 */
package app.im.dao;

import com.im.sdk.db.model.IMFtsMessageContentEntity;

import cn.ChatMidPair;

import java.util.List;

public interface FtsMessageContentDao {

    List<Long> insertAll(List<IMFtsMessageContentEntity> entityList);

    int updateContent(String mid, String content, Integer type);

    List<String> searchMessageIds(String content, String chatId);

    List<ChatMidPair> searchChatMids(String content);
}
