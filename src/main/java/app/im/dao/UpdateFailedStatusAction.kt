/*
 * Its invoke operator forwards message id and status to messageDao3.updateStatusByFailed and
 * returns that call's Int.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class UpdateFailedStatusAction(private val messageId: String, private val status: Int) {
    suspend operator fun invoke(base: InnerIMDataBase): Int {
        return base.messageDao3.updateStatusByFailed(messageId, status)
    }
}
