package com.im.bbchat.activity

import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.manager.CurrentUser
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.ResourceUtils
import app.common.ViewUtils
import app.util.ToastHelper
import app.contact.UserProfile
import app.util.MimeTypes
import im.ids.MessageIdBuilder
import app.util.AtUser
import chat.ChatTarget
import app.util.MediaItem
import app.util.MediaSelectCallback

class ChatListActivity {


    /** 处理 + 菜单项点击：检查群状态、权限后分发到连接中心 */
    private inner class GroupActivitiesDialogOnItemClickListener : OnItemClickListener {
        override fun onViewClick(position: Int, cId: Int) {
            val current = conversationVM.currentItem.value ?: return

            // 1. 系统消息页 与 Bot 会话不处理
            if (chatId == IMC.SYSTEM_MESSAGE_CONVERSATION_ID || current.robot) {
                return
            }

            // 2. 群状态/权限校验
            if (current.conversationType != 1) {
                when (cId) {
                    R.id.longItem, R.id.aroundItem, R.id.imgCard, R.id.file, R.id.card -> {
                        // A disbanded or left group blocks these items; the click is consumed
                        // after the toast.
                        if (current.dissolved || current.quit) {
                            lifecycleScope.launch {
                                val message =
                                    ResourceUtils.getString("this_group_is_disbanded")
                                ToastHelper.getInstance().shortToast(message)
                            }
                            return
                        }

                        if (!isHasPermission(cId)) {
                            return
                        }
                    }
                }
            }

            ChatCenter.Companion.getInstance().getDefaultMenuController()
                .handleMenuItem(this@ChatListActivity, this@ChatListActivity, cId)
        }
    }


    class VideoSelectCallback(private val activity: ChatListActivity) : MediaSelectCallback<MediaItem> {

        override fun onSelected(paths: ArrayList<MediaItem>?) {
            if (paths == null || paths.isEmpty()) return
            for (item in paths) {
                if (MimeTypes.isVideo(item.mimeType)) {
                    // The limit is 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an
                    // Int. Each oversized video gets its own toast and is skipped, while the other
                    // selected videos are still sent.
                    if (item.size > 500 * 1024 * 1024) {
                        val formatStr = activity.getString(R.string.video_larger_tip)
                        ToastHelper.getInstance().showShortToast(String.format(formatStr, 500))
                        continue
                    }
                    val key = MessageIdBuilder.nextMessageId(ChatTarget.parse(activity.chatId).targetId)
                    val sender = IMManager.getInstance().imClient
                    sender?.sendVideo(item.realPath, item.duration, activity.chatId, key)
                }
            }
        }

        override fun onCancel() {
            // 视频选择取消
        }
    }

    class FileUploadCallback(private val activity: ChatListActivity) : MediaSelectCallback<MediaItem> {
        override fun onSelected(paths: ArrayList<MediaItem>?) {
            if (paths == null || paths.isEmpty()) return
            // Only the first selected file is sent; any further items are ignored.
            val item = paths.getOrNull(0) ?: return
            val key = MessageIdBuilder.nextMessageId(ChatTarget.parse(activity.chatId).targetId)
            val sender = IMManager.getInstance().imClient
            sender?.sendFile(activity.chatId, key, item.realPath, false)
        }

        override fun onCancel() {
            // 文件选择取消
        }
    }


    private class SpanComparator( private val text: CharSequence) : Comparator<AtUser> {
        override fun compare(o1: AtUser, o2: AtUser): Int {
            // 比较span在字符串中的起始位置，用于确定@的顺序
            val start1 = (text as SpannableStringBuilder).getSpanStart(o1)
            val start2 = (text as SpannableStringBuilder).getSpanStart(o2)
            // Span starts are -1 or valid indices, so the subtraction cannot overflow. The result
            // orders @ mentions by their position in the text.
            return start1 - start2
        }
    }






    class EmojiPanelHideAction(private val activity: ChatListActivity) {
        fun hideEmojiPanel() {
            val emojiView = activity.binding.emotionPanel.findViewById<View>(R.id.expression_view_emoji)
            emojiView?.let { ViewUtils.invisible(it) }
            activity.applyPanelHeight(activity.keyboardHeight)
        }
    }

    class MorePanelResetAction(private val activity: ChatListActivity) {
        fun resetPanelIcons() {
            val iconMore = activity.binding.root.findViewById<View?>(R.id.moreIcon)
            // The rotation back from 45 to 0 degrees runs only when the icon was selected, so an
            // icon already at rest is not animated.
            if (iconMore != null && iconMore.isSelected) {
                activity.binding.root.findViewById<View?>(R.id.moreIcon)?.isSelected = false
                activity.binding.root.findViewById<View?>(R.id.moreIcon)?.let {
                    ViewUtils.rotate(it, from = 45f, to = 0f)
                }
            }
            activity.binding.root.findViewById<View?>(R.id.emojiView)?.isSelected =
                false
            // Height 0 collapses the panel area.
            activity.applyPanelHeight(0)
        }
    }




    /**
     * 默认的CreationExtras提供者实现类
     */
    class DefaultCreationExtrasProvider(
        private val extras: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // 返回用户提供的extras（如果有），否则返回activity的默认extras
            return extras?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }


    /**
     * 用户列表变化回调，不做任何处理
     */
    internal object MessageListObserver : (List<UserProfile>) -> Unit {
        override fun invoke(items: List<UserProfile>) {
        }
    }

    class ViewClickHandler(private val activity: ChatListActivity) {

