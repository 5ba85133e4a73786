package im.message

import app.chat.core.OSS
import app.chat.res.IMSdk
import app.group2.Message2
import database.DatabaseProvider
import or.o_2

/**
 * Looks up the stored rows for the given messages by mid and passes them to the OSS-backed delete
 * handling.
 */
internal suspend fun IMMessageManager.retractMyMessages(
    messages: List<Message2>,
    context: IMSdk.ImContext,
    oss: OSS
) {
    val list = messages.map { it.mid }
    val mids = o_2.q0(list)
    val impl = DatabaseProvider.get(context).messageDao()
    val midSet = o_2.r0(mids)
    val list2 = impl.queryMessagesByMids(midSet)
    this.handleDeleteMessageByOss(list2, oss, context)
}
