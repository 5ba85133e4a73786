/*
 * Shows a horizontally paged, full-screen preview of chat images and videos inside a transition
 * that animates from a source view into the pager and back. Media comes from
 * MediaPreview.instance.pager: the pager is built at once if items already exist, or when a
 * load-complete callback fires. Each page change reports a 1-based index to the PreviewDelegate,
 * recomputes the save and download-original flags, and refreshes the page's deletion state. SDK
 * status, read-receipt and burn events update the shown items or an overlay cover. On hide, the
 * current page's picture is copied into previewView before the pager is removed and the base hide
 * runs.
 */
package com.im.sdk.view.mediapreview.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.base.IMLoadingView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.pager_transition.PreviewTransitionController
import com.im.sdk.view.mediapreview.pager_transition.TransitionKind
import com.im.sdk.view.mediapreview.utils.ViewPagerLayoutManager
import com.im.sdk.view.mediapreview.widget.ImCustomImageView
import com.im.sdk.view.mediapreview.widget.ImCustomVideoView
import com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView
import com.im.sdk.view.vo.IMMediaMoreActionVo

import app.conversation.ShareMeModel
import mediapreview.adapter.MediaPreviewAdapter
import imcallback.LoadCompleteListener
import app.im.dao.MessageDao
import database.DatabaseProvider
import app.chat.model.ExpireReason as IMError
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import image.load
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds
import app.message.MessageStatus
import im.message.BurnMessageLogic
import im.message.EventCenterRegistry
import listener.ChatListListener
import listener.SdkInitHandler
import cache.getShareUserId
import app.chat.core.OSS
import coroutine.task.DataBaseManager
import app.res2.LazyViewStub
import app.res2.getColor as getResColor
import common.gone
import common.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The constructor is private: instances come from create, which applies the transition setup. SDK
 * status events are handed to SdkInitHandler with this view as the target, which drives the show*
 * overrides below.
 */
class PagerTransitionView private constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0, oss: OSS?, imContext: IMSdk.ImContext, private val imDelegate: IMSdk.ImDelegate? = null): ViewTransitionView(context, attrs, def, oss, imContext), ChatListListener {


    /**
     * Callbacks reported to the host. onPageSelected receives a 1-based index and the item count,
     * onDrag receives the drag progress (1f when hiding starts), and onRemoved runs only when
     * finishView did not supply its own callback.
     */
    interface PreviewDelegate {
        fun onShowStart()
        fun onShowEnd()
        fun onHideViewChanged(isVisible: Boolean?)
        fun onFinishAnimationStart()
        fun onRemoved()
        fun onPageSelected(position: Int, itemCount: Int)
        fun onDrag(progress: Float)
    }

    /**
     * Snapshot of the signed-in user; showSuccess compares it with the current user to detect an
     * account switch.
     */
    private var me: ShareMeModel? = null
    private val mutex = Mutex()
    /**
     * lateinit: it is assigned in initFindById, so initData and anything that touches the pager
     * must run after onInitBaseView.
     */
    lateinit var recyclerView: RecyclerView
    private var imLoadingView: IMLoadingView? = null
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()
    private val TAG = "PagerTransitionView"

    /**
     * The fade of previewView started by showBtn; it is non-null only while a fade is pending or
     * running, and both end and cancel clear it.
     */
    private var animatorY: ValueAnimator? = null

    /**
     * Both flags are written only by showImageDown for the selected page and read by saveFile and
     * startDownOriginImage.
     */
    private var isCanSave = false
    private var isCanDownOrigin = false
    private var delegate: PreviewDelegate? = null
    private var finishCallback: (() -> Unit)? = null

    private var layoutManager: ViewPagerLayoutManager? = null

