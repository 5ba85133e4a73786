package im.message

import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import com.im.sdk.db.model.IMMessageEntity

/**
 * After the conversations are prefetched: refreshes their members, then tells the host which
 * messages were received.
 */
internal class SaveOrUpdateSuspend(
    private val messages: List<IMMessageEntity>?,
    private val delegate: ImDelegate?,
    private val imContext: ImContext,
    private val chatIds: Set<String>
) {
    suspend operator fun invoke() {
        IMGroupMemberManager.getInstance().refreshGroupMembers(chatIds.toList(), imContext)
        ConversationApiManager.onReceivedMessages(messages, delegate, imContext)
    }
}
