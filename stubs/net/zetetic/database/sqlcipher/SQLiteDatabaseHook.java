// Stands in for SQLCipher's SQLiteDatabaseHook (net.zetetic.database.sqlcipher): called around keying each connection.
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}
