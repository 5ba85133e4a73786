// Stands in for a renamed Room class: RoomDatabase (androidx.room), under its shrunk member names; is a real RoomDatabase.
package i1;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class j0_2 extends RoomDatabase {
    /** mDatabase, as the renamed generated code sets it. */
    protected volatile SupportSQLiteDatabase a;
    /** mCallbacks of the renamed callback type. */
    protected List<b_2> h;

    /** createOpenHelper; a subclass overrides this or createOpenHelper itself. */
    protected SupportSQLiteOpenHelper i(DatabaseConfiguration config) {
        // Room's createOpenHelper is abstract; here a subclass that overrides neither method gets
        // this exception when Room's init calls it.
        throw new IllegalStateException("no open helper");
    }

    /** createInvalidationTracker; a subclass overrides this or createInvalidationTracker itself. */
    protected InvalidationTracker h() {
        throw new IllegalStateException("no invalidation tracker");
    }

    /** getAutoMigrations. */
    public List<Migration> k(Map<Class<Object>, Object> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    /** getRequiredAutoMigrationSpecs. */
    public Set<Class<Object>> q() {
        return new java.util.HashSet<>();
    }

    /** getRequiredTypeConverters. */
    protected Map<Class<?>, List<Class<?>>> r() {
        return new java.util.HashMap<>();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return i(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return h();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>(k((Map) autoMigrationSpecs));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return (Set) q();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return r();
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        List<b_2> callbacks = new ArrayList<>();
        // Only callbacks of the renamed type land in h; other RoomDatabase.Callback objects stay
        // with Room alone.
        for (RoomDatabase.Callback callback : configuration.callbacks == null ? new ArrayList<RoomDatabase.Callback>() : configuration.callbacks) {
            if (callback instanceof b_2) callbacks.add((b_2) callback);
        }
        h = callbacks;
    }

    /** clearAllTables, for the databases whose generated code lacks it: empties every table of the open database. */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        List<String> virtualTables = new ArrayList<>();
        try (android.database.Cursor c = db.query("SELECT name, sql FROM sqlite_master WHERE type = 'table' AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')")) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
                if (c.getString(1) != null && c.getString(1).startsWith("CREATE VIRTUAL TABLE")) virtualTables.add(c.getString(0) + "_");
            }
        }
        // A virtual table's shadow tables are dropped from the list, since deleting from the
        // virtual table clears them: an FTS4 table notes keeps notes_content and others, which
        // start with "notes_".
        for (String prefix : virtualTables) tables.removeIf(t -> t.startsWith(prefix));
        // Unlike Room's generated clearAllTables, no WAL checkpoint or VACUUM follows the deletes.
        beginTransaction();
        try {
            for (String table : tables) db.execSQL("DELETE FROM `" + table + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** internalInitInvalidationTracker; the database the generated code stored in a is Room's open database. */
    protected void y(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    /** assertNotMainThread. */
    public void d() { assertNotMainThread(); }

    /** beginTransaction. */
    public void e() { beginTransaction(); }

    /** setTransactionSuccessful. */
    public void D() { setTransactionSuccessful(); }

    /** endTransaction. */
    public void j() { endTransaction(); }

    /** compileStatement. */
    public SupportSQLiteStatement g(String sql) { return compileStatement(sql); }

    /** close. */
    public void f() { close(); }

    /** getOpenHelper. */
    public SupportSQLiteOpenHelper o() { return getOpenHelper(); }

    /** RoomDatabase.Callback. */
    public abstract static class b_2 extends RoomDatabase.Callback {
        /** onCreate. */
        public void a(SupportSQLiteDatabase db) {}

        /** onDestructiveMigration. */
        public void b(SupportSQLiteDatabase db) {}

        /** onOpen. */
        public void c(SupportSQLiteDatabase db) {}

        @Override
        public final void onCreate(SupportSQLiteDatabase db) { a(db); }

        @Override
        public final void onDestructiveMigration(SupportSQLiteDatabase db) { b(db); }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) { c(db); }
    }
}
