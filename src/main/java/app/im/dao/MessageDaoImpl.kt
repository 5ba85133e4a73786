/*
 * Runs every query of the message DAO interfaces as hand-written SQL on Room's writable database,
 * mostly on im_message, plus a few browse-index reads and writes on im_conversation. Reads go
 * through read, which binds a list of arguments and maps each cursor row with a lambda. messages,
 * longs, strings and pairs are thin wrappers that fix that mapper, and toEntity turns a full row
 * into an IMMessageEntity. Writes go through write, which binds each value by its type, runs one
 * statement inside a Room transaction and returns the changed-row count. Inserts wrap a whole
 * batch in one transaction, and every path first asserts it is not in a suspending transaction.
 */
package app.im.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.message.MessageCode
import com.im.sdk.db.model.IMMessageEntity
import im.result.MessageIndexResult
import im.result.MessageResult

/**
 * Data access for the im_message table. Deleted rows (delStatus != 0) are left out of every read
 * but the raw and include-deleted ones; a message is read when readStatus is 1; pages run by
 * sequence within one chat. The type lists the callers hand in as MessageCode's primary or secondary
 * types are the types to leave out (as the first commit's MessageChatDao takes them: "type not in");
 * the chat's pages and the lookup by mids leave out the primary types (receipts, drafts, hidden), as the
 * first commit's page loaders and mids query passed them.
 */
class MessageDaoImpl(private val db: RoomDatabase) : MessageDao3, MessageBrowseDao {

    /**
     * This is a getter, so each use asks Room's open helper for the database again instead of
     * keeping a reference.
     */
    private val sqlite get() = db.openHelper.writableDatabase

    /**
     * Builds the placeholders for an IN list, so marks(3) gives "?,?,?". Callers must append the
     * same number of arguments, in the same order the placeholder groups appear in the SQL.
     */
    private fun marks(n: Int) = List(n) { "?" }.joinToString(",")

    /**
     * Read from MessageCode's shared instance on every use. The chat pages and queryMessagesByMids
     * exclude these types with "type not in".
     */
    private val pageTypes get() = MessageCode.instance.primaryTypes

    /**
     * The cursor is closed by use even when a mapper throws, and the result list is pre-sized to
     * the cursor's row count. The mapper should only read the current row and must not move the
     * cursor.
     */
    private fun <T> read(sql: String, args: List<Any?>, row: (Cursor) -> T): List<T> {
        db.assertNotSuspendingTransaction()
        sqlite.query(SimpleSQLiteQuery(sql, args.toTypedArray())).use { c ->
            val out = ArrayList<T>(c.count)
            while (c.moveToNext()) out.add(row(c))
            return out
        }
    }

    /**
     * Every query routed here must select all columns, because toEntity looks up each column by
     * name and throws if one is missing.
     */
    private fun messages(sql: String, vararg args: Any?) = read(sql, args.toList(), ::toEntity)

    /**
     * Maps SQL NULL to null, so an aggregate such as max over no rows yields a one-element list
     * holding null. The callers' firstOrNull then also yields null.
     */
    private fun longs(sql: String, vararg args: Any?) = read(sql, args.toList()) { if (it.isNull(0)) null else it.getLong(0) }

    private fun strings(sql: String, vararg args: Any?) = read(sql, args.toList()) { it.getString(0) }

    /**
     * A null second column becomes an empty string. When a mid appears twice, toMap keeps the last
     * row read, so the map holds one entry per mid.
     */
    private fun pairs(sql: String, vararg args: Any?): Map<String, String> =
        read(sql, args.toList()) { it.getString(0) to (it.getString(1) ?: "") }.toMap()

    /**
     * Binds arguments at 1-based positions by type: null as NULL, strings as text, any Number
     * truncated to a long (a Double loses its fraction), and anything else, such as a Boolean, as
     * its toString text. Returns the number of rows changed.
     */
    private fun write(sql: String, vararg args: Any?): Int {
        db.assertNotSuspendingTransaction()
        val stmt = sqlite.compileStatement(sql)
        args.forEachIndexed { i, v ->
            when (v) {
                null -> stmt.bindNull(i + 1)
                is String -> stmt.bindString(i + 1, v)
                is Number -> stmt.bindLong(i + 1, v.toLong())
                else -> stmt.bindString(i + 1, v.toString())
            }
        }
        // Each statement runs in its own transaction. If one is already open on this thread, this
        // one nests inside it and commits only when the outer one does.
        db.beginTransaction()
        try {
            val n = stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
            return n
        } finally {
            db.endTransaction()
            stmt.close()
        }
    }

