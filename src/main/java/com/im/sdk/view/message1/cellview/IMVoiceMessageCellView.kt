/*
 * Shows one voice message in a chat list and keeps its play and download state in step with
 * playback, download and upload events. `binding` first runs the base binding, then `bindData`,
 * then replaces the SeekBar listener so drag events carry the current message and position.
 * `bindData` sizes and themes the progress bar and duration text, wires the download view and
 * click handlers, subscribes to upload progress, and finally checks the local file through
 * `getVoiceData`. Later `onBind` calls with a "play" payload only move the progress bar and swap
 * the status icon. Everywhere, the local path is `attachment.filePath`, and the remote resource
 * path is that path with the cached OSS prefix removed.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.view.ChatView
import app.chat.core.OSS
import coroutine.CoroutineLauncher
import app.chat.binding.VoiceMessageBinding
import app.oss.download.FileDownloadManager
import im.file.event.FileUploadEvent
import com.im.common.db.event.EventCenter
import common.gone
import common.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.OnDownloadListener
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.status.ProgressState
import theme.IconManager
import theme.IconType
import app.drawable2.ThemeManager
import app.oss.transfer.OssPathCache
import app.download.UploadProgressManager
import voice.VoiceWidthCalculator

class IMVoiceMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {
    // 视图绑定对象
    var mBinding: VoiceMessageBinding = VoiceMessageBinding.inflateWithParent(
        LayoutInflater.from(context), // 从上下文中获取 LayoutInflater
        this, // 当前视图作为父容器
        true // 将绑定的布局添加到父容器中
    )

    /**
     * Rebuilds every listener and subscription on each call, so a recycled cell never keeps
     * handlers from its previous message. The `imContext!!` at the end throws if `imContext` is
     * still null when this runs.
     */
    internal fun bindData(message: MessageVo) {
        // Inside the anonymous listeners below, `this` means the listener, so this alias lets them
        // click the cell itself.
        var imVoiceMessageCellView = this
        // The debounce window in milliseconds, shared by both click listeners. Because it is 400,
        // only the debounced branches of those listeners run.
        val duration = 400L
        // 获取语音消息的附件（通常包含语音文件信息）
        val attachment = message.attachment

        // 获取语音消息的时长，单位可能为毫秒
        val time = attachment?.size ?: 0L

        val params = mBinding.progressbar.layoutParams
        // The bar width depends only on the attachment size read as a duration, so longer messages
        // get wider bars. Assigning `layoutParams` again makes the view request a new layout.
        val width1 = VoiceWidthCalculator.calculateWidth(time)
        params.width = width1
        params.height = params.height
        mBinding.progressbar.setLayoutParams(params)

        // 获取当前主题的进度条 Drawable
        val progressDrawable = if (message.isGroup) {
            // 如果是群组消息
            ThemeManager.getInstance().theme.playingProgressDrawable
        } else {
            // 如果是单聊消息
            ThemeManager.getInstance().theme.normalProgressDrawable
        }
        // When the theme has no drawable, the previous one stays, which on a recycled cell may be
        // the drawable from another message.
        progressDrawable?.let {
            mBinding.progressbar.setProgressDrawableTiled(it)
        }

        val color = if (message.isGroup) {
            // 如果是群组消息
            ThemeManager.getInstance().theme.playingTextColor
        } else {
            // 如果是单聊消息
            ThemeManager.getInstance().theme.normalTextColor
        }
        // Group and single messages take different theme colors, in step with the drawable choice
        // above. For example, a size of 5300 gives 5300 / 1000 = 5, which displays as 5".
        mBinding.voiceLength.setTextColor(color)

        // 如果附件不为空
        message.attachment?.let {
            // 将时长转换为秒数（除以 1000，去除小数部分）
            val playLength = ((it.size ?: 0L) / 1000)
            // 设置语音时长文本显示（格式为秒数 + 双引号，例如 "5""）
            mBinding.voiceLength.text = String.format("%s\"", playLength)
        }

        // 去掉附件文件路径中的 OSS 路径前缀，得到资源路径
        val filePath = message.attachment?.filePath ?: ""
        // `replace` removes every occurrence of the OSS prefix, not only a leading one. A path
        // without the prefix passes through unchanged.
        val resPath = filePath.replace(OssPathCache.getInstance().ossPath, "")

        // 监听事件
        setupFileEvent(message)

        // Maps the download view's states to the status icon: starting shows the download icon,
        // any progress shows the cade icon, and completion shows the play icon.
        val statusListener: OnDownloadListener = object : OnDownloadListener() {
            override fun onDownload() {
                super.onDownload()
                IconManager.instance.showIcon(mBinding.voiceStatus, IconType.download, message.isGroup)
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                IconManager.instance.showIcon(mBinding.voiceStatus, IconType.cade, message.isGroup)
            }

            override fun onComplete() {
                super.onComplete()
                IconManager.instance.showIcon(mBinding.voiceStatus, IconType.play, message.isGroup)
            }
        }

        // 设置下载视图，传递 OSS、资源路径、聊天上下文等信息
        mBinding!!.download.addStatusListener(statusListener)
        // Gets both the OSS-relative `resPath` and the full local path. A missing message id
        // becomes an empty string.
        mBinding!!.download.initData(
            imContext,
            oss,
            resPath,
            filePath,
            message.mid ?: "",
            message.isGroup
        )

        // 给播放按钮设置点击事件监听器
        mBinding!!.voiceStatus.setOnClickListener(object : OnClickListener {
            // Each bind creates a new listener, so this timestamp starts again at 0 and the first
            // tap after a bind passes the check.
            private var lastClickTime: Long = 0 // 记录上次点击的时间戳

            // A missing local file starts a download and shows the cade icon. An existing file
            // hands the tap to `voicePlay`'s own click handler.
            override fun onClick(v: View) {
                // 检查是否设置了防抖动间隔（duration 毫秒内）
                if (duration == 0L) {
                    // 如果没有防抖动设置，则直接处理点击事件
                    if (!FileUtils.isFileExists(filePath)) {
                        // 显示图标，表示文件可能正在处理
                        IconManager.instance.showIcon(
                            mBinding.voiceStatus,
                            IconType.cade,
                            message.isGroup
                        )

                        // 异步启动文件下载任务
                        CoroutineLauncher.launch {
                            // This uses `grabDownload`, while the automatic check in
                            // `getVoiceData` uses `startDownload`. The two paths call different
                            // entry points.
                            FileDownloadManager.grabDownload(
                                message.mid ?: "", // 消息 ID，为空则使用空字符串
                                resPath,            // 资源路径
                                message.attachment?.bucketId ?: "", // 文件存储的 bucket ID
                                ossManager = oss,                // OSS 实例
                                context = imContext           // 聊天上下文
                            )
                        }
                    } else {
                        // 文件已存在，执行相关点击逻辑
                        mBinding.voicePlay.performClick()
                    }
                } else {
                    // 防抖动处理：检查当前时间与上次点击时间差是否大于 400ms
                    if (SystemClock.elapsedRealtime() - lastClickTime > duration) {
                        // 再次检查文件是否存在
                        if (!FileUtils.isFileExists(filePath)) {
                            // 显示图标，表示文件可能正在处理
                            IconManager.instance.showIcon(
                                mBinding.voiceStatus,
                                IconType.cade,
                                message.isGroup
                            )

                            // 异步启动文件下载任务
                            CoroutineLauncher.launch {
                                // Same download call as the undebounced branch. The timestamp
                                // below is updated even when a tap is rejected.
                                FileDownloadManager.grabDownload(
                                    message.mid ?: "", // 消息 ID，为空则使用空字符串
                                    resPath,            // 资源路径
                                    message.attachment?.bucketId ?: "", // 文件存储的 bucket ID
                                    ossManager = oss,                // OSS 实例
                                    context = imContext           // 聊天上下文
                                )
                            }
                        } else {
                            // 文件已存在，执行相关点击逻辑
                            mBinding.voicePlay.performClick()
                        }
                    }
                    // 更新上次点击时间戳
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })

        // 给 SeekBar 设置点击监听器
        mBinding.progressbar.setClickListener {
            // 当 SeekBar 被点击时，模拟点击事件
            mBinding.voicePlay.performClick()
        }

        // 给语音时长文本设置点击事件监听器
        mBinding.voiceLength.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0 // 记录上次点击的时间戳
            // Because every tap resets the timestamp, steady tapping stays blocked. Taps at 1000,
            // 1300 and 1600 ms let only the first one through, since each later gap is 300 ms,
            // which is under 400 ms.
            override fun onClick(v: View) {
                // 检查是否设置了防抖动间隔（duration 毫秒内）
                if (duration == 0L) {
                    // Forwards a tap on the duration text to the click handling of the whole cell.
                    imVoiceMessageCellView.performClick()
                } else {
                    // 防抖动处理：检查当前时间与上次点击时间差是否大于 400ms
                    if (SystemClock.elapsedRealtime() - lastClickTime > duration) {
                        imVoiceMessageCellView.performClick()
                    }
                    // 更新上次点击时间戳
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
        // Runs right at bind time, so a missing file starts downloading without a tap and an
        // existing file gets its icon and progress restored.
        getVoiceData(message, imContext!!)
    }

    fun binding(
        position: Int,
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        imDelegate: IMSdk.ImDelegate?,
        chatViewCallback: ChatView.ChatViewCallback?,
        seekBarListener: ChatView.SeekBarListener? = null,
    ) {
        // The base binding receives the same arguments first. `bindData` then reads `oss` and
        // `imContext`, and its null check on `imContext` runs at the end of that method.
        binding(message, uiSetting, oss, imContext, imDelegate, chatViewCallback)
        bindData(message)
        // This replaces any earlier SeekBar listener, so callbacks always report the message and
        // position from this bind.
        mBinding.progressbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Setting the progress in code, as `onBind` and `getVoiceData` do, also lands here
                // with `fromUser` false. This lets the listener tell those updates apart from
                // drags.
                seekBarListener?.onProgressChanged(seekBar, progress, fromUser, message, position)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // This is the start-of-drag callback and forwards to
                // seekBarListener.onStartTrackingTouch.
                seekBarListener?.onStartTrackingTouch(seekBar, message, seekBar.progress, position)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // This is the end-of-drag callback and forwards to
                // seekBarListener.onStopTrackingTouch; a null seekBar reports progress 0.
                seekBarListener?.onStopTrackingTouch(seekBar, message, seekBar?.progress ?: 0, position)
            }
        })

    }

    /**
     * This handles partial updates only. A full bind with no payloads stops after the base call,
     * and only the first payload is read, so anything other than "play" is ignored.
     */
    override fun onBind(position: Int, message: MessageVo?, payloads: List<Any>) {
        super.onBind(position, message, payloads)
        if (payloads.isEmpty()) {
            return
        }
        if (message == null) {
            return
        }
        val payload = payloads[0]
        when {
            "play" == payload -> {
                Log.d(
                    "TAG",
                    "voice=====> onBind == " + " ${message.retryCount}" + "  " + position + "   " + message.isFlagged
                )
                // `retryCount` is used as the playback position for the progress bar. `isFlagged`
                // selects between the playing and stopped icons.
                mBinding.progressbar.progress = message.retryCount
                if (message.isFlagged) {
                    play(message.isGroup)
                } else {
                    stopPlay(message.isGroup)
                }
            }
        }
    }

    /**
     * While playing, the status shows the pause icon.
     */
    fun play(isGroup: Boolean) {
        IconManager.instance.showIcon(mBinding.voiceStatus, IconType.pause, isGroup)
    }

    /**
     * On failure, the download view switches to its failure UI and the error icon replaces the
     * status icon. Passing false restores the status icon but leaves the download view as it is.
     */
    fun setMessageIsSendFailed(isSendFailed: Boolean) {
        if (isSendFailed) {
            mBinding!!.download.downloadFailUi()
            mBinding.voiceErrorStatus.visible()
            mBinding.voiceStatus.gone()
        } else {
            mBinding.voiceErrorStatus.gone()
            mBinding.voiceStatus.visible()
        }
    }

    /**
     * When stopped, the status shows the play icon again.
     */
    fun stopPlay(isGroup: Boolean) {
        IconManager.instance.showIcon(mBinding.voiceStatus, IconType.play, isGroup)
    }

    /**
     * 检测语音文件：不存在时开始下载，存在时刷新播放状态
     */
    private fun getVoiceData(
        message: MessageVo?,
        imContext: IMSdk.ImContext
    ) {
        // A null message gives an empty path, so the existence check fails and a download starts
        // with empty ids.
        val img = message?.attachment?.filePath ?: ""
        // 本地资源路径
        val resPath = img.replace(OssPathCache.getInstance().ossPath, "")
        if (!FileUtils.isFileExists(img)) {
            IconManager.instance.showIcon(mBinding.voiceStatus, IconType.cade, message?.isGroup)
            // 加载中
            CoroutineLauncher.launch {
                // Launched through `CoroutineLauncher` rather than a lifecycle scope, so the
                // download call is not tied to this view.
                FileDownloadManager.startDownload(
                    message?.mid ?: "", resPath, message?.attachment?.bucketId ?: "",
                    ossManager = oss, context = imContext
                )
            }
        } else {
            // A flagged message shows the pause icon without touching the progress bar. Otherwise
            // the play icon is shown and the bar is reset to `retryCount`, or to 0 when the
            // message is null.
            if (message != null && message.isFlagged) {
                play(message.isGroup)
            } else {
                stopPlay(message?.isGroup ?: false)
                mBinding.progressbar.progress = message?.retryCount ?: 0
            }
        }
    }

    /**
     * Holds the current upload subscription so the next `setupFileEvent` can release it first,
     * leaving at most one subscription per cell.
     */
    private var fileEvent: EventCenter<FileUploadEvent>? = null

    private fun setupFileEvent(message: MessageVo) {
        // context is cast to LifecycleOwner, so this view must be hosted in a lifecycle-owning
        // context or the cast throws. The previous bind's subscription is released first.
        fileEvent?.release()
        fileEvent = UploadProgressManager.getInstance().createEventCenter(
            context as LifecycleOwner,
            object : FileUploadEvent.Callback {
                // Recomputes the resource path for each event and reacts only when the event's
                // object ids contain it.
                override fun onResult(data: FileUploadEvent.EventData?) {
                    val img = message.attachment?.filePath ?: ""
                    val resPath = img.replace(OssPathCache.getInstance().ossPath, "")
                    if (data?.objectIds?.contains(resPath) == true) {
                        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                            val percent =
                                UploadProgressManager.getInstance().getPercent(resPath)
                            withContext(Dispatchers.Main) {
                                // Only the success code changes the icon, to play. Any other
                                // percentage leaves the icon as it is.
                                if (percent == ProgressState.Success.code) {
                                    IconManager.instance.showIcon(
                                        mBinding.voiceStatus,
                                        IconType.play,
                                        message.isGroup
                                    )
                                }
                            }
                        }
                    }
                }

            }
        )
    }
}
