/*
 * Reads and writes storage bucket rows of bb_bucket_info through Room. The constructor builds one
 * insertion adapter, which binds a BucketInfo's fields into a ten-column INSERT OR REPLACE
 * statement, and insert runs that adapter inside a transaction. findByBucketId runs a select with
 * one argument and maps the first row back into a BucketInfo, or returns null when no row matches.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.BucketInfo;

import java.util.Collections;
import java.util.List;

/** Room DAO for bb_bucket_info; a save replaces the row of the same bucket id. */
public final class BucketDaoImpl implements BucketDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<BucketInfo> insertionAdapter;

    public BucketDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BucketInfo>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `bb_bucket_info` (`bucketId`,`bucketName`,`baseHost`,`region`,`cropHost`,`sts`,`expire`,`accelerateHost`,`provider`,`isAccelerate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BucketInfo value) {
                // The six text columns fill positions 1 to 6 in this order, and each null field
                // gets an explicit bindNull instead of bindString.
                String[] texts = {value.getBucketId(), value.getBucketName(), value.getBaseHost(), value.getRegion(), value.getCropHost(), value.getSts()};
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) statement.bindNull(i + 1);
                    else statement.bindString(i + 1, texts[i]);
                }
                statement.bindLong(7, value.getExpire());
                if (value.getAccessToken() == null) statement.bindNull(8);
                else statement.bindString(8, value.getAccessToken());
                if (value.getProvider() == null) statement.bindNull(9);
                else statement.bindString(9, value.getProvider());
                // The nullable Boolean is stored as 1 or 0, with null kept as NULL; findByBucketId
                // reverses this mapping, so a saved true comes back as true.
                if (value.getAccelerate() == null) statement.bindNull(10);
                else statement.bindLong(10, value.getAccelerate() ? 1 : 0);
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public BucketInfo findByBucketId(String bucketId) {
        // The query is taken from Room's pool with one argument slot, and the finally block below
        // must release it to return it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bb_bucket_info WHERE bucketId = ?", 1);
        if (bucketId == null) query.bindNull(1);
        else query.bindString(1, bucketId);
        // Room's check that this blocking read is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        try (Cursor c = DBUtil.query(database, query, false, null)) {
            // When no row matches, the cursor has no first row and the method returns null;
            // otherwise only the first row is mapped.
            if (!c.moveToFirst()) return null;
            // The index is looked up once because this column is read twice, once for the NULL
            // test and once for the value.
            int accelerate = c.getColumnIndexOrThrow("isAccelerate");
            return new BucketInfo(
                    c.getString(c.getColumnIndexOrThrow("bucketId")),
                    c.getString(c.getColumnIndexOrThrow("bucketName")),
                    c.getString(c.getColumnIndexOrThrow("baseHost")),
                    c.getString(c.getColumnIndexOrThrow("region")),
                    c.getString(c.getColumnIndexOrThrow("cropHost")),
                    c.getString(c.getColumnIndexOrThrow("sts")),
                    c.getLong(c.getColumnIndexOrThrow("expire")),
                    c.getString(c.getColumnIndexOrThrow("accelerateHost")),
                    c.getString(c.getColumnIndexOrThrow("provider")),
                    c.isNull(accelerate) ? null : c.getInt(accelerate) != 0);
        } finally {
            query.release();
        }
    }

    @Override
    public void insert(BucketInfo bucketInfo) {
        database.assertNotSuspendingTransaction();
        // If setTransactionSuccessful is not reached, for example because binding throws,
        // endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(bucketInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
