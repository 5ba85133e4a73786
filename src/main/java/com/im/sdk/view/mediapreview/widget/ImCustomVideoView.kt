/*
 * Shows one video in the media preview. It displays a cover thumbnail, then either offers to
 * download the video into a local cache path or plays the cached file with ExoPlayer. Playback is
 * paused when audio focus is lost, when the SDK reports certain states, or when the message is
 * found deleted. Control flows from bindVideoPlayVo or onAttachedToWindow to start, then initView,
 * then initViewVideo. initViewVideo builds a fresh player and computes the cache path. If the file
 * exists it requests audio focus, and a grant either builds the media source in initPlayer or
 * toggles play/pause; otherwise the download view is shown, and its completion callback requests
 * focus. isClear, isInitPlayer, playbackPosition and playWhenReady are shared across these steps,
 * and the event subscriptions are dropped in release on detach.
 */
package com.im.sdk.view.mediapreview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.oss.transfer.OssPathCache
import app.common3.AnimationEndCallback
import app.common3.OnDownloadListener
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.im.common.db.event.EventCenter
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.mediapreview.widget.video.VideoHelper
import com.im.sdk.view.mediapreview.widget.video.VideoSettingShowListener
import com.im.sdk.view.mediapreview.widget.video.VideoTopSettingListener
import app.im.dao.MessageDao
import database.DatabaseProvider
import app.chat.binding.MediaPreviewBinding2
import app.media4.DownloadPrompter
import app.oss.download.FileDownloadManager
import im.message.BurnMessageLogic
import im.message.EventCenterRegistry
import app.time.DurationFormatter
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import app.chat.res.ColorRes
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.AudioFocusHelper
import app.audio.FileTypeDetector
import app.chat.core.OSS
import listener.ChatListListener
import listener.SdkInitHandler
import transfer.TransferProgressCallback
import app.res2.LazyViewStub
import viewext.fadeOut
import common.gone
import common.isVisible
import common.visible
import java.io.File
import java.lang.ref.WeakReference

@SuppressLint("SetTextI18n")
class ImCustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ChatListListener {
    /**
     * Cache lookup whose getOssPath() is the prefix joined with objectId to form
     * videoFullCachePath.
     */
    private val fileCacheServerImpl = OssPathCache.getInstance()
    var mOss: OSS? = null
    var imContext:IMSdk.ImContext?=null
    /**
     * Position saved by releasePlayer and restored by initPlayer; reset to 0 when a different mid
     * is bound.
     */
    private var playbackPosition: Long = 0L
    /**
     * Play-when-ready flag saved with the position on release, applied before prepare, and reset
     * to true on a new mid.
     */
    private var playWhenReady: Boolean = true
    var player: ExoPlayer? = null
    /**
     * Empty until initViewVideo runs; whether this file exists decides between showing the
     * download view and playing, and whether the bottom bar may be shown.
     */
    private var videoFullCachePath = ""
    /**
     * Built as "<objectId>.<fileType>", e.g. objectId "v1" and type "mp4" give "v1.mp4"; used as
     * the download key and as the file name in the cache path.
     */
    var objectId = ""
    /**
     * bindVideoPlayVo starts playback at once only while attached; otherwise onAttachedToWindow
     * calls start later.
     */
    private var isOnAttachedToWindow: Boolean = false
    /**
     * Colours are filled in once in init; the setting is applied to the cover each time
     * showMessageDelete runs.
     */
    private val imCoverViewUISetting: IMCoverView.IMCoverUISetting by lazy {
        IMCoverView.IMCoverUISetting()
    }                                    //UI设置
    var mVideoPlayVo: VideoPlayVo? = null
    private var TAG = "ImCustomVideoView"
    lateinit var mBinding: MediaPreviewBinding2
    private var delegate: PagerTransitionView.PreviewDelegate? = null
    /**
     * The cover view is inflated only when showMessageDelete first reads its view.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null// IMCoverView - on demand
    private var imAudioManager: AudioFocusHelper? = null
    /**
     * Set inside initPlayer's posted block; while true, a focus grant toggles play/pause instead
     * of building a new media source. Cleared on detach.
     */
    private var isInitPlayer = false// 是否初始化过播放器
    /**
     * Kept in a field so that later registrations reuse the same listener instance.
     */
    private var onDownloadListener: OnDownloadListener?= null
    private var messageEvent: EventCenter<ReadReceiptEvent>? = null
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null
    private var initSdkEvent:EventCenter<StatusEvent>? = null
    /**
     * Pauses on permanent focus loss only; transient losses leave playback running. Passed to
     * requestFocus.
     */
    private var listener: OnAudioFocusChangeListener? = null

