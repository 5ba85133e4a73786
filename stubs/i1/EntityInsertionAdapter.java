// Stands in for a renamed Room class: EntityInsertionAdapter (androidx.room) under its own name with shrunk members (see k_2).
package i1;

import m1.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends androidx.room.EntityInsertionAdapter<T> {

    public EntityInsertionAdapter(androidx.room.RoomDatabase database) { super(database); }

    /** createQuery. */
    protected abstract String e();

    /** bind. */
    protected abstract void i(SupportSQLiteStatement statement, T entity);

    @Override
    protected final String createQuery() { return e(); }

    @Override
    protected final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, T entity) { i(m1.m_2.of(statement), entity); }

    /** insert(Iterable). */
    public final void j(Iterable<? extends T> entities) { insert(entities); }
}
