// Stands in for a renamed Room class: RoomOpenHelper (androidx.room), its Delegate (b_2) and ValidationResult (c_2).
package i1;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import m1.i_2;

public class m0_2 extends RoomOpenHelper {

    public m0_2(h_2 configuration, b_2 delegate, String identityHash, String legacyHash) {
        super(configuration.real, delegate, identityHash, legacyHash);
    }

    public abstract static class b_2 extends RoomOpenHelper.Delegate {

        public b_2(int version) { super(version); }

        /** createAllTables. */
        public abstract void a(i_2 db);

        /** dropAllTables. */
        public abstract void b(i_2 db);

        /** onCreate. */
        public abstract void c(i_2 db);

        /** onOpen. */
        public abstract void d(i_2 db);

        /** onPostMigrate. */
        public abstract void e(i_2 db);

        /** onPreMigrate. */
        public abstract void f(i_2 db);

        /** onValidateSchema. */
        public abstract c_2 g(i_2 db);

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) { a(i_2.of(db)); }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) { b(i_2.of(db)); }

        @Override
        public final void onCreate(SupportSQLiteDatabase db) { c(i_2.of(db)); }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) { d(i_2.of(db)); }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db) { e(i_2.of(db)); }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) { f(i_2.of(db)); }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) { return g(i_2.of(db)); }
    }

    public static class c_2 extends RoomOpenHelper.ValidationResult {
        public c_2(boolean isValid, String expectedFoundMsg) { super(isValid, expectedFoundMsg); }
    }
}
