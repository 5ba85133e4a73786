package app.im.dao;

import app.conversation.ChatKeyEntity;

import java.util.List;

/**
 * Stores per-chat keys, and each key carries a keyNum.
 */
public interface CipherDao {

  void insertCipher(ChatKeyEntity cipher);

  void insertCiphers(List<ChatKeyEntity> ciphers);

  ChatKeyEntity getCipherById(String id);

  ChatKeyEntity getLatestCipherByChatId(String chatId);
}
