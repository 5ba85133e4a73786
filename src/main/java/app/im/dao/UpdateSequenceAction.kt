/*
 * Forwards chat id plus nullable sequence and num to messageDao3.updateSequenceAndNum. Nulls are
 * passed through unchanged.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class UpdateSequenceAction(private val chatId: String, private val sequence: Long?, private val num: Long?) {
    suspend operator fun invoke(base: InnerIMDataBase) {
        base.messageDao3.updateSequenceAndNum(chatId, sequence, num)
    }
}
