/*
 * Upserts the given group sequence rows through the database's group sequence DAO, inserting new
 * rows and replacing stored ones.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.conversation.GroupSequenceEntity
import database.DatabaseProvider

internal class IncrementGroupChangeUpdate(
    private val imContext: ImContext,
    private val groups: List<GroupSequenceEntity>,
) {
    // Update group sequence data in database
    suspend operator fun invoke() {
        DatabaseProvider.get(imContext)
            .groupSequenceDao()
            .upsert(groups)
    }
}
