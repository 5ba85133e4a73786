// Stands in for a renamed AndroidX SQLite class: SupportSQLiteOpenHelper (androidx.sqlite.db), its Configuration (b_2) and Factory (c_2).
package m1;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface j_2 extends SupportSQLiteOpenHelper {

    static j_2 of(SupportSQLiteOpenHelper h) {
        if (h instanceof j_2) return (j_2) h;
        return new j_2() {
            public String getDatabaseName() { return h.getDatabaseName(); }
            public void setWriteAheadLoggingEnabled(boolean enabled) { h.setWriteAheadLoggingEnabled(enabled); }
            public androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase() { return h.getWritableDatabase(); }
            public androidx.sqlite.db.SupportSQLiteDatabase getReadableDatabase() { return h.getReadableDatabase(); }
            public void close() { h.close(); }
        };
    }

    /** SupportSQLiteOpenHelper.Configuration. */
    final class b_2 {
        public final Configuration real;

        b_2(Configuration real) { this.real = real; }

        public static a_2 a(Context context) { return new a_2(context); }

        /** Configuration.Builder. */
        public static final class a_2 {
            private final Configuration.Builder builder;

            a_2(Context context) { builder = Configuration.builder(context); }

            public a_2 c(String name) { builder.name(name); return this; }

            public a_2 b(Callback callback) { builder.callback(callback); return this; }

            public b_2 a() { return new b_2(builder.build()); }
        }
    }

    /** SupportSQLiteOpenHelper.Factory. */
    final class c_2 {
        public final Factory real;

        public c_2(Factory real) { this.real = real; }

        public j_2 a(b_2 configuration) { return of(real.create(configuration.real)); }
    }
}