    /**
     * Both views are force-cast, so the content layout must provide a RecyclerView and an
     * IMLoadingView under these ids. The cover is wrapped in a LazyViewStub and its colours are
     * prepared here for every later cover state.
     */
    private fun initFindById(viewHolder: TransitionKind) {
        recyclerView = viewHolder.getView(ResourceIds.recyclerView)!! as RecyclerView
        imLoadingView = viewHolder.getView(ResourceIds.loadingView)!! as IMLoadingView
        mIMCoverViewStub = LazyViewStub(findViewById<ViewStub>(ResourceIds.coverViewStub))
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(ColorRes.coverText)
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(ColorRes.coverBackground)
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(ColorRes.coverButton)
        imSdkInitViewUISetting.buttonBorderColor = ColorUtils.getColor(ColorRes.coverButton)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(ColorRes.coverText)
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(ColorRes.coverText)
    }

    private var mAdapter: MediaPreviewAdapter? = null

    private var messageEvent: EventCenter<ReadReceiptEvent>? = null

    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null

    /**
     * 监听阅后即焚消息
     */
    private fun setupBurnMessageEvent() {
        // The returned registration is not kept; burn events lead into the same
        // handleMessageDelete path as read receipts.
        BurnMessageLogic.observeEvents(
            context as? LifecycleOwner,
            object : MessageIdsEvent.MessageIdsListener {
                override fun onEvent(data: MessageIdsEvent.EventData?) {
                    handleMessageDelete(data?.mids?.toList())
                }

            })
    }

    private var initSdkEvent: EventCenter<StatusEvent>? = null

    /**
     * 监听SDK状态
     */
    private fun setupInitSdk() {
        initSdkEvent =
            EventCenterRegistry.INSTANCE.bindFriendListener(
                context as? LifecycleOwner,
                object : StatusEvent.StatusListener {
                    override fun onEvent(data: StatusEvent.StatusData?) {
                        // A null payload is ignored; otherwise the handler chosen for the status
                        // calls back into this view.
                        data?.run {
                            SdkInitHandler.getHandler(this.status).handle(this@PagerTransitionView)
                        }
                    }

                })
    }

