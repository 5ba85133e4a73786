/*
 * Shows one chat's media messages as a three-column grid and lays a lazily inflated cover view
 * over it that reflects the SDK's status. Construction runs the init block, which sets the cover
 * colours and calls initView; that registers a status listener, builds the grid and adapter, shows
 * a loading state and loads the list on the IO dispatcher. Status events go through SdkInitHandler
 * to the ChatListListener callbacks, which set up the cover and then show or hide it. Tapping an
 * item checks on IO whether its message was deleted, then fills the shared MediaPreview and tells
 * the MediaDelegate. Detaching from the window releases the listener.
 */
package com.im.sdk.view

import app.conversation.ShareMeModel
import adapter.BaseMessageAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.common.db.event.EventCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.sdk.view.message.widget.IMChatMediaView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.vo.StrategyVo
import app.chat.binding.RecyclerStubBinding
import decoration.GridSpacingDecoration
import image.size.ImageSizeCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import im.message.EventCenterRegistry
import im.message.IMMessageManager
import im.message.MessageResourceManager
import app.media.MediaInfo
import app.message.MessageCode
import app.oss.transfer.OssPathCache
import app.common.showLoading
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import sdk.R
import listener.ChatListListener
import listener.SdkInitHandler
import chat2.StatusEvent
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.drawable2.ThemeManager
import app.time.TimeFormatter
import app.chat.TransferTask
import app.res2.LazyViewStub
import common.hide
import common.show

