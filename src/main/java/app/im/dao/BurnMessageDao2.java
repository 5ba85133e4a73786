/*
 * Declares batch operations on IMBurnMessageEntity records: insert a list, query given a list of
 * mids, and set one read time on many ids.
 */
package app.im.dao;

import com.im.sdk.db.model.IMBurnMessageEntity;

import java.util.List;

/**
 * Stores and queries burn-after-reading message records.
 */
public interface BurnMessageDao2 {

  void insert(List<IMBurnMessageEntity> burnMessages);

  List<IMBurnMessageEntity> query(List<String> ignoreMids);

  void updateBurnMessageReadTime(List<Long> ids, long readTime);
}
