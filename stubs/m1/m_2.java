// Stands in for a renamed AndroidX SQLite class: SupportSQLiteStatement (androidx.sqlite.db), under its shrunk member names.
package m1;


public interface m_2 extends androidx.sqlite.db.SupportSQLiteStatement {

    default void y0(int index) { bindNull(index); }

    default void Z(int index, String value) { bindString(index, value); }

    default void h0(int index, long value) { bindLong(index, value); }

    default int p() { return executeUpdateDelete(); }

    /** The statement the framework handed out; the same one goes back on release. */
    androidx.sqlite.db.SupportSQLiteStatement real();

    static SupportSQLiteStatement of(androidx.sqlite.db.SupportSQLiteStatement s) {
        if (s instanceof SupportSQLiteStatement) return (SupportSQLiteStatement) s;
        return new SupportSQLiteStatement() {
            public androidx.sqlite.db.SupportSQLiteStatement real() { return s; }
            public void execute() { s.execute(); }
            public int executeUpdateDelete() { return s.executeUpdateDelete(); }
            public long executeInsert() { return s.executeInsert(); }
            public long simpleQueryForLong() { return s.simpleQueryForLong(); }
            public String simpleQueryForString() { return s.simpleQueryForString(); }
            public void bindNull(int i) { s.bindNull(i); }
            public void bindLong(int i, long v) { s.bindLong(i, v); }
            public void bindDouble(int i, double v) { s.bindDouble(i, v); }
            public void bindString(int i, String v) { s.bindString(i, v); }
            public void bindBlob(int i, byte[] v) { s.bindBlob(i, v); }
            public void clearBindings() { s.clearBindings(); }
            public void close() throws java.io.IOException { s.close(); }
        };
    }
}
