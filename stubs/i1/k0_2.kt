// Stands in for a renamed Room class: RoomDatabaseKt (androidx.room, room-ktx), under its shrunk member names.
package i1

import androidx.room.RoomDatabase
import androidx.room.withTransaction

object k0_2 {
    /** withTransaction. */
    @JvmStatic
    suspend fun <R> d(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)
}
