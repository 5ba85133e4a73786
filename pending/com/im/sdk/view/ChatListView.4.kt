package com.im.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.p0_2
import com.blankj.utilcode.util.v0_2
import com.im.sdk.view.popup.ChatListMessageMorePopupWindow
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import app.chat.binding.ConversationListBinding
import chat.ui.MessageAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ChatListListener
import chat.longpress.CellLongClickUtils
import app.chat.MessageVo
import n4.g_2
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.chat.model.ImUiSetting
import app.chat.model.ImUiSetting.MenuItemKind
import common.hide
import app.chat3.ChatMessageViewModel

class ChatListView : ConstraintLayout, LifecycleEventObserver, ChatListListener {
    internal val imSdk: IMSdk
    var delegate: ChatView.Callback? = null
    lateinit var helper: g_2
    var isNotSeeMarkBtnClick = false
    var linearLayoutManager: LinearLayoutManager? = null
    var mPowerfulStickyDecoration: oo.b_2? = null
    var messageAdapter: MessageAdapter? = null
    private var popupMenuView: ChatListMessageMorePopupWindow? = null

    private constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, imSdk: IMSdk) : super(
        context,
        attrs,
        defStyle
    ) {
        this.imSdk = imSdk
        init()
    }

    companion object {
        fun newAdapter(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }

    var chatId: String? = null
    var isHasMoreHistoryMessage = false
    var isCanLoadMoreMessage = false
    var highLightAMid: String? = null
    var imUiSetting: ImUiSetting? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    var scrollQuoteIndex = 0
    lateinit var mBinding: ConversationListBinding
    var mChatMessageViewModel: ChatMessageViewModel? = null
    private var isCanScrollStateChanged = false


    private fun loadMessage(
        messages: List<MessageVo>,
        isIsFirstLoad: Boolean = true,
        isFirst: Boolean = true,
        isNotSeeRouterRead: Boolean = false
    ) {
        setMessageEventStrategy(isIsFirstLoad)
        // A first page of 20 or more messages is taken to mean older history may exist; fewer than
        // 20 means the top was reached. For example, 20 messages enables loading older ones and 19
        // disables it.
        isHasMoreHistoryMessage = messages.size >= 20
        isCanLoadMoreMessage = true
        // The helper receives the inverse flag, so the "no more history" state is passed here; the
        // next call does the same for newer messages.
        helper.c(q4.a_2.c_2(!isHasMoreHistoryMessage))
        helper.d(q4.a_2.c_2(!isCanLoadMoreMessage))
        mPowerfulStickyDecoration?.B()
        // Scrolling and read-marking run in the submitList callback so they act on the new list;
        // done right after the call, positions could still point into the old list.
        messageAdapter?.submitList(messages) {
            if (isFirst) {
                forceScrollToPosition()
            }
            if (isNotSeeRouterRead) {
                // The 100 ms delay lets the layout settle first. The scroll-state flag is set
                // before marking so later scroll changes are handled again.
                p0_2.m({
                    isCanScrollStateChanged = true
                    markMessagesBrowsed()
                }, 100L)
            }
        }

        // The loading view is cancelled on every path, including an empty list.
        mBinding.loadingView.cancel()
    }

    private fun loadMessageList(
        noSeeMessageId: Boolean = false,
        quote: Boolean = false
    ) {
        // Loading runs on the IO scope, and the list goes to the adapter only on Main. A null view
        // model gives an empty list instead of failing.
        scope.launch {
            val messages = mChatMessageViewModel?.getMessageListFromTop2(
                Long.MAX_VALUE,
                chatId,
                imSdk.session(),
                imUiSetting,
                delegate
            )?: arrayListOf()
            withContext(Dispatchers.Main) {
                // The flags are passed positionally: noSeeMessageId becomes isIsFirstLoad and
                // quote becomes isFirst.
                loadMessage(messages, noSeeMessageId, quote)
            }
        }
    }

    private fun loadNoSeeMessages(noSeeMessageId: Long) {
        // The observer is bound to context cast to LifecycleOwner, so this view must be hosted by
        // a lifecycle-owning context or the cast throws.
        mChatMessageViewModel?.getNoSeeMessageList(
            noSeeMessageId,
            chatId,
            imSdk.session(),
            imUiSetting,
            delegate
        )?.observe(context as LifecycleOwner) {
            val noSeeMessageIndex = it.first
            val messages = it.second
            val noSeeMessage = it.third
            mBinding.notSeeMarkBtn.setNoSeeMessageId(noSeeMessage)
            // Here the unseen message's index decides if older history exists, so an index of 20
            // or more means messages lie above it.
            isHasMoreHistoryMessage = noSeeMessageIndex >= 20
            isCanLoadMoreMessage = true
            helper.c(q4.a_2.c_2(!isHasMoreHistoryMessage))
            helper.d(q4.a_2.c_2(!isCanLoadMoreMessage))
            setMessageEventStrategy(false)
            // With no messages there is nothing to jump to, so the unseen-messages button is
            // hidden instead.
            if (messages.size > 0) {
                mBinding.loadingView.cancel()
                messageAdapter?.submitList(messages) {
                    // A negative index means the unseen message is not in the list, so no scroll
                    // or read-marking happens.
                    if (noSeeMessageIndex >= 0) {
                        isNotSeeMarkBtnClick = true
                        val middle = getScrollHalf(noSeeMessageIndex)
                        linearLayoutManager?.scrollToPositionWithOffset(noSeeMessageIndex, middle)
                        // Read-marking waits 150 ms so the jump to the unseen message has been
                        // laid out before visible items are counted as browsed.
                        mBinding.messageList.postDelayed({ markMessagesBrowsed() }, 150L)
                    }
                }
            } else {
                mBinding.notSeeMarkBtn.hide()
            }
            mBinding.loadingView.cancel()
        }
    }

    private fun loadPreloadMessage() {
        scope.launch {
            imSdk.preloadMessageFlow().collect(PreloadMessageCollector(this@ChatListView))
        }
    }

    private fun loadQuoteMsg(mid: String) {
        // The quoted message is checked for deletion first; only a message that still exists is
        // loaded and handed to MessagesLoadedHandler.
        mChatMessageViewModel?.getQuoteMsgIsDel(mid, imSdk.session())?.observe(context as LifecycleOwner)
         { isDel ->
            if (isDel) {
                // 消息已被删除
                ToastUtils.showShort(StringIds.quotedMessageDeleted)
            } else {
                mChatMessageViewModel?.getQuoteMsg(
                    mid,
                    chatId,
                    imSdk.session(),
                    imUiSetting,
                    delegate
                )?.observe(
                    context as LifecycleOwner,
                    MessagesLoadedHandler(this)
                )
            }
        }
    }

    private fun loadSearchMessageList(maybeScrollToLatestIfNotSee: Boolean = false) {
        mChatMessageViewModel?.getSearchMessageList(
            highLightAMid,
            chatId,
            imSdk.session(),
            imUiSetting,
            delegate
        )
            ?.observe(
                context as LifecycleOwner
            ) {
                val noSeeMessageIndex = it.first
                val messages = it.second
                val noLaterMessageCount = it.third
                isHasMoreHistoryMessage = noSeeMessageIndex >= 20
                // The third value counts messages after the match, so newer-message paging stays
                // on only when at least 20 follow it. Fewer than 20 means the list reaches the
                // latest message.
                isCanLoadMoreMessage = noLaterMessageCount >= 20
                helper.c(q4.a_2.c_2(!isHasMoreHistoryMessage))
                helper.d(q4.a_2.c_2(!isCanLoadMoreMessage))
                setMessageEventStrategy(noLaterMessageCount < 20)
                mPowerfulStickyDecoration?.B()
                mBinding.loadingView.cancel()
                messageAdapter?.submitList(messages) {
                    if (it.first >= 0) {
                        isNotSeeMarkBtnClick = true
                        // The target row is centred by offsetting half the layout's extent minus
                        // half the first child's height. For example, 1000 and 120 give an offset
                        // of 500 - 60 = 440.
                        val i1 = (linearLayoutManager?.X() ?: 0) / 2
                        val middle = (linearLayoutManager?.J(0)?.height?:0) / 2
                        // The index is kept so later scroll handling knows which quoted row was
                        // jumped to.
                        scrollQuoteIndex = it.first
                        linearLayoutManager?.scrollToPositionWithOffset(it.first, i1 - middle)
                    }
                    if (maybeScrollToLatestIfNotSee) {
                        p0_2.m({
                            isCanScrollStateChanged = true
                            markMessagesBrowsed()
                        }, 100L)
                    }
                }
            }
    }

    /**
     *  处理长按代码...
     */
    private fun longClickAvatarView(view: View, position: Int, message: MessageVo?) {
        // A null message has nothing to act on, so the long press is ignored.
        if (message == null) {
            return;
        }
        v0_2.b(50L)
        // Touches on the list are blocked for 1000 ms after the long press so the same gesture
        // cannot also trigger a click or scroll.
        mBinding.messageList.setCancelTouchEvent(true)
        scope.launch {
            withContext(Dispatchers.Main) {
                LongClickAvatarLoader(message, this@ChatListView)
            }
        }
        p0_2.m({
            mBinding.messageList.setCancelTouchEvent(false)
        }, 1000L)
    }

    private fun longClickPopupItemClick(position: Int, message: MessageVo, messageAdapter: MessageAdapter, menuItem: ChatMessageMorePopupWindow.MenuItem) {
        // The popup is closed before any action runs. Most actions are delayed 150 ms so the
        // dismissal finishes first; QUOTE_MANAGE runs at once.
        popupMenuView?.f()
        when(menuItem.kind) {
            MenuItemKind.RECALL -> {
                p0_2.m({
                    // The recall result is ignored; NoOpCallback gets the outcome.
                    imSdk.messageService().recallMessage(message.mid, NoOpCallback)
                }, 150L)
            }

            MenuItemKind.REPLY_MSG -> {
                p0_2.m({
                    CellLongClickUtils.quoteMessage(
                        message,
                        position,
                        context,
                        imSdk.session(),
                        delegate
                    )
                }, 150L)
            }

            MenuItemKind.REPLY_MARK -> {
                p0_2.m({
                    onReplyMarkClick(message)
                }, 150L)
            }

            MenuItemKind.REPLY_CANCEL -> {
                p0_2.m({
                    onReplyCancelClick(message)
                }, 150L)
            }

            MenuItemKind.DELETE_MSG -> {
                p0_2.m({
                    onDeleteMessageClick(message, position, messageAdapter)
                }, 150L)
            }

            MenuItemKind.QUOTE_MANAGE -> {
                CellLongClickUtils.buildQuoteSegments(message, delegate)
            }

            MenuItemKind.SEARCH_DELAY -> {
                p0_2.m({
                    onSearchDelayClick(message)
                }, 150L)
            }

            MenuItemKind.MULTI_SELECT -> {
                p0_2.m({
                    onMultiSelectClick(message)
                }, 150L)
            }

            MenuItemKind.REPLY_REPORT -> {
                p0_2.m({
                    onReplyReportClick(message)
                }, 150L)
            }

            MenuItemKind.REPLY_MSG2 -> {
                p0_2.m({
                    onViewQuoteClick(message)
                }, 150L)
            }

            else -> {}
        }

    }

}
