/*
 * Builds Room databases, optionally encrypted with SQLCipher. Its helpers split a list of strings
 * into batches of at most 900 and pass each batch to a block. They then merge the results by
 * joining lists, taking the maximum, or merging maps.
 */
package coroutine.task

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

object DataBaseManager {


    class CipherMemoryHook : SQLiteDatabaseHook {
        override fun preKey(connection: SQLiteConnection) {
        }

        /**
         * Runs on each connection after its key is set, and turns off cipher memory security
         * there.
         */
        override fun postKey(connection: SQLiteConnection) {
            // 关闭 Cipher 内存保护
            connection.execute("PRAGMA cipher_memory_security = OFF", null, null)
        }
    }

    fun <T : RoomDatabase> buildDatabase(
        context: Context,
        clazz: Class<T>,
        path: String,
        s: String? = null,
        vararg migrations: Migration,
    ): T {
        val builder = Room.databaseBuilder(context, clazz, path)
            .allowMainThreadQueries()
            .addMigrations(*migrations)
        // Encryption is used only when s has non-blank text, and the bytes of s become the key. A
        // null or blank s gives a plain database.
        if (!s.isNullOrBlank()) {
            builder.openHelperFactory(
                SupportOpenHelperFactory(
                    s.toByteArray(),
                    CipherMemoryHook(),
                    false
                )
            )
        }
        return builder.build()
    }

    // 辅助函数，用于分批处理数据
    suspend fun <T> splitArray(list: List<String>, block: suspend (List<String>) -> List<T>): List<T> {
        // A list of at most 900 items, empty included, goes to block in one call. Larger lists are
        // chunked, so 2000 items run block three times, with 900, 900 and 200.
        if (list.size <= 900) {
            return block(list)
        } else {
            val newList1 = arrayListOf<T>()
            list.chunked(900).forEach {
                newList1.addAll(block(it.toList()))
            }
            return newList1
        }
    }

    suspend fun splitArray1(list: List<String>, block: suspend (List<String>) -> Unit) {
        if (list.size <= 900) {
            block(list)
        } else {
            list.chunked(900).forEach {
                block(it.toList())
            }
        }
    }

    suspend fun splitArrayMax(list: List<String>, block: suspend (List<String>) -> Long?): Long? {
        // An unsplit list returns the block's result as is, null included.
        if (list.size <= 900) {
            return block(list)
        } else {
            var count2 = 0L
            list.chunked(900).forEach {
                // For chunked lists, a null result counts as 0, so the result is the largest chunk
                // value, never null and never below 0.
                val count = block(it.toList()) ?: 0L
                if (count > count2) {
                    count2 = count
                }
            }
            return count2
        }

    }

    suspend fun <T, R> splitMap(
        list: List<String>,
        block: suspend (List<String>) -> Map<T, R>,
    ): Map<T, R> {
        if (list.size <= 900) {
            return block(list)
        } else {
            // If two chunks return the same key, the later chunk's value replaces the earlier one.
            val newMap = HashMap<T, R>()
            list.chunked(900).forEach {
                newMap.putAll(block(it.toList()))

            }
            return newMap
        }
    }

}
