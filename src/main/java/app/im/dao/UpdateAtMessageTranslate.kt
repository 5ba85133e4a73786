/*
 * Suspend extension that writes a translation value for one messageId through messageDao3 and
 * returns nothing.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.updateAtMessageTranslate(messageId: String, value: String) {
    messageDao3
        .updateAtMessageTranslate(messageId, value)
}
