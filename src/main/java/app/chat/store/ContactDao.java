/*
 * Declares the data access calls for conversations and their snapshots, keyed by chat id:
 * Conversation and ConversationEntity rows for conversations, CredentialInfo for snapshots, plus
 * single-column updates of name, avatar, introduce and permission.
 */
package app.chat.store;

import app.entity.Conversation;
import app.entity.CredentialInfo;
import user.ConversationEntity;

import java.util.List;
import java.util.Set;

/** The user database's conversations (bb_conversation) and their snapshots (bb_conversation_snapshot). */
public interface ContactDao {
    void deleteByIds(Set<String> chatIds);

    List<Conversation> findByIds(Set<String> chatIds);

    void insertAll(List<ConversationEntity> conversations);

    void insertSnapshots(List<CredentialInfo> snapshotEntities);

    void updateIntroduce(String chatId, String introduce);

    void save(CredentialInfo snapshotEntity);

    List<String> getIdsByIds(List<String> ids);

    List<CredentialInfo> findByIdList(List<String> ids);

    String findById(String cid);

    List<String> getIdsByIdList(List<String> ids);

    List<String> findUnnamedChatIds(List<String> ids);

    void deleteAll(List<String> ids);

    void updateName(String chatId, String name);

    void updateAvatar(String chatId, String avatar);

    /**
     * Takes Conversation objects, whereas insertAll takes ConversationEntity and insertSnapshots
     * takes CredentialInfo.
     */
    void insertConversations(List<Conversation> cids);

    void saveConversation(Conversation entity);

    void updatePermission(String chatId, String permission);

    void deleteById(String chatId);
}
