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
  void insert(final ChatEntity message);

  /**
   * find draft message in the table
   *
   * @param message the chat id
   */
  ChatEntity getByChatId(String message);

  /**
   * find draft message in the table
   *
   * @param message the chat ids
   */
  List<ChatEntity> getByChatIds(List<String> message);

  /**
   * find draft message in the table
   */
  List<ChatEntity> getAll();

  /**
   * delete draft message of chat in the table
   *
   * @param chatId the chat id
   */
  void deleteByChatId(String chatId);

  /**
   * Writes the hidden flag for one chat. A chat with no row is left unchanged.
   */
  void setHidden(String chatId, boolean isHidden);
}
