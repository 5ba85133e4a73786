/*
 * Renders one voice message row: bindData stores the message, OSS handle and IM context, then
 * sizes and themes the seek bar, derives an object id from the local file path and wires the
 * download, click and upload listeners. getVoiceData then picks the starting state: if the file is
 * missing it starts a download, otherwise it shows a pause or play icon. Upload progress reaches
 * the view through a callback registered once per view. The callback reads the percent on an IO
 * thread and switches the icon to play on the main thread. The hosting context must be a
 * LifecycleOwner, because it is cast to one.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import app.chat.binding.VoiceMessageSendingBinding
import app.oss.download.FileDownloadManager
import im.file.event.FileUploadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.common3.OnDownloadListener
import voice.VoiceWidthCalculator
import app.chat.MessageVo
import app.chat.res.ColorRes
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.status.ProgressState
import app.chat.core.OSS
import coroutine.CoroutineLauncher
import app.drawable2.ThemeManager
import theme.IconManager
import theme.IconType
import app.oss.transfer.OssPathCache
import app.download.UploadProgressManager
import app.common.ViewUtils

class IMMessageVoiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Taken from the attachment's filePath on each bind, or empty when there is none. Its
     * existence on disk decides whether a download starts or the play and pause state is shown.
     */
    private var localPath: String = ""
    /**
     * The key shared by downloads, voiceDownView and upload-event matching. It is rebuilt from
     * localPath on every bind.
     */
    private var objectId: String = ""
    private var oss: OSS? = null
    private var imMessageVo: MessageVo? = null
    private val outColor: Int = ContextCompat.getColor(context, ColorRes.messageOut)
    private val inColor: Int = ContextCompat.getColor(context, ColorRes.messageIn)
    private val ATTRS = intArrayOf(android.R.attr.listDivider)
    private var imContext: IMSdk.ImContext? = null

    /**
     * Inflated with this view as parent at construction, so every child view exists before
     * bindData runs.
     */
    var mBinding: VoiceMessageSendingBinding =
        VoiceMessageSendingBinding.inflate(LayoutInflater.from(context), this)

    private val mutex = Mutex()

    /**
     * Keeps repeated binds of a recycled view from registering more than one upload callback.
     */
    private var fileEventRegistered = false

    private fun getVoiceData(message: MessageVo?, imContext: IMSdk.ImContext) {
        // A file path that FileUtils.isFileExists rejects means the voice file is not local yet. The icon switches
        // to the loading state and a download is started off the main thread.
        if (!FileUtils.isFileExists(localPath)) {
            IconManager.instance.showIcon(
                mBinding.statusIcon, IconType.cade, message?.isGroup
            )
            // Missing mid or bucketId values are passed as empty strings rather than null.
            CoroutineLauncher.launch {
                FileDownloadManager.startDownload(
                    message?.mid ?: "",
                    objectId, message?.attachment?.bucketId ?: "", ossManager = oss, context = imContext
                )
            }
        } else if (message?.isFlagged == true || message?.isDownloading == true) {
            // A flagged message, or one marked as downloading, shows the pause icon.
            play((message?.isGroup == true))
        } else {
            stopPlay((message?.isGroup == true))
            // In the remaining case the play icon is shown and retryCount is used as the seek bar
            // position, with null giving 0.
            mBinding.voiceSeekBar.progress = message?.retryCount ?: 0
        }
    }

    /**
     * Only changes the status icon to pause. No audio is started here.
     */
    fun play(isGroup: Boolean) {
        IconManager.instance.showIcon(
            mBinding.statusIcon, IconType.pause, isGroup
        )
    }

    private fun setupFileEvent() {
        if (fileEventRegistered) return
        fileEventRegistered = true
        // The cast throws ClassCastException if the view was created with a context that is not a
        // LifecycleOwner.
        UploadProgressManager.getInstance().createEventCenter(
            context as LifecycleOwner,
            object : FileUploadEvent.Callback {
                override fun onResult(data: FileUploadEvent.EventData?) {
                    val objectIds: List<String>? = data?.objectIds
                    val containsObjectId = if (data != null && objectIds != null) {
                        // Reads the objectId field when the event arrives, so after the view is
                        // rebound it matches the newest message, not the one bound at
                        // registration.
                        objectIds.contains(objectId)
                    } else false
                    if (containsObjectId) {
                        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                            val percent =
                                UploadProgressManager.getInstance().getPercent(objectId)
                            withContext(Dispatchers.Main) {
                                // Only a percent equal to ProgressState.Success.code changes the
                                // icon. Any other value leaves it as it is.
                                if (percent == ProgressState.Success.code) {
                                    IconManager.instance.showIcon(
                                        mBinding.statusIcon,
                                        IconType.play,
                                        imMessageVo?.isGroup
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * The fields are assigned first, because the listeners and getVoiceData set up later read oss,
     * imContext and imMessageVo.
     */
    internal fun bindData(
        message: MessageVo,
        oss: OSS?,
        imContext: IMSdk.ImContext
    ) {
        this.oss = oss
        this.imContext = imContext
        this.imMessageVo = message

        val duration = message?.attachment?.size ?: 0L
        val layoutParams = mBinding.voiceSeekBar.layoutParams
        // The attachment size is passed to the calculator as the duration, so longer clips can get
        // a wider bar. A missing size passes 0.
        layoutParams.width = VoiceWidthCalculator.calculateWidth(duration)
        layoutParams.height =
            layoutParams!!.height
        mBinding.voiceSeekBar.layoutParams = layoutParams
        val progressDrawable: Drawable? =
            if (message.isGroup) ThemeManager.getInstance().theme.selectedProgressDrawable else ThemeManager.getInstance().theme.progressDrawable
        progressDrawable?.also { mBinding.voiceSeekBar.setProgressDrawableTiled(it) }
        val textColor: Int =
            if (message.isGroup) ThemeManager.getInstance().theme.selectedTextColor else ThemeManager.getInstance().theme.textColor
        mBinding.durationText.setTextColor(textColor)
        message.attachment?.let {
            // The size is shown divided by 1000 with a trailing quote mark, e.g. 12500 displays as
            // 12". A null size is shown as 0.
            mBinding.durationText.text = String.format("%s\"", (it.size ?: 0L) / 1000)
        }
        localPath = message.attachment?.filePath ?: ""
        var ossPath = OssPathCache.getInstanceLazy().ossPath
        // Every occurrence of the cached OSS path is removed. For example, with ossPath
        // "/data/oss/", "/data/oss/v1.amr" becomes "v1.amr". A path without that prefix stays
        // unchanged.
        objectId = localPath.replace(ossPath, "")
        // This runs on every bind, but the callback is registered with the event center only
        // once.
        setupFileEvent()
        // Download states map to icons: reset shows download, downloading shows the loading icon,
        // and finished shows play.
        mBinding.voiceDownView.addStatusListener(object : OnDownloadListener() {
            override fun onReset() {
                super.onReset()
                IconManager.instance.showIcon(
                    mBinding.statusIcon,
                    IconType.download,
                    message.isGroup
                )
            }

            override fun onDownloading(progress: Int) {
                super.onDownloading(progress)
                IconManager.instance.showIcon(
                    mBinding.statusIcon,
                    IconType.cade,
                    message.isGroup
                )
            }

            override fun onFinished() {
                super.onFinished()
                IconManager.instance.showIcon(
                    mBinding.statusIcon,
                    IconType.play,
                    message.isGroup
                )
            }
        })
        mBinding.voiceDownView.initData(
            imContext,
            oss,
            objectId,
            localPath!!,
            message.mid ?: "",
            message.isGroup
        )
        // lastClickTime is updated on every click, even ones that were filtered out, so repeated
        // taps within 400 ms keep extending the quiet window. When the file already exists, a
        // click does nothing here.
        mBinding.statusIcon.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 400L) {
                    // 过滤掉间隔时间之内的重复点击
                    if (!FileUtils.isFileExists(localPath)) {
                        IconManager.instance.showIcon(
                            mBinding.statusIcon, IconType.cade, message.isGroup
                        )
                        CoroutineLauncher.launch {
                            // A click uses grabDownload, while the bind path uses startDownload.
                            // Both receive the same id, bucket, OSS and context arguments.
                            FileDownloadManager.grabDownload(
                                message.mid ?: "",
                                objectId,
                                message.attachment?.bucketId ?: "",
                                ossManager = oss,
                                context = imContext
                            )
                        }
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Runs after the listeners and voiceDownView are set up, so a download it starts can
        // report through them.
        getVoiceData(message, imContext)
        // A theme drawable takes priority. The bundled resource is used only when the theme
        // supplies none.
        if (imMessageVo?.isGroup == true) {
            val drawable = ThemeManager.getInstance().theme.selectedVoiceIcon
            if (null != drawable) {
                mBinding.retryIcon.setImageDrawable(drawable)
            } else {
                mBinding.retryIcon.setImageResource(DrawableIds.voiceErrorSelected)
            }
        } else {
            val drawable = ThemeManager.getInstance().theme.voiceIcon
            if (null != drawable) {
                mBinding.retryIcon.setImageDrawable(drawable)
            } else {
                mBinding.retryIcon.setImageResource(DrawableIds.voiceError)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    /**
     * A failed send replaces the status icon with the retry icon and puts voiceDownView into its
     * failure UI. Clearing the flag shows the status icon again but does not reset voiceDownView.
     */
    fun setMessageIsSendFailed(flag: Boolean) {
        if (flag) {
            mBinding.voiceDownView.downloadFailUi()
            ViewUtils.show(mBinding.retryIcon)
            ViewUtils.hide(mBinding.statusIcon)
        } else {
            ViewUtils.hide(mBinding.retryIcon)
            ViewUtils.show(mBinding.statusIcon)
        }
    }

    /**
     * Only shows the play icon. No playback is stopped here.
     */
    fun stopPlay(isGroup: Boolean) {
        IconManager.instance.showIcon(
            mBinding.statusIcon, IconType.play, isGroup
        )
    }
}
