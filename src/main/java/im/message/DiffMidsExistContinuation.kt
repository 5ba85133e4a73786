package im.message

import app.chat.res.IMSdk
import database.DatabaseProvider

/**
 * Returns those of the given mids that already exist in the current user's message table.
 */
internal suspend fun diffMidsExist(mids: List<String>, context: IMSdk.ImContext): List<String> {
        val impl = DatabaseProvider.get(context).messageDao()
        return impl.existMids(mids)
    }
