package com.im.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.model.ImUiSetting

import app.chat.MessageVo
import app.chat.MediaFileType

import app.chat.binding.ChatViewBinding

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.p0_2

import en.MessageAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import oo.StickyDecoration

import app.common.ViewUtils

import listener.ChatListListener

import app.chat.res.IMSdk
import app.chat.res.StringIds

import app.chat3.ChatMessageViewModel

class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver, ChatListListener {
    internal val imSdk: IMSdk
    var chatId = ""
    var delegate: ChatViewCallback? = null
    var isHasMoreHistoryMessage = false
    var isCanLoadMoreMessage = false
    var highLightAMid = ""
    var linearLayoutManager: LinearLayoutManager? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    var imUiSetting: ImUiSetting? = null
    var mChatMessageViewModel: ChatMessageViewModel? = null
    private var scrollQuoteIndex = 0
    private var isQuoteNeedLoadHistory = false
    lateinit var adapter: MessageAdapter
    lateinit var mBinding: ChatViewBinding
    var mPowerfulStickyDecoration: StickyDecoration? = null
    var isNotSeeMarkBtnClick = false

    private constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, imSdk: IMSdk) : super(context, attrs, defStyle) {
        this.imSdk = imSdk
    }

    private fun loadMessageList(
        firstLoad: Boolean = false,
        refresh: Boolean = false
    ) {
        // A non-empty highLightAMid means the chat opens on a search hit, so the window around
        // that message is loaded instead of the newest page.
        if (highLightAMid.isEmpty()) {
            scope.launch {
                // Long.MAX_VALUE as the starting point asks for the newest messages; a missing
                // view model yields an empty list.
                val list = mChatMessageViewModel?.getMessageListFromTop2(
                    Long.MAX_VALUE,
                    chatId,
                    imSdk.getImContext(),
                    imUiSetting,
                    delegate
                ) ?: arrayListOf()
                withContext(Dispatchers.Main, MessageListLoader(list, this@ChatView, firstLoad, refresh))
            }
        } else {
            loadSearchMessageList(firstLoad)
        }
    }

    private fun loadMessageListFirst() {
        if (highLightAMid.isEmpty()) {
            scope.launch {
                // The first load follows the message stream so later updates keep reaching the
                // list.
                imSdk.getMessageStream().collect(MessageListCollector(this@ChatView))
            }
        } else {
            loadSearchMessageList(true)
        }
    }

    private fun loadNoSeeMessages(mid: Long) {
        mChatMessageViewModel?.getNoSeeMessageList(
            mid,
            chatId,
            imSdk.getImContext(),
            imUiSetting,
            delegate
        )?.observe(context as LifecycleOwner) {
            val size = it.first
            val messageList = it.second
            val messageId = it.third
            mBinding.notSeeMarkBtn.setNoSeeMessageId(messageId)
            // A full page of 20 means older history may remain; fewer means the top has been
            // reached.
            isHasMoreHistoryMessage = size >= 20
            isCanLoadMoreMessage = true

            setMessageEventStrategy(false)

            if (messageList.size > 0) {
                adapter.clearItems()
                adapter.submitList(messageList)
                mBinding.loadingView.cancel()
                // The view scrolls so the first unseen message sits at the offset from
                // getScrollHalf, and the flag marks the scroll as programmatic.
                if (size >= 0) {
                    isNotSeeMarkBtnClick = true
                    val scrollHalf = getScrollHalf(size)
                    linearLayoutManager?.scrollToPositionWithOffset(size, scrollHalf)
                }
            } else {
                // With no unseen messages the unread button has nothing to jump to, so it is
                // hidden.
                ViewUtils.hide(mBinding.notSeeMarkBtn)
            }

            mBinding.loadingView.cancel()
        }
    }

    private fun loadQuoteMsg(quoteMid: String) {
        mChatMessageViewModel?.getQuoteMsgIsDel(quoteMid, imSdk.getImContext())?.observe(context as LifecycleOwner) {
            if (it) {
                ToastUtils.showShort(StringIds.quoteMessageDeleted)
            } else {
                mChatMessageViewModel?.getQuoteMsg(quoteMid, chatId, imSdk.getImContext(), imUiSetting, delegate)?.observe(context as LifecycleOwner) {
                    val messageList = it.second
                    // The first value counts messages before the target and the third those after;
                    // 20 or more on a side means that side may hold more pages.
                    isHasMoreHistoryMessage = it.first >= 20
                    isCanLoadMoreMessage = it.third >= 20
                    // When fewer than 20 newer messages follow, the list already reaches the
                    // latest one, so the strategy is switched accordingly.
                    setMessageEventStrategy(it.third < 20)
                    mPowerfulStickyDecoration?.refresh()
                    adapter.submitList(messageList)
                    mBinding.loadingView.cancel()
                    mBinding.refreshLayout.finishRefresh()
                    if (it.first < 20) {
                        // Fewer than 20 older messages means pull-to-refresh has no further
                        // history to fetch.
                        mBinding.refreshLayout.setEnableRefresh(false)
                    }
                    // The target index is kept so later loads can return to the quoted message.
                    scrollQuoteIndex = it.first
                    if (it.first >= 0) {
                        isNotSeeMarkBtnClick = true
                        val scrollHalf = getScrollMessageHalf(it.first)
                        linearLayoutManager?.scrollToPositionWithOffset(it.first, scrollHalf)
                    }
                    if (mBinding.notSeeMarkBtn.visibility == VISIBLE) {
                        mBinding.notSeeMarkBtn.seeNewMessage()
                    } else {
                        // 引用的数据不够需要加载，现在显示
                        isQuoteNeedLoadHistory = true
                        ViewUtils.show(mBinding.scrollBottomBtn)
                    }
                }
            }
        }
    }

    private fun loadSearchMessageList(addScrollListener: Boolean = false) {
        mChatMessageViewModel?.getSearchMessageList(
            highLightAMid,
            chatId,
            imSdk.getImContext(),
            imUiSetting,
            delegate
        )?.observe(context as LifecycleOwner) {
            val messageList = it.second
            // Same page rules as for a quoted message: 20 on a side means more may be loaded in
            // that direction.
            isHasMoreHistoryMessage = it.first >= 20
            isCanLoadMoreMessage = it.third >= 20
            setMessageEventStrategy(it.third < 20)
            mPowerfulStickyDecoration?.refresh()
            adapter.submitList(messageList)
            mBinding.loadingView.cancel()
            mBinding.refreshLayout.finishRefresh()
            if (it.first < 20) {
                mBinding.refreshLayout.setEnableRefresh(false)
            }
            if (it.first >= 0) {
                isNotSeeMarkBtnClick = true
                scrollQuoteIndex = it.first
                val scrollHalf = getScrollHalf(it.first)
                linearLayoutManager?.scrollToPositionWithOffset(it.first, scrollHalf)
            }
            // Only the first load registers the scroll listener, so repeated searches do not stack
            // listeners.
            if (addScrollListener) {
                mBinding.messageList.addOnScrollListener(ChatViewScrollListener(this@ChatView))
            }
        }
    }

    fun markMessagesBrowsed() {
        val firstIndex = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastIndex = linearLayoutManager?.findLastVisibleItemPosition() ?: 0

        // An empty list or a layout manager reporting no visible rows (negative index) leaves read
        // state and the unread button untouched.
        if (adapter.itemCount <= 0 || firstIndex < 0 || lastIndex < firstIndex) {
            return
        }

        val visibleMessageList = adapter.items
            .filterIndexed { index, _ ->
                index >= firstIndex && index < lastIndex + 1
            }
            .filterIsInstance<MessageVo>()
            .mapNotNull { msg -> msg.mid }

        // The first or last visible row may be a non-message item, in which case the cast throws
        // and the button position is left as it was; marking read still runs below.
        try {
            val firstMessageId = (adapter.items[firstIndex] as MessageVo).messageId
            val lastMessageId = (adapter.items[lastIndex] as MessageVo).messageId
            mBinding.notSeeMarkBtn.setShowPosition(firstMessageId, lastMessageId)
        } catch (e: Exception) {
            // 首尾可见项不是消息时不更新位置
        }
        imSdk.getReadManager().markRead(visibleMessageList)
    }

    fun markReceiveMessageBrowsed(messageList: List<MessageVo>?) {
        if (messageList.isNullOrEmpty()) {
            return
        }
        p0_2.l {
            // 当前消息列表已经滚动到底部
            if (!mBinding.messageList.canScrollVertically(1)) {
                messageList.let {
                    // Saving and restoring the layout manager state keeps the current scroll
                    // anchor while new items are reported read.
                    val lastVisibleItem = mBinding.messageList.layoutManager?.onSaveInstanceState()
                    mBinding.messageList.layoutManager?.onRestoreInstanceState(lastVisibleItem)
                    // A message with no mid is passed on as an empty string rather than dropped.
                    val map = it.map { msg -> msg.mid ?: "" }
                    imSdk.getReadManager().markRead(map)
                }
            }
        }
    }

    private fun onUserAvatarLongClick(message: MessageVo) {
        scope.launch(block = UserAvatarLongClickCoroutine(message, this@ChatView))
    }

    /**
     * The constructor is private; views are built only through create, which always supplies the
     * IMSdk.
     */
    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }

    interface ChatActions {
        /**
         * 同步消息
         */
        suspend fun syncMessages()

        /**
         *  返回待发送Id的列表
         */
        fun getPendingIds(): List<String>

        /**
         *  返回选中项目的Id列表
         */
        fun getSelectedIds(): List<String>

        /**
         * 清除选中状态
         */
        fun clearSelection()


    }

    /**
     * 完成回调
     */
    interface Callback {
        /**
         * 完成
         */
        fun onComplete()
    }

    interface MediaPreviewDelegate {
        /**
         * 视频预览回调
         */
        fun onMediaPreviewVideo(
            coverUrl: String,
            videoUrl: String,
            videoLength: Long,
            topView: View,
            checkedMid: String
        )

        /**
         * 文件预览回调
         */
        fun onMediaPreviewFile(
            fileUrl: String,
            type: MediaFileType,
            topView: View? = null,
            checkedMid: String? = null
        )
    }

    interface CardContentDelegate {
        /**
         * 卡片内容更新后的代理方法
         */
        fun onCardContentUpdate(mid: String, content: String)
    }

}
