/*
 * Shows a group's still-usable invite links in a vertical list and handles the actions on each
 * link. initView registers a binder for GroupInviteLinkVo, wires click handlers, and calls
 * loadLinks, which observes the view model's LiveData for the current chatId and pushes each list
 * into the adapter. A row tap opens a QR preview dialog. The copy and more buttons either copy the
 * URL or open a popup whose last action revokes the link after confirmation. chatId is the shared
 * key for loading, refreshing, filtering events and revoking, and it is restored from saved state
 * before the base view setup runs.
 */
package com.im.bbchat.fragment

import android.text.TextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import app.animation.AnimationType
import app.common.ColorHelper
import app.common.ViewUtils
import app.common.showLoading
import app.contact.GroupInviteLinkVo
import app.message.MessageSender
import app.popup.PopupFactory.DialogBuilder
import app.result.Result2
import app.util.ToastHelper
import app.viewmodel.GroupInviteLinksViewModel
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.GroupLinkManagerActivity
import com.im.bbchat.activity.qr.GroupQrCodeOfShowActivity
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.dialog.GroupInviteLinkOperatePopup
import com.im.bbchat.dialog.GroupQrDetailDialog
import com.im.bbchat.fragment.base.BaseGroupInviteLinksFragment
import com.im.bbchat.manager.GroupInviteLinksManager
import ui.binding.GroupInviteLinksBinding
import ui.binding.ItemGroupInviteLinkBinding

/**有效链接
 */
class GroupInviteEffectiveLinksFragment(chatId: String = "") : BaseGroupInviteLinksFragment<GroupInviteLinksBinding>() {

    /**
     * Comes from the constructor and is only replaced in onViewCreated, when it is empty and a
     * non-empty saved value exists.
     */
    var chatId: String = chatId
        private set

    private val adapter: BaseBinderAdapter = BaseBinderAdapter()
    private val viewModel: GroupInviteLinksViewModel by activityViewModels()
    /**
     * Keeps the LiveData from the last loadLinks call so the next call can detach from it. It is
     * null before the first load.
     */
    private var linksLiveData: LiveData<*>? = null

