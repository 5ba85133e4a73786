/*
 * Declares blocking bulk insert, read-all and delete-all calls for DeviceInfo records.
 */
package app.chat.store;

import app.entity.DeviceInfo;

import java.util.List;

public interface PendingSequenceDao {
  void insertAll(List<DeviceInfo> list);

  List<DeviceInfo> getAll();

  void deleteAll();
}
