// Stands in for a renamed Room class: SharedSQLiteStatement (androidx.room), under its shrunk member names.
package i1;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import m1.m_2;

public abstract class q0_2 extends SharedSQLiteStatement {

    public q0_2(RoomDatabase database) { super(database); }

    /** createQuery. */
    public abstract String e();

    @Override
    protected final String createQuery() { return e(); }

    /** acquire. */
    public m_2 b() { return m_2.of(acquire()); }

    /** release. */
    public void h(m_2 statement) { release(statement.real()); }
}
