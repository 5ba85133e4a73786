package im.message

import app.chat.res.IMSdk
import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import or.o_2

internal suspend fun queryMaxMessageIndex(mids: List<String>, context: IMSdk.ImContext): List<IMMessageEntity> {
        // A null result from the query becomes an empty list, so callers never receive null.
        return DatabaseProvider.get(context).messageDao().queryMessageIndexByChatIds(o_2.r0(mids))
                ?: ArrayList()
    }
