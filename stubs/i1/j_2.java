// Stands in for a renamed Room class: EntityDeletionOrUpdateAdapter (androidx.room), under its shrunk member names.
package i1;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import m1.m_2;

public abstract class j_2<T> extends EntityDeletionOrUpdateAdapter<T> {

    public j_2(RoomDatabase database) { super(database); }

    /** createQuery. */
    protected abstract String e();

    /** bind. */
    protected abstract void i(m_2 statement, T entity);

    @Override
    protected final String createQuery() { return e(); }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) { i(m_2.of(statement), entity); }
}