class IMMediaMessageResourceView private constructor(
    context: Context,
    private val chatId: String,
    private val imContext: ImContext,
    private val oss: OSS?,
    private val mDelegate: ImDelegate?
) : ConstraintLayout(context), ChatListListener {

    companion object {
        /**
         * The constructor is private, so this is the only way to build the view.
         */
        fun create(
            context: Context,
            chatId: String,
            imContext: ImContext,
            oss: OSS?,
            delegate: ImDelegate?
        ): IMMediaMessageResourceView {
            return IMMediaMessageResourceView(context, chatId, imContext, oss, delegate)
        }
    }

    /**
     * One settings object that every cover state reuses, filled with theme colours in the init
     * block.
     */
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    private var mBinding: RecyclerStubBinding =
        RecyclerStubBinding.createView(LayoutInflater.from(context), this, true)

    /**
     * Wraps the cover ViewStub so the cover is inflated only the first time getView is called.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? =
        LazyViewStub(findViewById<ViewStub>(R.id.cover_view_stub))

    private var initSdkEvent: EventCenter<StatusEvent>? = null

    private var me: ShareMeModel? = null

    /**
     * Declared above the init block, so the adapter that initView assigns is not reset to null by
     * this initializer afterwards.
     */
    private var mAdapter: MediaAdapter? = null

    private fun fetchData() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val dataList = MessageResourceManager.getInstance().getMediaMessageResource(chatId, imContext)
            // The adapter is touched only on the main thread; the empty layout is set after the
            // list, so it appears when the result has no rows.
            withContext(Dispatchers.Main) {
                mAdapter?.setList(dataList)
                mAdapter?.setEmptyView(R.layout.item_message_empty)
            }
        }
    }

    private fun getImageUrl(mediaFile: MediaInfo?): String {
        val images: String
        // The type is lowercased first, so "GIF" and "gif" both take the GIF path, which uses the
        // qualified text with no size bucket.
        if ((mediaFile?.getFileType()?.lowercase() == "gif")) {
            images = OssPathCache.getInstanceLazy().getOssPath() + mediaFile?.getQualifiedText()
        } else {
            // Other files get a name built from the text, the width and height bucket and a fixed
            // 1, followed by '.' and the file type, all behind the OSS path prefix.
            val bucket =
                ImageSizeCalculator.INSTANCE.fitToBucket(mediaFile?.getWidth(), mediaFile?.getHeight())
            images = OssPathCache.getInstanceLazy().getOssPath() +
                    CacheFileName.Companion.create(mediaFile?.getText() ?: "").buildName(
                        bucket.first,
                        bucket.second,
                        1
                    ) + '.' + mediaFile?.getFileType()
        }
        return images
    }

    init {
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(R.color.cover_background)
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(R.color.cover_button)
        imSdkInitViewUISetting.buttonBorderColor = ColorUtils.getColor(R.color.cover_button)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(R.color.cover_text)
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(R.color.cover_logo)
        initView()
    }

    private fun initView() {
        // Keeps the account that was signed in when the view was built; showSuccess compares
        // against it later.
        me = imContext.currentUser as? ShareMeModel
        setupInitSdk()
        // Three columns with 4 units of spacing from GridSpacingDecoration.
        val layoutManager = GridLayoutManager(context, 3)
        mBinding.recyclerView.setLayoutManager(layoutManager)
        val decoration = GridSpacingDecoration(4F, 4F, 0F, 0F)
        mBinding.recyclerView.addItemDecoration(decoration)
        mAdapter = MediaAdapter(R.layout.item_media_resource, R.layout.item_media_resource_header)
        mBinding.recyclerView.setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position]
            // Rows that are not TransferTask items are ignored.
            if (data !is TransferTask)
                return@setOnItemClickListener
            (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                // The deletion lookup runs on IO; the toast and all preview work happen on Main.
                val delMessage =
                    IMMessageManager.getInstance().queryMessageIsDel(data.mid, imContext)
                withContext(Dispatchers.Main) {
                    if (delMessage) {
                        ToastUtils.showShort(R.string.message_deleted)
                        return@withContext
                    }
                    // The shared preview is cleared before its view and URL are set, so nothing
                    // from an earlier item carries over.
                    MediaPreview.instance.clear()
                    val target = view.findViewById<View>(R.id.media_content)
                    MediaPreview.instance.setView(target)
                    // Subtype-4 messages preview their thumbnail file; all others preview their
                    // source file.
                    val mediaInfo = if (MessageCode.instance.isSubType4(data.type))
                        data.thumbFile
                    else
                        data.sourceFile

                    val url = getImageUrl(mediaInfo)
                    MediaPreview.instance.setUrl(url)
                    // Reads the delegate only when an item is tapped, after setMediaDelegate may
                    // have been called.
                    delegate?.onStrategySelected(StrategyVo(data.aChatId, data.total, false))
                }
            }
        }
        mBinding.recyclerView.showLoading()
        fetchData()
    }

    private fun setupInitSdk() {
        initSdkEvent =
            EventCenterRegistry.INSTANCE.bindFriendListener(context as? LifecycleOwner, object : StatusEvent.StatusListener {
                override fun onEvent(data: StatusEvent.StatusData?) {
                    data ?: return
                    // The handler picked for the status calls back into one of the show methods
                    // below.
                    val handler = SdkInitHandler.getHandler(data.status)
                    handler.handle(this@IMMediaMessageResourceView)
                }
            })
    }

    override fun showFailed() {
        // The failed state also receives the ImDelegate and ImContext, which the other states do
        // not set.
        mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.setDelegate(mDelegate)
            ?.setIMContext(imContext)?.showFailed()
        mIMCoverViewStub?.getView()?.show()
    }

    override fun showLogging(tips: String) {
        mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
        mIMCoverViewStub?.getView()?.show()
    }

    override fun showSuccess() {
        // A different account is now signed in: drop the loaded media and block the view
        if (me?.getUid()?.isNotEmpty() == true && me?.getUid() != (imContext.currentUser as? ShareMeModel)?.getUid()) {
            // Example: loaded for uid "a" while "b" is now current, so the list is emptied and the
            // cover is switched to forbid. If the stored uid is null or empty, the code skips to
            // the lines below instead.
            me = null
            mAdapter?.data?.clear()
            mAdapter?.notifyDataSetChanged()
            mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showForbid()
            mIMCoverViewStub?.getView()?.show()
            return
        }
        // Takes the current account and hides the cover.
        me = imContext.currentUser as? ShareMeModel
        mIMCoverViewStub?.getView()?.hide()
    }

    override fun showTokenError() {
        // A token error shows the logging state with no tips text.
        mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showLogging()
        mIMCoverViewStub?.getView()?.show()
    }

    /**
     * Callers pass the item layout first and the header layout second; the base class gets them in
     * the reverse order.
     */
    internal inner class MediaAdapter(layoutStringId: Int, layoutResId: Int) :
        BaseMessageAdapter<TransferTask, BaseViewHolder>(
            layoutResId,
            layoutStringId
        ) {

        override fun convert(helper: BaseViewHolder, item: TransferTask) {
            val mediaView: IMChatMediaView = helper.getView<IMChatMediaView>(R.id.chat_media_view)
            mediaView.bindMediaMessage(item, imContext, oss)
        }

        override fun convertTime(helper: BaseViewHolder, item: TransferTask) {
            // Header rows show readTime formatted by formatMonthYear, in the theme's primary text
            // colour.
            val timeStamp = item.readTime
            val time = TimeFormatter.instance.formatMonthYear(timeStamp)
            helper.setText(R.id.tv_time, time)
            helper.setTextColor(R.id.tv_time, ThemeManager.getInstance().theme.primaryTextColor)
        }
    }

    fun getMediaMessageTotal(): Int {
        // Counts only rows whose isFlagged is false; for example, 5 rows with 2 flagged give 3.
        // Before the adapter exists the count is 0.
        val source = mAdapter?.data?.filter {
            !it.isFlagged
        }?.toList()
        return source?.size ?: 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    fun release() {
        // The reference is cleared, so a second call, or a call after onDetachedFromWindow, does
        // nothing.
        initSdkEvent?.release()
        initSdkEvent = null
    }

    interface MediaDelegate {
        fun onStrategySelected(mediaInfo: StrategyVo)
    }

    /**
     * Declared after the init block, so this null is assigned after initView has run; that is
     * harmless only because the field is read later, in click handlers.
     */
    private var delegate: MediaDelegate? = null

    fun setMediaDelegate(delegate: MediaDelegate) {
        this.delegate = delegate
    }

}
