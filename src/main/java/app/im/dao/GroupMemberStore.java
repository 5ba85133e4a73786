package app.im.dao;

import app.conversation.GroupSequenceEntity;

import java.util.List;
import java.util.Set;

/**
 * The per-group sync sequences of the IM database (bb_group_sequence rows keyed by group id).
 */
public interface GroupMemberStore {

    /** Inserts or updates each group's sequence. */
    void upsert(List<GroupSequenceEntity> list);

    /** The stored sequences of the given groups. */
    List<GroupSequenceEntity> query(List<String> idList);

    /** Which of the given group ids have a stored sequence. */
    List<String> queryGroupIds(List<String> idList);

    /** Removes the sequences of the given groups. */
    void clearGroupSequence(Set<String> set);
}
