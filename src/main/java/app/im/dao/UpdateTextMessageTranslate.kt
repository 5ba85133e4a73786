/*
 * Stores translateValue for the text message with the given messageId through messageDao3 and
 * returns nothing.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.updateTextMessageTranslate(messageId: String, translateValue: String) {
    messageDao3
        .updateTextMessageTranslate(messageId, translateValue)
}
