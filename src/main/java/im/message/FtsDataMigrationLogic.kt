/*
 * Turns stored chat messages into full-text-search rows and writes them in batches while moving a
 * migration checkpoint forward. writeMessages sends a batch through toFtsEntities, inserts the
 * rows through FtsMessageDb and only then saves the checkpoint. contentToSearchText applies the
 * same shaping to content that is already decoded. Only plain-text and at-mention messages produce
 * text, and both pass through SearchTextFormatter's spaceCjkChars and then spaceBetweenChars.
 */
package im.message

import android.database.sqlite.SQLiteConstraintException
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.model.IMFtsMessageContentEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import im.command.helper.EntityConverter
import app.message.MessageCode
import app.message.isSubType15
import cache.MigrationMarker
import app.chat.res.IMSdk
import app.im.dao.FtsMessageDb
import com.google.gson.Gson

object FtsDataMigrationLogic {

    /** 将消息实体批量转换为 FTS 实体 */
    private fun toFtsEntities(list: List<IMMessageEntity>): List<IMFtsMessageContentEntity> {
        // mapNotNull drops every message that is neither of the two handled kinds, and every
        // message whose search text comes out blank, so the result can be shorter than the input.
        return list.mapNotNull { entity ->
            val content = EntityConverter.getInstance().decodeContent(entity.type ?: 0, entity.content)
            if (MessageCode.instance.isSubType1(entity.type)) {
                val textContent = entity.content?.let {
                    try {
                        // Malformed JSON gives null instead of failing the whole batch; the outer
                        // catch also turns throwables that are not Exceptions into null.
                        try { Gson().fromJson(it, IMTextMessageContent::class.java) } catch (e: Exception) { e.printStackTrace(); null }
                    } catch (e: Throwable) { null }
                }
                IMFtsMessageContentEntity().apply {
                    mid = entity.mid
                    chatId = entity.chatId
                    // type is null when decoding gave nothing, but the row is still kept if its
                    // text is not blank.
                    type = content?.messageContentType
                    this.content = with(SearchTextFormatter) {
                        textContent?.text.spaceCjkChars()
                            .spaceBetweenChars()
                    }
                }.takeUnless { it.content.isNullOrBlank() }
            } else if (MessageCode.instance.isSubType15(entity.type)) {
                val atContent = entity.content?.let {
                    try {
                        try { Gson().fromJson(it, IMAtMessageContent::class.java) } catch (e: Exception) { e.printStackTrace(); null }
                    } catch (e: Throwable) { null }
                }
                IMFtsMessageContentEntity().apply {
                    mid = entity.mid
                    chatId = entity.chatId
                    type = content?.messageContentType
                    this.content = buildString {
                        // Items typed "t" add their spaced text and every other item adds one
                        // space, so an at-message made only of two mention items gives "  " and is
                        // dropped by the blank check.
                        atContent?.items?.forEach { item ->
                            if (item.type == "t") {
                                append(with(SearchTextFormatter) { item.value.spaceCjkChars().spaceBetweenChars() })
                            } else {
                                append(" ")
                            }
                        }
                    }
                }.takeUnless { it.content.isNullOrBlank() }
            } else {
                null
            }
        }
    }

    /**
     * Shapes decoded content the way toFtsEntities shapes raw JSON: the type code picks the
     * at-message branch, the content's class picks the text branch, and anything else gives an
     * empty string.
     */
    fun contentToSearchText(type: Int?, content: IMMessageContent?): String {
        return if (MessageCode.instance.isSubType15(type)) {
            val content = content as IMAtMessageContent
            buildString {
                content.items?.forEach { item ->
                    if (item.type == "t") {
                        append(with(SearchTextFormatter) { item.value.spaceCjkChars().spaceBetweenChars() })
                    } else {
                        append(" ")
                    }
                }
            }
        } else if (content is IMTextMessageContent) {
            with(SearchTextFormatter) {
                content.text.spaceCjkChars()
                    .spaceBetweenChars()
            }
        } else {
            ""
        }
    }

    /**
     * Takes the id of the first entity as the migration checkpoint, so the caller must order the
     * batch with that entity as the marker; an empty list writes nothing.
     */
    suspend fun writeMessages(list: List<IMMessageEntity>, imContext: IMSdk.ImContext){
        // An empty list returns here, before anything is converted or written.
        val lastId = list.firstOrNull()?.id ?: return
        val entities = toFtsEntities(list)

        try {
            // When shareDbQueue is null no rows are inserted, but the checkpoint below is still
            // saved.
            val db = imContext.shareDbQueue?.let { FtsMessageDb(it) }
            db?.insertList(entities)
            // Saved only after insertList returns, so an insert that throws leaves the checkpoint
            // unchanged.
            MigrationMarker.INSTANCE.saveLastIndex(lastId,imContext)
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
