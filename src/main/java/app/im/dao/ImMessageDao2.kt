/*
 * Implements MessageDao2 with hand-written SQL run directly on Room's writable database. Scalar
 * lookups go through long, which reads the first column of the first row, and changes go through
 * exec, which returns no row count and opens no transaction of its own. findMessage first finds a
 * matching row id and then loads the full row through a MessageDaoImpl built on the same database,
 * so both classes build entities the same way. Each call asserts it is not inside a suspending
 * Room transaction before it touches the database.
 */
package app.im.dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.im.sdk.db.model.IMMessageEntity

/** MessageDao2 on the im_message table, reading rows as MessageDaoImpl does. */
class ImMessageDao2(private val db: RoomDatabase) : MessageDao2 {

    private val messages = MessageDaoImpl(db)

    /**
     * Builds one placeholder per value, comma-joined, so marks(3) gives "?,?,?". The caller must
     * append exactly that many arguments, in the order the placeholders appear.
     */
    private fun marks(n: Int) = List(n) { "?" }.joinToString(",")

    private fun long(sql: String, args: List<Any?>): Long? {
        db.assertNotSuspendingTransaction()
        db.openHelper.writableDatabase.query(SimpleSQLiteQuery(sql, args.toTypedArray())).use {
            // Returns null both when no row comes back and when the first column is SQL NULL,
            // which is what max(id) gives when no rows match.
            return if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
        }
    }

    private fun exec(sql: String, args: List<Any?>) {
        db.assertNotSuspendingTransaction()
        db.openHelper.writableDatabase.execSQL(sql, args.toTypedArray())
    }

    override fun updateStatus(localFileProgress: Long, amid: String?) {
        exec("update im_message set status = ? where amid = ?", listOf(localFileProgress, amid))
    }

    override fun findMessage(chatId: Long?, id: Long?, mid: String?, types: List<Int>): IMMessageEntity? {
        val rowId = long("select id from im_message where chatId = ? and id = ? and mid = ? and type in (${marks(types.size)})",
            listOf(chatId, id, mid) + types) ?: return null
        // Re-reads the rows by mid to build the full entity and keeps only the one whose id
        // matched, because several rows can share a mid. This read applies no delStatus filter.
        return messages.queryRawMessages(setOf(mid ?: return null)).firstOrNull { it.id == rowId }
    }

    override fun deleteByIds(msgIds: List<String>) {
        exec("delete from im_message where mid in (${marks(msgIds.size)})", msgIds)
    }

    override fun findIdByMid(mid: String?): Long? = long("select id from im_message where mid = ?", listOf(mid))

    override fun findMaxIdAfter(id: Long?, types: List<Int>): Long? =
        long("select max(id) from im_message where id > ? and type in (${marks(types.size)})", listOf(id) + types)

    override fun findMidAfter(id: Long?, amid: String?, types: List<Int>): Long? =
        long("select id from im_message where id > ? and amid = ? and type in (${marks(types.size)}) order by id limit 1",
            listOf(id, amid) + types)

    companion object {
        @JvmStatic
        fun emptyClassList(): List<Class<*>> = emptyList()
    }
}
