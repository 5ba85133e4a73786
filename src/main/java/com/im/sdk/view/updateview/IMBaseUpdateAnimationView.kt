/*
 * A ConstraintLayout base class that shows a file upload's state by running subclass UI hooks for
 * states that are queued and applied one at a time. initData resets everything, then either queues
 * the failure state or reads the upload percent. A callback registered with UploadProgressManager
 * reads the percent again whenever an event lists this view's fileObjectId. getProgress reads the
 * percent on the IO dispatcher and, on the main thread, maps it to updateFinish, or to updateing
 * plus updateProgress. The view's context must be a LifecycleOwner, because it is cast to one for
 * the coroutine scope and for registration.
 */
package com.im.sdk.view.updateview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import app.common3.ItemActionListener
import app.download.UploadProgressManager
import app.status.ProgressState
import com.im.common.db.event.EventCenter
import im.file.event.FileUploadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class IMBaseUpdateAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the progress subscription. It is non-null only while registered, and clearEventCenter
     * releases it and sets it back to null.
     */
    private var eventCenter: EventCenter<FileUploadEvent>? = null

    // true - 正在切换 ui
    var isChangeIng = false

    private var message: MessageVo? = null

    //ui 更新执行完成的监听
    internal var onUpdateStatusListener: ItemActionListener? = null

    var fileObjectId = ""

    var filePath = ""

    // 当前状态
    var currentType = UpdateType.none

    // 待切换的状态队列
    private val changeTypeVoList = mutableListOf<UpdateType>()


    /**
     * Any existing subscription is released first, so at most one is held at once.
     */
    private fun addUpdateProgressCallback() {
        if (eventCenter != null) {
            clearEventCenter("1")
        }
        Log.e("TAG","IMBaseUpdateAnimationView: =========addUpdateProgressCallback")

        eventCenter = UploadProgressManager.getInstance().createEventCenter(context as LifecycleOwner, object : FileUploadEvent.Callback {//注册callback，当更新时，通过Callback回调
            override fun onResult(data: FileUploadEvent.EventData?) {
                Log.e("TAG","IMBaseUpdateAnimationView: =========onFileUploadUpdate==="+data?.objectIds+"========="+fileObjectId)

                // Null data or null ids are ignored. Events for other files are skipped because
                // their id set lacks fileObjectId.
                if (data?.objectIds?.contains(fileObjectId) == true) {//通过event可以获得回传，然后根据自己的objectId确定是否是自己的progress
                    getProgress()
                }
            }
        })
    }

    private fun clearEventCenter(flag:String) {
        Log.e("TAG","IMBaseUpdateAnimationView: =========clearEventCenter================$flag")
        eventCenter?.release()
        eventCenter?.release()
        eventCenter = null
    }

    //查询上传进度
    private fun getProgress() {
        if (isInEditMode) return
        val mainScope: LifecycleCoroutineScope = (context as LifecycleOwner).lifecycleScope
        mainScope.launch(Dispatchers.IO) {
            // The failure check runs before the IO read and again on the main thread, so a message
            // that fails in between is left untouched.
            if (message?.isSendFailure() == true) return@launch
            val progress: Int = UploadProgressManager.getInstance().getPercent(fileObjectId)
            Log.e("TAG","IMBaseUpdateAnimationView: =========getProgress==="+progress)

            withContext(Dispatchers.Main) {
                if (message?.isSendFailure() == true) return@withContext
                // A failed view stays failed when 0 comes back. Any other value, such as 40, moves
                // it to updateing.
                if (currentType == UpdateType.updateFail && progress == 0) return@withContext
                // Only the success code finishes. Any other value counts as a percent: from none,
                // 30 queues updateing and then calls updateProgress(30), and a later 60 only calls
                // updateProgress(60).
                if (progress == ProgressState.Success.getCode()) {
                    changeType(UpdateType.updateFinish)
                } else {
                    if (currentType != UpdateType.updateing) {
                        changeType(UpdateType.updateing)
                        updateProgress(progress)
                    } else {
                        updateProgress(progress)
                    }
                }
            }
        }
    }

    private fun startChange() {
        // Peeks at the head without removing it, so the head is the state being applied. An empty
        // queue does nothing.
        val updateTypeVo = changeTypeVoList.getOrNull(0) ?:return
        isChangeIng = true
        updateTypeVo.ui()
        // Runs right after ui(), so the queue drains synchronously: from idle,
        // changeType(updateFail) runs updateFailUi, sets currentType, removes the head and starts
        // the next state.
        this@IMBaseUpdateAnimationView.endAnimationListener(currentType, updateTypeVo)
    }

    private fun startChangeTypeUi() {
        if (!isChangeIng) {//表示有有状态改变，并且ui 处于空闲。开始ui 切换
            this@IMBaseUpdateAnimationView.startChange()
        }
    }

    fun addStatusListener(listener: ItemActionListener?) {
        onUpdateStatusListener = listener
    }

    //切换 ui 状态
    fun changeType(type: UpdateType) {

        // Duplicate states are queued as well, and each one runs its UI hook again.
        changeTypeVoList.add(type)
        startChangeTypeUi()
    }

    //子类中需要先调用 super.方法
    open fun endAnimationListener(oldType: UpdateType, newType: UpdateType) {
        // The flag and the head must be cleared before startChangeTypeUi, otherwise the next state
        // is blocked or the same head runs again. An override that skips super stalls the queue.
        isChangeIng = false
        currentType = newType
        changeTypeVoList.removeAt(0)
        startChangeTypeUi()
    }

    /**
     * @param filePath：文件本地映射路径
     * @param objectId：文件标识ID
     */
    open fun initData(filePath: String, objectId: String, message: MessageVo) {
        fileObjectId = objectId
        this.filePath = filePath
        // Drops any transitions left pending from the previous binding.
        changeTypeVoList.clear()
        isChangeIng = false
        this.message = message
        currentType = UpdateType.none

        if (isInEditMode) return

        Log.e("TAG","IMBaseUpdateAnimationView: =========initData")
        // Released before the state is chosen and registered again at the end, so events are
        // matched against the new fileObjectId.
        clearEventCenter("0")

        if (message.isSendFailure()) {
            changeType(UpdateType.updateFail)
        } else {
            getProgress()
        }
        addUpdateProgressCallback()
    }

    fun isHaveStatusListener(): Boolean = onUpdateStatusListener != null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        // The callback is released on detach, so reattaching reads the current percent and
        // registers again.
        getProgress()
        addUpdateProgressCallback()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        clearEventCenter("7")
    }

    abstract fun readyUi()

    abstract fun noneUi()

    abstract fun updateProgress(progress: Int)
    abstract fun updateStopUi()
    abstract fun updateFailUi()
    abstract fun updateFinishUi()
    abstract fun updateingUi()


    fun removeStatusListener() {
        onUpdateStatusListener = null
    }

    //子类中需要先调用 super.方法
    open fun startAnimationListener(oldType: UpdateType, newType: UpdateType) {
        isChangeIng = true
        // A transition to the same state notifies no listener.
        if (oldType.ordinal == newType.ordinal) return
        when (newType) {
            UpdateType.updateFinish -> onUpdateStatusListener?.onReset()
            UpdateType.updateFail -> onUpdateStatusListener?.onStart()
            UpdateType.updateing -> onUpdateStatusListener?.onStop()
            UpdateType.updateStop -> onUpdateStatusListener?.onRelease()
            else -> {}
        }
    }

    /**
     * Besides its UI hook, each state decides the subscription: updateing registers the callback,
     * and every other named state releases it.
     */
    fun UpdateType.ui() {
        when (this) {
            UpdateType.none -> {
                clearEventCenter("2")
                noneUi()

            }
            UpdateType.ready -> {
                clearEventCenter("3")

                readyUi()
            }
            UpdateType.updateFinish -> {
                clearEventCenter("4")
                updateFinishUi()
            }
            UpdateType.updateing ->{
                addUpdateProgressCallback()
                updateingUi()
            }
            UpdateType.updateStop -> {
                clearEventCenter("6")
                updateStopUi()
            }
            UpdateType.updateFail -> {
                clearEventCenter("5")
                updateFailUi()
            }
            else -> {}
        }
    }

    /**
     * startAnimationListener compares ordinals, so same-state checks depend on this declaration
     * order.
     */
    enum class UpdateType {
        none, ready, updateFinish, updateing, updateStop, updateFail
    }


}
