/*
 * Shows one meeting participant as a tile in a RecyclerView grid, with name, avatar, mic icon,
 * signal badge, a connecting overlay and a live RTC video surface. bindData stores the participant
 * model and the SDK, resets the overlays, then replays the camera, mic, status and info updates
 * through the same methods that later callbacks use. Each update method first checks the
 * meetingUserId against the bound model, writes the new value into that shared model and then
 * refreshes the views. All video decisions pass through updateCameraStatus, which either builds or
 * reuses a TextureView in showLocalVideo or clears it in hideLocalVideo. A one-shot Timer hides
 * the talking animation one second after the last loud volume callback.
 */
package com.im.meeting.view.meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewTreeObserver
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.call.CallState
import app.call.CallStateFactory
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import ui.binding2.MeetingItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaInfo
import app.meeting.DimenRes
import app.meeting.ImageRes
import app.meeting.MeetingSdk
import app.meeting.ViewIds
import app.meeting.model.MeetingModelVo
import urlsign.MediaUrlBuilder
import status.StatusUiMapper
import app.theme.AudioVideoThemeProvider
import app.theme.ShapeDrawables
import app.common.ViewUtils
import app.res2.getDimensionPixelSize
import app.meeting2.MeetingUserModelVo
import java.util.Timer
import java.util.TimerTask

