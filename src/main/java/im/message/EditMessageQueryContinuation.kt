package im.message

import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.logic.content.IMEditMessageContent

/**
 * Updates the full-text search row for an edited message; any exception is printed and reported as
 * -1.
 */
internal fun editMessageQuery(ftsDb: InnerIMFtsDataBase, mid: String, text: String, editContent: IMEditMessageContent): Int {
        try {
            return ftsDb.ftsMessageDao.updateContent(mid, text, editContent.originalType)
        } catch (exc0: Exception) {
            exc0.printStackTrace()
            return -1
        }
    }
