// Stands in for a renamed Room class: SharedSQLiteStatement (androidx.room) under its own name with shrunk members (see q0_2).
package i1;

import m1.SupportSQLiteStatement;

public abstract class SharedSQLiteStatement extends q0_2 {

    public SharedSQLiteStatement(androidx.room.RoomDatabase database) { super(database); }

    /** acquire. */
    @Override
    public SupportSQLiteStatement b() { return m1.m_2.of(acquire()); }
}
