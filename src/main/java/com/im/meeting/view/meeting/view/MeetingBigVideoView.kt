/*
 * Shows one meeting member in a ConstraintLayout cell: name, avatar, mute and weak-signal icons, a
 * waiting overlay, a talk animation and a video surface taken from the SDK's rtc. bindData stores
 * the member model and SDK, resets the cell, then runs each update method. setMemberUserVo
 * compares a new model with the stored one and either rebinds fully or calls only the update
 * methods whose field changed. Every update method ignores calls for another meetingUserId and
 * writes the new value into the stored model before touching the UI. Video is shown or hidden
 * through updateCameraStatus, which routes to showLocalVideo or hideLocalVideo; frameView.tag and
 * the surface's tag record which rtcUid and deviceId the current surface belongs to.
 */
package com.im.meeting.view.meeting.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ui.binding2.MeetingCellBinding
import app.call.CallState
import app.call.CallStateFactory
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaInfo
import app.meeting.DimenRes
import app.meeting.ImageRes
import app.meeting.MeetingSdk
import app.meeting.ViewIds
import app.meeting2.MeetingUserModelVo
import app.meeting.model.MeetingModelVo
import status.StatusUiMapper
import app.theme.AudioVideoThemeProvider
import app.theme.ShapeDrawables
import urlsign.MediaUrlBuilder
import app.common.ViewUtils
import app.res2.getDimensionPixelSize
import java.util.Timer
import java.util.TimerTask

class MeetingBigVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in init with attach set, so the layout's views become children of this cell.
     */
    lateinit var mBinding: MeetingCellBinding
    /**
     * The member being shown; bindData stores the caller's object itself, so the update methods
     * change that object's fields too. It is null before bindData and after clear(), and then
     * every update method returns at once.
     */
    private var meetingUserModel: MeetingUserModelVo? = null
    private var meetingSDk: MeetingSdk? = null
    /**
     * The surface in frameView; its tag holds the member's deviceId. Setting it to null makes the
     * next showLocalVideo create a new surface.
     */
    private var mRemoteVideoView: TextureView? = null

    /**
     * At most one Timer is kept; startTimer cancels the old one before storing a new one.
     */
    private var timer: Timer? = null


    /**
     * Hiding the talk animation is posted through ThreadUtils.runOnUiThread so the view is only touched on the
     * main thread.
     */
    private fun clearTimer() {
        ThreadUtils.runOnUiThread {
            ViewUtils.hide(mBinding.talkAnimation)
        }
        // Nulling the field lets a task that is already queued see that it is no longer the
        // current timer.
        timer?.cancel()
        timer = null
    }


    /**
     * Hides frameView and drops its surface, but never calls the rtc clear methods; only
     * onDetachedFromWindow does that.
     */
    private fun hideLocalVideo() {
        //已离开的用户保留视频容器
        if (meetingUserModel?.isStatusLeft == true) {
            return
        }
        ViewUtils.invisible(mBinding.frameView)
        mBinding.frameView.removeAllViews()
        mRemoteVideoView = null
    }


    init {
        mBinding = MeetingCellBinding.inflateInto(LayoutInflater.from(context), this@MeetingBigVideoView, true)

        initMeetingThemeUtils()
    }


    //初始化主题
    private fun initMeetingThemeUtils() {
        // When the context is not a LifecycleOwner, no theme is applied and the layout keeps its
        // own styling.
        val lifecycleOwner = context as? LifecycleOwner
        lifecycleOwner ?: return
        // Colors and drawables are read and built on IO, then applied on Main. The coroutine
        // belongs to the owner's lifecycle, so it stops if the owner is destroyed before it
        // finishes.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            val overlayColor = AudioVideoThemeProvider.companion.instance.theme.multiConnectingOverlayColor
            val nameColor = AudioVideoThemeProvider.companion.instance.theme.multiNicknameColor
            val easyBackground = AudioVideoThemeProvider.companion.instance.theme.multiBgDrawable
            val bottomBackground = AudioVideoThemeProvider.companion.instance.theme.bgDrawable
            val muteColor = AudioVideoThemeProvider.companion.instance.theme.multiSignalBgColor
            val dividerColor = AudioVideoThemeProvider.companion.instance.theme.multiFillColor
            val drawable1 = ShapeDrawables.INSTANCE.createShapeDrawable(
                overlayColor,
                getDimensionPixelSize(DimenRes.overlayRadius).toFloat()
            )
            val drawable2 =
                ShapeDrawables.INSTANCE.createShapeDrawable(
                    muteColor,
                    getDimensionPixelSize(DimenRes.muteRadius).toFloat()
                )

            withContext(Dispatchers.Main) {

                //蒙层
                mBinding.overlayView.background = drawable1
                //用户名
                mBinding.nameText.setTextColor(nameColor)

                mBinding.easyView.background = easyBackground
                //底部布局
                mBinding.bottomFirst.background = bottomBackground
                //信号差图标
                mBinding.muteIcon.background = drawable2
                mBinding.dividerView.setBackgroundColor(dividerColor)
            }

        }
    }


    /**
     * isMe is true for every member except the local user (uid equals the SDK's auid) once joined.
     * As a result, the avatar shows for all other members and becomes invisible only for the
     * joined local user.
     */
    private fun isShowMeAvatarImage() {
        //判断是否是自己
        val isMe =
            !(meetingUserModel?.isStatusJoined == true && meetingUserModel?.uid == meetingSDk?.auid)

        if (isMe) {
            ViewUtils.show(mBinding.avatarImage)
        } else {
            ViewUtils.invisible(mBinding.avatarImage)
        }
    }

    /**
     * Runs the video decision again from the stored model. With no model the id is "", which can't
     * equal a null meetingUserId, so nothing happens.
     */
    private fun judgeShowLocalVideo() {
        updateCameraStatus(
            meetingUserModel?.meetingUserId ?: "",
            meetingUserModel?.rtcVideoStatus ?: 0
        )

    }

    /**
     * Attaches a surface for this member, reusing the current one when the rtcUid and deviceId
     * still match. It creates a local preview for the SDK's own auid and a remote view otherwise.
     */
    private fun showLocalVideo() {

        //同一 uid 未加入时，只有当前设备才显示视频
        if (meetingUserModel?.isSameUid(meetingSDk) == true) {
            // With the same uid but not joined, video is drawn only on the device that matches the
            // member's device, so a second login doesn't show a copy.
            if (meetingUserModel?.isStatusJoined != true && meetingUserModel?.isDeviceSameAsCurrent(
                    meetingSDk
                ) != true
            ) {
                return
            }
        }
        //是否是自己本地彩流
        val isMeLocalVideo =
            this.meetingUserModel?.uid == meetingSDk?.auid && !TextUtils.isEmpty(meetingSDk?.auid)

        var rtcUid = meetingUserModel?.rtcUid ?: 0

        //不是自己且没有 rtcUid 时不显示
        if (!isMeLocalVideo && rtcUid == 0) {
            // A remote member with no rtcUid has no stream to draw. Video status is set to -1 and
            // the decision runs again with that value.
            meetingUserModel?.rtcVideoStatus = -1
            judgeShowLocalVideo()
            return
        }

        // Only the local user gets here with rtcUid 0. The -1 serves as its frameView.tag key, for
        // example "-1".
        if (rtcUid == 0) {
            rtcUid = -1
        }

        // The surface is reused only when both keys match. For example, if rtcUid changes from 5
        // to 7, "5" != "7", so a new remote view is created for uid 7.
        if (mBinding.frameView.tag != rtcUid.toString()) {
            mRemoteVideoView = null
        }

        if (mRemoteVideoView?.tag != (meetingUserModel?.deviceId ?: "")) {
            mRemoteVideoView = null
        }

        //创建视频画面
        if (mRemoteVideoView == null) {
            mRemoteVideoView =
                if (meetingUserModel?.uid == meetingSDk?.auid && !TextUtils.isEmpty(meetingSDk?.auid)) {
                    meetingSDk?.rtc?.createLocalView(context, 0, false)
                } else {
                    //用户上的远程视频显示
                    meetingSDk?.rtc?.createRemoteView(
                        context,
                        rtcUid,
                        meetingUserModel?.isSpecialDevice ?: false,
                        false
                    )
                }
            // Old children are removed first, so frameView holds only the surface created here. If
            // the SDK returns null, frameView stays empty but is still tagged and shown.
            mBinding.frameView.removeAllViews()

            mRemoteVideoView?.let {
                it.tag =
                    meetingUserModel?.deviceId ?: ""
                // This id is how setVideoView finds the surface inside another cell.
                it.id = ViewIds.remoteVideo
                mBinding.frameView.addView(mRemoteVideoView)
            }
        }

        mBinding.frameView.tag = rtcUid.toString()
        ViewUtils.show(mBinding.frameView)

    }

    /**
     * Each call restarts a one-second window: the old timer is cancelled, the animation is shown
     * and clearTimer is queued after 1000 ms. Volume reports that keep arriving within a second
     * keep the animation visible.
     */
    private fun startTimer() {
        clearTimer()

        ThreadUtils.runOnUiThread {
            ViewUtils.show(mBinding.talkAnimation)
        }

        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(object : TimerTask() {

            override fun run() {
                // Runs on the Timer's background thread; the timer is cleared on the main thread,
                // and only if it is still the current one.
                ThreadUtils.runOnUiThread {
                    if (timer === newTimer) {
                        clearTimer()
                    }
                }
            }

        }, 1000)
    }

    /**
     * The raw status goes through StatusUiMapper, and null counts as 0. Mapped 1 and 6 decide
     * video again and show the wait overlay until the call state is Success. Mapped 3 keeps the
     * local user's cell clear but hides other members' video behind the overlay. Any other value
     * leaves the UI unchanged.
     */
    private fun statusUi(status: Int?) {
        when (StatusUiMapper.toUiState(status ?: 0)) {
            1,
            6 -> {
                judgeShowLocalVideo()

                if (meetingUserModel?.connectConstant is CallState.Success) {
                    ViewUtils.hide(mBinding.waitAnimation)
                    ViewUtils.hide(mBinding.overlayView)
                } else {
                    ViewUtils.show(mBinding.waitAnimation)
                    ViewUtils.show(mBinding.overlayView)
                }
            }

            3 -> {

                if (meetingUserModel?.uid == meetingSDk?.auid) {
                    ViewUtils.hide(mBinding.waitAnimation)
                    ViewUtils.hide(mBinding.overlayView)
                } else {
                    hideLocalVideo()
                    ViewUtils.show(mBinding.waitAnimation)
                    ViewUtils.show(mBinding.overlayView)
                }
            }

            else -> {}
        }
    }

    /**
     * Sets the name and then loads the avatar as updateAvatar does. Only bindData calls it, after
     * the model has been stored.
     */
    private fun updateInfo(meetingUserId: String, avatar: String, name: String) {

        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.name = name
        meetingUserModel?.avatar = avatar
        mBinding.nameText.text = name
        var mediaInfo: MediaInfo? = null
        try {
            // The avatar string is JSON for a MediaInfo. Gson returns null for the empty string
            // that bindData passes for a missing avatar, and any parse failure also leaves
            // mediaInfo null.
            mediaInfo = Gson().fromJson(avatar, MediaInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            //其他错误忽略
        }

        val showUrl = MediaUrlBuilder.instance.buildSignedUrl(
            mediaInfo?.text,
            mediaInfo?.fileType
        )

        mBinding.avatarImage
            .load(showUrl)
            .errorHolder(ImageRes.avatarError)
            .showImage()
    }


    /**
     * Resets every overlay and the surface, stores the model and SDK, then runs each update method
     * in turn. These all pass the meetingUserId check because the model was just stored.
     */
    fun bindData(
        meetingUserModel: MeetingUserModelVo, meetingSDk: MeetingSdk,
        meetingModel: MeetingModelVo?
    ) {

        this.meetingUserModel = meetingUserModel
        this.meetingSDk = meetingSDk

        //隐藏信号差图标
        ViewUtils.hide(mBinding.muteIcon)
        //隐藏视频通话画面遮罩
        ViewUtils.hide(mBinding.overlayView)
        //隐藏等待动画
        ViewUtils.hide(mBinding.waitAnimation)

        // Dropping the cached surface here means updateCameraStatus below always builds a fresh
        // one for this member.
        ViewUtils.hide(mBinding.frameView)
        mBinding.frameView.removeAllViews()
        mRemoteVideoView = null
        //设置 UI 界面 tag
        setTag(meetingUserModel.meetingUserId)

        //判断本地音视频开启
        updateCameraStatus(meetingUserModel.meetingUserId, meetingUserModel.rtcVideoStatus)
        //判断是否静音
        updateMuteStatus(meetingUserModel.meetingUserId, meetingUserModel.rtcAudioStatus)
        //根据状态判断 UI
        updateUserStatus(meetingUserModel.meetingUserId, meetingUserModel.status)
        // updateInfo sets the name and avatar directly, because the model already holds them, so
        // setMemberUserVo's comparisons would find no change.
        updateInfo(
            meetingUserModel.meetingUserId,
            meetingUserModel.avatar ?: "",
            meetingUserModel.name ?: ""
        )

        isShowMeAvatarImage()
    }


    /**
     * Unbinds the cell. After this every update method is a no-op until bindData runs again.
     */
    fun clear(){
        hideLocalVideo()
        // These lines repeat hideLocalVideo's work because it keeps the container for members
        // whose status is left.
        mRemoteVideoView = null
        mBinding.frameView.removeAllViews()
        ViewUtils.hide(mBinding.frameView)
        meetingUserModel = null
        // The timer is cancelled directly, not through clearTimer, so the talk animation keeps
        // whatever visibility it had.
        timer?.cancel()
        timer=null

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaching runs the video decision again and recreates the surface that detaching
        // removed.
        judgeShowLocalVideo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideLocalVideo()

        // The stored rtcUid is used as is (0 when unbound), not the -1 that showLocalVideo uses
        // for the local user's tag.
        val rtcUid = meetingUserModel?.rtcUid ?: 0
        val isMeLocalVideo =
            meetingUserModel?.uid == meetingSDk?.auid && !TextUtils.isEmpty(meetingSDk?.auid)
        if (isMeLocalVideo) {
            meetingSDk?.rtc?.clearLocalView(rtcUid)
            mRemoteVideoView = null
            mBinding.frameView.removeAllViews()
        } else {
            meetingSDk?.rtc?.clearRemoteView(rtcUid)
            //渲染图层移除
            mRemoteVideoView = null
            mBinding.frameView.removeAllViews()
        }
    }

    fun setHidePreView() {
        ViewUtils.hide(mBinding.badgeImage)
    }

    /**
     * Applies a new snapshot of the member. If either argument is null, the whole cell is hidden.
     * Otherwise it either rebinds or updates only the fields that differ from the stored model.
     */
    fun setMemberUserVo(
        newUserModel: MeetingUserModelVo?,
        newMeetingSdk: MeetingSdk?,
        newMeetingModel: MeetingModelVo?
    ) {
        if (newUserModel == null) {
            ViewUtils.hide(this)
            return
        }

        if (newMeetingSdk == null) {
            ViewUtils.hide(this)
            return
        }

        // This only hides the avatar. Showing it again is left to isShowMeAvatarImage.
        if (newUserModel.isStatusJoined && newUserModel.uid == newMeetingSdk.auid) {
            ViewUtils.invisible(mBinding.avatarImage)
        }

        ViewUtils.show(this)

        if (newUserModel.isStatusJoined && newUserModel.isSameUid(newMeetingSdk)) {
            ViewUtils.hide(mBinding.actionBar)
            ViewUtils.hide(mBinding.overlayView)


        } else {
            ViewUtils.show(mBinding.actionBar)
        }
        //uid 发生变化 直接全部重新赋值
        if (newUserModel.uid != meetingUserModel?.uid || newUserModel.meetingUserId != meetingUserModel?.meetingUserId) {
            clear()
            bindData(newUserModel, newMeetingSdk, newMeetingModel)
            return
        }

        val meetingUserId = newUserModel.meetingUserId

        //用户状态
        if (meetingUserModel?.status != newUserModel.status) {
            updateUserStatus(meetingUserId, newUserModel.status)
        }
        //麦克风状态
        if (meetingUserModel?.rtcAudioStatus != newUserModel.rtcAudioStatus) {
            updateMuteStatus(meetingUserId, newUserModel.rtcAudioStatus)
        }
        //摄像头状态
        if (newUserModel.rtcVideoStatus != (meetingUserModel?.rtcVideoStatus ?: -1)) {
            updateCameraStatus(meetingUserId, newUserModel.rtcVideoStatus)
        }
        //用户名称变化
        if (newUserModel.name != meetingUserModel?.name) {
            updateName(meetingUserId, newUserModel.name ?: "")
        }
        //头像变化
        if (newUserModel.avatar != meetingUserModel?.avatar) {
            updateAvatar(meetingUserId, newUserModel.avatar ?: "")
        }
        //呼叫状态变化
        if (newUserModel.connectConstant != meetingUserModel?.connectConstant) {
            updateConnectConstant(
                meetingUserId,
                newUserModel.connectConstant?.code ?: -1
            )
        }
        //rtcUid 变化
        if (newUserModel.rtcUid != meetingUserModel?.rtcUid) {
            // A missing rtcUid becomes 0, which showLocalVideo treats as having no stream for a
            // remote member.
            updateRtcUid(meetingUserId, newUserModel.rtcUid ?: 0)
        }

        //deviceId不一致 则更新
        if (newUserModel.deviceId != meetingUserModel?.deviceId) {
            updateDeviceId(meetingUserId, newUserModel.deviceId)
        }
    }


    /**
     * Shows the bitmap for 300 ms. Each call queues its own hide, so an earlier pending hide can
     * cut a later preview short.
     */
    fun setShowPreView(bitmap: Bitmap) {

        mBinding.badgeImage.setImageBitmap(bitmap)
        ViewUtils.show(mBinding.badgeImage)

        mBinding.badgeImage.postDelayed({
            setHidePreView()
        }, 300)

    }

    /**
     * Sizes the bottomSecond spacer to the given height in pixels.
     */
    fun setStatusBarHeight(height: Int) {
        val layoutParams = mBinding.bottomSecond.layoutParams
        layoutParams.height = height
        mBinding.bottomSecond.layoutParams = layoutParams

    }

    fun setStatusQuality(uplinkQuality: Int, downlinkQuality: Int) {
        // The worse of the two link qualities decides. For example, uplink 2 and downlink 5 give
        // 5, which shows the weak-signal icon; 0 leaves the icon as it is, and any other value
        // hides it.
        when (Math.max(uplinkQuality, downlinkQuality)) {

            0 -> {}

            4,
            5,
            6,
            -> {
                //信号差
                ViewUtils.show(mBinding.muteIcon)
            }

            else -> {
                ViewUtils.hide(mBinding.muteIcon)
            }

        }
    }

    fun setVideoView(view: View) {
        // Takes the tagged video view out of another layout; it is detached from its old parent
        // before being added.
        mRemoteVideoView = view.findViewById(ViewIds.remoteVideo)
        mRemoteVideoView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            mBinding.frameView.addView(it)
        }

        // The source's on-screen position becomes this cell's left and top margins and its size
        // becomes this cell's size. The cast fails unless the parent is a ConstraintLayout.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0] // X 坐标
        val y = location[1] // Y 坐标

        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = view.width
        layoutParams.height = view.height
        // 绝对位置坐标
        layoutParams.leftMargin = x
        layoutParams.topMargin = y

        this.layoutParams = layoutParams

        ViewUtils.show(mBinding.frameView)
    }


    fun setVolume(volume: Int) {

        // The talk animation only shows above volume 60 and only when isStatusKicked is true
        // (mapped status 6: the member is in the call).
        if (volume > 60) {

            if (meetingUserModel?.isStatusKicked == true) {
                // The status icon is hidden while talking; the next updateMuteStatus sets it
                // again.
                ViewUtils.hide(mBinding.statusIcon)
                ViewUtils.show(mBinding.talkAnimation)
                startTimer()
            }

        }

    }

    /**
     * Saves the raw avatar string and loads the signed URL built from its parsed text and file
     * type. When loading fails, the error placeholder is shown.
     */
    fun updateAvatar(meetingUserId: String, avatar: String) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }

        meetingUserModel?.avatar = avatar
        var mediaInfo: MediaInfo? = null
        //解析反序列化
        try {
            mediaInfo = Gson().fromJson(avatar, MediaInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            //其他错误忽略
        }

        val showUrl = MediaUrlBuilder.instance.buildSignedUrl(
            mediaInfo?.text,
            mediaInfo?.fileType
        )

        mBinding.avatarImage
            .load(showUrl)
            .errorHolder(ImageRes.avatarError)
            .showImage()
    }


    /**
     * Video shows only when it is on and the member is the local user or has connect code 99. For
     * example, a remote member with video on but code 5 gets hideLocalVideo.
     */
    fun updateCameraStatus(meetingUserId: String, value: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.rtcVideoStatus = value

        //视频开启，且是自己或连接状态码为 99
        val showLocal = meetingUserModel?.isRtcVideoOn == true &&
            (meetingUserModel?.uid == meetingSDk?.auid || meetingUserModel?.connectConstant?.code == 99)

        if (showLocal) {
            showLocalVideo()
        } else {
            hideLocalVideo()
        }
    }

    /**
     * Stores the status, applies its mapped UI and then decides avatar visibility again.
     */
    fun updateUserStatus(meetingUserId: String, value: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }

        meetingUserModel?.status = value

        statusUi(value)

        isShowMeAvatarImage()

    }

    /**
     * Success only hides the wait overlay here; showing it again is left to statusUi. Video is
     * decided again afterwards because code 99 is part of that decision.
     */
    fun updateConnectConstant(meetingUserId: String, value: Int) {

        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.connectConstant = CallStateFactory.fromCode(value)
        if (meetingUserModel?.connectConstant is CallState.Success) {
            ViewUtils.hide(mBinding.waitAnimation)
            ViewUtils.hide(mBinding.overlayView)
        }
        judgeShowLocalVideo()
    }

    /**
     * A new deviceId makes the surface tag mismatch in showLocalVideo, so a new surface is
     * created.
     */
    fun updateDeviceId(meetingUserId: String, deviceId: String) {

        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.deviceId = deviceId
        judgeShowLocalVideo()

    }


    /**
     * The muted icon shows when the audio status is unknown. Either way the timer is cleared,
     * which stops the talk animation.
     */
    fun updateMuteStatus(meetingUserId: String, value: Int) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.rtcAudioStatus = value
        if (meetingUserModel?.isRtcAudioUnknown == true) {

            mBinding.statusIcon.setImageResource(ImageRes.mutedIcon)

            ViewUtils.show(mBinding.statusIcon)

            clearTimer()
        } else {
            clearTimer()
            ViewUtils.hide(mBinding.statusIcon)
        }
    }

    /**
     * Updates only the stored name and the label; the avatar is left as it is.
     */
    fun updateName(meetingUserId: String, name: String) {
        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.name = name
        mBinding.nameText.text = name

    }

    /**
     * A changed rtcUid makes the frameView tag mismatch, so the next decision creates a surface
     * for the new uid.
     */
    fun updateRtcUid(meetingUserId: String, value: Int) {

        if (meetingUserId != meetingUserModel?.meetingUserId) {
            return
        }
        meetingUserModel?.rtcUid = value
        judgeShowLocalVideo()
    }


}
