/*
 * Merges a server status response into stored messages, then publishes read-receipt events. Server
 * items with non-zero status are keyed by mid. Each of those mids that has a local status gets the
 * two values OR-ed into storage. The given messages whose mids appear in the response are then
 * grouped by chat, giving one event per chat.
 */
package im.message

import com.im.sdk.api.MessageStatusResponse
import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import chat2.ReadReceiptEvent
import kotlinx.coroutines.CoroutineScope
import app.chat.res.IMSdk.ImContext

internal final class RefreshStatusContinuation2(
    private val response: MessageStatusResponse?,
    private val statusMap: Map<String, Int>,
    private val sdk: ImContext,
    private val messages: List<IMMessageEntity>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null response or null items leaves this map null, so no status updates and no events
        // follow.
        val itemsByMid = response?.items?.filter { it.status != 0 }?.associateBy { it.mid }
        val chunks = itemsByMid?.keys?.chunked(1000) ?: ArrayList()
        // Combine the server status with the locally known status, one batch at a time.
        for (chunk in chunks) {
            for (mid in chunk) {
                val status = itemsByMid?.get(mid)?.status ?: 0
                val localStatus = statusMap[mid]
                if (localStatus != null) {
                    // Example: a server status of 2 and a local status of 1 are stored as 3. Mids
                    // with no local entry are skipped.
                    DatabaseProvider.get(sdk).messageDao().updateStatus(mid, status or localStatus)
                }
            }
        }
        val messagesByChat = messages
            .filter { itemsByMid != null && itemsByMid.containsKey(it.mid) }
            .toList()
            .groupBy { it.chatId }
            .toMap()
        for (chatId in messagesByChat.keys) {
            val mids = messagesByChat[chatId]?.map { it.mid }?.toSet()
            ReadReceiptEvent.publish(mids, chatId, true)
        }
    }
}
