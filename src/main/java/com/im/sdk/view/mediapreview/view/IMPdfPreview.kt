/*
 * A view that shows the PDF at filePath in a pager and places a cover view on top for SDK-status,
 * forbidden-user and deleted-message states. Setup happens in init, in this order: inflate the
 * binding, build the adapter, snapshot the current user, normalise the message id, then subscribe
 * to read-receipt and SDK-status events through the context when it is a LifecycleOwner. A read
 * receipt that names amid re-reads the message on the IO dispatcher, then updates the current
 * MediaPreview item on Main. release drops both subscriptions and closes the adapter, and
 * detaching from the window calls it.
 */
package com.im.sdk.view.mediapreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.binding.PdfPagerBinding
import app.chat.core.OSS
import listener.ChatListListener
import listener.SdkInitHandler
import app.chat.model.ExpireReason
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.conversation.ShareMeModel
import app.im.dao.MessageDao
import database.DatabaseProvider
import cache.getShareUserId
import app.message.MessageStatus
import app.pdf.PdfPagerAdapter
import app.res2.LazyViewStub
import app.common.ViewUtils
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import com.blankj.utilcode.util.ColorUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.vo.IMMediaMoreActionVo
import im.ids.MessageIdNormalizer
import im.message.EventCenterRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come from create, which always passes null attrs.
 */