    private fun setupMessageEvent(imContext: IMSdk.ImContext) {
        // Read receipts for any message ids are funnelled into handleMessageDelete, which
        // refreshes the send and delete status of matching preview items.
        messageEvent = MessageDao.instance.subscribe(context as? LifecycleOwner,
            object: ReadReceiptEvent.ReadReceiptListener {
                override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
                    handleMessageDelete(data?.mids?.toList())
                }
            })
    }

    /**
     * Only ids that are also in the current preview list are queried. Example: event ids {a, b}
     * against preview items {b, c} query just b. With a null or empty list, or no overlap, nothing
     * happens; nothing happens either when the context is not a LifecycleOwner, because the
     * coroutine is never launched.
     */
    private fun handleMessageDelete(list: List<String>?) {
        val mids = list ?: mutableSetOf()
        if (mids.isEmpty()) {
            return
        }
        val previewData = MediaPreview.instance.pager
        val previewList = previewData?.getMediaList() ?: arrayListOf()
        // associateBy keeps the last item when two preview entries share a mid, so only that entry
        // is updated.
        val previewPathMap = previewList.associateBy({ it.mid }, { it })
        val previewIds = previewPathMap.keys.toSet()
        val intersect = mids.intersect(previewIds)
        if (intersect.isEmpty()) {
            return
        } else {
            (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                // The ids are split into sub-lists by DataBaseManager.splitArray, each queried on
                // the IO dispatcher including deleted rows, and the results come back as one list.
                val dbList: List<IMMessageEntity> =
                    DataBaseManager.splitArray(intersect.toList()) { subList ->
                        DatabaseProvider.get(imContext).messageDao()
                            .queryMessagesByMidsIncludeDel(subList) ?: arrayListOf()
                    }
                // Item fields are changed on the main thread, the same thread that binds the
                // pages.
                withContext(Dispatchers.Main) {
                    dbList.forEach { entity ->
                        previewPathMap[entity.mid]?.run {
                            // A null status is read as the Sending code, and a code that fromCode
                            // does not map also falls back to Sending.
                            this.messageSendStatus =
                                MessageStatus.fromCode(entity.status ?: MessageStatus.Sending.value()) ?: MessageStatus.Sending
                        }
                    }
                    // delStatus or 1 equals 1 only when delStatus is 0 or 1, so those two values
                    // are copied into messageStatus; null and any other value are skipped.
                    dbList.filter { it.delStatus?.or(1) == 1 }.forEach { entity ->
                        previewPathMap[entity.mid]?.let {
                            it.messageStatus = entity.delStatus ?: 0
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: the adapter is attached before the layout manager, which is bound to
     * baseMatrixLayout and scrolled to the pager's saved index. The starting page is then reported
     * directly through the delegate and showImageDown, before any swipe fires the listener.
     */
    private fun initData() {
        me = imContext.currentUser as? ShareMeModel
        setupInitSdk()
        setupMessageEvent(imContext)
        setupBurnMessageEvent()
        mAdapter = MediaPreviewAdapter(oss, imContext, delegate)
        recyclerView.adapter = mAdapter
        val data = MediaPreview.instance.pager
        val index = data?.getCurrentIndex() ?: 0
        val reverseLayout = MediaPreview.instance.isReverse()
        layoutManager =
            ViewPagerLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                reverseLayout
            )
        recyclerView.layoutManager = layoutManager
        baseMatrixLayout?.bindLayoutManager(layoutManager)
        layoutManager?.setReverseLayout(reverseLayout)//设置图片展示顺序
        layoutManager?.scrollToPosition(index)
        layoutManager?.setOnPageListener(object : ViewPagerLayoutManager.OnPageListener {
            // On every settled page: notify the host, recompute the save and download flags, then
            // let the page's view re-check whether its message was deleted.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                delegate?.onPageSelected(getIndex(position), mAdapter?.itemCount ?: 1)
                showImageDown(position)
                checkMessageDel(position)
            }

            override fun onLayoutComplete() {
            }

            override fun onInitComplete() {

            }

            override fun onPageRelease(isRight: Boolean, position: Int) {

            }

        })
        delegate?.onPageSelected(getIndex(index), mAdapter?.itemCount ?: 1)
        showImageDown(index)
    }

    /**
     * Converts an adapter position into a 1-based label. Forward order: position 0 gives 1.
     * Reversed with 5 items: position 0 gives 5 and position 4 gives 1. Without an adapter the
     * result is 0.
     */
    private fun getIndex(position: Int): Int {
        mAdapter?.run {
            val count = this.itemCount
            return if (MediaPreview.instance.isReverse()) {
                count - position
            } else {
                position + 1
            }
        }
        return 0
    }

    /**
     * Only a page currently laid out can be checked; the image view is tried first and the video
     * view only if the page has no image view.
     */
    private fun checkMessageDel(position: Int) {
        val view = layoutManager?.findViewByPosition(position)
        view?.run {
            var mMessageView = this.findViewById<ImCustomImageView>(ResourceIds.customImageView)
            val previewList = MediaPreview.instance.pager
            val mediaVo = previewList?.getMediaList()?.get(position)
            if (null != mMessageView) {
                mMessageView.checkMessageDel(mediaVo)
            } else {
                val mVideoView = this.findViewById<ImCustomVideoView>(ResourceIds.customVideoView)
                if (null != mVideoView) {
                    mVideoView.checkMessageDel(mediaVo)
                }
            }
        }
    }

    /**
     * 根据当前位置的媒体更新可保存、可下载原图的状态
     */
    private fun showImageDown(position: Int) {
        // With no item at this position both actions are disabled.
        val mediaVo = MediaPreview.instance.pager?.getMediaAt(position)
        if (mediaVo == null) {
            isCanDownOrigin = false
            isCanSave = false
            return
        }
        // Items with a posterVo can be neither saved nor downloaded here; any other item can be
        // saved.
        if (mediaVo.posterVo == null) {
            isCanSave = true
            val originPath = MediaPreview.instance.pager?.getMediaPath(mediaVo) ?: ""
            // The original can be downloaded only when the item is marked isOrigin and FileUtils.isFileExists
            // rejects the original path; a missing path is checked as an empty string.
            if (mediaVo.isOrigin && !FileUtils.isFileExists(originPath)) {
                isCanDownOrigin = true
                return
            }
            isCanDownOrigin = false
        } else {
            isCanDownOrigin = false
            isCanSave = false
        }
    }

    /**
     * The load listener is tied to the context's lifecycle, so the context must be a
     * LifecycleOwner or the cast fails. If the pager already holds items, initData runs now;
     * otherwise it waits for onLoadComplete.
     */
    private fun onInitRecyclerView() {
        MediaPreview.instance.addLoadListener(context as LifecycleOwner, object : LoadCompleteListener {
            override fun onLoadComplete() {
                // When loading finishes later, both initData and transitionAnimEnd run inside
                // ThreadUtils.runOnUiThread.
                ThreadUtils.runOnUiThread {
                    initData()
                    // transitionAnimEnd follows initData so that a load finishing after the enter
                    // animation still reveals the pager.
                    transitionAnimEnd()
                }
            }

        })
        if ((MediaPreview.instance.pager?.getTotalCount() ?: 0) != 0) {
            initData()
        }
    }

    override fun getContentLayoutId(): Int {
        return LayoutIds.pagerTransitionView
    }

    /**
     * Views must be bound before the recycler setup, since initData uses recyclerView.
     */
    override fun onInitBaseView(viewHolder: TransitionKind) {
        super.onInitBaseView(viewHolder)
        initFindById(viewHolder)
        onInitRecyclerView()
    }

    /**
     * Runs before both the show and hide value passes. If the transition targets previewView, it
     * is shown and the pager made transparent so the static picture carries the animation;
     * otherwise, when an animation duration is set, the pager itself is shown in place of
     * previewView.
     */
    private fun transitionAnimStart() {
        if (transitionConfig.previewTargetSelector(this) == previewView) {
            previewView?.visibility = View.VISIBLE
            recyclerView.alpha = 0f
        } else if (MediaPreview.instance.animDuration > 0) {
            previewView?.visibility =
                View.GONE
            recyclerView.visibility =
                View.VISIBLE
        }
    }

    private fun transitionAnimEnd() {
        // Does nothing until the base transition reports it has finished, so an early
        // load-complete call cannot reveal the pager mid-animation.
        if (!isTransitionAnimEnd()) return
        val enterOrExitAnim = MediaPreview.instance.animDuration
        if (enterOrExitAnim > 0) {
            showBtn()
        } else {
            Log.e("tag", "transitionAnimEnd: $enterOrExitAnim")
        }
    }

    /**
     * After the enter animation ends, the pager is revealed if its data is ready.
     */
    override fun onTransitionShowEnd() {
        super.onTransitionShowEnd()
        transitionAnimEnd()
    }

    override fun onTransitionShowBeforeValues() {
        super.onTransitionShowBeforeValues()
        transitionAnimStart()
    }

    override fun onTransitionHideBeforeValues() {
        super.onTransitionHideBeforeValues()
        transitionAnimStart()
    }

    /**
     * Makes the pager fully visible, then fades previewView out over 400 ms. The animator runs 0
     * to 10 and alpha is (10 - value) / 10, so value 5 gives alpha 0.5. A call while animatorY
     * exists starts no second fade.
     */
    private fun showBtn() {
        recyclerView.visibility = VISIBLE
        recyclerView.alpha = 1f
        if (animatorY == null) {
            animatorY = ValueAnimator.ofFloat(0f, 10f)
            animatorY?.apply {
                duration = 400
                previewView?.setBackgroundColor(
                    getResColor(ColorRes.previewBackground)
                )
                addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Float
                    previewView?.setAlpha((10 - value) / 10)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // End and cancel both hide previewView but restore its alpha to 1 so it is
                    // opaque the next time a transition shows it, then drop the animator.
                    override fun onAnimationEnd(animation: Animator) {
                        previewView?.setVisibility(View.GONE)
                        previewView?.setAlpha(1f)
                        animatorY?.run {
                            removeAllListeners()
                            removeAllUpdateListeners()
                            animatorY = null
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        previewView?.setVisibility(View.GONE)
                        previewView?.setAlpha(1f)
                        animatorY?.run {
                            removeAllListeners()
                            removeAllUpdateListeners()
                            animatorY = null
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
            }
            animatorY?.start()
        }
    }


    /**
     * Prepares previewView to stand in for the pager during the hide animation. A
     * non-AppCompatImageView source clears the preview image. Otherwise the first completely
     * visible page's previewImage is made visible and its drawable copied through
     * constantState.newDrawable, so previewView gets its own instance. A non-bitmap drawable falls
     * back to loading by page type.
     */
    private fun getNewImageDrawable() {
        if (MediaPreview.instance.sourceView() !is AppCompatImageView) {
            (previewView as? ImageView)?.setImageDrawable(null)
        } else {
            var index = layoutManager?.findFirstCompletelyVisibleItemPosition()
            index?.let {
                var view = layoutManager?.findViewByPosition(index)
                // The return leaves getNewImageDrawable when the page or its previewImage is
                // missing.
                var mPreviewView = view?.findViewById<AppCompatImageView>(ResourceIds.previewImage) ?: return
                mPreviewView.visible()
                val drawable = mPreviewView.drawable?.mutate()?.constantState?.newDrawable()
                if (drawable is BitmapDrawable) {
                    (previewView as? ImageView)?.setImageDrawable(drawable)
                } else {
                    jumpNewIsImageVideo(index)
                }
            }
        }
    }

    private fun jumpNewIsImageVideo(position: Int) {
        // Without an adapter, type 1 is assumed; 1 is handled as an image page, 2 as a video page,
        // and any other type clears the preview.
        var type = mAdapter?.getItemViewType(position) ?: 1
        when (type) {
            1 -> {
                setImagePreview(position)
            }

            2 -> {
                setVideoPreview(position)
            }

            else -> {
                (previewView as? ImageView)?.setImageDrawable(null)
            }
        }
    }

    /**
     * Nothing is set when the page is not laid out or has no scale image view.
     */
    private fun setImagePreview(position: Int) {
        var previewData = MediaPreview.instance.pager
        val it = previewData?.getMediaAt(position)
        var view = layoutManager?.findViewByPosition(position)
        var mPreviewView = view?.findViewById<SubsamplingScaleDragCloseImageView>(ResourceIds.scaleImageView) ?: return
        // A bitmap already decoded by the scale view is reused; otherwise the preview path is
        // loaded, and only when FileUtils.isFileExists accepts that path.
        if (mPreviewView.bitmap != null) {
            (previewView as? ImageView)?.setImageBitmap(mPreviewView.bitmap)
        } else {
            var data = MediaPreview.instance.pager?.getPreviewPath(it)
            if (FileUtils.isFileExists(data ?: "")) {
                (previewView as? ImageView)?.load(data!!)
            }
        }
    }

    /**
     * The video's preview path is loaded as a still image, and only when FileUtils.isFileExists
     * accepts it.
     */
    private fun setVideoPreview(position: Int) {
        var previewData = MediaPreview.instance.pager
        val it = previewData?.getMediaAt(position)
        var data = MediaPreview.instance.pager?.getPreviewPath(it)
        if (FileUtils.isFileExists(data ?: "")) {
            (previewView as? ImageView)?.load(data!!)
        }
    }

    /**
     * Order matters: any running fade is cancelled, previewView is marked as the hide view,
     * adapter listeners are cleared and the host is told drag progress 1f. The current page's
     * image is copied into previewView before the pager is hidden and removed, so the animation
     * has something to show. The base hide uses MediaPreview's isAnimHide rather than the anim
     * argument.
     */
    override fun doTransitionHide(anim: Boolean) {
        previewView?.setAlpha(1f)
        animatorY?.run {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
        }
        (previewView as? PreviewView)?.setHideView(true)
        mAdapter?.clearListeners()
        transitionConfig.defaultBackgroundColor = getResColor(ColorRes.previewBackground)
        delegate?.onDrag(1f)
        getNewImageDrawable()
        recyclerView.gone()
        baseMatrixLayout?.removeView(recyclerView)
        super.doTransitionHide(MediaPreview.instance.isAnimHide())
        MediaPreview.instance.onPreviewHide()
    }

    override fun dragValue(progress: Float) {
        super.dragValue(progress)
        delegate?.onDrag(progress)
    }

    /**
     * A callback given to finishView takes precedence; delegate.onRemoved runs only when none was
     * set.
     */
    override fun noAnimRemoveFragment() {
        super.noAnimRemoveFragment()
        finishCallback?.let {
            it.invoke()
        } ?: delegate?.onRemoved()
    }

    override fun startFinishAnimation() {
        super.startFinishAnimation()
        delegate?.onFinishAnimationStart()
    }

    /**
     * An account switch is detected when the stored uid is non-empty and differs from the current
     * one. Example: stored a and current b clears the media list, drops me and shows the forbid
     * cover. Otherwise me is refreshed from the current user and the cover is hidden.
     */
    override fun showSuccess() {
        val data = (imContext.currentUser as? ShareMeModel?)?.uid ?: ""
        me?.uid?.let {
            if (it.isNotEmpty() && me?.uid != data) {
                me = null
                mAdapter?.setMediaList(mutableListOf())
                mIMCoverViewStub?.view?.run {
                    val result = this.setUISetting(imSdkInitViewUISetting)
                    result?.showForbid()
                    visible()
                }
                return
            }

        }
        me = imContext.currentUser as? ShareMeModel
        mIMCoverViewStub?.view?.gone()
    }

    /**
     * Each cover state is configured with the prepared colours, the delegate and the context
     * before it is shown.
     */
    override fun showFailed() {
        mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)?.setDelegate(imDelegate)
            ?.setIMContext(imContext)?.showFailed()
        mIMCoverViewStub?.view?.visible()
    }

    /**
     * The cover is made visible first and then switched to the logging state with the given tips.
     */
    override fun showLogging(tips: String) {
        mIMCoverViewStub?.view?.run {
            visible()
        }
        mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)?.setDelegate(imDelegate)
            ?.setIMContext(imContext)?.showLogging(tips)
    }

    override fun showTokenError() {
        mIMCoverViewStub?.view?.run {
            visible()
        }
        mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)?.setDelegate(imDelegate)
            ?.setIMContext(imContext)?.showLogging()
    }

    private fun showOriginStatus(show: Boolean, fileLeng: Long = 0L, imVo: IMMediaVo? = null) {
    }

    /**
     * These getters read the pager's current index, not the laid-out page; the -1 fallback applies
     * only when there is no pager, in which case the chain already yields null.
     */
    fun getCurrentMid(): String? {
        val previewData = MediaPreview.instance.pager
        val currentIndex = previewData?.getCurrentIndex() ?: -1
        return previewData?.getMediaAt(currentIndex)?.mid
    }

    fun getCurrentFileSize(): Long? {
        val previewData = MediaPreview.instance.pager
        val currentIndex = previewData?.getCurrentIndex() ?: -1
        return previewData?.getMediaAt(currentIndex)?.originFileSize
    }

    fun getCurrentOriginImage(): String? {
        val previewData = MediaPreview.instance.pager
        val currentIndex = previewData?.getCurrentIndex() ?: -1
        val imVo = previewData?.getMediaAt(currentIndex)
        return previewData?.getMediaPath(imVo)
    }

    fun getCurrentBucketId(): String? {
        val previewData = MediaPreview.instance.pager
        val currentIndex = previewData?.getCurrentIndex() ?: -1
        return previewData?.getMediaAt(currentIndex)?.fileVo?.bucketId
    }

    /**
     * 保存图片
     * return 保存动作是否执行
     */
    fun saveFile(): Boolean {
        // All user actions below first require a non-empty uid for the current user; otherwise the
        // token-expire message goes to imDelegate and nothing is done.
        val data = (imContext.currentUser as? ShareMeModel?)?.uid ?: ""
        if (data.isEmpty()) {
            imDelegate?.onError(IMError.TOKEN_EXPIRE.message)
            return false
        }
        // True only when saving is allowed and the current page has a laid-out ImCustomImageView,
        // so video pages and off-screen pages return false.
        if (isCanSave) {
            val previewData = MediaPreview.instance.pager
            val currentIndex = previewData?.getCurrentIndex() ?: return false
            val currentView = layoutManager?.findViewByPosition(currentIndex)
            currentView?.run {
                var saveView = this.findViewById<ImCustomImageView>(ResourceIds.customImageView)
                saveView?.run {
                    saveImage()
                    return true
                }
            }
        }
        return false
    }

    /**
     * 下载高清原图
     */
    fun startDownOriginImage(): Boolean {
        val data = (imContext.currentUser as? ShareMeModel?)?.uid ?: ""
        if (data.isEmpty()) {
            imDelegate?.onError(IMError.TOKEN_EXPIRE.message)
            return false
        }
        // Needs the download flag, a laid-out page with an ImCustomImageView and an item at the
        // current index; the item is passed to that view for the download.
        if (isCanDownOrigin) {
            val previewData = MediaPreview.instance.pager
            val currentIndex = previewData?.getCurrentIndex() ?: return false
            val currentView = layoutManager?.findViewByPosition(currentIndex)
            currentView?.run {
                var saveView = this.findViewById<ImCustomImageView>(ResourceIds.customImageView)
                MediaPreview.instance.pager?.getMediaAt(currentIndex)
                    ?.let { mediaVo ->
                        saveView?.run {
                            startDownOrigin(mediaVo)
                            return true
                        }
                    }
            }
        }
        return false
    }

    fun setPreviewDelegate(delegate: PreviewDelegate) {
        this.delegate = delegate
    }

    /**
     * The callback is stored before hiding so noAnimRemoveFragment can call it instead of
     * delegate.onRemoved.
     */
    fun finishView(finishCallback: () -> Unit) {
        val data = (imContext.currentUser as? ShareMeModel?)?.uid ?: ""
        if (data.isEmpty()) {
            imDelegate?.onError(IMError.TOKEN_EXPIRE.message)
            return
        }
        this.finishCallback = finishCallback
        doTransitionHide(MediaPreview.instance.isAnimHide())
    }

    fun getBackgroundCurrentColor(): Int? {
        return transitionConfig.backgroundColorOverride
    }

    /**
     * Returns null and reports token expiry when getShareUserId yields an empty id; otherwise it
     * asks the pager for the action data.
     */
    suspend fun getActionData(): IMMediaMoreActionVo? {
        val data = getShareUserId(imContext)
        if (data.isEmpty()) {
            imDelegate?.onError(IMError.TOKEN_EXPIRE.message)
            return null
        }
        val previewData = MediaPreview.instance.pager
        return previewData?.getMediaMoreActionVo()
    }

    fun getShowSettingBar(): Boolean {
        return MediaPreview.instance.showSettingBar()
    }

    fun getCutType():Int {
        return MediaPreview.instance.cutType()
    }

    /**
     * Detaching releases the event registrations so they no longer call back into a removed view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * The SDK status and read-receipt registrations are released and cleared, then the base clear
     * runs.
     */
    fun release() {
        initSdkEvent?.release()
        initSdkEvent = null
        messageEvent?.release()
        messageEvent = null
        clear()
    }

    companion object {
        /**
         * Builds the view with no attributes and default style, then runs init against its
         * transitionConfig before returning, so the transition setup is in place before the view
         * is attached.
         */
        fun create(
            context: Context,
            oss: OSS?,
            imContext: IMSdk.ImContext,
            imDelegate: IMSdk.ImDelegate?,
            init: PreviewTransitionController.() -> Unit
        ): PagerTransitionView {
            val controller =
                PagerTransitionView(context, oss = oss, imContext = imContext, imDelegate = imDelegate)
            controller.transitionConfig.init()
            return controller
        }
    }
}
