package app.im.dao;

import com.im.sdk.db.model.IMMessageEntity;

import java.util.List;

/**
 * Which messages the user has seen (im_message.isBrowse = 1) and where each chat was last read
 * (im_conversation.lastBrowseIndex). Indexes are message row ids; typeList narrows the messages
 * counted to the listed types.
 */
public interface MessageBrowseDao {
  /** The first unseen message of the chat after the row value and up to the row index. */
  IMMessageEntity getCurrentBrowseIndex(Long index, Long value, String conversationId, List<Integer> typeList);

  /** The highest sequence of a stored message at or below the sequence value. */
  Long getAvailableSequence(Long value, List<Integer> typeList);

  /** The last unseen message of the chat after the row index. */
  Long getMaxUnBrowseMessageIndex(Long index, String conversationId, List<Integer> typeList);

  Long getPreviousBrowseIndexInConversation(String conversationId);

  int updateConversationLastBrowseIndex(long index, String conversationId);

  int updateMessageToBrowsed(List<String> mids);
}
