/*
 * Shows a chat's voice messages in a vertical RecyclerView with date headers, and lays a lazily
 * inflated cover view over it to reflect SDK status. Construction inflates the binding, sets the
 * cover colours and then runs initView, which registers the row adapter, adds the header
 * decoration, shows the loading state and starts fetchData. fetchData loads on the IO dispatcher
 * and hands the list to the adapter on Main. Status events bound in setupInitSdk go to a handler
 * chosen by status, which receives this view as its ChatListListener; release drops that binding
 * and runs on detach.
 */
package com.im.sdk.view

import app.conversation.ShareMeModel
import adapter.MultiTypeAdapter
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media4.AudioPlayer
import chat.adapter.ViewBindingAdapter
import com.blankj.utilcode.util.ColorUtils
import com.im.common.db.event.EventCenter
import app.chat.binding.ListStubBinding
import app.chat.binding.VoiceBinding
import app.time.TimeFormatter
import chat2.StatusEvent
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.LayoutIds
import imsdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import im.message.EventCenterRegistry
import im.message.MessageResourceManager
import app.chat.VoiceMessage
import listener.ChatListListener
import listener.SdkInitHandler
import app.chat.core.OSS
import app.drawable2.ThemeManager
import app.res2.LazyViewStub
import app.res2.getColor
import common.hide
import common.show

/**
 * The constructor is private, so instances come only from the companion's create.
 */