    override fun onBindView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): GroupInviteLinksBinding {
        return GroupInviteLinksBinding.inflate(layoutInflater, parent, false)
    }

    override fun initView() {
        // Reloads only for events of this chat. A null event gives a null chatId, which never
        // equals the non-null chatId, so it is ignored.
        GroupInviteLinksManager.observeEvents(this) { event ->
            if (event?.chatId == chatId) {
                loadLinks()
            }
        }


        // Only GroupInviteLinkVo items get a binder. The click handlers below also skip any item
        // of another type.
        adapter.addItemBinder(
                GroupInviteLinkVo::class.java,
                LinkItemBinder(),
                null
        )
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.linkList.layoutManager = manager
        binding.linkList.adapter = adapter
        // Child clicks are delivered only for registered ids, so onItemChildClick sees just these
        // two buttons.
        adapter.addChildClickViewIds(R.id.vLinkCopyBtn, R.id.vLinkMoreBtn)
        adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, view: View, position: Int -> this.onItemClick(a, view, position) }
        adapter.setOnItemChildClickListener { a: BaseQuickAdapter<*, *>, view: View, position: Int -> this.onItemChildClick(a, view, position) }
        // The loading state goes on the list before the first load, and the adapter's contents
        // replace it once data arrives.
        binding.linkList.showLoading()
        loadLinks()
    }

    override fun refreshInviteLinks() {
        // Only asks the view model to refresh. The adapter updates through whatever the LiveData
        // observed in loadLinks emits.
        viewModel.refreshInviteEffectiveLinks(chatId)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved under "chatId", the same key that onViewCreated reads back.
        outState.putString("chatId", chatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fragment recreated by the system gets the default empty chatId, so the saved one is
        // used. A non-empty constructor value is never overwritten.
        if (savedInstanceState != null && TextUtils.isEmpty(chatId)) {
            val chatIdS = savedInstanceState.getString("chatId") ?: ""
            if (!TextUtils.isEmpty(chatIdS)) {
                chatId = chatIdS
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    fun loadLinks() {
        // Each call removes this fragment's observers from the previously observed LiveData
        // before observing the returned one, so only one observer stays active.
        linksLiveData?.removeObservers(this)
        val liveData = viewModel.getGroupInviteEffectiveLinks(chatId)
        linksLiveData = liveData
        liveData.observe(
                this
        ) { linkList ->
            adapter.setList(linkList)
            // Set after every list update, so an empty list shows this layout instead of a blank
            // area.
            adapter.setEmptyView(
                    R.layout.layout_im_list_empty_new_top_no_bg
            )
        }
    }


    /**
     * Renders one link row, with enabled and revoked links styled differently and the subtitle
     * combining the member count with the remaining time.
     */
    class LinkItemBinder : QuickViewBindingItemBinder<GroupInviteLinkVo, ItemGroupInviteLinkBinding>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemGroupInviteLinkBinding {
            return ItemGroupInviteLinkBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<ItemGroupInviteLinkBinding>, data: GroupInviteLinkVo) {
            val binding = holder.viewBinding
            // A disabled link is greyed out and loses its timer, copy and more controls, so only
            // the row tap stays useful for it.
            if (!data.isEnable) {
                binding.inviteLinkImage.setBackgroundColor(ColorHelper.getColor(R.color.color_8f9baf_10))
                binding.inviteLinkImage.setImageResource(R.drawable.ic_revoked_link)
                ViewUtils.gone(binding.timerImage)

                binding.title.setTextColor(ColorHelper.getColor(R.color.color_8f9baf))
                binding.subtitle.setTextColor(ColorHelper.getColor(R.color.color_8f9baf))

                ViewUtils.gone(binding.copyIcon)
                ViewUtils.gone(binding.moreIcon)
                ViewUtils.gone(binding.copyButton)
                ViewUtils.gone(binding.moreButton)
            } else {
                binding.inviteLinkImage.setBackgroundColor(ColorHelper.getColor(R.color.color_8f72ff_10))
                binding.inviteLinkImage.setImageResource(R.drawable.ic_effective_link)
                // The timer shows only when endTime > 0 and duration (null counted as 0) is not
                // negative. For example, endTime 0 hides it, endTime > 0 with a null duration
                // shows it, and a duration of -1 hides it.
                if (data.endTime > 0) {
                    if ((data.duration ?: 0L) >= 0) {
                        ViewUtils.visible(binding.timerImage)
                    } else {
                        ViewUtils.gone(binding.timerImage)

                    }
                } else {
                    ViewUtils.gone(binding.timerImage)
                }

                binding.title.setTextColor(ColorHelper.getColor(R.color.text_0D1324))
                binding.subtitle.setTextColor(ColorHelper.getColor(R.color.color_8f9baf))

                ViewUtils.visible(binding.copyIcon)
                ViewUtils.visible(binding.moreIcon)
                ViewUtils.visible(binding.copyButton)
                ViewUtils.visible(binding.moreButton)
            }

            // Falls back to inviteId when the name is null or empty.
            binding.title.text = if (data.name.isNullOrEmpty()) data.inviteId else data.name
            val context = context
            // A limitCount of null or 0 or less is treated as unlimited. A joinedCount of null
            // takes the "joined" branch, not "no one", and is rendered as 0 in both cases.
            val limitPersonDesc = if ((data.limitCount ?: 0) > 0) {
                if (data.joinedCount == null || data.joinedCount != 0) {
                    context.getString(R.string.limit_person_joined, (data.joinedCount ?: 0).toString(), data.limitCount?.toString())
                } else {
                    context.getString(R.string.limit_person_no_one, data.limitCount?.toString())
                }
            } else {
                if (data.joinedCount == null || data.joinedCount != 0) {
                    context.getString(R.string.unlimit_person_joined, (data.joinedCount ?: 0).toString())
                } else {
                    context.getString(R.string.unlimit_person_no_one)
                }
            }
            // duration is passed as 0 when null. An empty result means no time text is added.
            val tempTime = MessageSender.formatLeftTime(
                    data.updateTime,
                    data.endTime,
                    data.duration ?: 0L,
                    data.leftTime
            )
            // A non-empty time joins the count text with " | ", giving "<count text> | <time
            // text>". Otherwise only the count text is shown.
            binding.subtitle.text = if (tempTime.isNotEmpty()) "$limitPersonDesc | $tempTime" else limitPersonDesc
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        // Reads from the fragment's adapter field, not the adapter parameter.
        val item = this.adapter.getItem(position)
        if (item !is GroupInviteLinkVo) {
            return
        }

        showQrDialog(item)
    }

    /**
     * ItemList内容区域点击：预览二维码。
     */
    private fun showQrDialog(data: GroupInviteLinkVo) {
        // The dialog closes on back press but not on an outside touch, and it is destroyed when
        // dismissed.
        DialogBuilder(requireContext())
                .shadowBackground(true)
                .closeOnTouchOutside(false)
                .closeOnBackPressed(true)
                .destroyOnDismiss(true)
                .customPopup(
                        GroupQrDetailDialog(requireContext(), data.inviteId)
                )
                .show()
    }

    /**
     * Runs only for the two child ids registered in initView. Other ids fall through the when with
     * no action.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        val item = this.adapter.getItem(position)
        if (item !is GroupInviteLinkVo) {
            return
        }
        when (itemView.id) {
            R.id.vLinkCopyBtn -> {
                copyToClipboard(item.linkUrl)
            }

            R.id.vLinkMoreBtn -> {
                // Anchors the popup on the ivLinkMore view in the clicked view's parent when one
                // is found, and otherwise on the clicked button itself.
                val itemBinding = (itemView.parent as? View)?.findViewById<View>(R.id.ivLinkMore)
                showMoreMenu(item, itemBinding ?: itemView)
            }
        }
    }

    /**
     * Item弹出更多菜单
     */
    private fun showMoreMenu(data: GroupInviteLinkVo, anchorView: View) {
        // The four callbacks, in order, copy the link, open the QR screen, open the link manager
        // with this link's settings, and ask to revoke it.
        DialogBuilder(context)
                .anchorView(anchorView)
                .destroyOnDismiss(true)
                .animation(AnimationType.NoAnimation)
                .customPopup(

                        GroupInviteLinkOperatePopup(requireContext())
                                .bindClick(
                                        {
                                            copyToClipboard(data.linkUrl)
                                        },
                                        {
                                            // Uses the fragment's chatId rather than data.groupId.
                                            GroupQrCodeOfShowActivity.start(chatId, data.inviteId)
                                        },
                                        {
                                            GroupLinkManagerActivity.startActivity(requireContext(),
                                                    data.groupId, data.inviteId, data.limitCount, 0, data.name,
                                                    data.duration, data.endTime)
                                        },
                                        {
                                            showRevokeConfirmDialog(data.inviteId)
                                        }
                                )
                )
                .show()
    }

    /**
     * 复制邀请链接至剪贴板
     */
    private fun copyToClipboard(linkUrl: String) {
        // The confirmation toast is shown right after the copy call, whatever the copied text is.
        ClipboardUtils.copyText(linkUrl)
        ToastHelper.showShortToast(StringUtils.getString(R.string.copy_succese))
    }

    private fun showRevokeConfirmDialog(inviteCode: String) {
        // Only the confirm action does anything, and it passes the invite id on to doRevokeLink.
        DialogCommon.create(requireContext())
                .setCancelAction {
                    // do nothing
                }
                .setConfirmAction {
                    // 确认 撤销链接
                    doRevokeLink(inviteCode)
                }
                .setContent(StringUtils.getString(R.string.revoke_remind_title),
                        StringUtils.getString(R.string.ok),
                        StringUtils.getString(R.string.cancel))
    }

    private fun doRevokeLink(inviteCode: String) {
        // Loading is hidden on any emitted result. A Failure shows the throwable's message, or the
        // fallback revoke-failed text when there is none. Every other result is reported as
        // success. Each call adds a new observer tied to this fragment's lifecycle.
        showLoading()
        viewModel.revokedGroupInviteLink(inviteCode, chatId).observe(this) { result ->
            hideLoading()
            when (result) {
                is Result2.Failure -> {
                    ToastHelper.showShortToast(
                            result.throwable?.message
                                    ?: context?.getString(R.string.error_remind_100015_revoke_link_failed))
                }

                else -> {
                    ToastHelper.showShortToast(StringUtils.getString(R.string.revoked_succese))
                }
            }


        }

    }
}
