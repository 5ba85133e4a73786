/*
 * Replaces the content of a card message with the given messageId via messageDao3 and returns
 * nothing.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.updateCardMessageContent(messageId: String, content: String) {
    messageDao3
        .updateCardMessageContent(messageId, content)
}