    /**
     * When a non-null field's column is NULL, it falls back: id to 0, mid, amid, chatId and
     * aChatId to empty strings, and readStatus to 0. isLocalSend becomes true for any nonzero
     * value, and every other NULL stays null.
     */
    private fun toEntity(c: Cursor): IMMessageEntity {
        // Each helper checks for SQL NULL before reading, so nullable entity fields stay null
        // rather than taking a default.
        fun s(n: String) = c.getColumnIndexOrThrow(n).let { if (c.isNull(it)) null else c.getString(it) }
        fun l(n: String) = c.getColumnIndexOrThrow(n).let { if (c.isNull(it)) null else c.getLong(it) }
        fun i(n: String) = c.getColumnIndexOrThrow(n).let { if (c.isNull(it)) null else c.getInt(it) }
        return IMMessageEntity(
            l("id") ?: 0, s("mid") ?: "", s("amid") ?: "", l("sequence"), s("chatId") ?: "", s("aChatId") ?: "",
            s("sender"), i("status"), i("type"), s("content"), s("extra"), l("crateTime"), l("localSendTime"),
            l("sendTime"), l("displayTime"), i("delStatus"), s("action"), i("readStatus") ?: 0, i("atType"),
            i("isBrowse"), i("isLocalSend")?.let { it != 0 }, l("readTime"), l("ep"), l("num"),
        )
    }

    /**
     * Writes every entity field into the insert row. An id of 0 is left out so SQLite assigns a
     * new row id, while a nonzero id is written as given.
     */
    private fun values(e: IMMessageEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("mid", e.mid); put("amid", e.amid); put("sequence", e.sequence); put("chatId", e.chatId)
        put("aChatId", e.aChatId); put("sender", e.sender); put("status", e.status); put("type", e.type)
        put("content", e.content); put("extra", e.extra); put("crateTime", e.crateTime)
        put("localSendTime", e.localSendTime); put("sendTime", e.sendTime); put("displayTime", e.displayTime)
        put("delStatus", e.delStatus); put("action", e.action); put("readStatus", e.readStatus)
        put("atType", e.atType); put("isBrowse", e.isBrowse); put("isLocalSend", e.isLocalSend)
        put("readTime", e.readTime); put("ep", e.ep); put("num", e.num)
    }

