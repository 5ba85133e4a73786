/*
 * Declares operations on file-transfer records held as ChatMessageEntity rows addressed by mid
 * strings. They cover an insert returning a long, updates to status, progress, retry count and
 * time, deletion by mid list, and lookups filtered by status, type, time or id lists. Batch
 * progress updates are passed in as UiState objects.
 */
package app.im.dao;

import app.conversation.ChatMessageEntity;

import chat.state.UiState;

import java.util.List;

public interface FileTaskDao {

    long insertFileProgress(ChatMessageEntity e);

    void delete(List<String> mids);

    void updateProgress(List<UiState> entities);

    void deleteWaitAndDownloading();

    List<ChatMessageEntity> queryWaitFiles(int status, int type);

    List<ChatMessageEntity> queryDownloadingLargeFiles(List<String> mids);

    void updateFileTagByPath(String mid, int readStatus);

    List<ChatMessageEntity> queryWaitDownload(int sendTime);

    ChatMessageEntity queryFile(String mid);

    /**
     * Returns a boxed Long rather than a long, so the result may be null and must be checked
     * before unboxing.
     */
    Long queryBottomFileTime();

    List<ChatMessageEntity> queryDownloadingFiles();

    void updateFileProgressAndTime(String mid, int status, long timeStamp);

    void updateFileTimeByPath(String mid, long sndTime);

    List<String> queryFilesByWait(List<String> mids);

    List<ChatMessageEntity> queryFilesByStatus(List<Integer> types);

    List<ChatMessageEntity> queryFilesByType(int status, List<String> types);

    List<String> queryFilesByFailed(List<String> ui_state_ids);

    void updateFileDownloadRetryCount(int sendStatus, String chatId);

    void updateFileProgressDownloading(String mid, int sendStatus);

    List<String> queryFilesBySuccess(List<String> mid);

    List<ChatMessageEntity> queryFiles(List<String> mid);

    Long queryTopFileTime();

    void updateFileProgressByPath(String mid, int status);

    void updateFileProgressDownloadFailed(String mid, int status);
}
