/*
 * Saves the given group sequence rows by upsert, inserting new rows and overwriting stored ones
 * with the same key.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.conversation.GroupSequenceEntity
import database.DatabaseProvider

internal class FullGroupChangeUpdate(
    private val imContext: ImContext,
    private val groups: List<GroupSequenceEntity>,
) {

    suspend operator fun invoke() {
        DatabaseProvider.get(imContext)
            .groupSequenceDao()
            .upsert(groups)
    }
}
