// Stands in for a renamed Room class: RoomSQLiteQuery (androidx.room), under its shrunk member names; hands on to the real one.
package i1;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class n0_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    n0_2(RoomSQLiteQuery query) { this.query = query; }

    /** RoomSQLiteQuery.acquire. */
    public static n0_2 f(String sql, int argumentCount) {
        return new n0_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void y0(int index) { query.bindNull(index); }

    public void Z(int index, String value) { query.bindString(index, value); }

    public void h0(int index, long value) { query.bindLong(index, value); }

    /** RoomSQLiteQuery.release. */
    public void o() { query.release(); }

    @Override
    public String getSql() { return query.getSql(); }

    @Override
    public void bindTo(SupportSQLiteProgram statement) { query.bindTo(statement); }

    @Override
    public int getArgCount() { return query.getArgCount(); }
}
