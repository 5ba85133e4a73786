package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.conversation.item.GroupChatItem

/** Compares remark rows of one kind by the item's own equality (its hashed fields). */
class GroupChatItemDiffCallback : DiffUtil.ItemCallback<GroupChatItem>() {
    override fun areItemsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem): Boolean = oldItem == newItem
}
