package app.im.dao;

import com.im.sdk.db.model.IMBurnMessageEntity;

import java.util.List;

/**
 * Stores and queries burn-after-reading message records.
 */
public interface BurnMessageDao {

  void insertBurnMessages(List<IMBurnMessageEntity> burnMessages);

  List<IMBurnMessageEntity> getReadBurnMessagesExcluding(List<String> ignoreMids);

  void updateReadTime(List<Long> ids, long readTime);
}
