package app.im.dao;

import app.conversation.ChatMessageEntity;

import chat.state.UiState;

import java.util.List;

/**
 * Access to message rows, their UI states and send, read and download status, keyed mostly by mid.
 */
public interface FileTaskDao {

    long insert(ChatMessageEntity e);

    void deleteByMids(List<String> mids);

    void insertUiStates(List<UiState> entities);

    void deleteAll();

    List<ChatMessageEntity> findByStatusAndType(int status, int type);

    List<ChatMessageEntity> findExcludingMids(List<String> mids);

    void updateReadStatus(String mid, int readStatus);

    List<ChatMessageEntity> findBySendTime(int sendTime);

    ChatMessageEntity findByMid(String mid);

    /**
     * The return is boxed, so it can be null when no row qualifies.
     */
    Long getMaxSendTime();

    List<ChatMessageEntity> findAll();

    void updateStatusAndTime(String mid, int status, long timeStamp);

    void updateSendTime(String mid, long sndTime);

    List<String> findExistingMids(List<String> mids);

    List<ChatMessageEntity> findByTypes(List<Integer> types);

    /**
     * The types are passed as strings here, unlike findByTypes, which takes integers.
     */
    List<ChatMessageEntity> findByStatusAndTypes(int status, List<String> types);

    List<String> findMidsByUiStateIds(List<String> ui_state_ids);

    /**
     * This updates every message in the chat, not a single mid.
     */
    void updateSendStatusByChatId(int sendStatus, String chatId);

    void updateSendStatus(String mid, int sendStatus);

    List<String> findChatIdsByMids(List<String> mid);

    List<ChatMessageEntity> findByMids(List<String> mid);

    /**
     * The return is boxed and may be null when no row qualifies.
     */
    Long getLatestVisibleTime();

    void updateStatus(String mid, int status);

    void updateDownloadStatus(String mid, int status);
}
