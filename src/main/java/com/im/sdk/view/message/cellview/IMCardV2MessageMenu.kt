package com.im.sdk.view.message.cellview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.im.sdk.logic.content.IMCardV2MessageContent.ButtonItem

/**
 * The buttons of a card message, one row each in the card's order. The cells set the click
 * listener on [mAdapter]; a button's text takes its enableColor when it has one.
 */
class IMCardV2MessageMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    val mAdapter = MenuAdapter()

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = mAdapter
    }

    fun setData(buttons: List<ButtonItem>) {
        mAdapter.setList(buttons)
    }

    class MenuAdapter : BaseQuickAdapter<ButtonItem, BaseViewHolder>(0) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val text = TextView(parent.context)
            text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text.gravity = Gravity.CENTER
            val padding = SizeUtils.dp2px(10f)
            text.setPadding(padding, padding, padding, padding)
            text.tag = text.textColors
            return createBaseViewHolder(text)
        }

        override fun convert(holder: BaseViewHolder, item: ButtonItem) {
            val text = holder.itemView as TextView
            text.text = item.txt ?: ""
            val color = item.enableColor
            if (color != null) text.setTextColor(ColorUtils.string2Int(color)) else text.setTextColor(text.tag as ColorStateList)
        }
    }
}
