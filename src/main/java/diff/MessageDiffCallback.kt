package diff

import androidx.recyclerview.widget.DiffUtil
import app.chat.MessageVo
import app.message.diff.MessageDiffCallback as ListMessageDiffCallback

/**
 * Item comparison of the message list adapter (`chat.ui.MessageAdapter`): the same rules as the
 * list-based [ListMessageDiffCallback] (same mid; same state, extra, times and flags),
 * applied to one pair of messages.
 */
class MessageDiffCallback : DiffUtil.ItemCallback<MessageVo>() {

  private fun pair(oldItem: MessageVo, newItem: MessageVo) =
    ListMessageDiffCallback(listOf(oldItem), listOf(newItem))

  override fun areItemsTheSame(oldItem: MessageVo, newItem: MessageVo): Boolean =
    pair(oldItem, newItem).areItemsTheSame(0, 0)

  override fun areContentsTheSame(oldItem: MessageVo, newItem: MessageVo): Boolean =
    pair(oldItem, newItem).areContentsTheSame(0, 0)

  override fun getChangePayload(oldItem: MessageVo, newItem: MessageVo): Any? =
    pair(oldItem, newItem).getChangePayload(0, 0)
}
