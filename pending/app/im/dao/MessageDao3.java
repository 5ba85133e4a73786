package app.im.dao;

import com.im.sdk.db.model.IMMessageEntity;

import im.result.DraftResult;
import im.result.MessageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Message table operations. An amid and a mid identify single messages, chatId and aChatId
 * identify chats, and the typeList and statusList parameters narrow results to the listed values.
 */
public interface MessageDao3 {
  void insertMessages(List<MessageResult> messageList);

  void updateMid(String amid, String mid);

  void updateSequence(String amid, long  sequence, List<Integer> typeList);

  /**
   * The start and end values are boxed, so a caller can pass null for either bound.
   */
  void updateSequenceRange(String amid, Long start, Long end);

  void updateStatusByChat(String amid, int status, List<Integer> typeList);

  void updateStatusByTime(String amid, int status, long time, String localMid,
      List<Integer> typeList);

  void markReadBefore(String amid, int status, long time, List<Integer> typeList);

  /**
   * Each of these update methods returns the number of rows changed, so 0 means nothing matched.
   */
  int updateFieldByTime(String amid, String mid, Integer status, String content, Long sequence);

  int updateFieldByMid(String mid, String action, Long readSequence);

  int updateMessageByKey(String chatId, String aChatId, Integer status, String content,
      Long createTime, Integer type);

  int updateExtraByMid(String mid, String amid, Integer status, String extra);

  void updateStatusByChatIds(int status, Set<String> chatIds, long time, String nowDate,
      List<Integer> typeList);

  void updateReadStatus(String chatId, int status);

  List<IMMessageEntity> getByChatIdAfter(String chatId, String latestId, long isRead,
      List<Integer> typeList);

  int deleteByMid(String chatId, String mid);

  void deleteByChatId(String chatId);

  void deleteByChatAndStatus(String chatId, int status, List<Integer> typeList);

  void deleteByChatAndMids(String chatId, List<String> midList, List<Integer> typeList);

  void deleteByChatAndTypes(String chatId, List<Integer> typeList);

  void deleteByChatIdsAndStatus(Set<String> chatIdList, int status);

  /**
   * Returns the number of rows removed.
   */
  int deleteByChatIds(List<String> chatIdList, int status);

  void deleteByMids(Set<String> midList, List<Integer> typeList);

  void markAsRead(String amid, long sequence, int status);

  IMMessageEntity getByMidSingle(String amid);

  IMMessageEntity getByMid(String mid);

  Long getSequenceById(Long mid);

  Long getIdByRowId(Long mid);

  IMMessageEntity getLatestByChat(String amid, List<Integer> typeList);

  Long getMaxSequenceByChat(String amid, List<Integer> typeList);

  Integer countByChatIdAndTypes(String amid, List<Integer> typeList, List<Integer> statusList);

  Long getCreateTimeByMid(String mid);

  List<IMMessageEntity> getPageByTime(long sTime, int options, int pageIndex);

  List<IMMessageEntity> getPage(long since, List<Integer> typeList, int limit);

  /**
   * Returns the new row IDs in the same order as the entities passed in.
   */
  List<Long> insertAllReturnIds(List<IMMessageEntity> entity);

  List<IMMessageEntity> getMessagesSince(String amid, long lastSequence, int limit,
      List<Integer> typeList);

  List<String> getMidsSince(String amid, long lastSequence, int limit, String mid,
      List<Integer> typeList);

  List<String> getExistingMids(List<String> mids);

  Long getLatestTime();

  long countAll();

  Map<String, String> getContentsByChat(String chatId, List<Integer> typeList);

  /**
   * Each returned map is keyed by message ID and holds the message content.
   */
  Map<String, String> getContentByIds(List<Integer> idList);

  Map<String, String> getContentMapByIds(List<String> mIds, List<Integer> typeList);

  Long countByChatIds(List<String> chatIdList);

  int countByChatIdAndStatus(String chatId, int typeList);

  List<IMMessageEntity> getByMidsAndStatus(Set<String> mIds, List<Integer> statusList);

  List<IMMessageEntity> getByChatIdAndTypes(String chatId, List<Integer> typeList);

  List<IMMessageEntity> getByAmidAndTypes(String amid, List<Integer> typeList);

  List<IMMessageEntity> getPageBefore(String chatId, long sequence, int limit, List<Integer> typeList);

  List<IMMessageEntity> getBeforeSequence(String chatId, long sequence, int limit, List<Integer> typeList);

  IMMessageEntity getByIdAndChat(Long id, String amid, List<Integer> typeList);

  List<IMMessageEntity> getByChatIdsAndStatus(List<String> chatId, List<Integer> typeList);

  List<IMMessageEntity> getByStatuses(List<Integer> status);

  List<IMMessageEntity> getByTypeAndRange(int startTime, String endTime, String msgType,
      List<Integer> status);

  List<IMMessageEntity> getByStatus(int status);

  List<IMMessageEntity> getByChatIdsTypesStatuses(List<String> chatIds, List<Integer> typeList,
      List<Integer> statusList);

  List<IMMessageEntity> getByMids(Set<String> aMidList, List<Integer> typeList);

  List<IMMessageEntity> getByTypes(List<Integer> typeList);

  List<IMMessageEntity> getByValues(List<Integer> values);

  List<IMMessageEntity> getAllMessages();

  List<IMMessageEntity> getMessagesByIds(Set<String> aMidList, List<Integer> typeList);

  List<DraftResult> getDraftResults(Set<String> chatIds, List<Integer> typeList);

  long insert(IMMessageEntity entity);

  void updateSender(String mid, String newMid);

  void updateSendTime(String mid, long time);

  void updateTypeByMid(String mid, String type);

  void updateMessageId(String mid, String newMid);

  /**
   * Maps each matching message ID to its sequence. IDs with no matching message have no entry.
   */
  Map<String,Long> getSequenceByMids(Set<String> aMidList, List<Integer> typeList);

}
