/*
 * Shows the download status of one file message and moves between states in order. initData binds
 * a message id, a download object id and a local path. If the file is missing, it reads the stored
 * status on an IO coroutine and passes the view to the handler that DownloadHandlerFactory picks
 * for that status code. State changes go into changeTypeVoList and are applied one at a time. An
 * animated entry stays at the head until endAnimationListener removes it and starts the next one.
 * While downloading, an OSS event subscription re-reads task progress and feeds analysisProgress,
 * which never lets the shown progress go down. The context must be a LifecycleOwner, because every
 * coroutine and subscription is tied to it.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import app.chat.res.IMSdk
import im.file.event.FileDownloadEvent
import app.im.dao.FileDownloadDbManager
import app.oss.status.DownloadHandlerFactory
import im.ids.BusinessKeyBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.OnDownloadListener
import app.chat.core.OSS
import chat2.IdListEvent
import app.status.ProgressState
import app.status2.StatusView
import app.audio.FileTransferUtils

abstract class IMBaseConstraintLayoutAnimationView : ConstraintLayout, StatusView {

    var isOutMessage = false
    private var eventCenter: EventCenter<FileDownloadEvent>? = null //监听下载更新
    /**
     * Highest progress shown for the current binding; initData sets it back to 0 and
     * analysisProgress only raises it.
     */
    var oldProgress = 0//旧进度
    /**
     * True while the head of changeTypeVoList is being applied; new entries wait in the list until
     * it is false again.
     */
    var isAnimationIng = false //是否正在执行动画中
    var mOss: OSS? = null
    /**
     * State last completed by endAnimationListener; startAnimationListener compares the next state
     * against it to spot repeats.
     */
    var currentType = DownloadState.none //当前类型 处理动画前状态

    /**
     * FIFO queue of target states; index 0 is the entry in progress and is removed only by
     * endAnimationListener.
     */
    private val changeTypeVoList = mutableListOf<ChangeTypeVo>() // 等待改变的状态UI数据
    var TAG = "IMBaseConstraintLayoutAnimationView"
    var fileObjectId = "" // 下载任务标识
    var filePath = "" //文件路径
    var mid: String = "" //文件消息id

    /**
     * Receives transition callbacks from startAnimationListener; it is null unless
     * addStatusListener was called.
     */
    internal var onDownloadListener: OnDownloadListener? = null

    /** What a tap on the ready or failed button starts (initData's callback). */
    internal var startDownload: (() -> Unit)? = null


    fun isDownloading(): Boolean {
        return currentType == DownloadState.downloading
    }

    val DownloadState.isDownloading: Boolean
        get() = DownloadState.downloading == this

    /**
     * Database status subscription for the business key; kept apart from eventCenter so each can
     * be released on its own.
     */
    private var fileEventCenter: EventCenter<IdListEvent>? = null//资源监听
    internal var mimContext: IMSdk.ImContext? = null


    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : super(
        context, attr, defStyle
    )

    /**
     * Releases any earlier progress subscription first, so only one is live. It reads progress
     * once at once, then again each time an event lists fileObjectId.
     */
    private fun addDownloadProgressCallback() {
        if (eventCenter != null) clearEventCenter("3")
        getProgress()
        eventCenter = mOss?.observeEvents(context as LifecycleOwner, object : FileDownloadEvent.Callback{
            override fun onResult(data: FileDownloadEvent.EventData?) {
                if (data?.objectIds?.contains(fileObjectId) == true) {
                    getProgress()
                }
            }
        })
    }


    private fun addResourceStatusCallback() {
        if (fileEventCenter != null) clearFileEventCenter()
        // Only events whose ids contain the key built from mid and fileObjectId trigger a fresh
        // status read; all others are ignored.
        fileEventCenter = FileDownloadDbManager.subscribe(context as LifecycleOwner, object : IdListEvent.IdListListener{
            override fun onEvent(data: IdListEvent.IdListData?) {
                if (data?.ids?.contains(BusinessKeyBuilder.buildBusinessKey(mid, fileObjectId)) == true) {
                    getResourceStatus()
                }
            }
        })
    }

    abstract fun setProgress(progress: Int)

    /**
     * 校验进度 小于旧进度不执行
     */
    protected fun analysisProgress(oldProgress: Int) {
        // Example: stored 40 and incoming 30 redraws 40, while incoming 55 stores 55 and draws it.
        // Values below 0 or above 100 are dropped without drawing.
        if (oldProgress in 0..99) {
            if (this.oldProgress > oldProgress) {
                setProgress(this.oldProgress)
            } else {
                this.oldProgress = oldProgress
                setProgress(oldProgress)
            }
        } else {
            if (oldProgress == 100) {
                if (this.oldProgress > oldProgress) {
                    setProgress(this.oldProgress)
                } else {
                    this.oldProgress = oldProgress
                    setProgress(oldProgress)
                }
            }
        }
    }


    private fun clearEventCenter(s: String) {
        eventCenter?.release()
        eventCenter?.release()
        // Setting the field to null lets addDownloadProgressCallback and the repeat-state check in
        // startAnimationListener see that no subscription is live.
        eventCenter = null
    }

    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }

    private fun getProgress() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The task query runs on IO and the view is only touched after switching to Main; a
            // null result counts as 0.
            val progress = mOss?.getTaskProgress(fileObjectId)
            withContext(Dispatchers.Main) {
                // A file already on disk takes precedence over any progress value and queues
                // finish.
                if (FileUtils.isFileExists(filePath)) {
                    changeTypeHaveAnimation(DownloadState.finish)
                } else {
                    analysisProgress(progress ?: 0)

                }

            }
        }
    }

    /**
     * 获取之前下载的网络类型 判断是否是wifi类型
     */
    suspend fun getOldDownTypeIsWifi(): Boolean {
        val queryDownloadFile = mOss?.taskManager?.queryDownloadFile(fileObjectId)
        // Returns false only when a task record exists and its pageNumber is 1; a missing record
        // or missing OSS gives true.
        return !(queryDownloadFile?.let { _ ->
            queryDownloadFile.pageNumber == 1
        } ?: false)
    }


    internal open fun initData(
        mimContext: IMSdk.ImContext?,
        mOss: OSS?,
        fileObjectId: String,
        filePath: String,
        mid: String,
        isOutMessage: Boolean = false,
        TAG: String = "",
        callback: (() -> Unit)? = null,
    ) {

        // initData rebinds the view to another file, so progress from the earlier binding must not
        // hold back the new one.
        oldProgress = 0

        this.TAG = TAG
        this.mimContext = mimContext
        this.isOutMessage = isOutMessage
        this.mOss = mOss
        this.fileObjectId = fileObjectId
        this.filePath = filePath
        this.mid = mid
        this.startDownload = callback

        // The running head is kept because its end callback calls removeAt(0). Clearing it too
        // would make that call throw on an empty list.
        if (isAnimationIng && changeTypeVoList.isNotEmpty()) {
            // the entry still animating is removed by its end callback
            changeTypeVoList.subList(1, changeTypeVoList.size).clear()
        } else {
            isAnimationIng = false //重置动画
            changeTypeVoList.clear() //清空可能的等待ui数据
        }

        // With the file present, only finish is queued and no status subscription is made for this
        // binding.
        if (FileUtils.isFileExists(filePath)) { //文件是存在的
            changeTypeHaveAnimation(DownloadState.finish)
        } else { //文件不存在

            // Mask is set and drawn directly, skipping the queue, so listeners get no callbacks
            // for it.
            currentType = DownloadState.mask

            getDownloadFileTypeUi(currentType)
            // Drops a progress subscription left over from the earlier binding.
            clearEventCenter("1")

            //获取当前消息状态
            getResourceStatus()
            //订阅当前消息状态更新
            addResourceStatusCallback()
        }
    }


    fun isHaveStatusListener(): Boolean {
        return onDownloadListener != null
    }

    /**
     * onDetachedFromWindow releases both subscriptions, so re-attaching must read the status again
     * and subscribe again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        //获取当前消息状态
        getResourceStatus()
        //订阅当前消息状态更新
        addResourceStatusCallback()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        clear()
    }


    protected fun getResourceStatus() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // Without a message id no business key can be built, so the view keeps its current
            // state.
            if (TextUtils.isEmpty(mid)) return@launch
            if (FileUtils.isFileExists(filePath)) {
                DownloadHandlerFactory.getHandler(ProgressState.Success.code).accept(this@IMBaseConstraintLayoutAnimationView)
                return@launch
            }
            val businessKey = BusinessKeyBuilder.buildBusinessKey(mid, fileObjectId)

            // Falls back to the Default code when there is no ImContext or no stored record for
            // the key.
            val dbStatus = mimContext?.let { ImContext ->
                FileDownloadDbManager.getFileDownloads(
                    listOf(businessKey),
                    ImContext,
                )
            }?.getOrNull(0)?.type ?: ProgressState.Default.code

            withContext(Dispatchers.Main) {
                // The file is checked again on Main because it may have appeared while the
                // database query ran.
                if (FileUtils.isFileExists(filePath)) {
                    DownloadHandlerFactory.getHandler(ProgressState.Success.code).accept(this@IMBaseConstraintLayoutAnimationView)
                } else {
                    val pairs = FileTransferUtils.splitStatusCode(dbStatus)
                    // Only when the first part of the split code is 0, 6 or 7 is its second part
                    // shown as progress before the handler runs.
                    if (pairs.first == 0 || pairs.first == 6 || pairs.first == 7) {
                        analysisProgress(pairs.second)
                    }
                    DownloadHandlerFactory.getHandler(dbStatus).accept(this@IMBaseConstraintLayoutAnimationView)
                }

            }
        }
    }

    override fun showDownloading() {
        // State changes run through ThreadUtils.runOnUiThread so queue and view updates happen in one place.
        ThreadUtils.runOnUiThread {
            // Subscribing before queueing means progress events that arrive during the animation
            // are not lost.
            addDownloadProgressCallback()
            changeTypeHaveAnimation(DownloadState.downloading)
        }
    }


    override fun showDownloadSuccess() {
        ThreadUtils.runOnUiThread {
            clearEventCenter("7")
            // A reported success with no file on disk queues ready instead of finish.
            if (FileUtils.isFileExists(filePath)) {
                changeTypeHaveAnimation(DownloadState.finish)
            } else {
                changeTypeHaveAnimation(DownloadState.ready)
            }
        }
    }


    override fun showDownloadFailed() {

        ThreadUtils.runOnUiThread {
            clearEventCenter("5")
            changeTypeHaveAnimation(DownloadState.downloadFail)
        }
    }


    override fun showDownloadPause() {

        ThreadUtils.runOnUiThread {
            changeTypeHaveAnimation(DownloadState.downloadStop)
            clearEventCenter("8")
        }
    }


    override fun showDefault() {
        ThreadUtils.runOnUiThread {
            changeTypeHaveAnimation(DownloadState.ready)
            clearEventCenter("4")
        }
    }

    /**
     * 开始动画
     * @param newType DownloadState 新类型
     */
    open fun startAnimationListener(oldType: DownloadState, newType: DownloadState) {
        // The flag is set again here because this method can also run when it is overridden or
        // called directly.
        isAnimationIng = true
        //处理同一状态连续发动画
        if (oldType == newType) {
            // Same state again: the UI is redrawn, but the head stays queued and isAnimationIng
            // stays true until endAnimationListener runs.
            getDownloadFileTypeUi(type = newType)
            if (newType == DownloadState.downloading && eventCenter == null) {
                addDownloadProgressCallback()
            }
            return
        }
        // For ready, none and mask, listeners get only onChangeStart.
        onDownloadListener?.onChangeStart()
        when (newType) {
            DownloadState.finish -> {
                onDownloadListener?.onFinish()
            }
            DownloadState.downloadFail -> {
                onDownloadListener?.onDownloadFail()
            }
            DownloadState.downloading -> {
                onDownloadListener?.onDownloading()
            }
            DownloadState.downloadStop -> {
                onDownloadListener?.onDownloadPause()
            }
            else -> {}
        }
    }

    /**
     * 动画结束
     * @param newType DownloadState 新类型
     */
    open fun endAnimationListener(oldType: DownloadState, newType: DownloadState) {
        // Must run once for each started entry; removeAt(0) throws if the queue is already empty.
        currentType = newType
        isAnimationIng = false
        changeTypeVoList.removeAt(0)
        startChangeTypeUi()
    }


    fun getDownloadFileTypeUi(type: DownloadState) {
        when (type) {
            DownloadState.ready -> {
                readyUi()
            }
            DownloadState.finish -> {
                // Finish ends progress tracking, while downloading subscribes again each time it
                // is drawn.
                clearEventCenter("6")
                finishUi()
            }
            DownloadState.downloadFail -> {
                downloadFailUi()
            }
            DownloadState.downloading -> { //显示进度
                addDownloadProgressCallback()
                downloadingUi()
            }
            DownloadState.downloadStop -> {
                downloadStopUi()
            }
            DownloadState.none -> {
                noneUi()
            }
            DownloadState.mask -> {
                maskUi()
            }
            else -> {}
        }
    }

    fun changeTypeHaveAnimation(type: DownloadState) { // 有动画状态改变
        changeTypeVoList.add(ChangeTypeVo(type, true))
        startChangeTypeUi()
    }

    fun changeTypeNoAnimation(type: DownloadState) { // 无动画状态改变
        changeTypeVoList.add(ChangeTypeVo(type, false))
        startChangeTypeUi()
    }

    /**
     * While an entry is in progress, callers only add to the queue; endAnimationListener picks up
     * the next entry.
     */
    private fun startChangeTypeUi() {
        if (!isAnimationIng) {
            startChange()
        }

    }

    private fun startChange() {
        changeTypeVoList.getOrNull(0)?.let { changeTypeVo ->
            isAnimationIng = true
            // A non-animated entry is drawn and ended at once, so a run of them drains through
            // endAnimationListener in one call.
            if (changeTypeVo.animated) {
                startAnimationListener(currentType, changeTypeVo.type)
            } else {
                getDownloadFileTypeUi(changeTypeVo.type)
                endAnimationListener(currentType, changeTypeVo.type)
            }
        }
    }

    fun addStatusListener(
        onDownloadListener: OnDownloadListener?,
    ) {
        this.onDownloadListener = onDownloadListener
    }


    fun removeStatusListener() {
        this.onDownloadListener = null
    }

    /**
     * Called on detach; both subscriptions can be made again by initData or by attaching again.
     */
    open fun clear() {
        clearEventCenter("2")
        clearFileEventCenter()
    }

    /**
     * 状态对应UI
     */
    abstract fun readyUi()

    /**
     * 遮照
     */
    abstract fun maskUi()

    /**
     * 完成ui
     */
    abstract fun finishUi()

    /**
     * 下载失败ui
     */
    abstract fun downloadFailUi()

    /**
     * 下载中ui
     */
    abstract fun downloadingUi()

    /**
     * 下载暂停
     */
    abstract fun downloadStopUi()

    /**
     * 无
     */
    abstract fun noneUi()

    /**
     * 等待类型
     * @property type DownloadState
     * @property animated Boolean
     */
    class ChangeTypeVo(val type: DownloadState, val animated: Boolean)


    /**
     * mask is the state initData sets before the stored download status is known.
     */
    enum class DownloadState {
        ready, finish, downloading, downloadStop, downloadFail, none, mask
    }
}
