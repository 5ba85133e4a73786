package app.im.dao;

import app.conversation.ChatEntity;

import java.util.List;

/**
 * Draft and chat-state rows stored in im_message_draft, keyed by chatId.
 */
public interface MessageDraftDao {
  /**
   * Insert a message into the table.
   *
   * @param message the message to insert.
   */
  void insertDraftMessage(final ChatEntity message);

  /**
   * find draft message in the table
   *
   * @param message the chat id
   */
  ChatEntity queryDraftMessage(String message);

  /**
   * find draft message in the table
   *
   * @param message the chat ids
   */
  List<ChatEntity> queryDraftMessages(List<String> message);

  /**
   * find draft message in the table
   */
  List<ChatEntity> queryAllDraftMessages();

  /**
   * delete draft message of chat in the table
   *
   * @param chatId the chat id
   */
  void deleteDraftMessage(String chatId);

  /**
   * Writes the hidden flag for one chat. A chat with no row is left unchanged.
   */
  void updateDraftMessageHide(String chatId, boolean isHidden);
}
