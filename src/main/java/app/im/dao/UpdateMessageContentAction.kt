/*
 * Bundles one message-content update as a callable object run against a given InnerIMDataBase.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class UpdateMessageContentAction(private val mid: String?, private val content: String?) {

    suspend operator fun invoke(receiver: InnerIMDataBase) {
        receiver.messageDao3.updateMessageContent(mid, content)
    }
}
