/*
 * Hosts a chat screen as a ConstraintLayout that is built through Factory.create, configured by
 * chainable setters and started with show(). The setters store flags, a highlight id, a delegate
 * and a chooser that initViews reads once when it builds the ChatViewModel and wires the shared
 * multiple-selection state, so they take effect only if set before show() or the first
 * showSuccess. The show* callbacks switch a lazily inflated IMCoverView between failure, logging
 * and forbid states, and on success hide it and run initViews once. MultipleSelectChooser exposes
 * the selection to callers through ChatActions.
 */
package com.im.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import app.chat.LocationInfo
import app.chat.MediaFileType
import app.chat.MessageVo
import app.chat.model.ExpireReason
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.conversation.ShareMeModel
import app.media4.AudioPlayer
import app.res2.LazyViewStub
import app.common.ViewUtils
import chat.model.ProfileEditor
import listener.ChatListListener
import cache.ChatSetReader
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import im.ids.MessageIdNormalizer
import imsdk.R

/**
 * The constructor is private and takes an IMSdk, so LayoutInflater cannot use it and the view is
 * created in code through Factory.create.
 */
class ChatView private constructor(context: Context,
                                   attrs: AttributeSet? = null,
                                   defStyleAttr: Int = 0,
                                   internal val imSdk: IMSdk) :
    ConstraintLayout(context, attrs, defStyleAttr),
    ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver, ChatListListener {
    /**
     * Stored by setChooser; initViews falls back to a new MultipleSelectChooser when this is null,
     * and MultipleSelectChooser.clearSelection sets it back to null.
     */
    private var chooser: ChatActions? = null
    /**
     * Read once by initViews to highlight a forwarded message.
     */
    internal var highLightAMid: String? = null
    /**
     * getSelectedIds reads isShowQuota from this, so calling it before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var imUiSetting: ImUiSetting //默认UI配置由此而来
    /**
     * User recorded on the last showSuccess; a later success for a different uid shows the forbid
     * page instead of the chat.
     */
    private var currentUser: ShareMeModel? = null
    internal var isNotShowLastSee: Boolean = false //外层是否需要展示： 标识已读至此处 上次阅读位置
    private var isShowLongClickMenu: Boolean = true //外层是否需要展示： 长按菜单
    /**
     * Only 0 and 2 are used: initViews sets 2, and showSuccess then skips initViews so a repeated
     * success does not rebuild the view model.
     */
    private var initSdkStatus = 0
    /**
     * Receives the TOKEN_EXPIRE message from checkLogin, so set it before the guarded setters if
     * their failures should be reported.
     */
    private var imDelegate: IMSdk.ImDelegate? = null
    /**
     * One UiSetting instance is applied to the cover in the failed, logging and forbid states.
     */
    private val imSdkInitViewUISetting = IMCoverView.UiSetting()

    /**
     * Reads the values stored by the setters at call time; changes made afterwards are not applied
     * here.
     */
    private fun initViews() {
        //转发过来的 高亮mid
        val viewModel = ChatViewModel().createByFactory(this, imSdk)
        val imChatListViewModel = viewModel.imChatListViewModel
        imChatListViewModel.init(id_chat, highLightAMid, isNotShowLastSee) //初始化设置
        imChatListViewModel.setConversationsId(id_chat)

        //长按菜单显示 可外部设置
        imChatListViewModel.isShowLongClickMenu = isShowLongClickMenu


        // The selection state is a shared instance, bound here to this view's message converter
        // and lifecycle.
        val imChatMultipleSelectObserver = IMChatMessageMultipleSelectObserver.SelectionState.instance
        imChatMultipleSelectObserver.setObservable(viewModel.imChatListViewModel.chatMessageConverter, this@ChatView)
        imChatMultipleSelectObserver.setSdk(imSdk)
        imChatMultipleSelectObserver.afterViewInit(lifecycle = this@ChatView)

        // Subscriptions and observers are set up before the voice manager and view model are wired
        // in. The chooser passed here is the one stored by setChooser, or a new
        // MultipleSelectChooser when none is set.
        initSubscribe(viewModel)
        initObserver()
        imChatListViewModel.initVoiceManager(this, this@ChatView, viewModel.imChatListViewModel.chatMessageConverter)
        imChatListViewModel.setViewModel(viewModel)
        imChatListViewModel.setSdk(imSdk)
        imChatListViewModel.setChooser(chooser ?: MultipleSelectChooser())
        initSdkStatus = 2
    }

    /**
     * Clears the shared selection state bound to this view; MultipleSelectChooser.clearSelection
     * calls this.
     */
    fun resetChatMessageMultipleSelect(integer: Int? = null) {
        val imLifeOwner = this@ChatView
        IMChatMessageMultipleSelectObserver.SelectionState.instance.resetWithParentView(lifecycle = imLifeOwner)
    }

    //拦截sdk 初始回调
    fun setDelegate(delegate: IMSdk.ImDelegate?): ChatView {
        this.imDelegate = delegate
        return this@ChatView
    }

    //拦截多选行为
    fun setChooser(chooser: ChatActions): ChatView {
        this.chooser = chooser
        return this@ChatView
    }

    /**
     * 设置长按菜单显示
     */
    fun setShowLongClickMenu(isShowLongClickMenu: Boolean): ChatView {
        // With no logged-in user the flag is not stored and keeps its default of true.
        if (!checkLogin()) {
            return this@ChatView
        }
        this.isShowLongClickMenu = isShowLongClickMenu
        return this@ChatView
    }

    /**
     * 消息转发后 高亮目标消息
     */
    fun setHighLightMessage(highLightAMid: String): ChatView {
        // Only the login check runs on the IO thread, possibly reporting to the delegate; the id
        // below is stored right away on the calling thread whatever its outcome.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Any>() {
            override fun doInBackground(): Any {
                if (!checkLogin()) {
                    return this
                }
                return Any()
            }

            override fun onSuccess(result: Any?) {
                // 结果无需处理
            }
        })
        this.highLightAMid = highLightAMid
        return this@ChatView
    }

    /**
     * 是否显示阅读进度
     */
    fun setLastSeeNotShow(isNotShowLastSee: Boolean): ChatView {
        // Same guard as setShowLongClickMenu: with no logged-in user the flag keeps its default of
        // false.
        if (!checkLogin()) {
            return this@ChatView
        }

        this.isNotShowLastSee = isNotShowLastSee
        return this@ChatView
    }

    /**
     * Treats a current user that is null, not a ShareMeModel, or has a null or empty uid as logged
     * out, reports TOKEN_EXPIRE to the delegate if one is set, and returns false.
     */
    private fun checkLogin(): Boolean {
        //当前登录用户 uid
        val me = imSdk.getIMContext().getCurrentUser()
        val currentLogin = (me as? ShareMeModel)?.uid
        if (currentLogin.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return false
        }

        return true
    }

    /**
     * The cover view is inflated from the stub on first access through view.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? =
        LazyViewStub(findViewById<ViewStub>(R.id.im_cover_view_stub))
    /**
     * Stopped whenever the failure, logging or token-error cover is shown.
     */
    private val mIMVoiceManager: AudioPlayer = AudioPlayer(this@ChatView)

    /**
     * 初始化SDK并显示聊天界面
     */
    fun show() {
        // setupInitSdk runs before the login check, so it runs even when the check fails and
        // initViews is skipped.
        setupInitSdk()
        if (!checkLogin()) {
            return
        }

        initViews()
    }

    /**
     * The cover gets the UI setting, delegate and IM context before entering the failed state,
     * then is made visible.
     */
    override fun showFailed() {
        mIMVoiceManager.stop()
        val imSdkInitCoverView = mIMCoverViewStub?.view
        imSdkInitCoverView?.setUISetting(setting = imSdkInitViewUISetting)?.setDelegate(imDelegate)?.setIMContext(iMContext = imSdk.getIMContext())?.showFailed()
        mIMCoverViewStub?.view?.let { ViewUtils.visible(it) }
    }

    override fun showLogging(tips: String) {
        mIMVoiceManager.stop()
        val imSdkInitCoverView = mIMCoverViewStub?.view
        imSdkInitCoverView?.setUISetting(setting = imSdkInitViewUISetting)?.showLogging(tips = tips)
        mIMCoverViewStub?.view?.let { ViewUtils.visible(it) }
    }

    override fun showSuccess() {
        // Empty string when there is no ShareMeModel user.
        val uid = (imSdk.getIMContext().getCurrentUser() as? ShareMeModel)?.uid ?: ""
        // Example: recorded uid "a" and current uid "b" leads to the forbid page; currentUser is
        // cleared, so the next success records "b" and continues.
        if (!currentUser?.uid.isNullOrEmpty() && currentUser?.uid != uid) {
            //不同用户登录 显示禁止页
            currentUser = null
            val imSdkInitCoverView = mIMCoverViewStub?.view
            imSdkInitCoverView?.setUISetting(setting = imSdkInitViewUISetting)?.showForbid()
            return
        }
        //记录当前用户
        currentUser = imSdk.getIMContext().getCurrentUser() as? ShareMeModel
        // The cover is hidden before the status check, so repeated successes still hide it.
        mIMCoverViewStub?.view?.let { ViewUtils.gone(it) }
        if (initSdkStatus == 2) {
            return
        }
        initViews()
    }

    /**
     * Unlike showLogging, no tips or UI setting are passed to the cover here.
     */
    override fun showTokenError() {
        mIMVoiceManager.stop()
        mIMCoverViewStub?.view?.showLogging()
        mIMCoverViewStub?.view?.let { ViewUtils.visible(it) }
    }

    fun stopPlay() {
        if (mIMVoiceManager.isPlaying()) {
            mIMVoiceManager.stop()
        }
    }

    fun updateCardMessageContent(aChatId: String, aMid: String, newList: ArrayList<HashMap<String, String>>?) {
        // The access key and the raw id give the normalized message id used by both updates below.
        val cid = ChatSetReader.getAccessKey(imSdk.getIMContext())
        val assignMid = MessageIdNormalizer.normalizeMessageId(aMid, cid)

        // Each map becomes a TextItem using the keys "value", "color" and "t", where "t" defaults
        // to "txt". The items are passed to both updates below.
        val textItems = newList?.map { imTypeCard ->
            IMCardMessageContent.TextItem(
                text = imTypeCard["value"],
                color = imTypeCard["color"],
                t = imTypeCard["t"] ?: "txt"
            )
        }

        // When newList is null, textItems is null and is passed as is to both updates.
        updateSqlCardMessageContent(assignMid, textItems) //更新sql 缓存数据

        // 更新adapter内容
        updateAdapterCardMessageContent(aChatId, assignMid, textItems)

    }

    /**
     * SDK外部多选事件触发
     */
    inner class MultipleSelectChooser : ChatActions {
        override fun getPendingIds(): List<String> {
            // Returns the amid of every selected message, without filtering.
            val selectedIds = IMChatMessageMultipleSelectObserver.SelectionState.instance.selectedMessages.map { messageVO -> messageVO.getAmid() }.toList()
            return selectedIds
        }

        override fun getSelectedIds(): List<String> {
            // && binds tighter than ||, so a message is kept if forwardable, or if it is a media
            // kind while isShowQuota is true; a non-forwardable media message is dropped when
            // isShowQuota is false.
            val allIds = IMChatMessageMultipleSelectObserver.SelectionState.instance.selectedMessages.filter { messageVO -> messageVO.isForwardable() || messageVO.isMediaKind() && imUiSetting.isShowQuota }.map { messageVO -> messageVO.getAmid() }.toList()
            return allIds
        }

        override suspend fun syncMessages() {
            // Filters the shared selection against the current IM context; being suspend, it must
            // be called from a coroutine.
            IMChatMessageMultipleSelectObserver.SelectionState.instance.filterDb(imSdk.getIMContext())
        }

        override fun clearSelection() {
            resetChatMessageMultipleSelect()
            // Clears the outer view's chooser, so a later initViews installs a fresh
            // MultipleSelectChooser.
            chooser = null
        }
    }

    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }

    /**
     * Follows SeekBar.OnSeekBarChangeListener, adding the voice message and its play state, plus
     * the progress on touch events.
     */
    interface SeekBarListener {
        /**
         * Notification that the progress level has changed. Clients can use the fromUser parameter
         * to distinguish user-initiated changes from those that occurred programmatically.
         *
         * @param seekBar SeekBar whose progress has changed
         * @param progress The current progress level.
         * @param fromUser True if the progress change was initiated by the user.
         */
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, voiceBean: MessageVo, playState: Int)

        /**
         * Notification that the user has started a touch gesture. Clients may want to use this to
         * disable advancing the seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        fun onStartTrackingTouch(seekBar: SeekBar, voiceBean: MessageVo, playState: Int, progress: Int)

        /**
         * Notification that the user has finished a touch gesture. Clients may want to use this to
         * re-enable advancing the seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        fun onStopTrackingTouch(seekBar: SeekBar, voiceBean: MessageVo, playState: Int, progress: Int)
    }


    interface ChatViewCallback {

        fun setChooser(chooser: ChatActions)

        fun updateMessageList(chatId: String, messages: List<AtMessagePartModel>)

        fun updateText(messageId: String, text: CharSequence)

        fun removeMessage(messageId: String)

        fun showTextMessage(messageId: String, chatId: String, text: CharSequence, style: Int)

        fun updateStatus(messageId: String, status: String)

        fun showCardMessage(messageId: String, filePath: ProfileEditor)

        fun showStrategy(messageId: String, strategy: StrategyVo)

        fun showFileMessage(messageId: String, data: IMFileData)

        fun createMessageView(messageId: String, chatId: String, style: Long): View

        fun updateMessageExtra(messageId: String, value: String, extra: String)

        fun clearMessages(chatId: String)

        fun hideMessage(chatId: String)

        fun scrollToMessage(chatId: String)

        fun updateSenderInfo(chatId: String, messageId: String?, userId: String)

        fun updateMessageState(chatId: String, eventType: String)

        fun addMessage(messageId: String, message: LocationInfo)

        fun replaceMessage(
            messageId: String, newMessageId: String, newTitle: String
        )

        fun removeMessages(messageIds: List<String>)

        fun updateTitle(chatId: String, title: String)

        fun refreshAll()

        fun markRead(messageId: String, reason: String)

        fun updateProgress(messageId: String, progress: Int)

        fun updateName(messageId: String, name: String)

        fun updateCard(messageId: String, type: Int?, cardId: String?, filePath: String, groupId: String)

        fun showTip(messageId: String, filePath: String)

    }

    interface CardContentDelegate {
        fun onCardContentUpdate(messageId: String?, uiContent: String)
    }

    interface Callback {
        fun onComplete()
    }

    /**
     * Contract behind setChooser: two id queries, a suspending sync and a reset;
     * MultipleSelectChooser is used when none is set.
     */
    interface ChatActions {
        fun getPendingIds(): List<String>
        fun getSelectedIds(): List<String>
        suspend fun syncMessages();
        fun clearSelection()
    }


    /**
     * clickView and groupId default to null, so callers may omit them.
     */
    interface MediaPreviewDelegate {
        fun onMediaPreviewFile(
            messageId: String,
            mediaFileType: MediaFileType,
            clickView: View? = null,
            groupId: String? = null
        )

        fun onMediaPreviewVideo(
            messageId: String,
            blurImgPath: String,
            imageCount: Long,
            parent: View,
            content: String
        )
    }
}
