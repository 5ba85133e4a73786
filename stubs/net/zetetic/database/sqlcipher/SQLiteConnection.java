// Stands in for SQLCipher's SQLiteConnection (net.zetetic.database.sqlcipher), whose native library does not load here:
// runs statements on the framework SQLite database being configured.
package net.zetetic.database.sqlcipher;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SQLiteConnection {
    private final SupportSQLiteDatabase db;

    SQLiteConnection(SupportSQLiteDatabase db) { this.db = db; }

    public void execute(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        if (bindArgs == null) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, bindArgs);
        }
    }
}
