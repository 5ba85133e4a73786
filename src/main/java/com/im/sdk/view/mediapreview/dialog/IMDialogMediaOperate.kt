/*
 * Bottom sheet that shows a list of ActionItem operations as a five-column icon grid and runs the
 * chosen item's click action. newInstance stores the list in the fragment arguments. onCreateView
 * inflates the binding, then onViewCreated reads the list back, binds it through bindOperateList
 * and hooks clicks to handleItemClick. The binding must exist before onViewCreated uses it, and
 * the row binder is registered before any items are set.
 */
package com.im.sdk.view.mediapreview.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.binding.IconTitleBinding
import app.chat.binding.ListBinding
import com.blankj.utilcode.util.CollectionUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import menu.ActionDialog
import menu.ActionItem
import gn.MessageAdapter
import gn.OperateAdapter
import chat.adapter.ViewBindingAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.recycler.RecyclerViewStateKt
import app.chat.res.DrawableIds
import app.chat.res.LayoutIds
import app.chat.res.StringIds
import app.chat.res.StyleIds

/**
 * <pre>
 * IMDialogMediaOperate    : im sdk dialog media operate
 * <pre>
 */
class IMDialogMediaOperate : BottomSheetDialogFragment(), ActionDialog {

    companion object {
        fun newInstance(data: ArrayList<ActionItem>): IMDialogMediaOperate {
            // 创建参数包裹器
            val args = Bundle()
            // 创建新的实例
            val fragment = IMDialogMediaOperate()

            // The "data" key must match the one read in onViewCreated; arguments survive fragment
            // recreation, so the list is restored with them.
            args.putParcelableArrayList("data", data)
            // 为Fragment设置参数
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListBinding
    private val operateAdapter = OperateAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because a dialog fragment's style must be set before its dialog is
        // created.
        setStyle(STYLE_NORMAL, StyleIds.toolbarStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(inflater, container, false)
        return binding.layout
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Window.getAttributes returns the window's own params object, so params and layoutParams
        // are the same instance and the edits below are what setAttributes(params) applies.
        val layoutParams = dialog?.window?.attributes

        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
        // Applied last, the MATCH_PARENT height replaces the WRAP_CONTENT height given to
        // setLayout above.
        dialog?.window?.setAttributes(params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data: ArrayList<ActionItem>? = arguments?.getParcelableArrayList("data")

        // Without the argument, for example an instance built without newInstance, an empty list
        // is bound and the empty view is shown.
        bindOperateList(data ?: ArrayList())

        operateAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }
    }

    private fun bindOperateList(data: ArrayList<ActionItem>) {
        // The binder for ActionItem must be registered before items are set, or rows of that
        // type have no view binder.
        operateAdapter.register(ActionItem::class.java, MediaOperateAdapter(), null)

        // Five columns per row: seven items lay out as one full row and a second row of two.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.adapter = operateAdapter
        val empty = StringIds.im_view_empty
        val viewType2EmptyId = LayoutIds.im_layout_empty_layout
        val viewType2EmptyIconId = DrawableIds.im_svg_empty_2

        // 列表为空时显示空视图,否则设置数据
        val recyclerView = binding.recyclerView
        val adapter = recyclerView.adapter
        // The branches run only when the adapter is a MessageAdapter; otherwise neither the empty
        // view nor the data is set.
        if (adapter is MessageAdapter<*, *>) {
            // data is never null here, so this only tests for an empty list.
            if (CollectionUtils.isEmpty(data)) {
                RecyclerViewStateKt.showEmptyView(
                    recyclerView,
                    getString(empty),
                    viewType2EmptyIconId,
                    viewType2EmptyId,
                    null,
                    null,
                    null,
                    null
                )
            } else {
                // The cast is safe in practice because only ActionItem has a binder registered
                // on this adapter.
                @Suppress("UNCHECKED_CAST")
                (adapter as MessageAdapter<ActionItem, *>).setList(data)
            }
        }
    }

    /**
     * Row binder for ActionItem: each row inflates IconTitleBinding and shows the item's icon and
     * title.
     */
    inner class MediaOperateAdapter :
        ViewBindingAdapter<ActionItem, IconTitleBinding>() {
        override fun createViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): IconTitleBinding {
            return IconTitleBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        }

        override fun bind(
            holder: ViewBindingAdapter.ViewBindingHolder<IconTitleBinding>,
            item: ActionItem
        ) {

            holder.viewBinding.icon.setImageResource(item.iconResId())
            holder.viewBinding.title.setText(item.title())

        }
    }

    /**
     * handle item click
     */
    private fun handleItemClick(
        adapter: MessageAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // An index outside the items throws; a null entry ends the click silently.
        val item = adapter.getItems()[position] ?: return
        // Items come back untyped from the star-projected adapter, so rows that are not ActionItem
        // are ignored.
        if (item !is ActionItem) return

        // The operation runs on the main dispatcher inside the fragment's lifecycle scope, so it
        // is dropped if the fragment is destroyed first; it closes this sheet when done.
        lifecycleScope.launch(Dispatchers.Main) {
            // A null clickListener means the click does nothing; otherwise the listener receives
            // this sheet as its ActionDialog.
            item.clickListener()?.onClick(this@IMDialogMediaOperate)
        }
    }
}
