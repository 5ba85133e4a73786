/*
 * Refreshes a quoted message's display from a fresh lookup by its mid and copies the looked-up
 * status flags onto the message. It then switches to the main thread. If the flag is set, it hides
 * the quote name, shows the quote_deleted text and posts a read-receipt event. Otherwise it
 * dispatches the cell event and rebinds the quote only when a tracked field changed.
 */
package app.chat.meeting

import android.view.View
import app.chat.MessageVo
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.chat2.IMChatMessageImpl
import app.common.ViewUtils
import chat2.ReadReceiptEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindQuoteCoroutine(
    message: MessageVo,
    imContext: IMSdk.ImContext,
    cell: AtMessageCellView,
    view: View,
    quoteOwner: MessageVo
) {
    // This lookup runs on the caller's dispatcher, before the switch to Main. A null result ends
    // the call with no UI change.
    val result = IMChatMessageImpl().getMessagesVo(message.getMid(), imContext) ?: return
    message.setStatusFlags(result.getStatusFlags())
    // All view and event-bus work below runs on the main thread.
    withContext(Dispatchers.Main) {
        if (result.isStatusFlagSet()) {
            cell.quoteNameText?.let { ViewUtils.hide(it) }
            val quoteMessage = quoteOwner.getQuoteMessage()
            // Blanks the stored quote body as well as the visible text.
            quoteMessage?.getImMessageVo()?.setMessageBody("")
            val quoteView = cell.quoteContentText
            quoteView?.setText(cell.context.getString(StringIds.quote_deleted))
            // The event carries only the quote owner's amid, its chat id and a false flag.
            imContext.eventBus.post(ReadReceiptEvent.create(setOf(quoteOwner.getAmid()), quoteOwner.getChatId(), false))
            
        } else {
            // Runs for every non-flagged result, even when nothing below is rebound.
            cell.dispatchEvent(view, cell.getLayoutPosition(), message, false)
            // Rebind only when the fetched message differs from the one already quoted
            if (result.getReadTime() != quoteOwner.getQuoteMessage()?.getImMessageVo()?.getReadTime() ||
                result.getMessageExtra()?.getEpStatus() != quoteOwner.getQuoteMessage()?.getImMessageVo()?.getMessageExtra()?.getEpStatus() ||
                result.getMessageExtra()?.getEpMid() != quoteOwner.getQuoteMessage()?.getImMessageVo()?.getMessageExtra()?.getEpMid()
            ) {
                // Storing the result means an identical later lookup fails the check above and
                // skips rebinding.
                quoteOwner.getQuoteMessage()?.setImMessageVo(result)
                cell.bindQuoteView(quoteOwner)
            }
            
        }
    }
}
