// Stands in for a renamed Room class: CursorUtil (androidx.room.util), under its shrunk member names.
package k1;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a_2 {
    private a_2() {}

    /** getColumnIndexOrThrow. */
    public static int d(Cursor cursor, String name) { return CursorUtil.getColumnIndexOrThrow(cursor, name); }
}
