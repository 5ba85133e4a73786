/*
 * Declares the message storage contract that implementations fill in: inserts of message entities,
 * lookups by message ID, chat ID, sequence, index, status and type, counts and maximums, and
 * updates of single fields or of delete, read and status markers. Many queries filter by a
 * List<Integer> of types, and collections of message IDs arrive either as a Set, which holds no
 * duplicates, or as a List, which may.
 */
package app.im.dao;

import com.im.sdk.db.model.IMMessageEntity;

import im.result.MessageIndexResult;
import im.result.MessageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MessageDao3 {
  List<Long> insertMessages(List<IMMessageEntity> entity);

  long insertMessage(IMMessageEntity entity);

  List<MessageIndexResult> queryMessageIndexes(Set<String> mids, List<Integer> typeList);

  /**
   * Returns a boxed Long, so callers must check for null before unboxing, which would otherwise
   * throw NullPointerException.
   */
  Long queryMessageMaxIndex();

  Long queryMessageSequenceByIndex(Long index);

  IMMessageEntity queryMessageByMid(String mid);

  List<IMMessageEntity> queryMessagesByMids(Set<String> mids);

  /**
   * Takes a List rather than the Set used by queryMessagesByMids, so the same ID may be passed
   * more than once.
   */
  List<IMMessageEntity> queryMessagesByMidsIncludeDel(List<String> mids);

  List<IMMessageEntity> queryMessagesByStatusAndType(int status, String chatId, String sender, List<Integer> typeList);

  List<IMMessageEntity> queryMessagesByStatus(int status);

  List<IMMessageEntity> queryMessagesByType(String chatId, List<Integer> typeList);

  Map<String, String> queryUnReadMessages(List<Integer> typeList);

  List<IMMessageEntity> queryMyMessagesByChatId(String chatId, String sender, long sequence);

  List<String> queryAtMessagesByChatIdAndSequence(String chatId, long sequence, int status, String atIdentifier, List<Integer> typeList);

  IMMessageEntity queryRawMessage(String mid);

  List<IMMessageEntity> queryRawMessages(Set<String> mids);

  Map<String, String> queryUnReadConversationMessages(List<String> mutedChatIds, List<Integer> typeList);

  Map<String, String> queryUnReadConversationMessagesByChatId(String chatId, List<Integer> typeList);

  void updateAtMessageTranslate(String mid, String translate);

  void updateCardMessageContent(String mid, String content);

  void updateCreateTime(String mid, long createTime);

  void updateDelStatus(String mid, int status);

  void updateDelStatusByChatId(String chatId);

  void updateDelStatusByChatIdExceptMids(String chatId, List<String> mids);

  void updateDisplayTime(String mid, long displayTime);

  /**
   * Returns a boxed Integer; unboxing a null result throws NullPointerException.
   */
  Integer updateEditMessageWithEpAndNum(String mid, String content, Integer ep, String extra, Long updateTime, Integer num);

  Integer updateEditMessageWithEp(String mid, String content, Integer ep, String extra, Long updateTime);

  Integer updateExtraWithNum(String mid, String extra, Long num);

  /**
   * Overloaded by the three-argument updateMessageContent below, which returns an int; a call with
   * just two strings resolves to this void form.
   */
  void updateMessageContent(String mid, String content);

  int delete(String mid);

  void updateMessageDel(List<MessageResult> results);

  int deleteByChatIds(Set<String> chatIdList, int status);

  void updateMessageIsReadByMids(Set<String> mids);

  /** Stamps the read time on the messages mids not read before. */
  void updateReadTimeByMids(Set<String> mids, long readTime);

  void deleteByChatSequence(String chatId, long sequence, int status);

  void updateMessageReadByChatId(String chatId, int type, long sequence, String sender);

  List<String> existMids(List<String> mids);

  void updateMessageReadByChatIdAndSequence(String chatId, int status, long sequence);

  List<IMMessageEntity> getEnableMessages();

  /**
   * Takes the status first and the IDs second, the reverse of the order in updateStatusByMidList,
   * so argument order needs checking at each call site.
   */
  void updateMessageStatusByMids(int status, Set<String> mids, long readTime, String sender);

  long getMessageCount();

  void updateRead(String mid, int status);

  void updateSequenceAndNum(String mid, Long sequence, Long displayTime);

  List<IMMessageEntity> loadMoreMessagesFromBottom(String chatId, long sequence, int limit);

  Integer updateStatusByFailed(String mid, int failedStatus);

  List<IMMessageEntity> loadMoreMessagesFromBottomHaveMe(String chatId, long sequence, int limit);

  void updateStatus(String mid, int status);

  List<IMMessageEntity> loadMoreMessagesFromTop(String chatId, long sequence, int limit);

  Integer updateStatusByMidList(List<String> mids, int failedStatus);

  List<IMMessageEntity> queryAllMessagesByChatId(String chatId);

  void updateTextMessageTranslate(String mid, String translate);

  List<IMMessageEntity> queryAllUnReadMessages(List<Integer> typeList);

  /**
   * Returns a single boxed Integer rather than a list of messages, so a null result must be
   * handled before unboxing.
   */
  Integer queryAtMessagesByChatId(String chatId, List<Integer> typeList);

  List<IMMessageEntity> queryAtMessagesByChatIds(List<String> chatIds, List<Integer> typeList);

  List<IMMessageEntity> queryBurnMessages(List<Integer> typeList);

  List<IMMessageEntity> queryCommandMessage(long sequence, List<Integer> typeList, int status);

  List<IMMessageEntity> queryHandleMessage(long sequence, int status, int type);

  IMMessageEntity queryLocalChatSequence(String chatId);

  List<IMMessageEntity> queryLocalSequence();

  /**
   * Returns a boxed Long that may be null, so callers must check it before unboxing.
   */
  Long queryMaxIndexByChatId(String chatId);

  Long queryMaxMessages(List<String> chatIds);

  /**
   * Maps each matching message ID to its display time. IDs with no matching message have no entry.
   */
  Map<String, Long> queryMessageDisplayTimeMap(Set<String> mids);

  List<IMMessageEntity> queryMessageIndexByChatIds(Set<String> chatIds);

  Long queryMessageIndexByMid(String mid);

  Long queryMessageIndexBySequence(Long sequence);

  IMMessageEntity queryMessageLimit(Long index, String chatId);

  int updateContentByMid(String mid, String content, Integer type, String extra);

  int updateExtraByMid(String mid, String extra);

  int updateEditedContent(String mid, String content, Integer type, String extra, Long displayTime);

  /**
   * Overload of the two-argument void form above; displayTime is a boxed Long, so null can be
   * passed.
   */
  int updateMessageContent(String mid, String content, Long displayTime);
}
