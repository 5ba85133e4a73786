package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.conversation.item.SystemNoticeItem

/** Compares remark rows of one kind by the item's own equality (its hashed fields). */
class SystemNoticeItemDiffCallback : DiffUtil.ItemCallback<SystemNoticeItem>() {
    override fun areItemsTheSame(oldItem: SystemNoticeItem, newItem: SystemNoticeItem): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SystemNoticeItem, newItem: SystemNoticeItem): Boolean = oldItem == newItem
}
