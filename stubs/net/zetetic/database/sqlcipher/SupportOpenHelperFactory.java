// Stands in for SQLCipher's SupportOpenHelperFactory (net.zetetic.database.sqlcipher), whose native library does not load
// here: hands on to the framework SQLite open helper (no encryption; the key is not applied), calling the hook on configure.
package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final SQLiteDatabaseHook hook;
    private final boolean enableWriteAheadLogging;

    /**
     * The password is ignored and the database opens unencrypted; SQLCipher's factory keys the
     * database with it.
     */
    public SupportOpenHelperFactory(byte[] password, SQLiteDatabaseHook hook, boolean enableWriteAheadLogging) {
        this.hook = hook;
        this.enableWriteAheadLogging = enableWriteAheadLogging;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        SupportSQLiteOpenHelper.Callback hooked = new SupportSQLiteOpenHelper.Callback(callback.version) {
            @Override
            public void onConfigure(SupportSQLiteDatabase db) {
                if (hook != null) {
                    SQLiteConnection connection = new SQLiteConnection(db);
                    // Both hooks run back to back with no keying between them; SQLCipher calls
                    // preKey before and postKey after it keys the connection.
                    hook.preKey(connection);
                    hook.postKey(connection);
                }
                callback.onConfigure(db);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) { callback.onCreate(db); }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) { callback.onUpgrade(db, oldVersion, newVersion); }

            @Override
            public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) { callback.onDowngrade(db, oldVersion, newVersion); }

            @Override
            public void onOpen(SupportSQLiteDatabase db) { callback.onOpen(db); }

            @Override
            public void onCorruption(SupportSQLiteDatabase db) { callback.onCorruption(db); }
        };
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(hooked)
                        .noBackupDirectory(configuration.useNoBackupDirectory)
                        .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                        .build());
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
        return helper;
    }
}
