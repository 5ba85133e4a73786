/*
 * Forwards message id and status to messageDao3.updateStatus. Invoking it returns nothing to the
 * caller.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class UpdateSendingStatusAction(private val messageId: String, private val status: Int) {
    suspend operator fun invoke(base: InnerIMDataBase) {
        base.messageDao3.updateStatus(messageId, status)
    }
}