class IMVoiceMessageResourceView private constructor(
    context: Context,
    private val chatId: String,
    private val imContext: IMSdk.ImContext,
    private val oss: OSS?,
    private val mDelegate: IMSdk.ImDelegate?,
) : ConstraintLayout(context), ChatListListener {
    /**
     * Holds the binding made in setupInitSdk and is null after release, so a second release does
     * nothing.
     */
    private var initSdkEvent: EventCenter<StatusEvent>? = null

    /**
     * Inflated and attached to this view during field initialisation, so it must stay above
     * mIMCoverViewStub, whose findViewById looks up the stub inside this layout.
     */
    private val mBinding: ListStubBinding =
        ListStubBinding.createView(LayoutInflater.from(context), this, true)
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val mIMCoverViewStub: LazyViewStub<IMCoverView> =
        LazyViewStub<IMCoverView>(findViewById<ViewStub>(R.id.cover_view_stub))
    /**
     * The user seen at the last successful status, which showSuccess compares with the context's
     * current user to detect a switch.
     */
    private var me: ShareMeModel? = null
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    /**
     * Runs after the field initialisers, so the binding, adapter and stub all exist before
     * initView uses them.
     */
    init {
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(ColorRes.COVER_BACKGROUND)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(ColorRes.COVER_TEXT)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(ColorRes.COVER_TEXT)
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(ColorRes.COVER_BUTTON_TEXT)
        imSdkInitViewUISetting.buttonSolidColor = ColorUtils.getColor(ColorRes.COVER_BUTTON_BACKGROUND)
        initView()
    }

    private fun fetchData() {
        // If the context is not a LifecycleOwner the load is skipped and the adapter stays in its
        // loading state.
        val activity = context as? LifecycleOwner ?: return
        activity.lifecycleScope
            .launch(Dispatchers.IO) {
                val data = MessageResourceManager.getInstance()
                    .getVoiceMessageResource(chatId, imContext)
                // Adapter and state changes are made on Main. The argument is true below eight
                // items, so 5 items gives true and 8 gives false.
                withContext(Dispatchers.Main) {
                    setDividerItemDecoration(data.size < 8)
                    mAdapter.items = data
                    mAdapter.setStateLayout(LayoutIds.LOAD_SUCCESS)
                }
            }
    }

    private fun initView() {
        // The cast yields null when the current user is not a ShareMeModel, which showSuccess
        // treats as having no earlier user.
        me = imContext.currentUser as? ShareMeModel
        setupInitSdk()
        mAdapter.register(
            VoiceMessage::class.java,
            MessageAdapter(),
            null
        )

        val layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        mBinding.recyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = mAdapter
        }

        // 添加分割线
        val themeColor = ThemeManager.getInstance().theme.dividerColor
        val textColor = ThemeManager.getInstance().theme.textColor
        // The decoration reads mAdapter.items for its header text, so the headers follow whatever
        // list the adapter holds.
        mBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                textColor,
                themeColor,
                getColor(ColorRes.DIVIDER),
                resources.getDimensionPixelSize(Dimens.HEADER_HEIGHT),
                resources.getDimensionPixelSize(Dimens.TEXT_LEFT_PADDING),
                resources.getDimensionPixelSize(Dimens.TEXT_SIZE),
                resources.getDimensionPixelSize(Dimens.STROKE_WIDTH),
                Typeface.DEFAULT_BOLD
            ).apply { setDividerColor(themeColor) })

        // 开始加载
        mAdapter.setStateLayout(LayoutIds.LOADING)
        // Called after the LOADING state is set, so the LOAD_SUCCESS state set on Main replaces
        // it.
        fetchData()
    }

    private fun setDividerItemDecoration(hide: Boolean = false) {
        // 暂无实现
    }

    private fun setupInitSdk() {
        // A context that is not a LifecycleOwner is passed as null.
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(
            context as? LifecycleOwner,
            object : StatusEvent.StatusListener {
                override fun onEvent(data: StatusEvent.StatusData?) {
                    // Null events are ignored. Any other status selects a handler that receives
                    // this view.
                    if (data == null) return
                    SdkInitHandler.getHandler(data.status).handle(this@IMVoiceMessageResourceView)
                }
            })
    }

    /**
     * This is 0 until fetchData has delivered its list, and again after a user switch clears it.
     */
    fun getMediaMessageTotal(): Int {
        return mAdapter.items.size
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unbinding here keeps the status listener from outliving the view.
        release()
    }

    fun release() {
        initSdkEvent?.release()
        initSdkEvent = null
    }

    override fun showFailed() {
        // Each ?. stops the chain when the stub has no view or a setter returns null, and the view
        // is shown only if it exists.
        mIMCoverViewStub.view?.setUISetting(imSdkInitViewUISetting)
            ?.setDelegate(mDelegate)
            ?.setIMContext(imContext)
            ?.showFailed()
        mIMCoverViewStub.view?.show()
    }

    override fun showLogging(tips: String) {
        mIMCoverViewStub.view?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
        mIMCoverViewStub.view?.show()
    }

    override fun showSuccess() {
        // For example, if me.uid is "a" and the current user is "b", the list is cleared, me
        // becomes null and the forbid cover is shown. On the next success me is null, so the test
        // fails, me becomes "b" and the cover is hidden.
        if (me?.uid.isNullOrEmpty().not()
            && me?.uid != (imContext.currentUser as? ShareMeModel)?.uid
        ) {
            // 切换用户，清空消息
            me = null
            // The backing list is cleared and the adapter is notified.
            mAdapter.items.clear()
            mAdapter.notifyDataSetChanged()
            mIMCoverViewStub.view?.setUISetting(imSdkInitViewUISetting)?.showForbid()
            mIMCoverViewStub.view?.show()
            return
        }
        me = imContext.currentUser as? ShareMeModel
        mIMCoverViewStub.view?.hide()
    }

    override fun showTokenError() {
        // The token-error state reuses the logging cover without tips.
        mIMCoverViewStub.view?.setUISetting(imSdkInitViewUISetting)?.showLogging()
        mIMCoverViewStub.view?.show()
    }

    /**
     * This is an inner class so each row can reach the view's imContext and oss while binding.
     */
    inner class MessageAdapter : ViewBindingAdapter<VoiceMessage, VoiceBinding>() {
        override fun bind(
            holder: ViewBindingAdapter.ViewBindingHolder<VoiceBinding>,
            data: VoiceMessage
        ) {
            holder.viewBinding.voiceLayout.bindVoiceMessage(data, imContext, oss)
        }

        override fun createViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): VoiceBinding {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return VoiceBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        }
    }

    fun stopPlayVoice() {
        // This stops the player returned by AudioPlayer.getInstance for this context.
        AudioPlayer.getInstance(context).stop();
    }

    // 日期分割线
    private inner class DividerDecoration(
        textColor: Int, dividerColor: Int,
        dividerDrawableColor: Int,
        headerHeight: Int,
        textLeftPadding: Int,
        textSize: Int,
        strokeWidth: Int,
        typeface: Typeface
    ) : StickyHeaderDecoration(
        headerHeight,
        textLeftPadding,
        textSize,
        textColor,
        dividerColor,
        dividerDrawableColor,
        strokeWidth,
        textTypeface = typeface
    ) {
        /**
         * Positions outside 0 until items.size, such as -1 or size, and items that are not a
         * VoiceMessage give null. Otherwise the header is sortTime formatted as a full date.
         */
        override fun getHeaderText(position: Int): String? {
            return if (position >= 0 && position < mAdapter.items.size) {
                val message = mAdapter.items[position]
                val date = if (message is VoiceMessage) {
                    TimeFormatter.instance.formatFullDate(message.sortTime)
                } else null
                date
            } else null
        }
    }

    companion object {
        /**
         * This is the only way to build the view, and it passes every argument straight to the
         * private constructor.
         */
        fun create(
            context: Context,
            chatId: String,
            imContext: IMSdk.ImContext,
            oss: OSS?,
            imDelegate: IMSdk.ImDelegate?,
        ): IMVoiceMessageResourceView {
            return IMVoiceMessageResourceView(context, chatId, imContext, oss, imDelegate)
        }

    }
}
