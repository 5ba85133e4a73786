package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.conversation.item.ServiceItem

/** Compares remark rows of one kind by the item's own equality (its hashed fields). */
class ServiceItemDiffCallback : DiffUtil.ItemCallback<ServiceItem>() {
    override fun areItemsTheSame(oldItem: ServiceItem, newItem: ServiceItem): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ServiceItem, newItem: ServiceItem): Boolean = oldItem == newItem
}
