// Stands in for a renamed Room class: EntityInsertionAdapter (androidx.room), under its shrunk member names.
package i1;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import m1.m_2;

public abstract class k_2<T> extends EntityInsertionAdapter<T> {

    public k_2(RoomDatabase database) { super(database); }

    /** createQuery. */
    protected abstract String e();

    /** bind. */
    protected abstract void i(m_2 statement, T entity);

    @Override
    protected final String createQuery() { return e(); }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) { i(m_2.of(statement), entity); }

    /** insert(T). */
    public final void k(T entity) { insert(entity); }

    /** insert(Iterable). */
    public final void j(Iterable<? extends T> entities) { insert(entities); }
}