class IMPdfPreview private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val amid: String,
    val filePath: String,
    val oss: OSS?,
    val ak: String,
    private val imContext: IMSdk.ImContext,
    private val imDelegate: IMSdk.ImDelegate? = null
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs), ChatListListener {

        private var initSdkEvent: EventCenter<StatusEvent>? = null
        private var messageEvent: EventCenter<ReadReceiptEvent>? = null
        private val imCoverViewUISetting = IMCoverView.IMCoverUISetting()
        private var mid: String = ""
        private var mBinding: PdfPagerBinding
        private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null
        private var adapter: PdfPagerAdapter? = null

        /**
         * Holds the user seen at construction or at the last accepted showSuccess; it is compared
         * with the current user to detect a switch.
         */
        private var me: app.conversation.ShareMeModel? = null
        
        init {
            mBinding = PdfPagerBinding.inflate(LayoutInflater.from(context), this)
            // All cover states go through this stub; every method below reaches the cover only
            // through its view property.
            mIMCoverViewStub = LazyViewStub(findViewById<ViewStub>(ResourceIds.coverViewStub))
            
            // Setup IMCoverView UI
            imCoverViewUISetting.backgroundColor = ColorUtils.getColor(ColorRes.coverBackground)
            imCoverViewUISetting.logoColor = ColorUtils.getColor(ColorRes.coverLogo)
            imCoverViewUISetting.textColor = ColorUtils.getColor(ColorRes.coverText)
            
            // Setup PDF pager
            adapter = PdfPagerAdapter.PdfPagerAdapterBuilder(context)
                .setPdfPath(filePath)
                .setErrorHandler { throwable ->
                    ViewUtils.hide(mBinding.pdfView)
                    // When the PDF fails to load, the error view takes the pager's place; the
                    // throwable itself is not shown.
                    ViewUtils.show(mBinding.imageLoadErrorView)
                }
                .create()
            mBinding.pdfView.setAdapter(adapter)
            // Becomes null when the current user is not a ShareMeModel, which later lets
            // showSuccess accept any user.
            me = imContext.currentUser as? app.conversation.ShareMeModel
            mid = MessageIdNormalizer.normalizeMessageId(amid, ak)
            // Setup message event listener
            setupMessageEvent(imContext)
            // 监听 SDK 初始化状态
            setupInitSdk()
        }

        private fun setupInitSdk() {
        // If the context is not a LifecycleOwner, null is passed as the owner.
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(context as? LifecycleOwner, object : StatusEvent.StatusListener {
            override fun onEvent(data: StatusEvent.StatusData?) {
                data ?: return
                // Passes this view, as a ChatListListener, to the handler that SdkInitHandler
                // picks for the status.
                SdkInitHandler.getHandler(data.status).handle(this@IMPdfPreview)
            }
        })
    }

        private fun setupMessageEvent(imContext: IMSdk.ImContext) {
            messageEvent = MessageDao.instance.subscribe(
                context as? LifecycleOwner,
                object : ReadReceiptEvent.ReadReceiptListener {
                    override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
                        val mids = data?.mids ?: mutableSetOf()
                        if (mids.isEmpty()) return
                        // Filters on the raw amid, not the normalised mid. A null or empty set of
                        // ids ends the handler early.
                        if (!mids.contains(amid)) return
                        
                        // 取当前预览项
                        val index = MediaPreview.instance.pager?.getCurrentIndex() ?: return
                        val imMessageVo = MediaPreview.instance.pager?.getMediaAt(index) ?: return
                        
                        // 在页面生命周期内启动协程
                        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                            // IO 线程执行耗时操作
                            val messageEntity = DatabaseProvider.get(imContext).messageDao()
                                .queryMessageByMid(amid)
                            withContext(Dispatchers.Main) {
                                // A missing row or an unknown code both fall back to Sending.
                                val statusAfter = messageEntity?.status ?: MessageStatus.Sending.code
                                val messageStatus = MessageStatus.fromCode(statusAfter) ?: MessageStatus.Sending
                                // get(index) throws if the list has shrunk since the index was
                                // read; the exception is printed and that write is skipped.
                                try {
                                    MediaPreview.instance.pager?.getMediaList()?.get(index)?.messageSendStatus = messageStatus
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (messageEntity == null) {
                                    // Setting bit 0 marks the item deleted: a status of 4 becomes
                                    // 5, and 5 stays 5. The same value goes to the captured item
                                    // and to the list entry.
                                    val messageDeleted = imMessageVo.messageStatus or 1
                                    imMessageVo.messageStatus = messageDeleted
                                    try {
                                        MediaPreview.instance.pager?.getMediaList()?.get(index)?.messageStatus = messageDeleted
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    showMessageDelete()
                                }
                            }
                        }
                    }
                }
            )
        }
        /**
         * An empty share user id counts as an expired token: the delegate gets the error and the
         * result is null. Otherwise the pager's action data is returned, or null when there is no
         * pager.
         */
        suspend fun getActionData(): IMMediaMoreActionVo? {
        val token = getShareUserId(imContext)
        if (token.isEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return null
        }
        return MediaPreview.instance.pager?.getMediaMoreActionVo()
    }
    
    /**
     * The event fields are nulled, so a repeated call skips their release, but adapter.close runs
     * on every call.
     */
    fun release() {
            initSdkEvent?.release()
                    initSdkEvent = null
        messageEvent?.release()
        messageEvent = null
        adapter?.close()
    }


    /**
     * Subscriptions are made only in init, so a view that is detached and then re-attached no
     * longer gets events.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }
    
        /**
         * Before showing the cover, sets its UI setting, delegate and context, then switches it to
         * the failed state.
         */
        override fun showFailed() {
        mIMCoverViewStub?.view
            ?.setUISetting(imCoverViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showFailed()
        mIMCoverViewStub?.view?.let { ViewUtils.show(it) }
    }

        override fun showLogging(tips: String) {
        mIMCoverViewStub?.view?.let { ViewUtils.show(it) }
        mIMCoverViewStub?.view
            ?.setUISetting(imCoverViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showLogging(tips)
    }

            /**
             * Unlike the other states, only the UI setting is applied here, not the delegate or
             * the context.
             */
            fun showMessageDelete() {
        mIMCoverViewStub?.view
            ?.setUISetting(imCoverViewUISetting)
            ?.showMessageDelete()
        mIMCoverViewStub?.view?.let { ViewUtils.show(it) }
    }
    
        override fun showSuccess() {
        // If user A was recorded and the current user is B, me is cleared and the cover shows
        // forbid. If no uid was recorded, the current user is accepted and the cover is hidden.
        if (!me?.uid.isNullOrEmpty() && me?.uid != (imContext.currentUser as? app.conversation.ShareMeModel)?.uid) {
            me = null
            mIMCoverViewStub?.view
                ?.setUISetting(imCoverViewUISetting)
                ?.showForbid()
            mIMCoverViewStub?.view?.let { ViewUtils.show(it) }
            return
        }
        me = (imContext.currentUser as? app.conversation.ShareMeModel)
        mIMCoverViewStub?.view?.let { ViewUtils.hide(it) }
    }
    
        /**
         * A token error reuses the logging screen with no tips text.
         */
        override fun showTokenError() {
        mIMCoverViewStub?.view?.let { ViewUtils.show(it) }
        mIMCoverViewStub?.view
            ?.setUISetting(imCoverViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showLogging()
    }
    
    companion object {
        /**
         * Passes null attrs, so no XML attributes reach ConstraintLayout.
         */
        fun create(
            context: Context,
            amid: String,
            filePath: String,
            oss: OSS?,
            ak: String,
            imContext: IMSdk.ImContext,
            imDelegate: IMSdk.ImDelegate?
        ): IMPdfPreview {
            return IMPdfPreview(context, null, amid, filePath, oss, ak, imContext, imDelegate)
        }
    }
}
