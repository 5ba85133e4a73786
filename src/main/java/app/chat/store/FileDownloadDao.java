/*
 * Declares batch operations on download records: insert, update, look up by id or objectId, set
 * progress for several ids, delete by objectId, and a bulk cleanup.
 */
package app.chat.store;

import app.entity.UserSettings;

import java.util.List;

public interface FileDownloadDao {
    void insertAll(List<UserSettings> settings);

    List<UserSettings> findByIds(List<String> ids);

    void updateAll(List<UserSettings> settings);

    void deleteAll();

    void updateProgressByIds(List<String> ids, int progress);

    List<UserSettings> findByObjectIds(List<String> objectIds);

    void deleteByObjectIds(List<String> objectIds);
}
