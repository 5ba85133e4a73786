package app.im.dao;

import app.conversation.ConversationEntity;
import im.result.ConversationAvatar;
import im.result.ConversationBasicInfo;
import im.result.ConversationFull;
import im.result.ConversationName;
import im.result.ConversationTimeUpdate;

import java.util.List;
import java.util.Set;

/**
 * Operations on stored conversations, their partial updates and id lookups.
 */
public interface ConversationDao {
  void saveMemberList(List<ConversationBasicInfo> list);

  void updateStatusByIds(Set<String> chatIds, Integer status);

  void saveDraftList(List<ConversationAvatar> list);

  void updateChatName(String chatId, String name);

  List<String> filterExistingChatIds(List<String> chatIds);

  List<ConversationEntity> getAllConversations();

  /**
   * Returns one Long per inserted conversation, in input order.
   */
  List<Long> insertConversations(List<ConversationEntity> conversations);

  void deleteConversations(Set<String> chatIds);

  List<ConversationEntity> getConversationsByIds(Set<String> chatIds);

  void updateMessageList(List<ConversationFull> list);

  void updateConversationList(List<ConversationTimeUpdate> list);

  void updateTimestamp(String chatId, Long timestamp);

  List<String> getAllChatIds();

  /**
   * Returns only those of the given ids that are already stored.
   */
  List<String> getChatIdsIn(List<String> chatIds);

  /**
   * Both bounds are nullable Longs; whether the range is inclusive depends on the implementation.
   */
  List<ConversationEntity> getConversationsBetween(Long start, Long end);

  Long getLastReadTime(String chatId);

  void updateMuteFlag(String chatId, Integer muteFlag);

  List<String> getAllIds();

  void updatePinTime(String chatId, Long pinTime);

  List<ConversationEntity> getActiveConversations();

  void updateStatusAndTime(String chatId, Integer status, Long time);

  void insertConversation(ConversationEntity conversation);

  void updateRange(String chatId, Long start, Long end);

  List<String> findUnreadChatIds(List<String> chatIds);

  /**
   * Returns null when no conversation has the given chatId.
   */
  ConversationEntity getConversationById(String chatId);

  void updateExtraList(List<ConversationName> list);

  void replaceConversations(List<ConversationEntity> conversations);

  List<String> getAllUnreadIds();

  void updateStateAndTimes(String chatId, Integer state, Long firstTime, Long secondTime);

  /**
   * Returns a boxed Integer, so callers must handle null.
   */
  Integer getCountByChatId(String chatId);

  List<String> getChatIdsByMessageIds(List<Long> messageIds);

  void updateLastMessageTime(String chatId, Long time);
}
