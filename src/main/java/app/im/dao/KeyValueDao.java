package app.im.dao;

import app.conversation.BucketInfoEntity;

/**
 * Access to stored BucketInfoEntity entries looked up by key.
 */
public interface KeyValueDao {

    void saveEntry(BucketInfoEntity entry);

    /**
     * The value argument is the key that is looked up.
     */
    BucketInfoEntity findByKey(String value);

}
