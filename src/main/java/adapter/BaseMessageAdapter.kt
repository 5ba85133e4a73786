package adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.status.Flagged

/**
 * A list of items under section headers: a flagged item is a header, drawn from [sectionHeadResId]
 * by [convertTime]; any other item is drawn from [layoutResId] by convert.
 */
abstract class BaseMessageAdapter<T : Flagged, VH : BaseViewHolder>(
    @LayoutRes private val sectionHeadResId: Int,
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    override fun getDefItemViewType(position: Int): Int = data[position].level

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, if (viewType == HEADER_TYPE) sectionHeadResId else layoutResId)

    override fun isFixedViewType(type: Int): Boolean = super.isFixedViewType(type) || type == HEADER_TYPE

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == HEADER_TYPE) convertTime(holder, getItem(position - headerLayoutCount))
        else super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        if (holder.itemViewType == HEADER_TYPE) convertTime(holder, getItem(position - headerLayoutCount))
        else super.onBindViewHolder(holder, position, payloads)
    }

    /** Draws a section header. */
    protected abstract fun convertTime(helper: VH, item: T)

    companion object {
        /** The level of a flagged item (Flagged.FlagOrder). */
        private const val HEADER_TYPE = -99
    }
}
