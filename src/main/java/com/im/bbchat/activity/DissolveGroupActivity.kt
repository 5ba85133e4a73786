/*
 * Lets the user pick one of three dissolve options for a group, confirm it, and start the matching
 * view-model request. launch passes the group id as an intent extra, and initData reads it back.
 * initListeners fills the list with three ItemVo rows, and the row click handler keeps at most one
 * row selected by submitting rebuilt copies of the list to the diffing adapter. The submit button
 * is debounced and opens a confirm dialog titled with the selected row. Confirming dispatches on
 * the row's type, observes the returned result, hides the loading dialog, and then either shows a
 * toast or returns to the main screen.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ColorHelper
import app.common.ResourceUtils
import ext.bindBd
import app.result.Result2
import app.util.ChatNavigator
import app.util.ToastHelper
import app.viewmodel.ChatInfoViewModel
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbchat.base.BaseActivity
import com.im.bbc.R
import com.im.bbchat.widget.TopBarHelper
import com.im.sdk.view.dialog.IMDialogCommon
import multitype.PaddingAdapter
import ui.binding.DissolveGroupBinding
import ui.binding.ItemDissolveGroupBinding
import java.util.concurrent.CopyOnWriteArrayList

class DissolveGroupActivity : BaseActivity() {

    private var groupId = ""
    private val viewModel: ChatInfoViewModel by viewModels()

    /**
     * Holds the row chosen by the last click, or null after a selected row is clicked again.
     * showConfirmDialog and dispatchDissolve both read it.
     */
    private var selectedItem: ItemVo? = null

    private lateinit var binding: DissolveGroupBinding

    private val adapter = PaddingAdapter()

    private var resumed: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun initViews() {
        binding = DissolveGroupBinding.inflate(layoutInflater).bindBd(this)
    }

    override fun initListeners() {
        // The type strings given here must match the cases in dispatchDissolve, or confirming that
        // row does nothing.
        adapter.setList(mutableListOf<Any>().apply {
            val dissolveGroup = ResourceUtils.getString(R.string.dissolve_group)
            val dissolveGroupOneRemind = ResourceUtils.getString(R.string.dissolve_group_one_remind)
            add(ItemVo("dissolveGroup", false, dissolveGroup, dissolveGroupOneRemind))

            val dissolveGroupTwoTitle = ResourceUtils.getString(R.string.dissolve_group_two_title)
            val dissolveGroupTwoRemind = ResourceUtils.getString(R.string.dissolve_group_two_remind)

            add(ItemVo("dissolveGroupAndRevoke", false, dissolveGroupTwoTitle, dissolveGroupTwoRemind))


            val dissolveGroupThreeTitle = ResourceUtils.getString(R.string.dissolve_group_three_title)
            val dissolveGroupThreeRemind = ResourceUtils.getString(R.string.dissolve_group_three_remind)

            add(ItemVo("dissolveGroupAndClear", false, dissolveGroupThreeTitle, dissolveGroupThreeRemind))
        })
    }

    override fun initData() {
        // If the extra is missing, an empty id is passed on to every view-model call.
        this.groupId = intent.getStringExtra(PARAM_ID) ?: ""
        viewModel.initChatInfo(groupId)
    }

    override fun initObservers() {
        resumed = true

        TopBarHelper().apply {
            val title = ResourceUtils.getString(R.string.dissolve_group)
            bindConstraintLayout(binding.root, title, 0, "", null, 0, "", null, R.drawable.ic_bb_back) {
                finish()
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // The binder and the callback are registered together, so ItemVo rows are drawn by
        // ItemBinder and diffed by DiffCallback.
        adapter.addItemBinder(ItemVo::class.java, ItemBinder(), DiffCallback())
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item !is ItemVo) {
                return@setOnItemClickListener
            }
            // Fresh ItemVo copies are built rather than mutating the current rows, so DiffUtil
            // sees the old and new selected values differ. Clicking an unselected row marks only
            // the row with an equal title. Clicking the selected row clears every row.
            val list: MutableList<Any> = if (!item.selected) {
                this@DissolveGroupActivity.selectedItem = item
                CopyOnWriteArrayList(adapter.data).toList()
                    .map {
                        it as ItemVo
                        ItemVo(it.type, it.title == item.title, it.title, it.subtitle)
                    }
                    .toMutableList()
            } else {
                this@DissolveGroupActivity.selectedItem = null
                CopyOnWriteArrayList(adapter.data).toList()
                    .map {
                        it as ItemVo
                        ItemVo(it.type, false, it.title, it.subtitle)
                    }
                    .toMutableList()
            }

            this@DissolveGroupActivity.adapter.setDiffNewData(list)

            // The button background only reflects the selection. Submit itself is blocked by the
            // title check in showConfirmDialog.
            if (null != this@DissolveGroupActivity.selectedItem) {
                binding.submitBtn.setBackgroundResource(R.drawable.drawable_bg_btn_ok)
            } else {
                binding.submitBtn.setBackgroundResource(R.drawable.drawable_bg_btn_no)
            }
        }

        binding.submitBtn.setOnClickListener(object : View.OnClickListener {
            // taps within this many milliseconds of the previous one are ignored
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    onSubmitClicked()
                    return
                }
                // lastClickTime is updated even when a tap is ignored, so a run of rapid taps
                // keeps suppressing. Taps at 1000, 1400, 1900 and 2600 ms fire only at 1000 and
                // 2600, because each later gap is measured from the previous tap.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    onSubmitClicked()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * 解散 群聊
     */
    private fun dissolveGroup() {
        showLoadingDialog()
        val result = viewModel.dissolveGroup(groupId)
        result.observe(this) { handleResult(it) }
    }

    /**
     * 解散 群聊 并清除历史
     */
    private fun dissolveGroupAndClear() {
        showLoadingDialog()
        val result = viewModel.muteGroup(groupId)
        result.observe(this) { handleResult(it) }
    }

    /**
     * 解散 群聊 并删除历史
     */
    private fun dissolveGroupAndRevoke() {
        showLoadingDialog()
        val result = viewModel.clearGroupHistory(groupId)
        result.observe(this) { handleResult(it) }
    }

    private fun handleResult(result: Result2<*>?) {
        // A null emission is skipped, so the loading dialog stays visible until a non-null result
        // arrives.
        handleDissolveResult(result = result ?: return)
    }

    /**
     * Any result that is not a Failure is treated as success. A failure shows the throwable's
     * message, or the generic dissolve-failed string when that message is null or empty.
     */
    private fun handleDissolveResult(result: Result2<*>) {
        hideLoadingDialog()
        if (result is Result2.Failure) {
            val msg = result.throwable?.message
            if (TextUtils.isEmpty(msg)) {
                ToastHelper.showShortRes(R.string.error_remind_100008_dissolve_group_failed)
            } else {
                ToastHelper.showShortToast(result.throwable?.message ?: "")
            }
        } else {
            ChatNavigator.instance.returnToMain(this)
        }
    }

    private fun onSubmitClicked() {
        showConfirmDialog()
    }

    private fun onDialogConfirmed() {
        dispatchDissolve()
    }

    private fun showConfirmDialog() {
        val title = selectedItem?.title
        // With nothing selected, the title is null, and the submit tap silently does nothing.
        val isValid = !TextUtils.isEmpty(title)
        if (!isValid) {
            return
        }
        val builder = IMDialogCommon(this)
        builder.setCancelClickListener {

        }
        builder.setConfirmClickListener {
            onDialogConfirmed()
        }
        // The selected row's title is shown as the dialog content, with the OK string as the
        // confirm label.
        builder.showContent(title ?: "", null, ResourceUtils.getString(R.string.string_ok))
    }

    private fun dispatchDissolve() {
        // A null selection or an unlisted type matches no branch, so no request or loading dialog
        // is started.
        when (this.selectedItem?.type) {

            "dissolveGroup" -> {
                dissolveGroup()
            }

            "dissolveGroupAndClear" -> {
                dissolveGroupAndClear()
            }

            "dissolveGroupAndRevoke" -> {
                dissolveGroupAndRevoke()
            }
        }
    }

    companion object Launcher {

        private const val PARAM_ID = "param_id"

        fun launch(context: Context, groupId: String) {
            val intent = Intent(context, DissolveGroupActivity::class.java)
            intent.putExtra(PARAM_ID, groupId)
            context.startActivity(intent)
        }
    }

    /**
     * The type field is the value dispatchDissolve switches on. title doubles as the row identity
     * in DiffCallback, so two rows with equal titles would be treated as the same item.
     */
    class ItemVo(
        /**
         * - dissolveGroup
         * - dissolveGroupAndClear
         * - dissolveGroupAndRevoke
         */
        val type: String,
        var selected: Boolean,
        val title: String,
        val subtitle: String,
    )

    class DiffCallback : DiffUtil.ItemCallback<ItemVo>() {

        override fun areItemsTheSame(oldItem: ItemVo, newItem: ItemVo): Boolean {
            // Rows are matched by title, which stays the same across the copies made in the click
            // handler.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: ItemVo, newItem: ItemVo): Boolean {
            // Only selection is compared, because the click handler never changes the title or
            // subtitle.
            return oldItem.selected == newItem.selected
        }

        /**
         * This returns a Bundle holding the new "isSelect" value when selection flipped, and null
         * otherwise, letting the payload overload of convert repaint just the colour and icon.
         */
        override fun getChangePayload(oldItem: ItemVo, newItem: ItemVo): Any? {
            val bundle = Bundle()
            if (oldItem.selected != newItem.selected) {
                bundle.putBoolean("isSelect", newItem.selected)
            }
            return if (bundle.size() == 0) {
                null
            } else {
                bundle
            }
        }
    }

    class ItemBinder : QuickViewBindingItemBinder<ItemVo, ItemDissolveGroupBinding>() {

        /**
         * This is the full bind used for new rows and payload-less updates, setting the text and
         * the selected or unselected styling.
         */
        override fun convert(holder: BinderVBHolder<ItemDissolveGroupBinding>, data: ItemVo) {
            holder.viewBinding.title.text = data.title
            holder.viewBinding.subtitle.text = data.subtitle
            if (data.selected) {
                holder.viewBinding.title.setTextColor(ColorHelper.getColor(R.color.color_4f80ff))
                holder.viewBinding.icon.setImageResource(R.drawable.radio_select_ok_svg)
            } else {
                holder.viewBinding.title.setTextColor(ColorHelper.getColor(R.color.color_424861))
                holder.viewBinding.icon.setImageResource(R.drawable.radio_select_no_svg)
            }
        }

        override fun convert(holder: BinderVBHolder<ItemDissolveGroupBinding>, data: ItemVo, payloads: List<Any>) {
            super.convert(holder, data, payloads)

            if (payloads.isEmpty()) {
                return
            }
            // Only the first payload is read, and a non-Bundle payload is ignored. The styling
            // applied here mirrors the full bind above.
            val bundle = payloads[0] as? Bundle? ?: return
            for (s in bundle.keySet()) {
                if (s == "isSelect") {
                    val isSelected = bundle.getBoolean("isSelect", false)
                    if (isSelected) {
                        holder.viewBinding.title.setTextColor(ColorHelper.getColor(R.color.color_4f80ff))
                        holder.viewBinding.icon.setImageResource(R.drawable.radio_select_ok_svg)
                    } else {
                        holder.viewBinding.title.setTextColor(ColorHelper.getColor(R.color.color_424861))
                        holder.viewBinding.icon.setImageResource(R.drawable.radio_select_no_svg)
                    }
                }
            }
        }

        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemDissolveGroupBinding {
            return ItemDissolveGroupBinding.inflate(layoutInflater, parent, false)
        }
    }
}
