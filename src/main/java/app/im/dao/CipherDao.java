/*
 * Declares storage for per-conversation cipher keys: insert one or many, fetch one by id, and
 * fetch a chat's highest-numbered key.
 */
package app.im.dao;

import app.conversation.ChatKeyEntity;

import java.util.List;

public interface CipherDao {

  void insertConversationCipher(ChatKeyEntity cipher);

  void insertConversationCiphers(List<ChatKeyEntity> ciphers);

  ChatKeyEntity getConversationCipher(String id);

  ChatKeyEntity getMaxConversationCipherByChatId(String chatId);
}
