/*
 * Declares inserting a bucket-info entity and fetching one back by a string argument.
 */
package app.im.dao;

import app.conversation.BucketInfoEntity;

public interface KeyValueDao {

    void insertBucketInfo(BucketInfoEntity entry);

    BucketInfoEntity getBucketInfo(String value);

}
