// Stands in for a renamed Room class: DatabaseConfiguration (androidx.room), under its shrunk field names.
package i1;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

import m1.j_2;

public final class h_2 {
    public final DatabaseConfiguration real;
    /** context. */
    public final Context a;
    /** name. */
    public final String b;
    /** sqliteOpenHelperFactory. */
    public final j_2.c_2 c;

    public h_2(DatabaseConfiguration real) {
        this.real = real;
        this.a = real.context;
        this.b = real.name;
        this.c = new j_2.c_2(real.sqliteOpenHelperFactory);
    }
}
