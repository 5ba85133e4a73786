package app.chat.store;

/** The user database's storage buckets (bb_bucket_info). */
public interface BucketDao {
}
