package app.im.dao;

import app.conversation.ConfigEntity;

import java.util.List;

/**
 * Download records stored in im_file_download, read and written as ConfigEntity rows.
 */
public interface FileDownloadDao2 {

    void insertAll(List<ConfigEntity> configEntityList);

    List<ConfigEntity> findByIds(List<String> ids);

    void updateAll(List<ConfigEntity> configEntityList);

    /**
     * Removal is decided by the progress value alone; the implementation holds the exact rule.
     */
    void deleteFinished();

    void updateProgressByIds(List<String> ids, int progress);

    List<ConfigEntity> findByObjectIds(List<String> objectIds);

    void deleteByObjectIds(List<String> objectIds);

    List<ConfigEntity> findByBusinessIds(List<String> businessIds);

    void deleteByBusinessIds(List<String> businessIds);
}
