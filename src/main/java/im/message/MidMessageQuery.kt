/*
 * Loads stored message entities for a list of mids; toSet collapses duplicate mids and a null DAO
 * result becomes an empty list.
 */
package im.message

import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import app.chat.res.IMSdk

class MidMessageQuery(private val ctx: IMSdk.ImContext) {

    suspend operator fun invoke(mids: List<String>): List<IMMessageEntity> {
        return DatabaseProvider.get(ctx).messageDao().queryMessagesByMids(mids.toSet()) ?: ArrayList()
    }
}
