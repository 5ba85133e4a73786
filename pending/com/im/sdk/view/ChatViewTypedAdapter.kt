/*
 * Wraps injected lambdas as a TypedItemAdapter for MessageVo cells. It returns the given layout id
 * and leaves holder creation to holderCreator.
 */
package com.im.sdk.view

import adapter.CellHolder
import adapter.ItemFilter
import adapter.TypedItemAdapter
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo

class ChatViewTypedAdapter internal constructor(
    private val viewCreator: (ViewGroup) -> View,
    private val holderCreator: (View) -> CellHolder<MessageVo>,
    private val predicate: (Int, MessageVo) -> Boolean,
    private val typeLayoutId: Int,
) : TypedItemAdapter<MessageVo, CellHolder<MessageVo>>() {
    override fun createHolder(view: View): CellHolder<MessageVo> {
        return holderCreator(view)
    }
    override fun getLayoutId(): Int = typeLayoutId

    /**
     * Each call wraps predicate in a new ItemFilter and passes the type and model through
     * unchanged.
     */
    override fun createFilter(): ItemFilter<MessageVo> = (ItemFilter { type, model -> predicate(type, model) })


}
