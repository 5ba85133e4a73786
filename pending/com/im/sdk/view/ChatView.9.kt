package com.im.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import app.anim.AnimBuilder
import app.anim.AnimConfig
import app.chat.MessageVo
import app.chat.UserRemarkViewModel2
import app.chat.adapter.MessageAdapter
import app.chat.binding.ChatViewBinding
import listener.ChatListListener
import app.chat.model.ImUiSetting
import app.chat.model.ImUiSetting.MenuAction
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.conversation.ShareMeModel
import app.drawable2.ThemeManager
import app.message.MessageStatus
import app.res2.getColor
import app.res2.getString
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import com.im.sdk.view.popup.ChatMessageMorePopupWindow.MenuItem2
import razerdp.basepopup.BasePopupWindow

@SuppressLint("ViewConstructor")
class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver,
    ChatListListener {

    internal val imSdk: IMSdk

    private constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        imSdk: IMSdk
    ) : super(context, attrs, defStyleAttr) {
        this.imSdk = imSdk
    }

    lateinit var adapter: MessageAdapter
    lateinit var imUiSetting: ImUiSetting
    lateinit var mBinding: ChatViewBinding

    var delegate: ChatViewCallback? = null
    private var chooser: ChatActions? = null
    private var currentSelectPosition: Int? = null

    // 是否显示长按菜单
    private var isShowLongClickMenu = false
    private var popupMenuView: ChatMessageMorePopupWindow? = null

    // 引导图相关
    private var mController: EasyGuideLayer.Controller? = null
    private var loadingDialog: IMPageLoadingDialog? = null

    private fun showLoading(isTransparent: Boolean = false, root: View? = null) {
        loadingDialog = IMPageLoadingDialog(context)
        if (isTransparent) {
            loadingDialog?.m0(true)
            loadingDialog?.l0(true)
            loadingDialog?.U(true)
        }
        if (root != null) {
            loadingDialog?.w0(root)
        } else {
            loadingDialog?.v0()
        }

    }




    private fun showQuickPanel(root: View, pos: Int, message: MessageVo) {
        // A synthetic ACTION_CANCEL is sent to the message list first so the gesture that
        // triggered the long press ends there and does not also scroll or click once the panel or
        // avatar action takes over.
        val cancelEvent = MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
        )

        // 发送给消息列表
        mBinding.messageList.dispatchTouchEvent(cancelEvent)

        // 如果是长按头像
        if (root.getId() == ResourceIds.avatar) {
            Log.d("onTouch check", "showQuickPanel() called with: avatar long click")
            VibrateUtils.vibrate(50)    // 震动反馈
            // Touch handling on the list stays blocked for 1000 ms after an avatar long press, so
            // the finger lifting off does not register as a click on the same avatar.
            mBinding.messageList.setCancelTouchEvent(true)

            onUserAvatarLongClick(message)
            ThreadUtils.runOnUiThreadDelayed({ mBinding.messageList.setCancelTouchEvent(false) }, 1000)
            return
        }

        // 如果不显示长按菜单
        if (!isShowLongClickMenu) {
            return
        }

        // 构建弹框内容
        val list: MutableList<ChatMessageMorePopupWindow.MenuItem2> = ArrayList()

        // Menu order follows imUiSetting.menuTypes; each branch either adds one item or skips the
        // type, and unknown types add nothing.
        for (t in imUiSetting.menuTypes) {
            val item: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()

            when (t) {
                MenuAction.TRANSLATE -> {
                    // 是否可以撤回
                    if (!message.isRecallable || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    // 判断是否已经被翻译
                    val shouldCancel = message.hidden == true && message.sortOrder == 1
                    val title =
                        if (shouldCancel) StringUtils.getString(StringIds.cancel_translate) else StringUtils.getString(StringIds.translate)
                    val icon =
                        if (shouldCancel) ThemeManager.getInstance().theme.cancelTranslateIcon else ThemeManager.getInstance().theme.translateIcon

                    item.setTitle(title)
                    item.setIconRes(icon)
                    item.setAction {
                        // Every action dismisses the popup first and runs its work 150 ms later,
                        // matching the 150 ms menu animation so the work does not start while the
                        // popup is still animating away.
                        popupMenuView?.f()

                        ThreadUtils.runOnUiThreadDelayed(
                            { translate(message, pos) }, 150
                        )
                    }
                    list.add(item)
                }

                MenuAction.COPY -> {
                    if (!message.isActionable) {
                        continue
                    }
                    val item2: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()
                    item2.setTitle(StringUtils.getString(StringIds.moments_content_copy))
                    item2.setIconRes(ThemeManager.getInstance().theme.copyIcon)
                    item2.setAction {
                        popupMenuView?.f()

                        ThreadUtils.runOnUiThreadDelayed(
                            { copyMessage(message) }, 150
                        )
                    }

                    list.add(item2)
                }

                MenuAction.FORWARD -> {
                    // Operator precedence groups this as (not forwardable and not an allowed media
                    // quote) or sending: media messages pass when isShowQuota is set even if
                    // isForwardable is false, and a sending message is always skipped.
                    if (!message.isForwardable && !(message.isMediaKind && imUiSetting.isShowQuota) || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    val item2: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()
                    item2.setTitle(StringUtils.getString(StringIds.string_forward))
                    item2.setIconRes(ThemeManager.getInstance().theme.forwardIcon)
                    item2.setAction {
                        popupMenuView?.f()

                        ThreadUtils.runOnUiThreadDelayed(
                            { delegate?.scrollToMessage(message.amid) }, 150
                        )
                    }
                    list.add(item2)
                }

                MenuAction.SELECT -> {
                    if (message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    item.setIconRes(ThemeManager.getInstance().theme.selectIcon)
                    item.setTitle(StringUtils.getString(StringIds.string_select))
                    item.setAction {
                        popupMenuView?.f()
                        ThreadUtils.runOnUiThreadDelayed({
                            // Order matters here: the adapter is redrawn in selecting mode before
                            // the selection is reset, and the long-pressed message is added only
                            // after reset so it stays as the first selected entry.
                            currentSelectPosition = pos
                            IMChatMessageMultipleSelectObserver.SelectionState
                                .setSelecting(true)
                            adapter.notifyDataSetChanged()

                            IMChatMessageMultipleSelectObserver.SelectionState
                                .reset()

                            // One chooser is created lazily and reused for later selections in
                            // this view.
                            if (chooser == null) {
                                chooser = MultipleSelectChooser()
                            }
                            delegate?.setChooser(chooser)

                            IMChatMessageMultipleSelectObserver.SelectionState
                                .addMessage(message)
                        }, 150)


                    }
                    list.add(item)
                }

                MenuAction.REPLY -> {
                    // 是否可以回复
                    if (message.isReplyable && message.sendState != MessageStatus.Sending.value) {
                        val item2: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()
                        item2.setTitle(StringUtils.getString(StringIds.string_quote))
                        item2.setIconRes(ThemeManager.getInstance().theme.quoteIcon)
                        item2.setAction {
                            popupMenuView?.f()

                            ThreadUtils.runOnUiThreadDelayed(
                                { quoteMessage(message, pos) }, 150
                            )
                        }
                        list.add(item2)
                    }
                }

                MenuAction.RESEND -> {
                    // Resend is offered only for failed sends; its completion callback is empty,
                    // so any result is left to the message manager.
                    if (message.sendState == MessageStatus.Send_Failure.value) {
                        val item2 = MenuItem2()
                        item2.setTitle(StringUtils.getString(StringIds.resend))
                        item2.setIconRes(ThemeManager.getInstance().theme.resendIcon)
                        item2.setAction {
                            popupMenuView?.f()

                            ThreadUtils.runOnUiThreadDelayed({
                                imSdk.getMessageManager().resendMessage(
                                    message.mid,
                                    {}
                                )
                            }, 150)
                        }

                        list.add(item2)
                    }
                }

                MenuAction.DELETE_FOR_ME -> {
                    // Both the isNotSending flag and the raw sendState are checked, so a message
                    // is skipped if either reports it as sending.
                    if (!message.isNotSending || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    item.setTitle(StringUtils.getString(StringIds.message_delete_me))
                    item.setIconRes(ThemeManager.getInstance().theme.deleteIcon)
                    item.setTextColor(getColor(ColorRes.menu_delete_text))

                    item.setAction {
                        popupMenuView?.f()
                        ThreadUtils.runOnUiThreadDelayed({ showDeleteDialog(message) }, 150)
                    }

                    list.add(item)
                }

                MenuAction.DELETE_FOR_EVERYONE -> {
                    // 判断是否是我的消息
                    val shareModel = imSdk.getAccountManager().getCurrentUser() as? ShareMeModel
                    // With no current ShareMeModel user, uid falls back to an empty string and
                    // ownership is decided by isOwnMessage with that value.
                    val uid = shareModel?.uid ?: ""
                    if (!message.isOwnMessage(uid)) {
                        continue
                    }

                    // 是否可以撤回
                    if (message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    item.setTitle(StringUtils.getString(StringIds.message_delete_everyone))
                    item.setIconRes(ThemeManager.getInstance().theme.deleteIcon)
                    item.setTextColor(getColor(ColorRes.menu_delete_text))

                    item.setAction {
                        popupMenuView?.f()
                        ThreadUtils.runOnUiThreadDelayed({ showRetractDialog(message) }, 150)
                    }

                    list.add(item)
                }

                MenuAction.REPORT -> {
                    if (message.isGroup) {
                        continue
                    }

                    item.setIconRes(ThemeManager.getInstance().theme.reportIcon)
                    item.setTitle(StringUtils.getString(StringIds.string_report))
                    item.setAction {
                        popupMenuView?.f()
                        ThreadUtils.runOnUiThreadDelayed(
                            { delegate?.hideMessage(message.amid) }, 150
                        )
                    }
                    list.add(item)
                }

                MenuAction.EDIT -> {
                    // Editing is offered only for group messages that are editable and neither
                    // sending nor failed.
                    if (!message.isGroup || !message.isEditable || message.sendState == MessageStatus.Send_Failure.value || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }
                    item.setIconRes(ThemeManager.getInstance().theme.editIcon)
                    item.setTitle(getString(StringIds.edit))
                    item.setAction {
                        popupMenuView?.f()
                        // Unlike the other actions, edit runs right away without the 150 ms delay.
                        editMessage(message)
                    }
                    list.add(item)
                }

                else -> {}
            }
        }

        // No popup is created when every type was filtered out, so an empty menu is never shown.
        if (list.isEmpty()) {
            return
        }

        delegate?.refreshAll()

        // 展示弹窗菜单
        popupMenuView = ChatMessageMorePopupWindow(root.context)
        popupMenuView?.W(getColor(ColorRes.popup_background))
        popupMenuView?.setItems(list)
        popupMenuView?.T(true)
        popupMenuView?.setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )

        // isGroup decides the popup side: right-aligned for group messages, left-aligned
        // otherwise.
        if (message.isGroup) {
            popupMenuView?.q0(Gravity.RIGHT)
        } else {
            popupMenuView?.q0(Gravity.LEFT)
        }
        // 设置弹出动画
        val animation = AnimBuilder.create().withConfig(
            AnimConfig.MENU_SHOW
        ).build()
        animation.setDuration(150)
        popupMenuView?.a0(animation)
        // 设置弹窗监听
        popupMenuView?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Dismissing the menu also dismisses any guide layer shown over it.
                mController?.dismiss()
            }
        })

        // 视图已布局时延时弹出
        var dif = 0
        // A view with height 0 has not been laid out yet, so the popup is shown on the next post;
        // once laid out, the 300 ms delay lets the list finish the cancelled gesture and
        // refreshAll before anchoring to root.
        if (height > 0) {
            dif = 300
        }

        root.postDelayed({
            popupMenuView?.w0(root)
        }, dif.toLong())
    }

    interface Callback {
        fun onComplete()
    }

    interface SeekBarListener {
        fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean,
            message: MessageVo?,
            position: Int
        )

        fun onStartTrackingTouch(seekBar: SeekBar?, message: MessageVo?, position: Int, type: Int)
        fun onStopTrackingTouch(seekBar: SeekBar?, message: MessageVo?, position: Int, type: Int)
    }

    interface CardContentDelegate {
        fun onCardContentUpdate(messageId: String, newContent: String)
    }

    interface MediaPreviewDelegate {
        fun onMediaPreviewVideo(
            localId: String,
            url: String,
            duration: Long,
            anchor: View,
            messageId: String
        )

        fun onMediaPreviewFile(
            path: String,
            msg: UserRemarkViewModel2,
            itemView: View? = null,
            ids: String? = null
        )
    }

    /**
     * The constructor is private, so instances are built only through create, which always passes
     * a null AttributeSet and style 0; that is why the ViewConstructor lint check is suppressed.
     */
    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }

    interface ChatActions {
        fun clearSelection()
        suspend fun syncMessages()
        val selectedIds: MutableList<String>
        val pendingIds: MutableList<String>
    }
}
