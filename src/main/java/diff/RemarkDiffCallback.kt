package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.conversation.item.Remark

/** Compares remark rows of one kind by the item's own equality (its hashed fields). */
class RemarkDiffCallback : DiffUtil.ItemCallback<Remark>() {
    override fun areItemsTheSame(oldItem: Remark, newItem: Remark): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Remark, newItem: Remark): Boolean = oldItem == newItem
}
