package transaction

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Runs the block in one database transaction; the queue's DAO calls inside it run in place. */
suspend fun <R> RoomDatabase.withinTransaction(block: suspend () -> R): R = withTransaction(block)