        fun onViewClicked(view: View?) {
            if (view != null) {
                activity.handleViewClick(view)
            }
        }

    }


    class LiveDataObserverWrapper<T>(
        private val function: (T) -> @JvmSuppressWildcards Unit
    ) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            // Two wrappers around the same function compare equal, so a new wrapper matches one
            // already registered. hashCode follows the same function to stay consistent with
            // equals.
            return other is LiveDataObserverWrapper<*> && this.function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * PanelSwitchListener 实现类
     */
    class PanelSwitchListener(private val activity: ChatListActivity) {
        fun onPanelSwitched(group: PanelToggleHost?) {
            activity.binding.emotionPanel.findViewById<View>(R.id.expression_view_emoji)?.let {
                ViewUtils.show(it)
            }
            activity.applyPanelHeight(activity.keyboardHeight)
        }
    }

    /**
     * 面板尺寸变化时同步面板高度
     */
    class PanelStateListener(private val activity: ChatListActivity) {
        fun onPanelChanged(group: PanelToggleHost?, open: Boolean, oldw: Int, oldh: Int, width: Int, height: Int) {
            activity.applyPanelHeight(height)
        }
    }

    /** 键盘状态变化回调，高度变化时同步面板高度 */
    class KeyboardHeightListener(private val activity: ChatListActivity) {
        fun onBoardStateChanged(open: Boolean, height: Int) {
            activity.applyPanelHeight(height)
        }
    }

    // Lifecycle-aware quote message display
    private fun quoteMessage(msgId: String, senderPhone: String, quoteContent: CharSequence, height: Int) {
        lifecycleScope.launch {
            val memberName: String = when {
                // The current user's own messages show a localized label instead of a looked-up
                // name.
                senderPhone == CurrentUser.getInstance().getPhone() -> ResourceUtils.getString(R.string.gift_luck_you) + ":"
                ChatTarget.isGroup(chatId) -> {
                    val user = UserManager.getInstance().getUserByPhone(senderPhone)
                    user?.getSafeName() + ":"
                }
                else -> GroupMemberManager.getInstance().getGroupMemberInfo(chatId, senderPhone).getMemberName() + ":"
            }

            // View updates below must run on the main thread.
            withContext(Dispatchers.Main) {
                binding.quoteLayout.root.tag = msgId
                binding.quoteLayout.quoteContent.text = quoteContent
                binding.quoteLayout.quoteUser.text = memberName
                val quoteHeight = resources.getDimensionPixelSize(R.dimen.dp_50)
                setQuoteState(null, quoteHeight)
                // The quote layout is shown only when it is GONE; an already visible one is left
                // as it is.
                if (binding.quoteLayout.root.visibility == View.GONE) {
                    ViewUtils.show(binding.quoteLayout.root)
                }
                showKeyboard(binding.chatInputBox.editText)

                binding.quoteLayout.btnClearQuoteMessage
                    .setOnClickListener(
                        QuoteClearClickListener(600L, this@ChatListActivity)
                    )

                binding.quoteLayout.layoutQuoteMessage
                    .setOnClickListener(
                        QuoteJumpClickListener(600L,
                            this@ChatListActivity, msgId)
                    )

                window?.let { binding.chatInputBox.inputViewRequestFocus(it) }
                // The scroll is delayed 200 ms so it runs after the focus request and layout
                // changes posted above.
                ThreadUtils.runOnUiThreadDelayed({ scrollQuoteToBottom(height) }, 200L)
            }
        }
    }

    private fun scrollQuoteToBottom(height: Int) {
        chatListView?.quoteScrollToBottom(height)
    }

    /**
     *引用消息点击事件-查阅被引用的消息
     */
    class QuoteJumpClickListener(private val millis: Long, private val activity: ChatListActivity, private val quoteMsgId: String) : View.OnClickListener {
        private var lastClickMills: Long = 0
        override fun onClick(v: View) {
            // A millis of 0 turns throttling off entirely, and the timestamp is not updated.
            if (millis == 0L) {
                activity.chatListView?.jumpToQuoteMsg(quoteMsgId)
                return
            }
            // Suppressed clicks also refresh the timestamp below, so repeated tapping keeps
            // blocking. A jump fires only after a gap longer than millis since the previous tap.
            if (SystemClock.elapsedRealtime() - lastClickMills > millis) {
                activity.chatListView?.jumpToQuoteMsg(quoteMsgId)
            }
            lastClickMills = SystemClock.elapsedRealtime()
        }
    }

    /**
     *关闭引用消息-清空引用内容
     */
    class QuoteClearClickListener(private val millis: Long, private val activity: ChatListActivity) : View.OnClickListener {
        private var lastClickMills: Long = 0
        override fun onClick(v: View) {
            if (millis == 0L) {
                clearQuote()
                return
            }
            // Same throttle as the jump listener. Every tap restarts the window, so only a tap
            // after a quiet gap longer than millis clears the quote.
            if (SystemClock.elapsedRealtime() - lastClickMills > millis) {
                clearQuote()
            }
            lastClickMills = SystemClock.elapsedRealtime()
        }

        /**
         * Clears the text first, then hides the layout, resets the quote state and finally hides
         * the keyboard.
         */
        private fun clearQuote() {
            activity.binding.quoteLayout.quoteContent.text = ""
            activity.binding.quoteLayout.quoteUser.text = ""
            ViewUtils.hide(activity.binding.quoteLayout.root)
            activity.setQuoteState()
            activity.hideKeyboard(activity.binding.chatInputBox.editText)
        }
    }


}
