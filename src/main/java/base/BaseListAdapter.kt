/*
 * Items live only in the differ: reading items returns its current list, and every setter or
 * submitList hands the differ a new list, so the diffs and the commit callback come from
 * AsyncListDiffer. Holders are created and bound by the listener registered for their view type.
 * Each holder remembers the type it was made for, so its later bind and lifecycle calls reach that
 * same listener.
 */
package base

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * A multi-type BRVAH 4 adapter whose items go through an [AsyncListDiffer] (written from its one
 * subclass, `chat.ui.MessageAdapter`): view types are registered with [addItemType], the type of a
 * position comes from the [onItemViewType] listener, and [submitList] with a commit callback can be
 * overridden (BRVAH 4's BaseDifferAdapter makes it final).
 */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>, items: List<T> = emptyList()) :
  BaseQuickAdapter<T, RecyclerView.ViewHolder>() {

  fun interface OnItemViewTypeListener<T> {
    fun onItemViewType(position: Int, list: MutableList<T>): Int
  }

  /**
   * Passing this adapter lets the differ post the changes it computes straight to it.
   */
  private val differ = AsyncListDiffer(this, diffCallback)
  private val typeListeners = SparseArray<BaseMultiItemAdapter.OnMultiItemAdapterListener<T, RecyclerView.ViewHolder>>()
  private var typeListener: OnItemViewTypeListener<T>? = null
  // The type each holder was made for: inside a ConcatAdapter, holder.itemViewType is the concat's own number.
  private val holderTypes = java.util.WeakHashMap<RecyclerView.ViewHolder, Int>()
  /**
   * A holder missing from the map falls back to its own itemViewType.
   */
  private val RecyclerView.ViewHolder.localType get() = holderTypes[this] ?: itemViewType

  init {
    differ.submitList(items)
  }

  override var items: List<T>
    get() = differ.currentList
    set(value) {
      differ.submitList(value)
    }

  open fun submitList(list: List<T>?, commitCallback: Runnable?) {
    differ.submitList(list, commitCallback)
  }

  override fun submitList(list: List<T>?) {
    submitList(list, null)
  }

  @Suppress("UNCHECKED_CAST")
  fun <V : RecyclerView.ViewHolder> addItemType(itemViewType: Int, listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<T, V>): BaseListAdapter<T> {
    // A second registration for the same type replaces the first. The cast lets one map hold
    // listeners of different holder types; each listener later gets back only the holders it
    // created.
    typeListeners.put(itemViewType, listener as BaseMultiItemAdapter.OnMultiItemAdapterListener<T, RecyclerView.ViewHolder>)
    return this
  }

  fun onItemViewType(listener: OnItemViewTypeListener<T>): BaseListAdapter<T> {
    typeListener = listener
    return this
  }

  @Suppress("UNCHECKED_CAST")
  override fun getItemViewType(position: Int, list: List<T>): Int =
    typeListener?.onItemViewType(position, list as MutableList<T>) ?: super.getItemViewType(position, list)

  override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val listener = typeListeners.get(viewType) ?: throw IllegalArgumentException("ViewType: $viewType not found onViewHolderListener，please use \"addItemType()\" set the listener!")
    // The holder is recorded with the requested type, so later calls find this listener even when
    // a ConcatAdapter renumbers itemViewType.
    return listener.onCreate(parent.context, parent, viewType).also { holderTypes[it] = viewType }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?) {
    typeListeners.get(holder.localType)?.onBind(holder, position, item)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?, payloads: List<Any>) {
    // No payloads means a full bind through the three-argument overload.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position, item)
      return
    }
    typeListeners.get(holder.localType)?.onBind(holder, position, item, payloads)
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    typeListeners.get(holder.localType)?.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    super.onViewDetachedFromWindow(holder)
    typeListeners.get(holder.localType)?.onViewDetachedFromWindow(holder)
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    typeListeners.get(holder.localType)?.onViewRecycled(holder)
  }

  override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
    typeListeners.get(holder.localType)?.onFailedToRecycleView(holder) ?: super.onFailedToRecycleView(holder)
}
