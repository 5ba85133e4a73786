/*
 * Declares blocking calls that upsert group sequence records, read those records or their ids for
 * a list of groups, and reset their sequences.
 */
package app.chat.store;

import app.conversation.GroupSequenceEntity;

import java.util.List;
import java.util.Set;

public interface GroupSequenceDao {
    void insertAll(List<GroupSequenceEntity> syncStates);

    List<GroupSequenceEntity> getSequencesByGroupIds(List<String> groupIds);

    List<String> getExistingGroupIds(List<String> groupIds);

    void resetSequences(Set<String> groupIds);
}
