package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.conversation.item.PinnedItem

/** Compares remark rows of one kind by the item's own equality (its hashed fields). */
class PinnedItemDiffCallback : DiffUtil.ItemCallback<PinnedItem>() {
    override fun areItemsTheSame(oldItem: PinnedItem, newItem: PinnedItem): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: PinnedItem, newItem: PinnedItem): Boolean = oldItem == newItem
}
