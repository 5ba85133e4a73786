/*
 * Declares the reads and writes of stored conversations, most keyed by a chat id string: batch
 * upserts take the im.result row types, other methods change flags, times and indexes of one chat
 * or a set of chats, and queries return ConversationEntity rows, chat ids or Long values. It holds
 * no state and sets no order of calls.
 */
package app.im.dao;

import app.conversation.ConversationEntity;
import im.result.ConversationAvatar;
import im.result.ConversationBasicInfo;
import im.result.ConversationFull;
import im.result.ConversationName;
import im.result.ConversationTimeUpdate;

import java.util.List;
import java.util.Set;

public interface ConversationDao2 {
  void upsertBasicInfo(List<ConversationBasicInfo> list);

  /**
   * One status value goes to every chat id in the set, so one call cannot give chats different
   * mute states.
   */
  void updateMutes(Set<String> chatIds, Integer status);

  void upsertAvatars(List<ConversationAvatar> list);

  void updateLastMid(String chatId, String name);

  List<String> queryAChatIds(List<String> chatIds);

  List<ConversationEntity> queryAllTopConversations();

  List<Long> queryConversationIds(List<ConversationEntity> conversations);

  void clearByChatIds(Set<String> chatIds);

  List<ConversationEntity> queryConversationList(Set<String> chatIds);

  void updateConversationInfos(List<ConversationFull> list);

  void updateTimeStamps(List<ConversationTimeUpdate> list);

  void updateMaxMessageSequence(String chatId, Long timestamp);

  List<String> queryChatIds();

  List<String> queryExistIds(List<String> chatIds);

  List<ConversationEntity> queryConversationsByRange(Long start, Long end);

  Long queryBurnDuration(String chatId);

  void updateMute(String chatId, Integer muteFlag);

  List<String> queryAllChatIds();

  void updateTimeStamp(String chatId, Long pinTime);

  List<ConversationEntity> queryAllConversations();

  /**
   * The status and its time are passed in the same call, so this method never writes one without
   * the other.
   */
  void updateTop(String chatId, Integer status, Long time);

  void insertGroup(ConversationEntity conversation);

  void updateLastMessageIndex(String chatId, Long start, Long end);

  List<String> queryNotInAChatIds(List<String> chatIds);

  ConversationEntity queryConversation(String chatId);

  void upsertNames(List<ConversationName> list);

  void insertOrReplaceGroups(List<ConversationEntity> conversations);

  List<String> queryChatIdsGroupedByChatId();

  /**
   * Takes a state and two time values in the same call.
   */
  void updateTopAndSequence(String chatId, Integer state, Long firstTime, Long secondTime);

  Integer queryConversationType(String chatId);

  List<String> queryExistChatIds(List<Long> messageIds);

  void updateTopSeq(String chatId, Long time);
}
