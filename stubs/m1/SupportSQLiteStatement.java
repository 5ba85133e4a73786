// Stands in for a renamed AndroidX SQLite class: SupportSQLiteStatement (androidx.sqlite.db) under its own name with shrunk members (see m_2).
package m1;

public interface SupportSQLiteStatement extends m_2 {
}
