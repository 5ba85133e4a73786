// Stands in for a renamed Room class: CursorUtil (androidx.room.util) under its own name with shrunk members (see a_2).
package k1;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {}

    /** getColumnIndexOrThrow. */
    public static int d(Cursor cursor, String name) { return a_2.d(cursor, name); }
}
