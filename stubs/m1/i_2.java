// Stands in for a renamed AndroidX SQLite class: SupportSQLiteDatabase (androidx.sqlite.db), under its shrunk member names.
package m1;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public interface i_2 extends SupportSQLiteDatabase {

    /** execSQL. */
    default void m(String sql) { execSQL(sql); }

    /** A view of db as i_2 that hands every call on to db. */
    static i_2 of(SupportSQLiteDatabase db) {
        if (db instanceof i_2) return (i_2) db;
        return (i_2) Proxy.newProxyInstance(i_2.class.getClassLoader(), new Class<?>[] {i_2.class}, (proxy, method, args) -> {
            if (method.getName().equals("m") && method.getDeclaringClass() == i_2.class) {
                db.execSQL((String) args[0]);
                return null;
            }
            try {
                return method.invoke(db, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
