// Stands in for a renamed Room class: RoomSQLiteQuery (androidx.room) under its own name with shrunk members (see n0_2).
package i1;

public final class RoomSQLiteQuery extends n0_2 {
    private RoomSQLiteQuery(androidx.room.RoomSQLiteQuery query) { super(query); }

    /** RoomSQLiteQuery.acquire. */
    public static RoomSQLiteQuery f(String sql, int argumentCount) {
        return new RoomSQLiteQuery(androidx.room.RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
