package im.message

import app.chat.res.IMSdk
import database.DatabaseProvider
import or.o_2

/**
 * Marks the given mids as read in the current user's message table; always returns an empty list.
 */
internal suspend fun updateIsReadByMidsMapper(mids: List<String>, context: IMSdk.ImContext): List<String> {
        val impl = DatabaseProvider.get(context).messageDao()
        val midSet = o_2.r0(mids)
        impl.updateMessageIsReadByMids(midSet)
        return ArrayList()
    }
