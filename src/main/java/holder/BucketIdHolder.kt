/*
 * Each row comes from the chat-more menu layout, is wrapped in a MenuViewHolder and filled by its
 * bind; the matcher accepts every entry.
 */
package holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.im.bbc.R
import com.im.bbchat.widget.ChatMoreView
import multitype.ItemBinder
import multitype.ItemMatcher
import multitype.ItemViewHolder

/** Binds ChatMoreView's attachment entries as an icon over its name; a tap runs the entry's callback. */
class BucketIdHolder : ItemBinder<ChatMoreView.MenuItem2, BucketIdHolder.MenuViewHolder>() {

    override fun createViewHolder(itemView: View): MenuViewHolder = MenuViewHolder(itemView)

    override fun getLayoutRes(): Int = R.layout.item_chat_more_menu

    override fun getMatcher(): ItemMatcher<ChatMoreView.MenuItem2> = ItemMatcher { _, _ -> true }

    class MenuViewHolder(itemView: View) : ItemViewHolder<ChatMoreView.MenuItem2>(itemView) {
        override fun bind(model: ChatMoreView.MenuItem2, position: Int) {
            // Both lookups throw if the layout lacks the id.
            itemView.findViewById<ImageView>(R.id.chatMoreItemIcon)!!.setImageResource(model.icon)
            itemView.findViewById<TextView>(R.id.chatMoreItemName)!!.text = model.name
            // Set anew on each bind, replacing a recycled row's old listener; a null callback
            // makes the tap do nothing.
            itemView.setOnClickListener { model.callback?.invoke() }
        }
    }
}
