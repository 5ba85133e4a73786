// Stands in for a renamed Room class: RoomDatabase (androidx.room) under its own name with shrunk members (see j0_2).
package i1;

public abstract class RoomDatabase extends j0_2 {
}