internal class MeetingGroupUserVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Assigned in init before any other member runs, so every method can use it without a check.
     */
    lateinit var mBinding: MeetingItemBinding

    /**
     * The surface now inside frameLayout; its tag holds the deviceId it was built for, and null
     * means the next showLocalVideo must build a new one.
     */
    private var mRemoteVideoView: TextureView? = null

    /**
     * Null until bindData runs; update callbacks then return early because a non-null id never
     * equals a null model id.
     */
    private var meetingSDk: MeetingSdk? = null

    /**
     * Shared mutable state: every update method writes into this object, and later video and
     * overlay decisions read the latest values from it.
     */
    private var meetingUserModel: MeetingUserModelVo? = null

    private var timer: Timer? = null

    init {
        mBinding = MeetingItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Theme colours arrive asynchronously, so the first frames may show the layout's default
        // colours.
        initMeetingThemeUtils()
    }

    /**
     * Runs both on the main thread and on the timer thread from startTimer's task; the hide is
     * posted so views are only touched on the UI thread.
     */
    @Synchronized
    private fun clearTimer() {
        ThreadUtils.runOnUiThread {
            ViewUtils.hide(
                mBinding.talkAnimation
            )
        }
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Clears the video surface so the next showLocalVideo must create a fresh view.
     */
    private fun hideLocalVideo() {
        //停止或者踢出的时候不隐藏
        if (meetingUserModel?.isStatusLeft == true) {
            return
        }
        ViewUtils.invisible(mBinding.frameLayout)
        mBinding.frameLayout.removeAllViews()
        mRemoteVideoView = null
    }

    /**
     * 在后台读取当前主题，再回到主线程应用到条目视图
     */
    private fun initMeetingThemeUtils() {
        // A context that is not a LifecycleOwner gets no theme at all; the coroutine is cancelled
        // with the owner's lifecycle.
        val activity = context as? LifecycleOwner ?: return
        val owner = activity.lifecycleScope
        // Theme reads and drawable creation run on IO, and the views are only touched inside the
        // Main block below.
        owner.launch(Dispatchers.IO) {
            val colorFilter = AudioVideoThemeProvider.companion.instance.theme.multiConnectingOverlayColor
            val audioTextColor = AudioVideoThemeProvider.companion.instance.theme.multiNicknameColor
            val backgroundRectangle = AudioVideoThemeProvider.companion.instance.theme.multiBgDrawable
            val equipment = AudioVideoThemeProvider.companion.instance.theme.multiSignalBgColor
            val contentColor = AudioVideoThemeProvider.companion.instance.theme.multiFillColor
            val colorFilterBackground =
                ShapeDrawables.INSTANCE.createShapeDrawable(
                    colorFilter, getDimensionPixelSize(
                        DimenRes.cornerRadius
                    ).toFloat()
                )
            val color =
                ShapeDrawables.INSTANCE.createShapeDrawable(
                    equipment, getDimensionPixelSize(
                        DimenRes.signalCornerRadius
                    ).toFloat()
                )

            withContext(Dispatchers.Main) {
                mBinding.relativeLayout.background = colorFilterBackground
                mBinding.textView.setTextColor(audioTextColor)
                mBinding.easyView.background = backgroundRectangle
                mBinding.badgeImage.background = color
                mBinding.contentView.setBackgroundColor(contentColor)
            }
        }
    }

    /**
     * The avatar is hidden only for the joined local user (uid equals the SDK's auid); invisible
     * keeps its layout space.
     */
    private fun isShowMeAvatarImage() {
        if (meetingUserModel?.isStatusJoined == true) {
            if (meetingUserModel?.uid == meetingSDk?.auid) {
                ViewUtils.invisible(mBinding.avatar)
                return
            }
        }
        ViewUtils.show(mBinding.avatar)
    }

    /**
     * Re-runs the camera decision from the stored model; with no bound model the empty id fails
     * the match in updateCameraStatus, so nothing happens.
     */
    private fun judgeShowLocalVideo() {
        updateCameraStatus(
            meetingUserModel?.meetingUserId ?: "",
            meetingUserModel?.rtcVideoStatus ?: 0
        )
    }

    /**
     * Takes height before width; the cast throws if the view is not laid out by a RecyclerView.
     */
    private fun setLayoutParamsWidth(height: Int, width: Int, avatarSize: Int) {
        val params = this.layoutParams as RecyclerView.LayoutParams
        params.height = height
        params.width = width

        val imageParams = mBinding.avatar.layoutParams
        imageParams.width = avatarSize
        imageParams.height = avatarSize
        mBinding.avatar.layoutParams = imageParams

        mBinding.cardView.radius = getDimensionPixelSize(DimenRes.cornerRadius).toFloat()
        ViewUtils.show(mBinding.contentLayout)
        // Margin m5 goes above and below, and twice m5 pads all four sides; for example m5 = 10
        // gives margins of 10 and padding of 20.
        val m5 = getDimensionPixelSize(DimenRes.itemMargin)
        val margins = m5 * 2
        params.topMargin = m5
        params.bottomMargin = m5
        this.setPadding(margins, margins, margins, margins)
        this.layoutParams = params
        val frameLayoutParams = mBinding.frameLayout.layoutParams
        // The frame takes the screen's aspect ratio so the video is not squashed; with a 1080x2340
        // screen and height 300, layoutH = 650, and translationY = -175 centres it vertically.
        val layoutH =
            (ScreenUtils.getScreenHeight().toFloat() / ScreenUtils.getScreenWidth()) * height
        frameLayoutParams.height = layoutH.toInt()
        mBinding.frameLayout.translationY = -((layoutH - height) / 2)
    }

    /**
     * Builds or reuses the video surface; the view is reused only while both the frame tag (rtc
     * uid) and the view tag (deviceId) still match.
     */
    private fun showLocalVideo() {
        // The same account on another device shows no video here and leaves the frame as it is.
        if (meetingUserModel?.isSameUid(meetingSDk) == true) {
            if (meetingUserModel?.isDeviceSameAsCurrent(meetingSDk) != true) {
                return
            }
        }
        var uid: Int = meetingUserModel?.rtcUid ?: 0
        val isLocalMode =
            ((meetingUserModel?.uid == meetingSDk?.auid) && !TextUtils.isEmpty(meetingSDk?.auid))

        //没有视频的
        if (!isLocalMode && uid == 0) {
            meetingUserModel?.rtcVideoStatus = -1
            //初始化状态，没有视频或没rTCuid隐藏本地预览
            judgeShowLocalVideo()
            return
        }
        // The local preview may have rtc uid 0, so it is keyed as -1 in the frame tag.
        if (uid == 0) uid = -1
        // Example: rtc uid moving from 1234 to 5678 makes tag "1234" differ from "5678", so a new
        // remote view is built.
        if (mBinding.frameLayout.tag != uid.toString()) {
            mRemoteVideoView = null
        }
        if (mRemoteVideoView?.tag != (meetingUserModel?.deviceId ?: "")) {
            mRemoteVideoView = null
        }
        if (mRemoteVideoView == null) {
            mRemoteVideoView = if (isLocalMode) {
                meetingSDk?.rtc?.createLocalView(context, 0)
            } else {
                meetingSDk?.rtc?.createRemoteView(
                    context,
                    uid, meetingUserModel?.isSpecialDevice ?: false
                )
            }
            // The old surface is dropped before the new one is added; if the SDK returns null, the
            // frame stays empty but is still shown.
            mBinding.frameLayout.removeAllViews()
            mRemoteVideoView?.let {
                it.tag = meetingUserModel?.deviceId ?: ""
                it.id = ViewIds.remoteVideoView
                mBinding.frameLayout.addView(it)
            }
        }
        // Set after creation so the next call can compare and reuse the surface.
        mBinding.frameLayout.tag = uid.toString()
        ViewUtils.show(mBinding.frameLayout)
    }

    /**
     * Each loud volume call restarts a one-second window: the previous timer is cancelled, the
     * animation is shown and a one-shot task is scheduled.
     */
    @Synchronized
    private fun startTimer() {
        clearTimer()
        ThreadUtils.runOnUiThread {
            ViewUtils.show(
                mBinding.talkAnimation
            )
        }
        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                // Same monitor as the @Synchronized methods, and reentrant for clearTimer; a task
                // whose timer was already replaced just cancels itself.
                synchronized(this@MeetingGroupUserVideoView) {
                    if (timer !== newTimer) {
                        newTimer.cancel()
                        return
                    }
                    clearTimer()
                }
                ThreadUtils.runOnUiThread {
                    ViewUtils.hide(
                        mBinding.talkAnimation
                    )
                }
            }
        }, 1000)
    }

    /**
     * A null status is mapped as 0; only UI states 3, 1 and 6 change views, and any other state
     * leaves them as they are.
     */
    private fun statusUi(status: Int?) {
        when (StatusUiMapper.toUiState(status ?: 0)) {
            // State 3 drops the video (unless left) and shows the waiting overlay for everyone
            // except the local user.
            3 -> {
                hideLocalVideo()
                if (meetingUserModel?.uid == meetingSDk?.auid) {
                    ViewUtils.hide(mBinding.waitLoading)
                    ViewUtils.hide(mBinding.relativeLayout)
                } else {
                    ViewUtils.show(mBinding.waitLoading)
                    ViewUtils.show(mBinding.relativeLayout)
                }
            }

            // States 1 and 6 re-evaluate video and keep the overlay until the connect state
            // becomes Success.
            1, 6 -> {
                judgeShowLocalVideo()
                if (meetingUserModel?.connectConstant is CallState.Success) {
                    ViewUtils.hide(mBinding.waitLoading)
                    ViewUtils.hide(mBinding.relativeLayout)
                } else {
                    ViewUtils.show(mBinding.waitLoading)
                    ViewUtils.show(mBinding.relativeLayout)
                }
            }
        }
    }

    private fun updateInfo(meetingUserId: String, avatar: String, name: String) {
        if (meetingUserId != this.meetingUserModel?.meetingUserId) {
            return
        }
        this.meetingUserModel?.name = name
        this.meetingUserModel?.avatar = avatar
        mBinding.textView.text = name
        // The avatar string is parsed as MediaInfo JSON; a parse failure gives null fields, and
        // the load then falls back to the default avatar on error.
        val intercommunication = try {
            try {
                Gson().fromJson(avatar, MediaInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Throwable) {
            null
        }
        mBinding.avatar.load(
            MediaUrlBuilder.instance.buildSignedUrl(
                intercommunication?.text,
                intercommunication?.fileType
            )
        ).errorHolder(ImageRes.defaultAvatar).showImage()
    }

    /**
     * Overlays are hidden first, so only updateUserStatus, which runs after the camera and mic
     * updates, can show them again. It ends by passing this participant's uid to the delegate's
     * onInviteUsers on every bind.
     */
    fun bindData(
        meetingUserModel: MeetingUserModelVo,
        meetingSDk: MeetingSdk,
        meetingModel: MeetingModelVo?
    ) {
        this.meetingUserModel = meetingUserModel
        this.meetingSDk = meetingSDk
        ViewUtils.hide(mBinding.badgeImage)
        ViewUtils.hide(mBinding.relativeLayout)
        ViewUtils.hide(mBinding.waitLoading)
        updateCameraStatus(meetingUserModel.meetingUserId, meetingUserModel.rtcVideoStatus)
        updateMuteStatus(meetingUserModel.meetingUserId, meetingUserModel.rtcAudioStatus)
        updateUserStatus(meetingUserModel.meetingUserId, meetingUserModel.status)
        updateInfo(meetingUserModel.meetingUserId, meetingUserModel.avatar ?: "", meetingUserModel.name ?: "")
        isShowMeAvatarImage()
        meetingSDk.delegate?.onInviteUsers(
            meetingModel?.meetingId ?: "",
            meetingModel?.bid ?: "",
            mutableListOf(meetingUserModel.uid)
        )
    }

    /**
     * Three sizes: a square tile of (screen width − listHorizontalSpace) / 3 when not single;
     * full-parent with no padding, margins or content when single without ability buttons;
     * otherwise full width with a height of half (spanCount up to 4) or a third. Example: 1080 −
     * 60 gives 340 square, or a height of 510.
     */
    fun changeItemHeight(spanCount: Int, isNoAbilityButton: Boolean, isSingle: Boolean) {
        val params = this.layoutParams as RecyclerView.LayoutParams
        if (!isSingle) {
            val itemWidth = (ScreenUtils.getScreenWidth() - getDimensionPixelSize(DimenRes.listHorizontalSpace)) / 3
            setLayoutParamsWidth(
                itemWidth,
                itemWidth,
                getDimensionPixelSize(DimenRes.avatarSizeSmall)
            )
        } else if (isNoAbilityButton) {
            // The overview branch bypasses setLayoutParamsWidth, so the frame keeps its earlier
            // height and translation.
            params.width = RecyclerView.LayoutParams.MATCH_PARENT
            params.height = RecyclerView.LayoutParams.MATCH_PARENT
            mBinding.cardView.radius = 0f
            ViewUtils.invisible(mBinding.contentLayout)
            this.setPadding(0, 0, 0, 0)
            params.topMargin = 0
            params.bottomMargin = 0
            this.layoutParams = params
        } else {
            if (spanCount <= 4) {
                setLayoutParamsWidth(
                    (ScreenUtils.getScreenWidth() - getDimensionPixelSize(DimenRes.listHorizontalSpace)) / 2,
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    getDimensionPixelSize(DimenRes.avatarSizeLarge)
                )
            } else {
                setLayoutParamsWidth(
                    (ScreenUtils.getScreenWidth() - getDimensionPixelSize(DimenRes.listHorizontalSpace)) / 3,
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    getDimensionPixelSize(DimenRes.avatarSizeSmall)
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the surface dropped on detach when a recycled tile comes back on screen.
        judgeShowLocalVideo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // hideLocalVideo skips clearing for a participant who has left, so the surface is released
        // explicitly below anyway.
        hideLocalVideo()
        mRemoteVideoView = null
        mBinding.frameLayout.removeAllViews()
    }

    /**
     * Keeps the tile square: for example width 340 and height 300 becomes 340; a MATCH_PARENT
     * width copies -1 into the height.
     */
    override fun onGlobalLayout() {
        val currentParams = this.layoutParams
        val width = currentParams.width
        if (width != currentParams.height) {
            currentParams.height = width
            this.layoutParams = currentParams
        }
    }

    /**
     * Uses the larger of the two quality values: 4 to 6 show the badge, 0 leaves it unchanged, and
     * anything else hides it.
     */
    fun setStatusQuality(quality: Int, txQuality: Int) {
        when (quality.coerceAtLeast(txQuality)) {
            4, 5, 6 -> {
                ViewUtils.show(mBinding.badgeImage)
            }

            0 -> {}
            else -> {
                ViewUtils.hide(mBinding.badgeImage)
            }
        }
    }

    /**
     * 语音音量改变回调
     * @param volume  音量
     */
    fun setVolume(volume: Int) {
        // Only volumes above 60 count, and only while the model reports isStatusKicked; the mic
        // icon stays hidden after the animation ends until updateMuteStatus runs.
        if (volume > 60) {
            if (meetingUserModel?.isStatusKicked == true) {
                ViewUtils.hide(mBinding.imageView)
                ViewUtils.show(mBinding.talkAnimation)
                startTimer()
            }
        }
    }

    /**
     * 头像更新回调
     * @param meetingUserId  会议用户ID
     * @param avatar  头像
     */
    fun updateAvatar(meetingUserId: String, avatar: String) {
        // Same parse and fallback as updateInfo, but the name is left alone.
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.avatar = avatar
        val intercommunication = try {
            try {
                Gson().fromJson(avatar, MediaInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Throwable) {
            null
        }
        mBinding.avatar.load(
            MediaUrlBuilder.instance.buildSignedUrl(
                intercommunication?.text,
                intercommunication?.fileType
            )
        ).errorHolder(ImageRes.defaultAvatar).showImage()
    }

    /**
     * 摄像头状态改变回调
     * @param meetingUserId  会议用户ID
     * @param camera  摄像头状态
     */
    fun updateCameraStatus(meetingUserId: String, camera: Int) {
        // The value is stored before deciding, so judgeShowLocalVideo later reads it. Video shows
        // only when it is on and the user is local or the connect code is 99; otherwise the
        // surface is cleared.
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }

        meetingUserModel?.rtcVideoStatus = camera

        if (meetingUserModel?.isRtcVideoOn == true
            && (meetingUserModel?.uid == meetingSDk?.auid
                    || meetingUserModel?.connectConstant?.code == 99)
        ) {
            showLocalVideo()
        } else {
            hideLocalVideo()
        }
    }

    /**
     * 连接状态改变回调
     * @param meetingUserId  会议用户ID
     * @param connect  连接状态
     */
    fun updateConnectConstant(meetingUserId: String, connect: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }

        // This only hides the overlay on Success and never shows it again; showing it is left to
        // statusUi.
        this.meetingUserModel?.connectConstant = CallStateFactory.fromCode(connect)
        if (this.meetingUserModel?.connectConstant is CallState.Success) {
            ViewUtils.hide(mBinding.waitLoading)
            ViewUtils.hide(mBinding.relativeLayout)
        }
        judgeShowLocalVideo()
    }

    /**
     * 设备ID改变回调
     * @param meetingUserId  会议用户ID
     * @param deviceId  设备ID
     */
    fun updateDeviceId(meetingUserId: String, deviceId: String) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        // A new deviceId no longer matches the surface tag, so showLocalVideo builds a new view.
        meetingUserModel?.deviceId = deviceId
        judgeShowLocalVideo()
    }

    /**
     * 麦克风状态改变回调
     * @param meetingUserId  会议用户ID
     * @param mic  麦克风状态
     */
    fun updateMuteStatus(meetingUserId: String, mic: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.rtcAudioStatus = mic
        // Both branches stop the talking animation; the muted icon is shown only for the unknown
        // audio state.
        if (meetingUserModel?.isRtcAudioUnknown == true) {
            mBinding.imageView.setImageResource(ImageRes.micMuted)
            ViewUtils.show(mBinding.imageView)
            clearTimer()
        } else {
            clearTimer()
            ViewUtils.hide(mBinding.imageView)
        }
    }

    fun updateName(meetingUserId: String, name: String) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.name = name
        mBinding.textView.text = name
    }

    /**
     * RTC用户ID改变回调
     * @param meetingUserId  会议用户ID
     * @param uid  RTC用户ID
     */
    fun updateRtcUid(meetingUserId: String, uid: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        // A changed rtc uid no longer matches the frame tag, so a new remote view is built.
        meetingUserModel?.rtcUid = uid
        judgeShowLocalVideo()
    }

    fun updateUserStatus(meetingUserId: String, status: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.status = status
        statusUi(status)
        // Avatar visibility depends on the joined state, so it is re-checked after every status
        // change.
        isShowMeAvatarImage()
    }
}
