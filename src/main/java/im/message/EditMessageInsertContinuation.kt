package im.message

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMEditMessageContent
import com.im.sdk.logic.info.IMMessageExtra
import androidx.room.withTransaction
import app.im.toJsonObject
import app.message.MessageStatus
import com.google.gson.Gson

// Runs the update in one transaction; returns 0 on success and -1 on failure.
internal suspend fun editMessageInsert(db: InnerIMDataBase, mid: String, editMessage: IMMessageEntity, editContent: IMEditMessageContent): Int {
        return try {
            // All writes below share one transaction, so a failure leaves the original row and the
            // new edit row unchanged.
            db.withTransaction {
                    val dao = db.messageDao3
                    val byId = dao.queryMessageByMid(mid)
                    // When no message has this mid, nothing is written and the result is still 0.
                    if (byId != null) {
                        val extra = byId.extra
                        val parsed = if (extra != null) {
                            try {
                                // Unreadable extra JSON is treated like absent extra, so a fresh
                                // IMMessageExtra is used instead of failing the edit.
                                Gson().fromJson(extra, IMMessageExtra::class.java) as IMMessageExtra?
                            } catch (exc0x: Exception) {
                                exc0x.printStackTrace()
                                null
                            }
                        } else {
                            null
                        }
                        val imMessageExtra = parsed ?: IMMessageExtra()
                        // Marks the original as having an edit in flight and links it to the edit
                        // message's mid.
                        imMessageExtra.epStatus = MessageStatus.Sending.value
                        imMessageExtra.epMid = editMessage.mid
                        var dao2 = db.messageDao3
                        var jsonObject = imMessageExtra.toJsonObject().toString()
                        dao2.updateContentByMid(mid, editContent.content, editContent.originalType, jsonObject)
                        dao2 = db.messageDao3
                        // The edit message is inserted after the original's content is replaced,
                        // and the extra is then written again.
                        dao2.insertMessage(editMessage)
                        dao2 = db.messageDao3
                        jsonObject = imMessageExtra.toJsonObject().toString()
                        dao2.updateExtraByMid(mid, jsonObject)
                    }
            }
            0
        } catch (exc: java.lang.Exception) {
            exc.printStackTrace()
            -1
        }
    }
