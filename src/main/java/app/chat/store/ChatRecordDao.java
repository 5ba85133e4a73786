/*
 * Declares data-access operations that take lists of string ids and return ChatMessageEntity or
 * ConversationInfo rows, by page, by id list or by recency. It also declares updates keyed by a
 * string id with an int status and a long applyTime, plus bulk insert, delete and clear. Callers
 * depend only on these signatures. getMaxApplyTime and getLatestApplyTime return a boxed Long, so
 * their type allows null.
 */
package app.chat.store;

import app.conversation.ChatMessageEntity;
import app.entity.ConversationInfo;

import chat.state.UiState;

import java.util.List;

public interface ChatRecordDao {
    void deleteByIds(List<String> list);

    void insertAll(List<UiState> list);

    void clearAll();

    List<ChatMessageEntity> queryPage(int offset, int pageSize);

    List<ConversationInfo> findByIdList(List<String> list);

    void updateStatus(String addConversation, int status);

    List<ConversationInfo> findRecent(int limit);

    ConversationInfo findById(String conversationId);

    Long getMaxApplyTime();

    List<ConversationInfo> findAll();

    void updateStatusAndTime(String conversationId, int status, long applyTime);

    void updateTime(String conversationId, long applyTime);

    List<String> findExistingIds(List<String> list);

    List<ChatMessageEntity> findMessagesByIds(List<Integer> list);

    List<ConversationInfo> findByStatusAndIds(int status, List<String> list);

    List<String> findMissingIds(List<String> list);

    void updateStatusOf(int status, String addConversation);

    void setReadFlag(String addConversation, int flags);

    List<String> findIdsIn(List<String> list);

    List<ConversationInfo> findByIdsList(List<String> list);

    Long getLatestApplyTime();

    long insertApply(ConversationInfo entity);

    void setStatusById(String addConversation, int status);
}
