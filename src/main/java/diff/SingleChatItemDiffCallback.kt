package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.conversation.item.SingleChatItem

/** Compares remark rows of one kind by the item's own equality (its hashed fields). */
class SingleChatItemDiffCallback : DiffUtil.ItemCallback<SingleChatItem>() {
    override fun areItemsTheSame(oldItem: SingleChatItem, newItem: SingleChatItem): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SingleChatItem, newItem: SingleChatItem): Boolean = oldItem == newItem
}
