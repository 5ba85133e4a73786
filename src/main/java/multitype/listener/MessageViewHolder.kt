package multitype.listener

import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * A message cell as the message adapter registers it (`addItemType(type, cell as MessageViewHolder)`):
 * a BRVAH 4 multi-item listener of [MessageVo] rows.
 */
typealias MessageViewHolder = BaseMultiItemAdapter.OnMultiItemAdapterListener<MessageVo, RecyclerView.ViewHolder>
