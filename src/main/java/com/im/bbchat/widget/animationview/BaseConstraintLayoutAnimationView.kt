/*
 * Shows one file's download state inside a ConstraintLayout. Subclasses draw each state and the
 * progress, and this class decides which state to show and when. Requested states go into a queue
 * and are applied one at a time: an animated entry stays at the head until endAnimationListener is
 * called, which commits it and starts the next. initData binds the view to a file, then reads the
 * stored status from ConversationStore and subscribes to its events. StatusView callbacks switch
 * state on the UI thread, and showDownloading also subscribes to sync-manager download events for
 * progress. Both subscriptions are released on detach and renewed on attach.
 */
package com.im.bbchat.widget.animationview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbchat.event.BusinessEvent
import com.im.bbchat.manager.IMManager
import com.im.common.db.event.EventCenter
import im.file.event.FileDownloadEvent
import app.oss.status.DownloadHandlerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.OnDownloadListener
import im.ids.BusinessKeyBuilder
import app.status.ProgressState
import app.audio.FileTransferUtils
import app.status2.StatusView
import app.chat.store.ConversationStore

/**
 * Subclasses supply the seven state UIs and setProgress, and may override the animation hooks to
 * run real animations.
 */
abstract class BaseConstraintLayoutAnimationView : ConstraintLayout, StatusView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    // 文件下载状态
    enum class ChangeType {
        // startAnimationListener compares ordinals, so equal ordinals mean the same state is being
        // re-applied.
        ready, // 准备
        finish, // 完成
        downloading, // 下载中
        downloadStop, // 下载暂停
        downloadFail, // 下载失败
        none,
        mask
    }


    /**
     * Subscription handles; each is released and nulled before it is replaced, so at most one of
     * each is live.
     */
    private var eventCenter: EventCenter<FileDownloadEvent>? = null
    private var fileEventCenter: EventCenter<BusinessEvent>? = null

    /**
     * True while the queue head is being applied; while set, new entries wait in the queue instead
     * of starting.
     */
    var isAnimationIng: Boolean = false

    internal var onDownloadListener: OnDownloadListener? = null

    /**
     * Changed only by endAnimationListener and by initData's direct mask reset, so during an
     * animation it still holds the previous state.
     */
    var currentType: ChangeType = ChangeType.none            // 当前类型

    fun isDownloading(): Boolean {
        return currentType.isDownloading()
    }

    fun ChangeType.isDownloading(): Boolean {
        return ChangeType.downloading == this
    }

    /**
     * The head entry is the one being applied and is removed only by endAnimationListener.
     */
    private val changeTypeVoList = arrayListOf<ChangeTypeVo>()

    class ChangeTypeVo(val type: ChangeType, val animated: Boolean)

    /**
     * Highest progress reported for the current file, so the bar never moves backwards; initData
     * resets it to 0.
     */
    var oldProgress = 0

    var fileObjectId = "" // 文件id
    var filePath = ""                                         // 本地文件地址
    var id = ""


    /**
     * Drops any earlier subscription, reads progress once straight away, then re-reads it on each
     * download event whose object ids include fileObjectId.
     */
    private fun addDownloadProgressCallback() {
        if (eventCenter != null) {
            clearEventCenter()
        }

        getProgress()

        eventCenter = IMManager.instance.syncManager?.observeEvents(getLifecycleOwner(context), object : FileDownloadEvent.Callback {
            override fun onResult(data: FileDownloadEvent.EventData?) {
                if (data?.objectIds?.contains(fileObjectId) == true) {
                    getProgress()
                }
            }
        })
    }


    /**
     * Re-reads the stored status only for events carrying this view's key, built from id and
     * fileObjectId.
     */
    private fun addResourceStatusCallback() {
        if (fileEventCenter != null) {
            clearFileEventCenter()
        }
        fileEventCenter = ConversationStore.instance.subscribe(getLifecycleOwner(context), object : BusinessEvent.BusinessEventListener {
            override fun onEvent(data: BusinessEvent.EventUserIds?) {
                val resource = BusinessKeyBuilder.buildBusinessKey(id, fileObjectId)
                if (data?.ids?.contains(resource) == true) {
                    getResourceStatus()
                }
            }
        })
    }

    // 解析进度,回调到具体实现页面
    fun analysisProgress(progress: Int) {
        // Values from 0 to 100 are kept monotonic: with oldProgress 40, an input of 30 redraws 40,
        // and an input of 55 stores and draws 55. Inputs below 0 or above 100 are ignored.
        if (progress >= 0 && progress < 100) {
            if (oldProgress > progress) {
                setProgress(oldProgress)
            } else {
                oldProgress = progress
                setProgress(progress)
            }
        }else if (progress == 100) {
            if (oldProgress > progress) {
                setProgress(oldProgress)
            } else {
                oldProgress = progress
                setProgress(progress)
            }
        }

    }

    /**
     * Nulling the handle lets addDownloadProgressCallback treat the next call as a fresh
     * subscription.
     */
    private fun clearEventCenter() {
        eventCenter?.release()
        eventCenter?.release()
        eventCenter = null
    }

    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }

    /**
     * Tries the context itself, then the base context of a ContextThemeWrapper. It returns null
     * otherwise, and then the coroutine-based lookups below do nothing.
     */
    private fun getLifecycleOwner(context: Context): LifecycleOwner? {
        var lifecycleOwner: LifecycleOwner? = null
        try {
            lifecycleOwner = (context as LifecycleOwner)
        } catch (e: Exception) {
            try {
                lifecycleOwner = (context as ContextThemeWrapper).baseContext as LifecycleOwner
            } catch (e: Exception) {
                try {
                    lifecycleOwner = (context as ContextThemeWrapper).baseContext as AppCompatActivity
                } catch (e: Exception) {
                }
            }
        }
        return lifecycleOwner
    }

    /**
     * Progress is read inside lifecycleScope and defaults to 0 without a sync manager. The UI part
     * runs on Main. An existing local file draws finish at once and also queues an animated
     * finish. Otherwise downloading is queued only if it is not already the current state, and the
     * progress is then applied.
     */
    private fun getProgress() {
        getLifecycleOwner(context)?.lifecycleScope?.launch {
            val progress = IMManager.instance.syncManager?.getTaskProgress(fileObjectId) ?: 0

            withContext(Dispatchers.Main) {
                if (FileUtils.isFileExists(filePath)) {
                    getDownloadFileTypeUi(ChangeType.finish)
                    changeTypeHaveAnimation(ChangeType.finish)
                } else {
                    if (!currentType.isDownloading()) {
                        changeTypeHaveAnimation(ChangeType.downloading)
                    }
                    analysisProgress(progress)  //解析进度
                }
            }
        }
    }

    /**
     * Runs on IO and returns early when id is empty. When the local file exists, it applies the
     * success handler without reading the store.
     */
    private fun getResourceStatus() {
        getLifecycleOwner(context)?.lifecycleScope?.launch(Dispatchers.IO) {
            if (TextUtils.isEmpty(id)) return@launch
            if (FileUtils.isFileExists(filePath)) {
                DownloadHandlerFactory.getHandler(ProgressState.Success.code).accept(this@BaseConstraintLayoutAnimationView)
                return@launch
            }
            val resource = BusinessKeyBuilder.buildBusinessKey(id, fileObjectId)
            // Missing records fall back to the default code.
            var status = ConversationStore.instance.loadByIds(listOf(resource)).getOrNull(0)?.displayMode ?: ProgressState.Default.code
            withContext(Dispatchers.Main) {
                // Checked again on Main because the file may have appeared while the store was
                // being read.
                if (FileUtils.isFileExists(filePath)) {
                    DownloadHandlerFactory.getHandler(ProgressState.Success.code).accept(this@BaseConstraintLayoutAnimationView)
                    return@withContext
                }
                // splitStatusCode yields a pair. Only first values 0, 6 and 7 sync progress from
                // second, and the handler is still chosen by the full status code.
                val pair = FileTransferUtils.splitStatusCode(status)
                // 处于这些状态时同步进度
                when (pair.first) {
                    0, 6, 7 -> {
                        analysisProgress(pair.second)  //解析进度
                    }
                }
                DownloadHandlerFactory.getHandler(status).accept(this@BaseConstraintLayoutAnimationView)
            }

        }
    }

    //开始动画通知
    open fun startAnimationListener(oldType: ChangeType, newType: ChangeType) {
        // Listener calls are posted to the view's message queue. A repeated state redraws and, for
        // finish, fires onFinish again. A new state only notifies the listener (ready, none and
        // mask notify nothing). Nothing here ends the animation, so the queue advances only once
        // endAnimationListener is called.
        isAnimationIng = true
        post {
            if (oldType.ordinal == newType.ordinal) {
                if (newType == ChangeType.finish) {
                    onDownloadListener?.onFinish()
                }
                getDownloadFileTypeUi(newType)
                return@post
            }
            when (newType) {
                ChangeType.finish -> {
                    onDownloadListener?.onFinish()
                }
                ChangeType.downloading -> {
                    onDownloadListener?.onDownloading()
                }
                ChangeType.downloadStop -> {
                    onDownloadListener?.onDownloadStop()
                }
                ChangeType.downloadFail -> {
                    onDownloadListener?.onDownloadFail()
                }
                else -> {
                }
            }
        }
    }

    //结束动画通知
    open fun endAnimationListener(oldType: ChangeType, newType: ChangeType) {
        // Requires a non-empty queue, since removeAt(0) throws on an empty list. initData keeps
        // the animating head for this reason.
        isAnimationIng = false
        currentType = newType
        changeTypeVoList.removeAt(0)
        startChangeTypeUi()
    }


    // 执行状态修改
    private fun startChange() {
        // A non-animated entry is drawn and ended at once. Ending it starts the next entry, so a
        // run of such entries drains synchronously in one call.
        changeTypeVoList.getOrNull(0)?.let { vo ->
            isAnimationIng = true
            if (vo.animated) {
                startAnimationListener(currentType, vo.type)
            } else {
                getDownloadFileTypeUi(vo.type)
                endAnimationListener(currentType, vo.type)
            }
        }
    }

    private fun startChangeTypeUi() {
        if (!isAnimationIng) { //不存在动画 开始执行动画
            startChange()
        }
    }

    fun addStatusListener(onDownloadListener: OnDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    /**
     * Appends to the queue; it starts at once only if no change is running.
     */
    fun changeTypeHaveAnimation(type: ChangeType) {
        changeTypeVoList.add(ChangeTypeVo(type, true))
        startChangeTypeUi()
    }

    fun changeTypeNoAnimation(type: ChangeType) {
        changeTypeVoList.add(ChangeTypeVo(type, false))
        startChangeTypeUi()
    }

    /**
     * Releases both subscriptions and leaves the queue and listener as they are.
     */
    open fun clear() {
        clearEventCenter()
        clearFileEventCenter()
    }


    abstract fun downloadFailUi()

    abstract fun maskUi()

    abstract fun downloadStopUi()

    abstract fun downloadingUi()

    abstract fun finishUi()

    abstract fun noneUi()

    abstract fun readyUi()


    // 根据状态获取对应的ui
    fun getDownloadFileTypeUi(type: ChangeType) {
        // Maps each state to its subclass hook; the when covers all seven states.
        when (type) {
            ChangeType.finish -> {
                finishUi()
            }
            ChangeType.downloadFail -> {
                downloadFailUi()
            }
            ChangeType.downloading -> {
                downloadingUi()
            }
            ChangeType.downloadStop -> {
                downloadStopUi()
            }
            ChangeType.none -> {
                noneUi()
            }
            ChangeType.mask -> {
                maskUi()
            }
            ChangeType.ready -> {
                readyUi()
            }
        }
    }

    fun initData(fileObjectId: String, filePath: String, id: String, callback: (() -> Unit)? = null) {
        this.fileObjectId = fileObjectId
        this.filePath = filePath
        this.id = id

        // Resets the per-file state, because the view may be recycled for a different file. Types
        // queued for the old file are dropped, except one still animating, which its end callback
        // removes.
        this.oldProgress = 0
        if (this.isAnimationIng && this.changeTypeVoList.isNotEmpty()) {
            this.changeTypeVoList.subList(1, this.changeTypeVoList.size).clear()
        } else {
            this.isAnimationIng = false
            this.changeTypeVoList.clear()
        }

        // 本地文件已存在时直接显示完成状态
        if (FileUtils.isFileExists(filePath)) {
            // Goes through the queue, so it waits behind an animation still running from the
            // previous file.
            changeTypeHaveAnimation(ChangeType.finish)
        } else {
            // Set directly rather than queued, so the mask shows at once; the queue reset above
            // keeps the two from conflicting.
            currentType = ChangeType.mask  // 默认显示遮罩
            getDownloadFileTypeUi(currentType)
            // 清除事件
            clearEventCenter()

            // 获取资源下载状态
            getResourceStatus()

            // 监听资源下载状态
            addResourceStatusCallback()
        }
    }

    // 是否存在监听
    fun isHaveStatusListener(): Boolean {
        return onDownloadListener != null
    }

    /**
     * Detaching released the subscriptions, so re-attaching reads the status again and
     * resubscribes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getResourceStatus()
        addResourceStatusCallback()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clear()
    }

    fun removeStatusListener() {
        onDownloadListener = null
    }

    /**
     * Same lookup as getResourceStatus, but it runs in the caller's coroutine, does not check for
     * an empty id and only returns the code.
     */
    suspend fun resourceStatus(): Int {
        if (FileUtils.isFileExists(filePath)) {
            return ProgressState.Success.code
        }
        val resource = BusinessKeyBuilder.buildBusinessKey(id, fileObjectId)
        return ConversationStore.instance.loadByIds(listOf(resource)).getOrNull(0)?.displayMode ?: ProgressState.Default.code
    }

    abstract fun setProgress(progress: Int)

    /**
     * Each show method runs on the UI thread. Every one except showDownloading drops the progress
     * subscription, because progress events are not needed outside the downloading state.
     */
    override fun showDefault() {
        ThreadUtils.runOnUiThread {
            clearEventCenter()
            changeTypeHaveAnimation(ChangeType.ready)
        }
    }

    override fun showDownloadFailed() {
        ThreadUtils.runOnUiThread {
            clearEventCenter()
            changeTypeHaveAnimation(ChangeType.downloadFail)
        }
    }

    override fun showDownloadPause() {
        ThreadUtils.runOnUiThread {
            clearEventCenter()
            changeTypeHaveAnimation(ChangeType.downloadStop)
        }
    }

    /**
     * A success report without the local file falls back to ready, so finish is shown only when
     * the file is really there.
     */
    override fun showDownloadSuccess() {
        ThreadUtils.runOnUiThread {
            clearEventCenter()
            if (FileUtils.isFileExists(filePath)) {
                changeTypeHaveAnimation(ChangeType.finish)
            } else {
                changeTypeHaveAnimation(ChangeType.ready)
            }
        }
    }

    /**
     * Subscribes first, so the immediate progress read in addDownloadProgressCallback runs before
     * downloading is queued.
     */
    override fun showDownloading() {
        ThreadUtils.runOnUiThread {
            addDownloadProgressCallback()
            changeTypeHaveAnimation(ChangeType.downloading)
        }
    }
}
