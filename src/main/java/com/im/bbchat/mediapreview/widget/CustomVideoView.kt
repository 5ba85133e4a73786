/*
 * Shows one video inside a media preview pager: a cover image first, then either a download
 * progress view or ExoPlayer playback of the locally cached file. Data comes in through
 * bindVideoPlayVo, which maps an IMMediaVo into the parcelable VideoPlayVo. start runs on attach
 * or on bind; it loads the covers, may start a cover download and builds the player. Playback
 * begins only through requestAudioFocus, which sets up the media source on its first successful
 * request and toggles play and pause after that. Controller visibility is a flag held by
 * MediaPreview.instance and mirrored into the bottom bar and the pager delegate.
 */
package com.im.bbchat.mediapreview.widget

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import viewext.fadeOut
import app.audio.AudioFocusHelper
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import media.cache.MediaCache
import app.common3.AnimationEndCallback
import app.common3.OnDownloadListener
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.im.bbc.R
import com.im.bbchat.event.BusinessEvent
import com.im.bbchat.manager.FileDownloadManager
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.mediapreview.fragment.PagerTransitionFragment.PagerListener
import com.im.common.db.event.EventCenter
import com.im.sdk.view.mediapreview.widget.video.VideoHelper
import com.im.sdk.view.mediapreview.widget.video.VideoSettingShowListener
import com.im.sdk.view.mediapreview.widget.video.VideoTopSettingListener
import app.common.ViewUtils
import app.ui.ImageLoader
import app.ui.PathEncoder
import ui.binding.VideoPreviewBinding
import im.ids.BusinessKeyBuilder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.im.sdk.view.mediapreview.model.IMMediaVo
import app.chat.store.ConversationStore
import app.media4.DownloadPrompter
import im.file.event.FileDownloadEvent
import app.time.DurationFormatter
import java.io.File

class CustomVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Pager callbacks, replaced on each bindVideoPlayVo call; used for long-press actions and for
     * control-visibility notifications.
     */
    private var delegate: PagerListener? = null

    /**
     * Makes start run its setup once per bind; only onClear resets it.
     */
    var isStartInitPlay = false
    private var eventCenter: EventCenter<FileDownloadEvent>? = null
    private val fileCacheService: MediaCache = MediaCache.companion.getInstance()
    private val fileCacheServerImpl: MediaCache = MediaCache.companion.getInstance()
    private var mVideoPlayVo: VideoPlayVo? = null
    private var fileEventCenter: EventCenter<BusinessEvent>? = null
    private var player: ExoPlayer? = null
    /**
     * Set by releasePlayer and cleared by start; while it is true, initViewVideo builds no player.
     */
    private var isClear = false
    private var isDownloadSuccess = false
    private var mBinding: VideoPreviewBinding
    /**
     * This flag and playbackPosition are saved by releasePlayer and reapplied by initPlayer, so a
     * view rebuilt after detach resumes at the same position and in the same play or pause state.
     */
    private var playWhenReady = true
    private var playbackPosition = 0L
    private var onFinishListener: (() -> Unit)? = null
    /**
     * Local file the video plays from: the media cache directory plus objectId. Whether this file
     * exists decides between download controls and playback.
     */
    private var videoFullCachePath = ""
    /**
     * Cache file name, built as the bound objectId, a dot and the file type; for example "abc" and
     * "mp4" give "abc.mp4".
     */
    private var objectId = ""
    private var TAG = "ImCustomVideoView"
    /**
     * Becomes true once initPlayer's posted block runs; after that, a granted focus request
     * toggles playback instead of rebuilding the media source. Cleared on detach.
     */
    private var isInitPlayer = false
    /**
     * 焦点监听
     */
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    private var imAudioManager: AudioFocusHelper? = null

    init {
        // The binding is inflated first because every later step in init uses its views.
        mBinding = VideoPreviewBinding.inflate(LayoutInflater.from(context), this, true)
        onClick()
        initTopBarOnClick()
        addResourceStatusCallback()
        // Sizes the top line to the status bar height, so the top controls sit below the status
        // bar.
        mBinding.playerView.topLineView?.let { it.layoutParams.height = BarUtils.getStatusBarHeight() }
        imAudioManager = AudioFocusHelper()
        listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                // Only a permanent focus loss pauses playback; transient losses are ignored.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    mBinding.playerView.player?.dispatchPause()
                }
            }
        }
        // Start, resume and retry from the progress view all go through grabDownload's
        // confirmation prompt; pause stops the download with no prompt.
        mBinding.viewVideoTransferProgress.addStatusListener(object : OnDownloadListener() {
            override fun onDownloadStart() {
                super.onDownloadStart()
                grabDownload()
            }

            override fun onResume() {
                super.onResume()
                grabDownload()
            }

            override fun onRetry() {
                super.onRetry()
                grabDownload()
            }

            override fun onPause() {
                super.onPause()
                pauseDownload()
            }

            // After a finished download, swaps the progress view for the video box and covers,
            // then requests focus; since no player source is set up yet, this calls initPlayer.
            override fun onSuccess() {
                super.onSuccess()
                ViewUtils.hide(mBinding.viewVideoTransferProgress)
                ViewUtils.show(mBinding.videoBox)
                ViewUtils.hide(mBinding.bottomBar)
                ViewUtils.show(mBinding.ivCenterImage)
                ViewUtils.show(mBinding.iVVideoImage)
                // 下载完成后直接播放
                requestAudioFocus()
            }
        })
        // Opening the player's settings hides the page controls, and closing them restores the
        // controls.
        mBinding.playerView.setVideoSettingShowListener(object : VideoSettingShowListener {
            override fun onShow() {
                gonePageAllBtn()
            }

            override fun onHide() {
                showPageAllBtn()
            }

        })
    }

    /**
     * Brings the player view's own buttons in line with the shared MediaPreview visibility flag.
     */
    private fun judgeShowPageAllBtn() {
        if (MediaPreview.instance.isControllerVisible()) {
            mBinding.playerView.showPageAllBtn()
        } else {
            mBinding.playerView.hideController()
        }
    }

    private fun Player.dispatchPause() {
        this.pause()
    }


    /**
     * State 1 is Player.STATE_IDLE, which needs prepare before play. State 4 is STATE_ENDED;
     * seeking the current item to ExoPlayer's unset-time value restarts it from its default
     * position. Any other state plays directly.
     */
    private fun Player.dispatchPlay() {
        val state = this.playbackState
        if (state == 1) {
            this.prepare()
        } else if (state == 4) {
            seekTo(this, this.currentMediaItemIndex, -9223372036854775807L)
        }
        this.play()
    }

    /**
     * Plays when the player is idle, ended or not set to play when ready, and pauses otherwise, so
     * one tap on the centre button toggles playback.
     */
    private fun Player.dispatchPlayPause() {
        val state = this.playbackState
        if (state == 1 || state == 4 || !this.playWhenReady) {
            this.dispatchPlay()
        } else {
            this.dispatchPause()
        }
    }

    private fun seekTo(player: Player, windowIndex: Int, positionMs: Long) {
        player.seekTo(windowIndex, positionMs)
    }

    /**
     * A short tap on the player, the progress view or either cover toggles the controls; a long
     * press on the player asks the delegate for more actions.
     */
    private fun onClick() {
        mBinding.ivCenterImage.setOnClickListener {
            requestAudioFocus()
        }
        mBinding.playerView.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.viewVideoTransferProgress.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.iVVideoImage.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.photoViewPreview.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.playerView.setOnLongClickListener {
            delegate?.onMoreAction()
            true
        }
    }

    /**
     * Flips the shared flag. The bottom bar is shown only while the video file is not yet cached.
     * The delegate then gets onPrepare, followed by the new visibility state.
     */
    private fun toggleControllerVisibility() {
        if (MediaPreview.instance.isControllerVisible()) {
            mBinding.playerView.gonePageAllBtn()
            MediaPreview.instance.setControllerVisible(false)
            ViewUtils.hide(mBinding.bottomBar)

        } else {
            mBinding.playerView.showPageAllBtn()
            MediaPreview.instance.setControllerVisible(true)
            // 如果视频文件存在就不显示
            if (!File(videoFullCachePath).exists()) {
                ViewUtils.show(mBinding.bottomBar)
            }
        }
        delegate?.onPrepare()
        delegate?.onToggleControls(MediaPreview.instance.isControllerVisible())
    }

    /**
     * Holds what the view needs to show and fetch one video. Equality, hashing and parcelling all
     * use the same seven fields.
     */
    class VideoPlayVo constructor(
        val fileCover: String,
        val fileBigCover: String,
        val buckId: String,
        val objectId: String,
        val mid: String,
        val fileType: String,
        val duration: Long?
    ) : Parcelable {

        override fun equals(any: Any?): Boolean {
            if (this === any) return true
            if (any !is VideoPlayVo) return false
            val other = any
            if (this.fileCover != other.fileCover) return false
            if (this.fileBigCover != other.fileBigCover) return false
            if (this.buckId != other.buckId) return false
            if (this.objectId != other.objectId) return false
            if (this.mid != other.mid) return false
            if (this.fileType != other.fileType) return false
            if (this.duration != other.duration) return false
            return true
        }

        /**
         * Combines the fields with the usual multiplier of 31; a null duration adds 0.
         */
        override fun hashCode(): Int {
            var result = fileCover.hashCode()
            result = 31 * result + fileBigCover.hashCode()
            result = 31 * result + buckId.hashCode()
            result = 31 * result + objectId.hashCode()
            result = 31 * result + mid.hashCode()
            result = 31 * result + fileType.hashCode()
            result = 31 * result + (if (duration != null) duration.hashCode() else 0)
            return result
        }

        /**
         * fileBigCover is left out of this text.
         */
        override fun toString(): String {
            return "VideoPlayVo(\nfileCover = '$fileCover',\n\n" +
                    "buckId = '$buckId',\n\n" +
                    "objectId = '$objectId', \n\n" +
                    "mid = '$mid',\n\n" +
                    " duration = '$duration',\n\n" +
                    " fileType = '$fileType'\n" +
                    ")"
        }

        /**
         * Field order here must match createFromParcel. Duration is written as a marker int: 0 for
         * null, or 1 followed by the long. For example, 5000 writes 1 and then 5000.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(fileCover)
            out.writeString(fileBigCover)
            out.writeString(buckId)
            out.writeString(objectId)
            out.writeString(mid)
            out.writeString(fileType)
            duration.let {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeLong(it)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoPlayVo> = VideoPlayVoCreator()
        }

        class VideoPlayVoCreator : Parcelable.Creator<VideoPlayVo> {
            /**
             * Reads the fields back in write order. Null strings become empty, so a round trip
             * never yields null text fields.
             */
            override fun createFromParcel(parcel: Parcel): VideoPlayVo {
                return VideoPlayVo(
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<VideoPlayVo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Tries the context itself, then the base context of a ContextThemeWrapper. Each failed cast
     * throws and falls through to the next attempt, ending in null, so callers must handle a null
     * result.
     */
    private fun getLifecycleOwner(context: Context): LifecycleOwner? {
        try {
            return context as LifecycleOwner
        } catch (e: Exception) {
            try {
                val baseContext = (context as ContextThemeWrapper).baseContext
                return baseContext as LifecycleOwner
            } catch (e: Exception) {
                try {
                    val baseContext = (context as ContextThemeWrapper).baseContext
                    return baseContext as AppCompatActivity
                } catch (e: Exception) {
                    return null
                }
            }
        }
    }

    /**
     * Asks the user through DownloadPrompter. Only the confirm callback starts the download, on
     * the IO dispatcher in the lifecycle owner's scope. The cancel callback does nothing, and no
     * download starts when there is no lifecycle owner.
     */
    private fun grabDownload() {
        DownloadPrompter.showDownloadPrompt(context, {
            // 继续下载
            val lifecycleOwner = getLifecycleOwner(context)
            if (lifecycleOwner != null) {
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    FileDownloadManager.grabDownload(
                        mVideoPlayVo?.mid.orEmpty(), objectId, mVideoPlayVo?.buckId.orEmpty(), 2
                    )
                }
            }
        }, {
        })
    }

    /**
     * Pauses with no prompt, using the same scope and the same mid and objectId as grabDownload.
     */
    private fun pauseDownload() {
        // 暂停
        val lifecycleOwner = getLifecycleOwner(context)
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                FileDownloadManager.pauseDownload(mVideoPlayVo?.mid.orEmpty(), objectId)
            }
        }
    }

    /**
     * Stops and releases the player, gives up audio focus and resets isStartInitPlay so the next
     * start runs again. Detach passes false and keeps videoBox visible; the default true hides it.
     */
    fun onClear(isD: Boolean = true) {
        player?.stop()
        isStartInitPlay = false
        eventCenter?.release()
        eventCenter = null
        if (isD) {
            ViewUtils.hide(mBinding.videoBox)
        }
        releasePlayer()
        releaseAudioFocus()
    }

    /**
     * Builds a progressive source from the URL that VideoHelper gives for the cached path, then
     * prepares the player with the saved position and play flag. The work is posted to
     * ivCenterImage, so it runs later on the main thread; if player is null by then, isInitPlayer
     * is still set but nothing is prepared.
     */
    private fun initPlayer(videoFullCachePath: String) {
        mBinding.ivCenterImage.post {
            isInitPlayer = true
            val mediaSource =
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(VideoHelper.getVideoFileUrl(videoFullCachePath)))

            player?.let {
                it.setMediaSource(mediaSource)
                it.seekTo(playbackPosition)
                it.setPlayWhenReady(playWhenReady)
                it.prepare()
                // On every change in playing state, hides the error view and updates the overlay.
                it.addListener(object : Player.Listener {

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        ViewUtils.hide(mBinding.imageLoadErrorView)
                        if (isPlaying) {
                            onPlayingChanged(true)
                        } else {
                            // A stop in playing is checked again after 100 ms against the player's
                            // current state, so a brief stop followed by playing does not leave
                            // the centre button shown. If the player was released meanwhile, it
                            // counts as not playing.
                            ThreadUtils.runOnUiThreadDelayed({
                                onPlayingChanged(player?.isPlaying == true)
                            }, 100)
                        }
                    }

                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        ViewUtils.show(mBinding.imageLoadErrorView)
                        // Shows the error view and fades the cover preview out. At the end of the
                        // fade, it hides the preview and restores alpha to 1 so later shows are
                        // not transparent.
                        mBinding.photoViewPreview.fadeOut(
                            startAlpha = 1.0f,
                            endAlpha = 0.0f,
                            callback = object : AnimationEndCallback {
                                override fun onAnimationEnd() {
                                    ViewUtils.hide(mBinding.photoViewPreview)
                                    mBinding.photoViewPreview.alpha = 1.0f
                                }
                            })
                        ToastUtils.showShort(R.string.video_not_play)
                    }

                })
            }
        }
    }

    /**
     * Called from attach and from bind. The flag is set before the data check, so with no data
     * bound, later calls return early until onClear resets it.
     */
    fun start() {
        if (isStartInitPlay) {
            return
        }
        isStartInitPlay = true
        mVideoPlayVo ?: return
        isClear = false
        initView()
    }

    /**
     * Reloads both cover views from localPath, the big-cover path, once that file is present.
     */
    private fun showImage() {
        ImageLoader.loadCoverImage(mBinding.iVVideoImage, localPath.orEmpty(), null, null, 0, 0)
        ImageLoader.loadCoverImage(mBinding.photoViewPreview, localPath.orEmpty(), null, null, 0, 0)
    }

    /**
     * Subscribes once per view. When an event's ids contain the key built from the bound mid and
     * localPath without its account suffix, the covers reload; this is the same stripped path that
     * startDownThumb passes to the download manager.
     */
    private fun addResourceStatusCallback() {
        if (fileEventCenter != null) {
            return
        }
        fileEventCenter = ConversationStore.instance.subscribe(getLifecycleOwner(context), object : BusinessEvent.BusinessEventListener {
            override fun onEvent(event: BusinessEvent.EventUserIds?) {
                if (event == null) {
                    return
                }
                if (event.ids.isEmpty()) {
                    return
                }
                val key = BusinessKeyBuilder.buildBusinessKey(mVideoPlayVo?.mid.orEmpty(), PathEncoder.removeAccountSuffix(localPath))
                if (event.ids.contains(key)) {
                    getResourceStatus()
                }
            }
        })
    }

    /**
     * Reloads only when the file exists, so an event for an unfinished file changes nothing.
     */
    private fun getResourceStatus() {
        if (FileUtils.isFileExists(localPath)) {
            showImage()
        }
    }

    private var isOnAttachedToWindow = false
    private var localPath: String? = ""

    /**
     * Marks the view as attached, which lets bindVideoPlayVo start at once, and starts with any
     * data bound earlier.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isOnAttachedToWindow = true
        start()
    }

    /**
     * Clears without hiding the video box, and resets isInitPlayer so the next granted focus
     * request rebuilds the media source.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onClear(false)
        isInitPlayer = false
    }

    /**
     * Saves the position and play flag before releasing the player. isClear is set even when no
     * player existed.
     */
    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            playWhenReady = it.playWhenReady
            it.stop()
            it.release()
            mBinding.playerView.setPlayer(null)
            player = null
        }
        isClear = true
    }

    /**
     * Shared overlay update: hides the bottom bar and both covers and shows the video box. The
     * centre button shows only while paused; while playing, the page controls are synced again.
     */
    private fun onPlayingChanged(isPlay: Boolean) {
        ViewUtils.hide(mBinding.bottomBar)
        ViewUtils.show(mBinding.videoBox)
        ViewUtils.hide(mBinding.iVVideoImage)
        if (!isPlay) {
            // 暂停播放按钮展示
            mBinding.ivCenterImage.visibility = View.VISIBLE
        } else {
            mBinding.ivCenterImage.visibility = View.GONE
            judgeShowPageAllBtn()
        }
        ViewUtils.hide(mBinding.photoViewPreview)
    }

    /**
     * Back in the top bar releases the player before calling the finish callback; the more button
     * does nothing.
     */
    private fun initTopBarOnClick() {
        mBinding.playerView.setVideoTopSettingListener(object : VideoTopSettingListener {
            override fun onBackClick() {
                releasePlayer()
                onFinishListener?.invoke()
            }

            override fun onMoreClick() {
            }

        })

    }


    /**
     * Shows the preview and registers it with MediaPreview. If the big cover file is missing, it
     * shows the small cover and starts downloading the big one; otherwise it shows the big cover.
     * It then sets up the video.
     */
    private fun initView() {
        mVideoPlayVo?.let { vo ->
            ViewUtils.show(mBinding.photoViewPreview)
            MediaPreview.instance.attachPreviewView(mBinding.photoViewPreview)
            if (!FileUtils.isFileExists(vo.fileBigCover)) {
                ImageLoader.loadCoverImage(mBinding.photoViewPreview, vo.fileCover, null, null, 0, 0)
                ImageLoader.loadCoverImage(mBinding.iVVideoImage, vo.fileCover, null, null, 0, 0)
                startDownThumb(vo.buckId, vo.fileBigCover)
            } else {
                ImageLoader.loadCoverImage(mBinding.photoViewPreview, vo.fileBigCover, null, null, 0, 0)
                ImageLoader.loadCoverImage(mBinding.iVVideoImage, vo.fileBigCover, null, null, 0, 0)
            }
            initViewVideo()
        }
    }

    /**
     * Builds a fresh player set to play when ready, unless the view was cleared. A missing
     * duration is formatted as 0. If the video is not cached, the download controls are shown and
     * set up with objectId, the path and mid, and their callback goes through grabDownload. If the
     * video is cached, a focus request starts playback.
     */
    private fun initViewVideo() {
        if (context != null && !isClear) {
            player = ExoPlayer.Builder(context).build().apply {
                setPlayWhenReady(true)
            }
            mBinding.playerView.setPlayer(player)
            mBinding.playerView.setAnimationEnabled(false)
            judgeShowPageAllBtn()
            mBinding.endText.text = DurationFormatter.instance.formatDuration(mVideoPlayVo?.duration ?: 0L, null)
            objectId = mVideoPlayVo?.objectId + "." + mVideoPlayVo?.fileType
            videoFullCachePath = fileCacheServerImpl.getMediaPath() + (objectId ?: "")
            // 判断下载的
            if (!File(videoFullCachePath).exists()) {
                ViewUtils.show(mBinding.bottomBar)
                ViewUtils.show(mBinding.viewVideoTransferProgress)
                mBinding.viewVideoTransferProgress.initData(objectId, videoFullCachePath, mVideoPlayVo?.mid.orEmpty()) {
                    grabDownload()
                }
            } else {
                //下载的不显示相关控制
                ViewUtils.hide(mBinding.bottomBar)
                ViewUtils.hide(mBinding.viewVideoTransferProgress)
                requestAudioFocus()
            }
        }
    }


    private fun startDownThumb(buckId: String?, fileBigCover: String?) {
        // The big-cover path is recorded first, even when no download follows, so the resource
        // callback can still match it and reload the covers.
        localPath = fileBigCover

        // Downloads only start when the context, or the base context of its wrapper, is an
        // AppCompatActivity.
        val baseContext = context.let { if (it is AppCompatActivity) it else (it as? ContextWrapper)?.baseContext }
        if (baseContext !is AppCompatActivity) {
            return
        }

        // Strips the account suffix; this stripped path is what the download manager receives.
        val r = fileBigCover?.let { PathEncoder.removeAccountSuffix(it) }.orEmpty()

        Log.d(TAG, "localPath====" + fileBigCover)

        // The download runs on the IO dispatcher in the activity's lifecycle scope.
        baseContext.lifecycleScope.launch(Dispatchers.IO) {
            Log.d(TAG, "localPath====" + fileBigCover + "===" + r + "===" + buckId + "====" + mVideoPlayVo?.mid)
            FileDownloadManager.startDownload(
                mVideoPlayVo?.mid.orEmpty(), r, buckId.orEmpty()
            )
        }
    }


    /**
     * Replaces the delegate and data on each call. When the view is already attached it starts at
     * once; otherwise onAttachedToWindow starts it. start still returns early while
     * isStartInitPlay is set from an earlier bind.
     */
    fun bindVideoPlayVo(data: IMMediaVo?, delegate: PagerListener? = null) {
        this.delegate = delegate
        isDownloadSuccess = false
        mVideoPlayVo = data?.getVideoPlayVo()
        if (isOnAttachedToWindow) {
            start()
        }
    }


    /**
     * A null receiver gives null. Both cover fields get the same URL from MediaPreview's
     * coverProvider, or empty text when there is none. bucketId becomes buckId and the file text
     * becomes objectId. A missing file type becomes "mp4" and a missing duration becomes 0, so the
     * result's duration is never null.
     */
    private fun IMMediaVo?.getVideoPlayVo(): VideoPlayVo? {
        val m = this
        m ?: return null
        val img = m.fileVo?.bucketId.orEmpty()
        val txt = m.fileVo?.text.orEmpty()
        val mid = m.mid
        val duration = m.duration ?: 0L
        val fileType = m.fileVo?.fileType ?: "mp4"
        return VideoPlayVo(
            m.let {
                MediaPreview.instance.coverProvider?.getCoverUrl(m)
            }.orEmpty(), m.let {
                MediaPreview.instance.coverProvider?.getCoverUrl(m)
            }.orEmpty(), img, txt, mid, fileType, duration
        )

    }

    /**
     * 焦点尝试
     */
    private fun requestAudioFocus() {
        // Uses the listener built in init, which has the same pause-on-loss behaviour as this
        // fallback.
        var focusListener = listener
        if (null == focusListener) {
            focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        mBinding.playerView.player?.dispatchPause()
                    }

                }
            }
        }
        val audioFocus: Int? = imAudioManager?.requestFocus(1, 2, 3, 3, focusListener)

        // A result of 1 toggles playback if the player is set up, or calls initPlayer with the
        // cached path otherwise. A result of 0, any other value, or null when there is no helper
        // does nothing.
        when (audioFocus) {
            0 -> {

            }

            1 -> {
                if (isInitPlayer) {
                    mBinding.playerView.player?.dispatchPlayPause()
                } else {
                    initPlayer(videoFullCachePath)
                }
            }
        }

    }

    private fun releaseAudioFocus() {
        imAudioManager?.abandonFocus()
    }

    /**
     * Hides the page controls: clears the shared flag, tells the delegate and hides the bottom
     * bar.
     */
    fun gonePageAllBtn() {
        MediaPreview.instance.setControllerVisible(false)
        delegate?.onToggleControls(false)
        ViewUtils.hide(mBinding.bottomBar)
    }

    /**
     * Hides the preview, then clears fully, including hiding the video box.
     */
    fun onBackPressedListener() {
        ViewUtils.hide(mBinding.photoViewPreview)
        this.onClear()
    }

    /**
     * Shows the page controls; the bottom bar appears only while the video is not cached.
     */
    fun showPageAllBtn() {
        MediaPreview.instance.setControllerVisible(true)
        delegate?.onToggleControls(true)
        // 只有未下载做显示
        if (!File(videoFullCachePath).exists()) {
            ViewUtils.show(mBinding.bottomBar)
        }
    }

}
