package gn

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list adapter over several item types (written from its users, IMDialogMediaOperate): each item
 * class is registered with the binder (a chat.adapter.BaseAdapter) that makes and fills its rows.
 */
open class MessageAdapter<T : Any, VH : BaseViewHolder> : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = mutableListOf<T>()
    private val classes = mutableListOf<Class<*>>()
    private val binders = mutableListOf<BaseAdapter<Any, BaseViewHolder>>()
    private var itemClickListener: ((MessageAdapter<*, *>, View, Int) -> Unit)? = null

    /** Rows of items of [clazz] are made and filled by [binder]; [diff] is not used by this list. */
    fun <I : Any> register(clazz: Class<I>, binder: BaseAdapter<I, out BaseViewHolder>, diff: Any?) {
        classes.add(clazz)
        @Suppress("UNCHECKED_CAST")
        binders.add(binder as BaseAdapter<Any, BaseViewHolder>)
    }

    /** Shows [list] in place of the items shown. */
    fun setList(list: Collection<T>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItems(): List<T?> = items

    fun setOnItemClickListener(listener: (adapter: MessageAdapter<*, *>, view: View, position: Int) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = classes.indexOfFirst { it.isInstance(item) }
        check(type >= 0) { "no binder registered for ${item.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binder = binders[viewType]
        binder.setContext(parent.context)
        return binder.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        binders[holder.itemViewType].bind(holder, items[position])
        holder.itemView.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) itemClickListener?.invoke(this, v, at)
        }
    }
}
