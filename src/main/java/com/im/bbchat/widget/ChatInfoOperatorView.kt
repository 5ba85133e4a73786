/*
 * Shows the action area of a chat-info screen, as either a grid of operator buttons or an
 * add-friend control, and routes taps to chat, search, delete, mute, call and friend-request
 * flows. bindData is the entry point: it sets up the hosted fragment and the friend control's
 * click handler, then calls setOperatorData. setOperatorData picks a layout from the ViewModel's
 * chatInfoLogic, and the grid is filled with OperatorItem rows that OperatorItemBinder draws.
 * Lifecycle-bound calls need the ViewModel from onFinishInflate and the owner from
 * onAttachedToWindow, and return early while either is null. A friend tap checks block status
 * first, may offer to lift the block, then adds or agrees.
 */
package com.im.bbchat.widget

import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import app.common.ColorHelper
import app.common.ViewUtils
import app.common.RecyclerViewKt
import app.common.NavigationKt
import app.common2.ChatMenuRepository
import app.result.Result2
import app.viewmodel.ChatInfoViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.search.ChatSearchActivity
import com.im.bbchat.base.BaseConstraintLayout
import com.im.bbchat.dialog.DelMessageOptFragment
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.dialog.MeetingCallOptFragment
import chat2.ChatIdsNotifyEvent
import com.im.sdk.view.IMConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.ChatInfoOperatorBinding
import ui.binding.ChatInfoOperatorItemBinding

/**
 * Item sizes are fixed once here from ScreenUtils.getScreenWidth(). Everything is in px, and each size is
 * integer-divided.
 */
class ChatInfoOperatorView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : BaseConstraintLayout(context, attr) {

