// Stands in for a renamed Room class: DBUtil (androidx.room.util) under its own name with shrunk members (see b_2).
package k1;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class DBUtil {
    private DBUtil() {}

    /** query. */
    public static Cursor c(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return b_2.c(db, query, maybeCopy, signal);
    }
}
