/*
 * Wraps one status lookup whose invoke operator forwards chat id, sequence, count, user id and
 * types to messageDao3.queryStatusBySequence, returning its string list.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class QueryStatusBySequenceAction(
    private val chatId: String,
    private val sequence: Long,
    private val count: Int,
    private val userId: String,
    private val types: MutableList<Int>,
) {
    suspend operator fun invoke(base: InnerIMDataBase): MutableList<String> {
        return base.messageDao3.queryStatusBySequence(chatId, sequence, count, userId, types)
    }
}
