/*
 * Passes an id list and one status to messageDao3.updateStatusByMidList, returning the Int it
 * reports.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class UpdateSendingStatusListAction(private val ids: MutableList<String>, private val status: Int) {
    suspend operator fun invoke(base: InnerIMDataBase): Int {
        return base.messageDao3.updateStatusByMidList(ids, status)
    }
}