    /**
     * Inserts the whole batch in one transaction, so either every row commits or, if an insert
     * throws, none does. Returns one id per entity, in order, and SQLiteDatabase.insert gives -1
     * for a row it did not insert.
     */
    private fun insert(list: List<IMMessageEntity>, conflict: Int): List<Long> {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val ids = list.map { sqlite.insert("im_message", conflict, values(it)) }
            db.setTransactionSuccessful()
            return ids
        } finally {
            db.endTransaction()
        }
    }

    /** Messages already stored under their mid are kept; their id comes back as -1. */
    override fun insertMessages(entity: List<IMMessageEntity>): List<Long> = insert(entity, SQLiteDatabase.CONFLICT_IGNORE)

    /**
     * Under CONFLICT_REPLACE, a row that conflicts with the entity is replaced, and the single new
     * row id is returned.
     */
    override fun insertMessage(entity: IMMessageEntity): Long = insert(listOf(entity), SQLiteDatabase.CONFLICT_REPLACE)[0]

    /**
     * The mids are bound first, then the types, matching the two placeholder groups in order. A
     * NULL sequence becomes null in the result.
     */
    override fun queryMessageIndexes(mids: Set<String>, typeList: List<Int>): List<MessageIndexResult> =
        read("select mid, id, sequence from im_message where mid in (${marks(mids.size)}) and type not in (${marks(typeList.size)})",
            mids.toList() + typeList) {
            MessageIndexResult(it.getString(0), it.getLong(1), if (it.isNull(2)) null else it.getLong(2))
        }

    /**
     * max over an empty table gives NULL, which comes back as null.
     */
    override fun queryMessageMaxIndex(): Long? = longs("select max(id) from im_message").firstOrNull()

    override fun queryMessageSequenceByIndex(index: Long?): Long? =
        longs("select sequence from im_message where id = ?", index).firstOrNull()

    override fun queryMessageByMid(mid: String?): IMMessageEntity? =
        messages("select * from im_message where mid = ? and delStatus = 0", mid).firstOrNull()

    /**
     * The mids are bound first, then the page types, in placeholder order. Deleted rows are
     * skipped and results run by ascending sequence.
     */
    override fun queryMessagesByMids(mids: Set<String>): List<IMMessageEntity> =
        messages("select * from im_message where delStatus = 0 and mid in (${marks(mids.size)}) and type not in (${marks(pageTypes.size)}) order by sequence",
            *(mids.toList() + pageTypes).toTypedArray())

    /**
     * Unlike queryMessagesByMids, this applies no delStatus or type filter, so deleted and
     * excluded-type rows are returned too.
     */
    override fun queryMessagesByMidsIncludeDel(mids: List<String>): List<IMMessageEntity> =
        messages("select * from im_message where mid in (${marks(mids.size)}) order by sequence", *mids.toTypedArray())

    /**
     * Keeps only the listed types ("type in"), unlike the "not in" filters of the index and page
     * queries.
     */
    override fun queryMessagesByStatusAndType(status: Int, chatId: String?, sender: String?, typeList: List<Int>): List<IMMessageEntity> =
        messages("select * from im_message where status = ? and chatId = ? and sender = ? and delStatus = 0 and type in (${marks(typeList.size)}) order by sequence",
            status, chatId, sender, *typeList.toTypedArray())

    /**
     * Orders by localSendTime rather than sequence.
     */
    override fun queryMessagesByStatus(status: Int): List<IMMessageEntity> =
        messages("select * from im_message where status = ? and delStatus = 0 order by localSendTime", status)

    override fun queryMessagesByType(chatId: String?, typeList: List<Int>): List<IMMessageEntity> =
        messages("select * from im_message where chatId = ? and delStatus = 0 and type in (${marks(typeList.size)}) order by sequence",
            chatId, *typeList.toTypedArray())

    /**
     * Returns the live unread rows (readStatus 0) of the listed types, as a map from mid to
     * chatId.
     */
    override fun queryUnReadMessages(typeList: List<Int>): Map<String, String> =
        pairs("select mid, chatId from im_message where readStatus = 0 and delStatus = 0 and type in (${marks(typeList.size)})", *typeList.toTypedArray())

    /**
     * Includes the row at the given sequence itself, because the comparison is <=.
     */
    override fun queryMyMessagesByChatId(chatId: String?, sender: String?, sequence: Long): List<IMMessageEntity> =
        messages("select * from im_message where chatId = ? and sender = ? and sequence <= ? and delStatus = 0 order by sequence", chatId, sender, sequence)

    /** The sender's messages of the chat up to the sequence not yet in the status (a read receipt's targetSeq, IMReadMessageHelper). */
    override fun queryAtMessagesByChatIdAndSequence(chatId: String?, sequence: Long, status: Int, atIdentifier: String?, typeList: List<Int>): List<String> =
        strings("select mid from im_message where chatId = ? and sequence <= ? and status != ? and sender = ? and delStatus = 0 and type not in (${marks(typeList.size)})",
            chatId, sequence, status, atIdentifier, *typeList.toTypedArray())

    /**
     * A raw read with no delStatus filter, so a deleted row is returned as well.
     */
    override fun queryRawMessage(mid: String?): IMMessageEntity? = messages("select * from im_message where mid = ?", mid).firstOrNull()

    override fun queryRawMessages(mids: Set<String>): List<IMMessageEntity> =
        messages("select * from im_message where mid in (${marks(mids.size)})", *mids.toTypedArray())

    /**
     * The muted chat ids are bound first, then the types, matching the order of the placeholders.
     */
    override fun queryUnReadConversationMessages(mutedChatIds: List<String>, typeList: List<Int>): Map<String, String> =
        pairs("select mid, chatId from im_message where readStatus = 0 and delStatus = 0 and chatId not in (${marks(mutedChatIds.size)}) and type not in (${marks(typeList.size)})",
            *(mutedChatIds + typeList).toTypedArray())

    override fun queryUnReadConversationMessagesByChatId(chatId: String?, typeList: List<Int>): Map<String, String> =
        pairs("select mid, chatId from im_message where readStatus = 0 and delStatus = 0 and chatId = ? and type not in (${marks(typeList.size)})",
            chatId, *typeList.toTypedArray())

    /**
     * The translation is stored in the action column, as updateTextMessageTranslate also does.
     */
    override fun updateAtMessageTranslate(mid: String?, translate: String?) {
        write("update im_message set action = ? where mid = ?", translate, mid)
    }

    override fun updateCardMessageContent(mid: String?, content: String?) {
        write("update im_message set content = ? where mid = ?", content, mid)
    }

    override fun updateCreateTime(mid: String?, createTime: Long) {
        write("update im_message set crateTime = ? where mid = ?", createTime, mid)
    }

    override fun updateDelStatus(mid: String?, status: Int) {
        write("update im_message set delStatus = ? where mid = ?", status, mid)
    }

    /**
     * Marks every row of the chat deleted (delStatus 1) without removing any row.
     */
    override fun updateDelStatusByChatId(chatId: String?) {
        write("update im_message set delStatus = 1 where chatId = ?", chatId)
    }

    /**
     * The listed mids stay live. For example, a chat holding m1, m2 and m3 with mids [m2] leaves
     * m2 alone and sets delStatus 1 on m1 and m3.
     */
    override fun updateDelStatusByChatIdExceptMids(chatId: String?, mids: List<String>) {
        write("update im_message set delStatus = 1 where chatId = ? and mid not in (${marks(mids.size)})", chatId, *mids.toTypedArray())
    }

    override fun updateDisplayTime(mid: String?, displayTime: Long) {
        write("update im_message set displayTime = ? where mid = ?", displayTime, mid)
    }

    /**
     * The edit applies only when the stored ep is null or not above the new ep. For example, a
     * stored ep of 5 accepts 5 or 6 and rejects 4. The new ep is bound twice, once to set it and
     * once for the guard. A skipped edit returns 0, and a null ep updates only rows whose ep is
     * already null.
     */
    override fun updateEditMessageWithEpAndNum(mid: String?, content: String?, ep: Int?, extra: String?, updateTime: Long?, atType: Int?): Int =
        write("update im_message set content = ?, ep = ?, extra = ?, displayTime = ?, atType = ? where mid = ? and (ep is null or ep <= ?)",
            content, ep, extra, updateTime, atType, mid, ep)

    /**
     * Uses the same ep guard as updateEditMessageWithEpAndNum but leaves atType unchanged.
     */
    override fun updateEditMessageWithEp(mid: String?, content: String?, ep: Int?, extra: String?, updateTime: Long?): Int =
        write("update im_message set content = ?, ep = ?, extra = ?, displayTime = ? where mid = ? and (ep is null or ep <= ?)",
            content, ep, extra, updateTime, mid, ep)

    /**
     * Uses the same guard on num: a stored num of 3 accepts 3 or 4 and rejects 2. A null num
     * updates only rows whose num is already null.
     */
    override fun updateExtraWithNum(mid: String?, extra: String?, num: Long?): Int =
        write("update im_message set extra = ?, num = ? where mid = ? and (num is null or num <= ?)", extra, num, mid, num)

    override fun updateMessageContent(mid: String?, content: String?) {
        write("update im_message set content = ? where mid = ?", content, mid)
    }

    /**
     * Removes the row itself, unlike the delStatus updates.
     */
    override fun delete(mid: String?): Int = write("delete from im_message where mid = ?", mid)

    override fun updateContentByMid(mid: String?, content: String?, type: Int?, extra: String?): Int =
        write("update im_message set content = ?, type = ?, extra = ? where mid = ?", content, type, extra, mid)

    override fun updateExtraByMid(mid: String?, extra: String?): Int = write("update im_message set extra = ? where mid = ?", extra, mid)

    override fun updateEditedContent(mid: String?, content: String?, type: Int?, extra: String?, displayTime: Long?): Int =
        write("update im_message set content = ?, type = ?, extra = ?, displayTime = ? where mid = ?", content, type, extra, displayTime, mid)

    override fun updateMessageContent(mid: String?, content: String?, displayTime: Long?): Int =
        write("update im_message set content = ?, displayTime = ? where mid = ?", content, displayTime, mid)

    /**
     * Runs one write, and so one transaction, per result, matched by row id rather than mid. If
     * one write fails partway, the earlier updates stay committed.
     */
    override fun updateMessageDel(results: List<MessageResult>) {
        results.forEach { write("update im_message set delStatus = ? where id = ?", it.delStatus, it.id) }
    }

    /**
     * Sets delStatus to the given status on every row of the listed chats rather than removing
     * rows, and returns the count changed.
     */
    override fun deleteByChatIds(chatIdList: Set<String>, status: Int): Int =
        write("update im_message set delStatus = ? where chatId in (${marks(chatIdList.size)})", status, *chatIdList.toTypedArray())

    override fun updateMessageIsReadByMids(mids: Set<String>) {
        write("update im_message set readStatus = 1 where mid in (${marks(mids.size)})", *mids.toTypedArray())
    }

    /**
     * Fills readTime only where it is empty (null or 0), so the first recorded time is kept. For
     * example, a row whose readTime is already 1000 keeps 1000.
     */
    override fun updateReadTimeByMids(mids: Set<String>, readTime: Long) {
        write("update im_message set readTime = ? where (readTime is null or readTime = 0) and mid in (${marks(mids.size)})",
            readTime, *mids.toTypedArray())
    }

    /** Deletes the chat's rows of [type] up to the sequence (DeleteByChatSequenceBlock; IMReadMessageHelper: handled receipts). */
    override fun deleteByChatSequence(chatId: String?, sequence: Long, type: Int) {
        // Removes the rows outright, and the row at the sequence itself is included.
        write("delete from im_message where chatId = ? and sequence <= ? and type = ?", chatId, sequence, type)
    }

    override fun updateMessageReadByChatId(chatId: String?, type: Int, sequence: Long, sender: String?) {
        // Marks read every row of the chat up to and including the sequence, except rows of the
        // given type and rows sent by sender. The explicit "sender is null" keeps rows with no
        // sender, which "sender != ?" alone would skip.
        write("update im_message set readStatus = 1 where chatId = ? and type != ? and sequence <= ? and (sender is null or sender != ?)",
            chatId, type, sequence, sender)
    }

    override fun existMids(mids: List<String>): List<String> =
        strings("select mid from im_message where mid in (${marks(mids.size)})", *mids.toTypedArray())

    override fun updateMessageReadByChatIdAndSequence(chatId: String?, status: Int, sequence: Long) {
        // The "status != ?" guard leaves rows already in that status untouched, and rows above the
        // sequence are not changed.
        write("update im_message set status = ? where chatId = ? and sequence <= ? and status != ?", status, chatId, sequence, status)
    }

    override fun getEnableMessages(): List<IMMessageEntity> = messages("select * from im_message where delStatus = 0 order by sequence")

    /**
     * Only the given sender's rows among the mids change, and readTime is overwritten here, unlike
     * in updateReadTimeByMids.
     */
    override fun updateMessageStatusByMids(status: Int, mids: Set<String>, readTime: Long, sender: String?) {
        write("update im_message set status = ?, readTime = ? where sender = ? and mid in (${marks(mids.size)})",
            status, readTime, sender, *mids.toTypedArray())
    }

    /**
     * count(*) yields one row; the 0 covers a cursor with no rows.
     */
    override fun getMessageCount(): Long = longs("select count(*) from im_message").firstOrNull() ?: 0L

    override fun updateRead(mid: String?, status: Int) {
        write("update im_message set readStatus = ? where mid = ?", status, mid)
    }

    override fun updateSequenceAndNum(mid: String?, sequence: Long?, displayTime: Long?) {
        write("update im_message set sequence = ?, displayTime = ? where mid = ?", sequence, displayTime, mid)
    }

    /**
     * Returns the next page after the sequence, which itself is excluded, in ascending order. The
     * limit is bound last, after the types, matching its placeholder after the IN list. For
     * example, sequence 10 and limit 20 give the 20 lowest sequences above 10.
     */
    override fun loadMoreMessagesFromBottom(chatId: String?, sequence: Long, limit: Int): List<IMMessageEntity> =
        messages("select * from im_message where chatId = ? and sequence > ? and delStatus = 0 and type not in (${marks(pageTypes.size)}) order by sequence limit ?",
            chatId, sequence, *pageTypes.toTypedArray(), limit)

    /**
     * Changes only a row still in status 0, and returns 0 when no such row has that mid.
     */
    override fun updateStatusByFailed(mid: String?, failedStatus: Int): Int =
        write("update im_message set status = ? where mid = ? and status = 0", failedStatus, mid)

    /**
     * Returns the same page as loadMoreMessagesFromBottom but starts at the sequence itself (>=),
     * so the anchor message comes first.
     */
    override fun loadMoreMessagesFromBottomHaveMe(chatId: String?, sequence: Long, limit: Int): List<IMMessageEntity> =
        messages("select * from im_message where chatId = ? and sequence >= ? and delStatus = 0 and type not in (${marks(pageTypes.size)}) order by sequence limit ?",
            chatId, sequence, *pageTypes.toTypedArray(), limit)

    override fun updateStatus(mid: String?, status: Int) {
        write("update im_message set status = ? where mid = ?", status, mid)
    }

    /** The page before the sequence, newest first. */
    override fun loadMoreMessagesFromTop(chatId: String?, sequence: Long, limit: Int): List<IMMessageEntity> =
        messages("select * from im_message where chatId = ? and sequence < ? and delStatus = 0 and type not in (${marks(pageTypes.size)}) order by sequence desc limit ?",
            chatId, sequence, *pageTypes.toTypedArray(), limit)

    /**
     * Batch form of updateStatusByFailed: only rows still in status 0 change, and the changed
     * count is returned.
     */
    override fun updateStatusByMidList(mids: List<String>, failedStatus: Int): Int =
        write("update im_message set status = ? where status = 0 and mid in (${marks(mids.size)})", failedStatus, *mids.toTypedArray())

    override fun queryAllMessagesByChatId(chatId: String?): List<IMMessageEntity> =
        messages("select * from im_message where chatId = ? and delStatus = 0 order by sequence", chatId)

    override fun updateTextMessageTranslate(mid: String?, translate: String?) {
        write("update im_message set action = ? where mid = ?", translate, mid)
    }

    override fun queryAllUnReadMessages(typeList: List<Int>): List<IMMessageEntity> =
        messages("select * from im_message where readStatus = 0 and delStatus = 0 and type in (${marks(typeList.size)}) order by sequence", *typeList.toTypedArray())

    /**
     * The count is read as a long and narrowed to Int. It counts unread, live rows with atType
     * above 0 among the listed types.
     */
    override fun queryAtMessagesByChatId(chatId: String?, typeList: List<Int>): Int? =
        longs("select count(*) from im_message where chatId = ? and atType > 0 and readStatus = 0 and delStatus = 0 and type in (${marks(typeList.size)})",
            chatId, *typeList.toTypedArray()).firstOrNull()?.toInt()

    /**
     * The chat ids are bound before the types, in placeholder order.
     */
    override fun queryAtMessagesByChatIds(chatIds: List<String>, typeList: List<Int>): List<IMMessageEntity> =
        messages("select * from im_message where atType > 0 and readStatus = 0 and delStatus = 0 and chatId in (${marks(chatIds.size)}) and type in (${marks(typeList.size)})",
            *(chatIds + typeList).toTypedArray())

    /**
     * Returns live rows whose readTime is above 0, that is, rows given a time by
     * updateReadTimeByMids or updateMessageStatusByMids.
     */
    override fun queryBurnMessages(typeList: List<Int>): List<IMMessageEntity> =
        messages("select * from im_message where readTime > 0 and delStatus = 0 and type in (${marks(typeList.size)})", *typeList.toTypedArray())

    /**
     * Returns rows strictly after the sequence, in ascending order, with no delStatus filter.
     */
    override fun queryCommandMessage(sequence: Long, typeList: List<Int>, status: Int): List<IMMessageEntity> =
        messages("select * from im_message where sequence > ? and status = ? and type in (${marks(typeList.size)}) order by sequence",
            sequence, status, *typeList.toTypedArray())

    /** A page of the messages of a type past the sequence (IMReadMessageHelper: type 82, 100 a page). */
    override fun queryHandleMessage(sequence: Long, status: Int, type: Int): List<IMMessageEntity> =
        messages("select * from im_message where sequence > ? and type = ? order by sequence limit ?", sequence, status, type)

    /**
     * Returns the chat's row with the highest sequence, deleted rows included, or null when the
     * chat has no rows.
     */
    override fun queryLocalChatSequence(chatId: String?): IMMessageEntity? =
        messages("select * from im_message where chatId = ? order by sequence desc limit 1", chatId).firstOrNull()

    /**
     * Returns one row per chat: the one with the highest row id, which need not be the one with
     * the highest sequence. Deleted rows are not filtered out.
     */
    override fun queryLocalSequence(): List<IMMessageEntity> =
        messages("select * from im_message where id in (select max(id) from im_message group by chatId)")

    override fun queryMaxIndexByChatId(chatId: String?): Long? = longs("select max(id) from im_message where chatId = ?", chatId).firstOrNull()

    /**
     * Returns the highest sequence across all listed chats together, not one per chat, or null
     * when none of them has rows.
     */
    override fun queryMaxMessages(chatIds: List<String>): Long? =
        longs("select max(sequence) from im_message where chatId in (${marks(chatIds.size)})", *chatIds.toTypedArray()).firstOrNull()

    /**
     * When a mid appears twice, the last row read wins in the map.
     */
    override fun queryMessageDisplayTimeMap(mids: Set<String>): Map<String, Long> =
        read("select mid, displayTime from im_message where mid in (${marks(mids.size)})", mids.toList()) {
            it.getString(0) to it.getLong(1)
        }.toMap()

    /**
     * Same as queryLocalSequence but limited to the given chats: the highest-id row of each.
     */
    override fun queryMessageIndexByChatIds(chatIds: Set<String>): List<IMMessageEntity> =
        messages("select * from im_message where id in (select max(id) from im_message where chatId in (${marks(chatIds.size)}) group by chatId)",
            *chatIds.toTypedArray())

    override fun queryMessageIndexByMid(mid: String?): Long? = longs("select id from im_message where mid = ?", mid).firstOrNull()

    /**
     * When several rows share the sequence, the first one returned wins, and no order is given.
     */
    override fun queryMessageIndexBySequence(sequence: Long?): Long? = longs("select id from im_message where sequence = ?", sequence).firstOrNull()

    /** The message of the chat just before the given row index. */
    override fun queryMessageLimit(index: Long?, chatId: String?): IMMessageEntity? =
        messages("select * from im_message where chatId = ? and id < ? and delStatus = 0 order by id desc limit 1", chatId, index).firstOrNull()

    /**
     * Looks in the chat's row-id range (value, index] for the lowest live, unbrowsed id outside
     * the listed types. For example, value 10 and index 15 scan ids 11 through 15.
     */
    override fun getCurrentBrowseIndex(index: Long?, value: Long?, conversationId: String?, typeList: List<Int>): IMMessageEntity? =
        messages("select * from im_message where chatId = ? and id > ? and id <= ? and isBrowse = 0 and delStatus = 0 and type not in (${marks(typeList.size)}) order by id limit 1",
            conversationId, value, index, *typeList.toTypedArray()).firstOrNull()

    /**
     * Not limited to one chat: returns the highest live sequence at or below value.
     */
    override fun getAvailableSequence(value: Long?, typeList: List<Int>): Long? =
        longs("select max(sequence) from im_message where sequence <= ? and delStatus = 0 and type not in (${marks(typeList.size)})",
            value, *typeList.toTypedArray()).firstOrNull()

    /**
     * Returns the chat's highest unbrowsed live row id above the index, or null when there is
     * none.
     */
    override fun getMaxUnBrowseMessageIndex(index: Long?, conversationId: String?, typeList: List<Int>): Long? =
        longs("select max(id) from im_message where chatId = ? and id > ? and isBrowse = 0 and delStatus = 0 and type not in (${marks(typeList.size)})",
            conversationId, index, *typeList.toTypedArray()).firstOrNull()

    /**
     * Reads from im_conversation, not im_message. Returns null when the chat has no conversation
     * row or the column is NULL.
     */
    override fun getPreviousBrowseIndexInConversation(conversationId: String?): Long? =
        longs("select lastBrowseIndex from im_conversation where chatId = ?", conversationId).firstOrNull()

    /**
     * Returns 0 when no conversation row has that chatId.
     */
    override fun updateConversationLastBrowseIndex(index: Long, conversationId: String?): Int =
        write("update im_conversation set lastBrowseIndex = ? where chatId = ?", index, conversationId)

    /**
     * Rows set to isBrowse 1 here are no longer matched by getCurrentBrowseIndex or
     * getMaxUnBrowseMessageIndex.
     */
    override fun updateMessageToBrowsed(mids: List<String>): Int =
        write("update im_message set isBrowse = 1 where mid in (${marks(mids.size)})", *mids.toTypedArray())

    companion object {
        @JvmStatic
        fun getDependencies(): List<Class<*>> = emptyList()
    }
}