    init {
        // Inflated first because every later step in init reads mBinding.
        mBinding = MediaPreviewBinding2.inflate(LayoutInflater.from(context), this, true)
        onClick()
        initTopBarOnClick()
        // Sizes the top line view to the status bar height so the top settings sit below the bar.
        mBinding.playerView.topLineView?.layoutParams?.height = BarUtils.getStatusBarHeight()
        mIMCoverViewStub = LazyViewStub(findViewById<ViewStub>(ResourceIds.coverViewStub))
        val coverTextColor = ColorUtils.getColor(ColorRes.coverTextColor)
        imCoverViewUISetting.apply {
            logoColor = coverTextColor
            backgroundColor = ColorUtils.getColor(ColorRes.coverBackgroundColor)
            textColor = coverTextColor
            logoColor = coverTextColor
        }
        setupInitSdk()
        imAudioManager = AudioFocusHelper()
        listener = OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    // 失去焦点,一般会释放掉对象
                    mBinding.playerView.player?.let {
                        dispatchPause(it)
                    }
                }
            }
        }
        // Hiding the settings hides the page buttons only when the video is already cached; while
        // it is not cached, the chrome stays up.
        mBinding.playerView.setVideoSettingShowListener(object : VideoSettingShowListener {
            override fun onShow() {
                showPageAllBtn()
            }

            override fun onHide() {
                if (File(videoFullCachePath).exists()) {
                    gonePageAllBtn()
                }
            }
        })
        // Registering is skipped if the download view already has a listener, so this call and the
        // one in onAttachedToWindow don't stack duplicates.
        addOnDownloadListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnDownloadListener()
        this.isOnAttachedToWindow = true
        // The burn-message subscription is recreated only if it is null, which is the state
        // release leaves it in after a detach.
        imContext?.let { if (burnMessageEvent == null) setupBurnMessageEvent(mVideoPlayVo?.mid, it) }
        // Rebuilds the player and views; returns early if nothing has been bound yet.
        start()
    }


    private fun setupInitSdk(){
        // Each SDK status is mapped by SdkInitHandler to one of this view's ChatListListener
        // callbacks, such as showLogging or showFailed. Null data is ignored. The lifecycle owner
        // is null when the context isn't one.
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(context as? LifecycleOwner,object : StatusEvent.StatusListener{
            override fun onEvent(data: StatusEvent.StatusData?) {
                data?:return
                SdkInitHandler.getHandler(data.status).handle(this@ImCustomVideoView)
            }
        })
    }


    private fun setupBurnMessageEvent(mid: String?,imContext:IMSdk.ImContext) {
        // Null event data is treated as an empty set. Only an event whose mid set contains this
        // view's mid triggers the deletion check.
        burnMessageEvent = BurnMessageLogic.observeEvents(context as? LifecycleOwner, object : MessageIdsEvent.MessageIdsListener {
            override fun onEvent(data: MessageIdsEvent.EventData?) {
                val mids = data?.mids ?: LinkedHashSet()
                if (mids.isEmpty()) return
                if (!mids.contains(mid)) return
                handleMessageDelete(mid!!)

            }
        })
    }
    private fun setupMessageEvent(mid: String?,imContext:IMSdk.ImContext) {
        // Uses the same mid filter as the burn-message subscription; a matching read receipt also
        // runs the deletion check against the database.
        messageEvent = MessageDao.instance.subscribe(context as? LifecycleOwner, object : ReadReceiptEvent.ReadReceiptListener {
            override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
                val mids = data?.mids ?: LinkedHashSet()
                if (mids.isEmpty()) return
                if (!mids.contains(mid)) return
                handleMessageDelete(mid!!)
            }
        })
    }

    fun handleMessageDelete(mid:String) {
        // Does nothing if the context has no lifecycle. The query runs on IO and the UI is touched
        // only back on Main.
        val scope = (context as? LifecycleOwner)?.lifecycleScope ?: return
        scope.launch(Dispatchers.IO) {
            val message = imContext?.dbQueue
                ?.let { DatabaseProvider.get(it) }
                ?.messageDao()
                ?.queryMessageByMid(mid)
            withContext(Dispatchers.Main) {
                // A missing row, or a null imContext or database chain (all of which yield null),
                // shows the deleted-message cover.
                if (message == null){
                    showMessageDelete()
                }
            }
        }
    }

    private fun addOnDownloadListener() {
        if (mBinding.downloadView.isHaveStatusListener()) {
            return
        }
        // Reuses the existing listener if there is one. Start, retry and resume all go through the
        // confirmation prompt in grabDownload; pause stops the transfer on IO.
        onDownloadListener = if (onDownloadListener == null) object : OnDownloadListener() {
            override fun onDownloadComplete() {
                super.onDownloadComplete()
                // 显示整个界面
                showPageAllBtn()
                // 判断底部按钮
                judgeShowPageAllBtn()
                //开始播放视频
                requestAudioFocus()
            }
            override fun onDownloadRetry() {
                super.onDownloadRetry()
                grabDownload()
            }

            override fun onDownloadResume() {
                super.onDownloadResume()
                grabDownload()
            }

            override fun onDownloadStart() {
                super.onDownloadStart()
                grabDownload()
            }

            override fun onDownloadPause() {
                super.onDownloadPause()
                pauseDownload()
            }

        } else onDownloadListener
        mBinding.downloadView.addStatusListener(onDownloadListener!!)
    }

    private fun requestAudioFocus() {
        // Falls back to an equivalent listener if the field is null. Either way, permanent focus
        // loss pauses playback.
        val focusListener = listener ?: OnAudioFocusChangeListener { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mBinding.playerView.player?.let {
                    dispatchPause(it)
                }
            }
        }
        // A result of 0 does nothing. A result of 1 toggles the existing player or builds the
        // source the first time. Any other result, or a null helper, does nothing.
        when (imAudioManager?.requestFocus(1, 2, 3, 3, focusListener)) {
            0 -> {}
            1 ->
                if (isInitPlayer) {
                    val playerView = mBinding.playerView.player
                    playerView?.let {
                        dispatchPlayPause(it)
                    }
                } else {
                    // 初始化播放器
                    initPlayer(videoFullCachePath)
                }
        }
    }

    private fun releaseAudioFocus() {
        imAudioManager?.abandonFocus()
    }


    private fun judgeShowPageAllBtn() {
        // Copies the shared MediaPreview controller flag onto the player view's controls.
        if (MediaPreview.instance.isControllerVisible()){
            mBinding.playerView.showPageAllBtn()
        }else{
            mBinding.playerView.hideController()
        }
    }

    /**
     * 播放暂停
     */
    private fun dispatchPlayPause(player: Player) {
        // Idle or ended always leads to play; otherwise playWhenReady is flipped. For example,
        // buffering with playWhenReady true leads to a pause.
        when (player.playbackState) {
            Player.STATE_IDLE, Player.STATE_ENDED -> dispatchPlay(player)
            else -> {
                if (player.playWhenReady) dispatchPause(player) else dispatchPlay(player)
            }
        }
    }

    /**
     * 播放视频
     */
    private fun dispatchPlay(player: Player) {
        when (player.playbackState) {
            // An idle player must be prepared before play has any effect.
            Player.STATE_IDLE -> player.prepare()
            // Seeking to the current item with an unset position moves to its default start, so
            // play after the end restarts from the beginning.
            Player.STATE_ENDED -> seekTo(player, player.currentMediaItemIndex)
        }
        player.play()
    }


    /**
     * 暂停视频
     */
    private fun dispatchPause(player: Player) {
        player.pause()
    }

    private fun seekTo(player: Player, windowIndex: Int, positionMs: Long = C.TIME_UNSET) {
        player.seekTo(windowIndex, positionMs)
    }

    private fun pauseDownload(){
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val im = imContext?:return@launch
            val mid = mVideoPlayVo?.mid ?: ""
            val cacheKey = objectId
            FileDownloadManager.pauseDownload(mid, cacheKey,mOss,im)
        }
    }

    private fun grabDownload(){
        // The download starts only after the user confirms the prompt; cancel does nothing. It
        // uses the mid as file name, objectId as key, the bucket id as save path, and two threads.
        DownloadPrompter.showDownloadPrompt(
            context = context,
            confirmCallback = {
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    val im = imContext?:return@launch

                    FileDownloadManager.grabDownload(
                        fileName = mVideoPlayVo?.mid ?: "",
                        fileKey = objectId,
                        savePath = mVideoPlayVo?.buckId ?:"",
                        threadCount = 2,
                        ossManager = mOss,
                        context = im
                    )
                }
            },
            cancelCallback = {
            }
        )

    }

    @SuppressLint("SetTextI18n")
    fun bindVideoPlayVo(
        mediaVo: IMMediaVo?,
        mOss: OSS?,
        imContext: IMSdk.ImContext,
        delegate: PagerTransitionView.PreviewDelegate? = null
    ) {

        val videoPlayVo = getVideoPlayVo(mediaVo)
        // Rebinding the same mid keeps the saved position; a different mid, for example "a" then
        // "b", resets it to 0 and sets playWhenReady to true.
        if (videoPlayVo?.mid != mVideoPlayVo?.mid) {
            playbackPosition = 0L
            playWhenReady = true
        }
        this.mVideoPlayVo = videoPlayVo
        this.mOss = mOss
        this.delegate = delegate
        this.imContext = imContext
        // When not attached, onAttachedToWindow calls start instead.
        if (isOnAttachedToWindow) {
            start()
        }
        // Old subscriptions are released before new ones are made for the bound mid, so events for
        // a previous message no longer reach this view.
        messageEvent?.release()
        burnMessageEvent?.release()
        setupMessageEvent(mediaVo?.mid,imContext)
        setupBurnMessageEvent(mediaVo?.mid,imContext)
        checkMessageDel(mediaVo)
    }

    private fun getVideoPlayVo(mediaVo: IMMediaVo?): VideoPlayVo? {
        // A null mediaVo gives a null VideoPlayVo, and start then returns without building
        // anything.
        mediaVo ?: return null
        val fileVo = mediaVo.fileVo
        // Missing file data falls back to type "mp4", zero dimensions and empty strings; the
        // object id comes from fileVo.text.
        return VideoPlayVo(
            fileCover = MediaPreview.instance.coverProvider?.getCoverUrl(mediaVo) ?: "",
            buckId = fileVo?.bucketId ?: "",
            objectId = fileVo?.text ?: "",
            mid = mediaVo.mid,
            fileType = fileVo?.fileType ?: "mp4",
            width = fileVo?.width ?: 0,
            height = fileVo?.height ?: 0,
            duration = mediaVo.duration ?: 0L,
            originFileSize = mediaVo.originFileSize ?: 0L
        )
    }

    fun checkMessageDel(mediaVo: IMMediaVo?){
        mediaVo?:return
        // Tests the lowest bit of messageStatus: status 3 (binary 11) shows the deleted cover,
        // status 2 does not.
        if ((mediaVo.messageStatus and 1) == 1 ){
            showMessageDelete()
        }
    }


    fun start() {
        mVideoPlayVo ?: return
        // Clearing isClear lets initViewVideo build a player again after a releasePlayer.
        isClear = false// 初始化了资源，放开锁
        initView()
    }

    private fun gonePageAllBtn() {
        // Updates the shared flag and the delegate before hiding the bar, so other pages read the
        // new state.
        MediaPreview.instance.setControllerVisible(false)
        delegate?.onHideViewChanged(false)
        mBinding.bottomBar.gone()
    }

    private fun showPageAllBtn() {
        MediaPreview.instance.setControllerVisible(true)
        delegate?.onHideViewChanged(true)
        // The bottom bar is shown only while the video has not been cached.
        if (!File(videoFullCachePath).exists()) {
            mBinding.bottomBar.visible()
        }
    }


    /**
     * 监听
     */
    private fun onClick() {
        mBinding.actionIcon.setOnClickListener {
            // The play icon asks for audio focus, and a grant drives play/pause or the first
            // setup.
            requestAudioFocus()
        }

        mBinding.playerView.setOnClickListener {
            toggleControllerVisibility()
        }

        mBinding.downloadView.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.imageView.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.coverImage.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.playerView.setOnLongClickListener {
            // A long press hands over to the delegate and consumes the event, so no click toggle
            // follows.
            delegate?.onShowEnd()
            return@setOnLongClickListener true
        }
    }


    private fun initTopBarOnClick() {
        mBinding.playerView.setVideoTopSettingListener(object : VideoTopSettingListener {
            override fun onBackClick() {
                // Releasing first saves the position and playWhenReady before the finish callback
                // runs.
                releasePlayer()
                onFinishListener?.invoke()
            }

            override fun onMoreClick() {
            }
        })
    }


    /**
     * 切换底部按钮的显示与隐藏
     */
    private fun toggleControllerVisibility() {
        // Flips the shared controller flag; when showing, the bottom bar appears only if the file
        // is not cached. The delegate is told the show has started and the new visibility.
        val state = MediaPreview.instance
        if (state.isControllerVisible()) {
            mBinding.playerView.gonePageAllBtn()
            state.setControllerVisible(false)
            mBinding.bottomBar.gone()
        } else {
            mBinding.playerView.showPageAllBtn()
            state.setControllerVisible(true)
            if (!File(videoFullCachePath).exists()) {
                mBinding.bottomBar.visible()
            }
        }
        delegate?.onShowStart()
        delegate?.onHideViewChanged(state.isControllerVisible())
    }

    /**
     * 初始化视频并播放
     */
    private fun initPlayer(videoFullCachePath: String) {
        // Posted to the view's queue so it runs on the UI thread after pending layout.
        // isInitPlayer becomes true only once the block runs, and each call adds another listener
        // to the player.
        mBinding.actionIcon.post {
            isInitPlayer = true
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            // The local cache path is turned into a URI by VideoHelper, and an HTTP data source
            // factory is used to read it.
            val mediaItem = MediaItem.fromUri(VideoHelper.getVideoFileUrl(videoFullCachePath))
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            player?.setMediaSource(mediaSource)
            // Position and playWhenReady are applied before prepare, so a rebuilt player resumes
            // where releasePlayer left off.
            player?.seekTo(playbackPosition)
            // 设置是否播放
            player?.setPlayWhenReady(playWhenReady)
            player?.prepare()
            player?.let {
                it.addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) { // 视频是否开始播放
                        super.onIsPlayingChanged(isPlaying)
                        // The error icon is hidden on every playing-state change; onPlayerError or
                        // checkVideo shows it again.
                        mBinding.iconView.gone()// 如果加载错误就删除
                        if (isPlaying) {
                            onPlayingChangedUi(true)
                        } else {
                            // 停止播放后延迟刷新界面
                            ThreadUtils.runOnUiThreadDelayed({
                                // Re-reads the player after 100 ms, so a stop that is quickly
                                // followed by playing again does not leave the play button shown.
                                onPlayingChangedUi(player?.isPlaying ?: false)
                            }, 100L)
                        }
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_ENDED) {
                            // When playback ends, the cached file is checked to confirm it really
                            // is a video.
                            checkVideo()
                        }
                        Log.e("TAG", "onPlaybackStateChanged: $playbackState")
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        Log.e("TAG", "onPlayerError: *******************" )
                        Log.e("TAG", "onPlayerError: ${error.message}" )
                        Log.e("TAG", "onPlayerError: ${error.errorCode}" )
                        Log.e("TAG", "onPlayerError: ${error.getErrorCodeName()}" )
                        Log.e("TAG", "onPlayerError: $error" )
                        Log.e("TAG", "onPlayerError: *******************" )
                        mBinding.iconView.visible()
                        // The cover fades out and its alpha is restored to 1 at the end, so a
                        // later visible() shows it opaque again.
                        mBinding.coverImage.fadeOut(startAlpha = 1f, endAlpha = 0f, callback = object : AnimationEndCallback {
                            override fun onAnimationEnd() {
                                mBinding.coverImage.gone()
                                mBinding.coverImage.alpha = 1f
                            }
                        })
                        ToastUtils.showShort(StringIds.videoPlayError)
                    }
                })
            }
        }
    }

    internal fun checkVideo() {
        val activity = context as LifecycleOwner
        // Runs on the lifecycle scope, so the detector call and the UI update share the activity's
        // lifetime. A non-video file gets the same error icon and cover fade as a playback error.
        activity.lifecycleScope.launch {
            val isVideo = FileTypeDetector.instance.isVideo(videoFullCachePath)
            withContext(Dispatchers.Main) {
                if (!isVideo) {
                    mBinding.iconView.visible()
                    mBinding.coverImage.fadeOut(startAlpha = 1f, endAlpha = 0f, callback = object : AnimationEndCallback {
                        override fun onAnimationEnd() {
                            mBinding.coverImage.gone()
                            mBinding.coverImage.alpha = 1f
                        }
                    })
                }
            }
        }
    }

    internal fun onPlayingChangedUi(isPlaying: Boolean) {
        // The bottom bar and download view are hidden on every call, playing or not.
        mBinding.bottomBar.gone()
        mBinding.downloadView.gone()
        if (!isPlaying) { // 暂停播放时，显示播放按钮
            mBinding.actionIcon.visibility = View.VISIBLE
        } else {
            try {
                // On the first play the container is still hidden. The image is shown over it, the
                // container appears after 100 ms, and the icon, cover and image are hidden after
                // 400 ms.
                if (!mBinding.container.isVisible()) {
                    mBinding.imageView.visible()
                    mBinding.container.postDelayed({
                        mBinding.container.visible()
                    }, 100)
                    mBinding.actionIcon.postDelayed({
                        mBinding.actionIcon.visibility = View.GONE
                        mBinding.coverImage.gone()
                        mBinding.imageView.gone()
                    }, 400)
                } else {
                    // 开始播放时，隐藏播放按钮
                    mBinding.actionIcon.visibility = View.GONE
                    mBinding.coverImage.gone()// 结束覆盖动画
                    mBinding.imageView.gone()//隐藏覆盖图片，结束过渡动画
                    // Exceptions from these view updates are caught and ignored.
                    judgeShowPageAllBtn()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 初始化视图和数据
     */
    private fun initView() {
        // Returns if nothing is bound. The cover is loaded into both the thumbnail and the
        // background image with the same resource id and bucket strategy; the background adds a
        // quality setting.
        val videoPlayVo = this.mVideoPlayVo ?: return
        mBinding.imageView.setBackgroundColor(MediaPreview.instance.getBackgroundColor())//默认背景色
        mBinding.imageView.visible()
        mBinding.coverImage.visible()// 显示缩略图
        mBinding.coverImage.load(videoPlayVo.fileCover)
            .setResourcesId(this.mVideoPlayVo?.mid ?: "")
            .defaultStrategy(videoPlayVo.buckId, videoPlayVo.width, videoPlayVo.height, 1)
            .errorHolder(DrawableIds.imagePlaceholder)
            .placeHolder(DrawableIds.imagePlaceholder)
            .showImage(mOss ,imContext, isGrabDownload = true)

        mBinding.imageView.load(videoPlayVo.fileCover)
            .setResourcesId(this.mVideoPlayVo?.mid ?: "")
            .defaultStrategy(videoPlayVo.buckId, videoPlayVo.width, videoPlayVo.height, 1)
            .quality(998, 1)
            .errorHolder(DrawableIds.imagePlaceholder)
            .placeHolder(DrawableIds.imagePlaceholder)
            .showImage(mOss ,imContext, isGrabDownload = true)

        // 初始化 视频播放器
        initViewVideo()
    }

    private fun initViewVideo() {
        // Bails out while isClear is set, so no player is rebuilt between a release and the next
        // start.
        if (context == null || isClear) return
        // Any previous player is released first, so repeated starts leave one instance bound to
        // the view.
        player?.release()
        val exoPlayer = ExoPlayer.Builder(context).build()
        this.player = exoPlayer
        exoPlayer.setPlayWhenReady(true)
        mBinding.playerView.setPlayer(player)
        val mediaInfo = mVideoPlayVo
        objectId = "${mediaInfo?.objectId}.${mediaInfo?.fileType}"
        // Example: a cache prefix P and objectId "v1.mp4" give the path P + "v1.mp4".
        videoFullCachePath = fileCacheServerImpl.getOssPath() + objectId
        mBinding.playerView.setAnimationEnabled(false)
        // 显示底部按钮
        judgeShowPageAllBtn()
        mBinding.infoText.text = DurationFormatter.instance.formatDuration(mVideoPlayVo?.duration ?: 0L, null)
        // Not cached: the download view is shown, and the bottom bar only if the controller is
        // visible. The download view's callback routes to grabDownload. Cached: playback goes
        // through audio focus.
        if (!File(videoFullCachePath).exists()) {
            if (MediaPreview.instance.isControllerVisible()) {
                mBinding.bottomBar.visible()
            }
            mBinding.downloadView.visible()
            imContext?.let {profile->
                mBinding.downloadView.initData(
                    mimContext = profile,
                    mOss = mOss,
                    fileObjectId = objectId,
                    filePath = videoFullCachePath,
                    mid = mVideoPlayVo?.mid?:""
                ) {
                    grabDownload()
                }
            }
        } else {
            mBinding.bottomBar.gone()// 隐藏底部按钮
            requestAudioFocus()
        }
    }



    private fun releasePlayer() {
        player?.let {
            // Position and playWhenReady are saved before stop and release so the next initPlayer
            // resumes from them.
            playbackPosition = it.currentPosition
            playWhenReady = it.playWhenReady
            it.stop()
            it.release()
            mBinding.playerView.setPlayer(null)
            player = null
        }
        // isClear is set even when there was no player, which blocks initViewVideo until start
        // runs again.
        isClear = true// 播放器释放了资源，锁上
    }


    fun onBackPressedListener() {
        mBinding.coverImage.gone()// 结束覆盖动画
        // Hides the cover, sets the preview background, then clears everything, including hiding
        // the container.
        mBinding.imageView.setBackgroundResource(ColorRes.previewBackground)
        onClear()
    }

    /**
     * The detach path passes false, which keeps the container visible. Both transfer-callback
     * references are dropped and audio focus is given up.
     */
    private fun onClear(isBoxGone: Boolean = true) {
        this.player?.stop()
        mBinding.imageView.visible()
        if (isBoxGone) {
            mBinding.container.gone()// 隐藏播放器
        }
        this.releasePlayer()
        imTransferProgressCallbackWeakReference?.clear()
        imTransferProgressCallback = null
        this.imTransferProgressCallbackWeakReference = null
        // 释放音频焦点
        this.releaseAudioFocus()
    }

    private var onFinishListener: (() -> Unit)? = null
    private var imTransferProgressCallbackWeakReference: WeakReference<TransferProgressCallback>? = null
    private var imTransferProgressCallback: TransferProgressCallback? = null

    /**
     * Set by releasePlayer and cleared by start; initViewVideo refuses to build a player while it
     * is set.
     */
    private var isClear = false// 是否删除了播放器


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.isOnAttachedToWindow = false
        // The container stays visible, isInitPlayer is reset so a later focus grant rebuilds the
        // media source, and all subscriptions are dropped.
        onClear(false)
        isInitPlayer = false// 和上面一样已经清除了播放器，所以设置为未初始化播放器
        this.release() // 释放了 事件
    }



    /**
     * Drops the SDK-state, read-receipt and burn-message subscriptions.
     */
    fun release() {
        initSdkEvent?.release()
        initSdkEvent = null
        burnMessageEvent?.release()
        burnMessageEvent = null
        messageEvent?.release()
        messageEvent = null
    }



    @SuppressLint("SetTextI18n")
    fun showMessageDelete() {
        player?.let { dispatchPause(it) }
        mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)?.showMessageDelete()
        mIMCoverViewStub?.view?.visible()
    }


    /**
     * The logging, failure and token-error states pause playback; the tips text is not used.
     */
    override fun showLogging(tips:String) {
        player?.let { dispatchPause(it) }
    }

    override fun showSuccess() {

    }

    override fun showFailed() {
        player?.let { dispatchPause(it) }
    }

    override fun showTokenError() {
        player?.let { dispatchPause(it) }
    }

    /**
     * Parcelable form of the bound video. The nullable duration and size are each written behind
     * an int flag.
     */
    data class VideoPlayVo(
        val fileCover: String,// 封面
        val buckId: String,// key
        val objectId: String,// 地址
        val mid: String,// mid
        val fileType: String,// 文件类型
        val width: Int,// 宽
        val height: Int,// 高
        var duration: Long?,// 时长
        var originFileSize: Long?,// 视频大小
    ) : Parcelable {
        /**
         * The read order must match writeToParcel exactly. A 0 flag reads back as null, and a null
         * string becomes empty.
         */
        constructor(inParcel: Parcel) : this(
            fileCover = inParcel.readString() ?: "",
            buckId = inParcel.readString() ?: "",
            objectId = inParcel.readString() ?: "",
            mid = inParcel.readString() ?: "",
            fileType = inParcel.readString() ?: "",
            width = inParcel.readInt(),
            height = inParcel.readInt(),
            duration = if (inParcel.readInt() == 0) null else inParcel.readLong(),
            originFileSize = if (inParcel.readInt() == 0) null else inParcel.readLong()
        )


        companion object CREATOR : Parcelable.Creator<VideoPlayVo> {
            override fun createFromParcel(parcel: Parcel): VideoPlayVo {
                return VideoPlayVo(parcel)
            }

            override fun newArray(size: Int): Array<VideoPlayVo?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(fileCover)
                writeString(buckId)
                writeString(objectId)
                writeString(mid)
                writeString(fileType)
                writeInt(width)
                writeInt(height)
                // 处理可能为空的 duration
                duration.let {
                    // Example: a null duration writes only 0, while 5000 writes 1 and then 5000.
                    writeInt(if (it == null) 0 else 1)
                    it?.let { writeLong(it) }
                }

                // 处理可能为空的 originFileSize
                originFileSize.let {
                    writeInt(if (it == null) 0 else 1)
                    it?.let { writeLong(it) }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "VideoPlayVo(\n" +
                    "fileCover = '$fileCover',\n\n" +
                    "buckId = '$buckId',\n\n" +
                    "objectId = '$objectId', \n\n" +
                    "mid = '$mid',\n\n " +
                    "height = '$height',\n\n " +
                    "width = '$width',\n\n " +
                    "width = '$originFileSize',\n\n " +
                    "duration = '$duration',\n\n " +
                    "fileType = '$fileType'\n" +
                    ")"
        }

    }

}
