/*
 * Captures chat ids and a count, then hands both to messageDao3.deleteByChatIds when invoked with
 * a database.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal class DeleteByChatIdsBlock(
    private val chatIds: Set<String>,
    private val count: Int
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        base.messageDao3.deleteByChatIds(chatIds, count)
    }
}