    /**
     * Has a single binder, for OperatorItem, so only OperatorItem rows can be shown.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) { BaseBinderAdapter() }
    /**
     * Assigned in onFinishInflate from the hosting activity's ViewModelProvider, so it is shared
     * with other users of that activity's ChatInfoViewModel.
     */
    var mViewModel: ChatInfoViewModel? = null
    /**
     * Null until the view is attached; the friend, block and mute methods return without doing
     * anything while it is null.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Cell width for the four-column grid, read by OperatorItemBinder on every bind;
     * setOperatorData overwrites it with itemSize when it builds a five-column grid.
     */
    private var itemWidth = 0
    private var itemSize = 0
    private val mBinding = ChatInfoOperatorBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Five columns of cells separated by four 10dp gaps, inside 20dp padding on each side. For
        // example, with ScreenUtils.getScreenWidth() = 1080 and 1dp = 3px: (1080 - 120 - 120) / 5 = 168.
        itemSize = (ScreenUtils.getScreenWidth() - 2 * ViewUtils.dpFloatToPx( 20f) - 4 * ViewUtils.dpFloatToPx( 10f)) / 5
        // Four columns with three 10dp gaps. With the same 1080px width and 1dp = 3px: (1080 - 120
        // - 90) / 4 = 870 / 4 = 217 after integer division.
        itemWidth = (ScreenUtils.getScreenWidth() - 2 * ViewUtils.dpFloatToPx( 20f) - 3 * ViewUtils.dpFloatToPx( 10f)) / 4
        mBinding.operatorView.mBinding.rvChatInfoOperator.adapter = mAdapter
        // One column is only a placeholder; setOperatorData replaces the layout manager with a 4-
        // or 5-column grid when it fills the list.
        mBinding.operatorView.mBinding.rvChatInfoOperator.layoutManager = GridLayoutManager(context, 1)
        // Adds an item decoration drawn in the transparent color with a 10dp value; the other
        // arguments are left at the helper's defaults.
        RecyclerViewKt.`addItemDecoration$default`(mBinding.operatorView.mBinding.rvChatInfoOperator, ColorHelper.getColor( R.color.transparent),
            null, null, 0, 0, 0, ViewUtils.dpFloatToPx( 10f), false, null, null, null, null, 4030, null)
        mAdapter.addItemBinder(OperatorItem::class.java, OperatorItemBinder(), null)
        // Taps on disabled items are ignored, and an item with a null action does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            if (item is OperatorItem) {
                if (item.enabled) {
                    item.action?.invoke()
                }
            }
        }
    }

    /**
     * Inner class so that convert reads the current itemWidth and itemSize of the enclosing view
     * at bind time, not values copied when it was created.
     */
    inner class OperatorItemBinder : QuickViewBindingItemBinder<OperatorItem, ChatInfoOperatorItemBinding>() {

        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ChatInfoOperatorItemBinding {
            return ChatInfoOperatorItemBinding.inflate(layoutInflater, parent, false)
        }

        /**
         * Disabled items get the lighter text color on both the label and the icon tint, so they
         * look inactive; the click listener is what actually blocks them.
         */
        override fun convert(holder: BinderVBHolder<ChatInfoOperatorItemBinding>, data: OperatorItem) {
            val layoutParams = holder.viewBinding.root.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemSize

            if (data.enabled) {
                holder.viewBinding.contentText.setTextColor(ColorHelper.getColor( R.color.text_0D1324))
                holder.viewBinding.thumbImage.imageTintList = ColorStateList.valueOf(ColorHelper.getColor( R.color.text_0D1324))
            } else {
                holder.viewBinding.contentText.setTextColor(ColorHelper.getColor( R.color.text_A2A8C3))
                holder.viewBinding.thumbImage.imageTintList = ColorStateList.valueOf(ColorHelper.getColor( R.color.text_A2A8C3))
            }

            // Assigning the params back makes the view take the new width and height rather than
            // relying on in-place edits.
            holder.viewBinding.root.layoutParams = layoutParams
            holder.viewBinding.thumbImage.setImageResource(data.icon)
            holder.viewBinding.contentText.text = data.text
        }
    }

    /**
     * Reached from blockStatus or removeBlock after a loading indicator is shown, and hides it on
     * every result it observes.
     */
    private fun addFriend() {
        val lifecycleOwner = lifecycleOwner ?: return
        val viewModel = mViewModel ?: return
        viewModel.requestAddFriend()?.observe(lifecycleOwner, Observer {
            hideLoading()
            if (it is Result2.Failure) {
                // Failure code 100021 opens the block dialog with add = true, so confirming it
                // lifts the block and then retries this request.
                if (it.throwable?.code == 100021) {
                    showBlockDialog(true)
                    return@Observer
                }
                if (it.throwable?.message.isNullOrEmpty()) {
                    ToastUtils.showShort( R.string.operation_failed)
                    return@Observer
                } else {
                    ToastUtils.showLong(it.throwable?.message)
                }
            }
            if (it is Result2.Success) {
                val apply = it.value
                // A result value of 2 gets its own success toast; any other value, or a null
                // value, gets the default one.
                if (apply?.result == 2) {
                    ToastUtils.showShort( R.string.add_request_succesed)
                } else {
                    ToastUtils.showShort( R.string.add_request_succ)
                }
            }
        })
    }

    /**
     * On success it opens the chat directly; failures follow the same code 100021 and message
     * rules as addFriend, with add = false.
     */
    private fun agreeFriend() {
        val lifecycleOwner = lifecycleOwner ?: return
        val viewModel = mViewModel ?: return
        viewModel.agreeApplyFriend()?.observe(lifecycleOwner, Observer {
            hideLoading()
            if (it is Result2.Success) {
                toChat()
                return@Observer
            }
            if (it is Result2.Failure) {
                if (it.throwable?.code == 100021) {
                    showBlockDialog(false)
                    return@Observer
                }
                if (it.throwable?.message.isNullOrEmpty()) {
                    ToastUtils.showShort( R.string.operation_failed)
                } else {
                    ToastUtils.showLong(it.throwable?.message)
                }
            }
        })
    }

    /**
     * Called from the friend control with add = !isMuted. For example, isMuted = false leads to
     * addFriend when the user is not blocked, and isMuted = true leads to agreeFriend.
     */
    fun blockStatus(add: Boolean) {
        val lifecycleOwner = lifecycleOwner ?: return
        showLoading()
        val viewModel = mViewModel ?: return
        // The blocked branch hides the loading indicator itself; the other branch leaves it to
        // addFriend or agreeFriend, which hide it when their result arrives.
        viewModel.isBlock()?.observe(lifecycleOwner, Observer {
            if (it) {
                // 在黑名单中
                hideLoading()
                showBlockDialog(add)
            } else {
                if (add) {
                    addFriend()
                } else {
                    agreeFriend()
                }
            }
        })
    }

    /**
     * Runs when the block dialog is confirmed. It shows the loading indicator again because
     * showBlockDialog was reached after it had been hidden.
     */
    private fun removeBlock(add: Boolean) {
        val lifecycleOwner = lifecycleOwner ?: return
        showLoading()
        val viewModel = mViewModel ?: return
        viewModel.removeBlock()?.observe(lifecycleOwner, Observer {
            // Any result that is not a success stops the chain here, and no friend request is
            // sent.
            if (it !is Result2.Success) {
                hideLoading()
                ToastUtils.showShort( R.string.operation_failed)
                return@Observer
            }
            if (add) {
                addFriend()
            } else {
                agreeFriend()
            }
        })
    }

    /**
     * Branches in order: owner, then can-kick, then a single chat without invite rights, then
     * everything else. A null chatInfoLogic fails the first three tests and lands in the grid
     * branch.
     */
    fun setOperatorData() {
        val chatInfoLogic = mViewModel?.chatInfoLogic
        if (chatInfoLogic?.isOwner == true) {
            ViewUtils.invisible(mBinding.operatorView.mBinding.container)
            ViewUtils.invisible(mBinding.operatorView.mBinding.rvChatInfoOperator)
            ViewUtils.invisible(mBinding.operatorView.mBinding.chatInfoCusAddFriendView)
        } else if (chatInfoLogic?.canKick() == true) {
            // Can-kick users get the same hidden action area as owners.
            ViewUtils.invisible(mBinding.operatorView.mBinding.container)
            ViewUtils.invisible(mBinding.operatorView.mBinding.rvChatInfoOperator)
            ViewUtils.invisible(mBinding.operatorView.mBinding.chatInfoCusAddFriendView)
        } else if (chatInfoLogic?.canInvite() == false && chatInfoLogic.conversationKey.isSingle()) {
            // Shows the add-friend control instead of the grid; isMuted is passed as the
            // already-applied state, matching what updateFriendApply writes.
            ViewUtils.visible(mBinding.operatorView.mBinding.container)
            mBinding.operatorView.setIsFriend(false)

            // 是否申请过
            mBinding.operatorView.mBinding.chatInfoCusAddFriendView.setHaveApplyFriend(chatInfoLogic.isMuted)
        } else {
            // Message, search, delete and mute are always added; only the call item is optional,
            // so the list has either 4 or 5 entries.
            val list = ArrayList<OperatorItem>()
            list.add(OperatorItem().apply {
                icon = R.drawable.ic_chat_info_send_message
                text = context.getString(R.string.mp_message)
                action = { toChat() }
            })
            // The call item is offered only when a conversation key exists and ChatMenuRepository
            // allows calls for the conversation's rank and title.
            if (chatInfoLogic?.conversationKey != null) {
                if (ChatMenuRepository.create(chatInfoLogic.conversation?.rank, chatInfoLogic.title).canCall()) {
                    list.add(OperatorItem().apply {
                        icon = R.drawable.ic_chat_info_meeting_call
                        text = context.getString(R.string.call)
                        // Single chats open the voice/video chooser, and other chats go straight
                        // to a voice meeting.
                        action = { if (chatInfoLogic.conversationKey.isSingle()) toCallMeeting() else toVoiceMeeting() }
                        // The call item is added but greyed out and unclickable whenever
                        // canManage() is true.
                        enabled = !chatInfoLogic.canManage()
                    })
                }
            }
            list.add(OperatorItem().apply {
                icon = R.drawable.ic_chat_info_search
                text = context.getString(R.string.search)
                action = { toSearch() }
            })

            list.add(OperatorItem().apply {
                icon = R.drawable.ic_chat_delete
                text = context.getString(R.string.mp_del_message)
                action = { toDeleteMessage() }
            })

            // The mute item shows the opposite of the current groupInfo mute state, and both
            // labels call switchMute, which rebuilds this list when it succeeds.
            list.add(OperatorItem().apply {
                if (mViewModel?.chatInfoLogic?.groupInfo?.isMute == true) {
                    icon = R.drawable.ic_chat_info_more_mute
                    text = context.getString(R.string.unmute)
                    action = { switchMute() }
                } else {
                    icon = R.drawable.ic_chat_info_more_unmute
                    text = context.getString(R.string.mute)
                    action = { switchMute() }
                }
            })

            // Four entries means the call item was skipped; they use the narrower 5dp margins and
            // the wider four-column itemWidth.
            if (list.size == 4) {
                mBinding.operatorView.mBinding.rvChatInfoOperator.updateMarginLayoutParams {
                    val margin = ViewUtils.dpFloatToPx( 5f)
                    marginStart = margin
                    MarginLayoutParamsCompat.setMarginEnd(this, margin)
                }
                mBinding.operatorView.mBinding.rvChatInfoOperator.updateMarginLayoutParams {
                    MarginLayoutParamsCompat.setMarginStart(this, ViewUtils.dpFloatToPx( 5f))
                }
                mBinding.operatorView.mBinding.rvChatInfoOperator.layoutManager = GridLayoutManager(context, 4)
            } else {
                mBinding.operatorView.mBinding.rvChatInfoOperator.updateMarginLayoutParams {
                    val margin = ViewUtils.dpFloatToPx( 10f)
                    marginStart = margin
                    MarginLayoutParamsCompat.setMarginEnd(this, margin)
                }
                mBinding.operatorView.mBinding.rvChatInfoOperator.updateMarginLayoutParams {
                    MarginLayoutParamsCompat.setMarginStart(this, ViewUtils.dpFloatToPx( 10f))
                }
                // The five-column grid uses square cells, so itemWidth is set to itemSize before
                // setList binds the rows.
                itemWidth = itemSize
                mBinding.operatorView.mBinding.rvChatInfoOperator.layoutManager = GridLayoutManager(context, 5)
            }
            // Items are bound only after the layout manager and itemWidth are final, so convert
            // reads the right sizes.
            mAdapter.setList(list)
            ViewUtils.visible(mBinding.operatorView.mBinding.container)
            mBinding.operatorView.startAnimation()
        }
    }

    // 布局参数不是 MarginLayoutParams 时, 按原宽高通过反射新建一个
    private inline fun View.updateMarginLayoutParams(block: ViewGroup.MarginLayoutParams.() -> Unit) {
        // The block is applied to the existing params when they are already MarginLayoutParams,
        // and is always written back through layoutParams so the change takes effect.
        val params = layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams::class.java
                .getDeclaredConstructor(ViewGroup.LayoutParams::class.java)
                .apply { isAccessible = true }
                .newInstance(ViewGroup.LayoutParams(layoutParams?.width ?: 0, layoutParams?.height ?: 0))
        params.block()
        layoutParams = params
    }

    /**
     * Confirming the dialog calls removeBlock with the same add flag, so the flow resumes as an
     * add or an agree; cancelling does nothing.
     */
    private fun showBlockDialog(add: Boolean) {
        DialogCommon.create(context)
            .setCancelAction {}
            .setConfirmAction {
                removeBlock(add)
            }
            .setContent(StringUtils.getString( R.string.move_block_details),
                StringUtils.getString( R.string.move_block_button_define),
                title = StringUtils.getString( R.string.move_block))
    }

    /**
     * Loading stays visible until the callback answers. On error it is only hidden, on success the
     * view also reloads the mute state and rebuilds the grid.
     */
    private fun switchMute() {
        val lifecycleOwner = lifecycleOwner ?: return
        showLoading()
        val viewModel = mViewModel ?: return
        viewModel.switchMute(object : IMConversationViewModel.MuteCallback {
            override fun onSucc() {
                // resetMute and the event publish run on the IO dispatcher inside the owner's
                // lifecycleScope, so they are cancelled if that owner is destroyed first.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    mViewModel?.chatInfoLogic?.resetMute()
                    ChatIdsNotifyEvent.publish(setOf(mViewModel?.chatInfoLogic?.title ?: ""))

                    // Switches back to the main thread because hideLoading and setOperatorData
                    // touch views.
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        setOperatorData()
                    }
                }
            }

            override fun onMuteError(integer: Int?, s: String?) {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                }
            }

        })?.observe(lifecycleOwner) {

        }
    }

    /**
     * The owner is found from the view tree and is available only after attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner = findViewTreeLifecycleOwner()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast assumes the view is inflated with an AppCompatActivity as its context; any
        // other context throws here.
        val activity = context as AppCompatActivity
        mViewModel = ViewModelProvider(activity).get(ChatInfoViewModel::class.java)
    }

    /**
     * Expects mViewModel to hold chatInfoLogic already; with no conversation key the group
     * navigation graph is chosen.
     */
    fun bindData(fragment: Fragment) {
        val activity = context as AppCompatActivity
        if (mViewModel?.chatInfoLogic?.conversationKey?.isSingle() == true) {
            NavigationKt.setNavHostFragment(mBinding.fragmentContent, fragment, R.navigation.nav_chat_info_single_other_info)
        } else {
            NavigationKt.setNavHostFragment(mBinding.fragmentContent, fragment, R.navigation.nav_chat_info_group_other_info)
        }

        // Passes the five-column cell size so the child operator view sizes its own content the
        // same way.
        mBinding.operatorView.setItemSize(itemSize)
        mBinding.operatorView.mBinding.chatInfoCusAddFriendView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            // 600ms 内的重复点击不处理
            override fun onClick(v: View) {
                // lastClickTime is updated on every tap, even an ignored one. For example, taps at
                // 0, 500 and 1000ms are handled, ignored and ignored, because 1000 - 500 is not
                // above 600.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    mViewModel?.chatInfoLogic?.let {
                        blockStatus(!it.isMuted)
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Builds the action area once the hosted fragment and click handler are in place.
        setOperatorData()
    }

    fun clear() {
        mBinding.operatorView.clear()
    }

    private fun toSearch() {
        ChatSearchActivity.start(context, mViewModel?.chatInfoLogic?.title ?: "")
    }

    /**
     * Uses the child fragment manager when the context is a Fragment, and otherwise the activity's
     * support fragment manager.
     */
    private fun toDeleteMessage() {
        (if (context is Fragment) (context as Fragment).childFragmentManager else (context as AppCompatActivity).supportFragmentManager).let {
            DelMessageOptFragment.FragmentFactory
                .`create$default`(DelMessageOptFragment.Companion, mViewModel?.chatInfoLogic?.title ?: "", null, false, false, false, null, 62, null)
                .showDialog(it, DelMessageOptFragment::class.java.simpleName)
        }
    }

    private fun toChat() {
        ChatListActivity.start(context, mViewModel?.chatInfoLogic?.title ?: "")
    }

    /**
     * The chooser dialog routes to toVoiceMeeting or toVideoMeeting; both pass the current chat
     * title, or "" when it is null.
     */
    fun toCallMeeting() {
        val fm = if (context is Fragment) (context as Fragment).childFragmentManager else (context as AppCompatActivity).supportFragmentManager
        MeetingCallOptFragment
            .newInstance({ toVoiceMeeting() }, { toVideoMeeting() })
            .showDialog(fm, "MeetingCallOptFragment")
    }

    /**
     * The last openChat argument is false here and true in toVideoMeeting, which is the only
     * difference between the two.
     */
    fun toVoiceMeeting() {
        val viewModel = mViewModel ?: return
        viewModel.openChat(context, mViewModel?.chatInfoLogic?.title ?: "", false)
    }

    private fun toVideoMeeting() {
        val viewModel = mViewModel ?: return
        viewModel.openChat(context, mViewModel?.chatInfoLogic?.title ?: "", true)
    }

    /**
     * Writes the applied state into isMuted, the same field setOperatorData and the click handler
     * read, so the next tap picks the add or agree path from it.
     */
    fun updateFriendApply(apply: Boolean) {
        mViewModel?.chatInfoLogic?.isMuted = apply
        mBinding.operatorView.mBinding.chatInfoCusAddFriendView.setApplyAnimation(apply)
    }

    /**
     * One grid cell: an icon resource, a label, an enabled flag that defaults to true, and an
     * optional tap action.
     */
    class OperatorItem {
        @DrawableRes
        var icon: Int = 0
        var text: String = ""
        var enabled: Boolean = true
        var action: (() -> Unit)? = null
    }
}
