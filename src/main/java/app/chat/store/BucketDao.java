package app.chat.store;

import app.entity.BucketInfo;

/** The user database's storage buckets (bb_bucket_info), keyed by bucket id. */
public interface BucketDao {
    BucketInfo findByBucketId(String bucketId);

    void insert(BucketInfo bucketInfo);
}
