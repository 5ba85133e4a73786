/*
 * Contract for the im_file_download table as FileDownloadDaoImpl realises it, where a
 * ConfigEntity's label, hint, description and type carry the id, businessId, objectId and progress
 * columns.
 */
package app.im.dao;

import app.conversation.ConfigEntity;

import java.util.List;

public interface FileDownloadDao2 {

    void upsert(List<ConfigEntity> configEntityList);

    List<ConfigEntity> query(List<String> ids);

    void updateProgress(List<ConfigEntity> configEntityList);

    void deleteWaitAndDownloading();

    void updateFileDownloadProgress(List<String> ids, int progress);

    List<ConfigEntity> queryByObjectIds(List<String> objectIds);

    void deleteByObjectIds(List<String> objectIds);

    List<ConfigEntity> queryByBusinessIds(List<String> businessIds);

    void deleteByBusinessIds(List<String> businessIds);
}
