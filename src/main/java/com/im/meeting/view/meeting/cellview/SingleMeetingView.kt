/*
 * Shows a one-to-one video call card with a local frame and a remote frame in the inflated card
 * binding, each filled with a TextureView created by the SDK's rtc object. resetMember picks the
 * logged-in member (the uid equal to the SDK's auid) and one target member. showTargetCamera then
 * decides, from the target's left, video and call states, whether to show or recreate the remote
 * view. Network-quality callbacks toggle a warning label, and dispose, run on detach, tears down
 * both frames and their rtc views.
 */
package com.im.meeting.view.meeting.cellview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ViewUtils
import app.res2.getDimension
import app.call.CallState
import app.meeting.DimenRes
import app.meeting.StringRes
import app.meeting2.MeetingUserModelVo
import app.theme.AudioVideoThemeProvider
import app.theme.ShapeDrawables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding2.MeetingCardLayoutBinding
import kotlin.math.max

/**
 * 单人 视频
 */
abstract class SingleMeetingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MeetingVideoBaseCellView(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached during construction, so the card children exist before onFinishInflate
     * and before any subclass initializer runs.
     */
    protected val mBinding: MeetingCardLayoutBinding = MeetingCardLayoutBinding.inflateInto(
        LayoutInflater.from(context), this, true
    )
    protected var mLocalVideoView: TextureView? = null
    protected var mRemoteVideoView: TextureView? = null

    // 登录用户的信息
    private var loginMember: MeetingUserModelVo? = null
    /**
     * The single remote participant; once set, only a list entry with the same uid replaces it,
     * until dispose clears it.
     */
    private var targetMember: MeetingUserModelVo? = null
    /**
     * Assigned on an IO thread by initMeetingThemeUtils and not used in this class, so a subclass
     * may still see null right after inflation.
     */
    protected var borderDrawable: Drawable? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        initClick()
        initViewInfo()
        initMeetingThemeUtils()
    }

    open fun initViewInfo() {

    }

    private fun initMeetingThemeUtils() {
        // A coroutine scope is needed for theme loading, so when the context is not a
        // LifecycleOwner the spacers and dividers keep their layout backgrounds.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val spaceDrawable = AudioVideoThemeProvider.companion.instance.theme.bgDrawable
            val dividerDrawable = AudioVideoThemeProvider.companion.instance.theme.multiBgDrawable
            val borderColor = AudioVideoThemeProvider.companion.instance.theme.videoFloatBorderColor
            borderDrawable = ShapeDrawables.INSTANCE.createShapeDrawable(
                borderColor, getDimension(DimenRes.border_width),
                0
            )
            withContext(Dispatchers.Main) {
                mBinding.spacerFirst.background = spaceDrawable
                mBinding.spacerSecond.background = spaceDrawable
                mBinding.dividerSecond.background = dividerDrawable
                mBinding.dividerFirst.background = dividerDrawable
                mBinding.dividerThird.background = dividerDrawable
            }
        }
    }

    open fun initClick() {
    }

    /**
     * Shows or hides the poor-network label for one uid, based on the larger of send and receive
     * quality. A value of 0 changes nothing, 4, 5 or 6 shows the label, and any other value hides
     * it only if this uid showed it. A uid of 0 or the login member's rtcUid selects the self
     * message. For example, tx 2 and rx 5 give 5, so a hidden label becomes visible and its tag is
     * set to the uid.
     */
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        val showErrorId =
            if (uid == 0 || (loginMember != null && loginMember!!.rtcUid == uid)) StringRes.network_quality_poor_self
            else StringRes.network_quality_poor_other

        if (mBinding.labelText.tag == showErrorId.toString()) {
            return
        }
        val quality = max(txQuality, rxQuality)

        if (quality != 0) {
            if (quality == 4 || quality == 5 || quality == 6) {
                if (ViewUtils.isVisible(mBinding.labelText)) {
                    if (loginMember != null && loginMember!!.rtcUid == uid) {
                        mBinding.labelText.setText(showErrorId)
                        mBinding.labelText.tag = uid.toString()
                    }
                } else {
                    ViewUtils.visible(mBinding.labelText)
                    mBinding.labelText.setText(showErrorId)
                    mBinding.labelText.tag = uid.toString()
                }
            } else {
                // 只隐藏由该 uid 显示的提示
                if (ViewUtils.isVisible(mBinding.labelText)) {
                    if (mBinding.labelText.tag == uid.toString()) {
                        ViewUtils.gone(mBinding.labelText)
                        mBinding.labelText.tag = ""
                    }
                }
            }
        }
    }

    /**
     * Drops both TextureViews and empties the frames, so the next showLocalVideo or
     * showRemoteVideo must create new ones.
     */
    fun dispose() {
        mLocalVideoView = null
        mRemoteVideoView = null
        mBinding.frameFirst.removeAllViews()
        mBinding.frameSecond.removeAllViews()
        ViewUtils.invisible(mBinding.relativeSecond)
        ViewUtils.invisible(mBinding.relativeFirst)

        // The rtc views are cleared before the members are nulled because their rtcUids are read
        // here; a missing member falls back to uid 0.
        meetingSDk?.rtc?.clearLocalView(loginMember?.rtcUid ?: 0)
        meetingSDk?.rtc?.clearRemoteView(targetMember?.rtcUid ?: 0)
        loginMember = null
        targetMember = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dispose()
    }

    override fun initStartView() {

    }

    override fun setNavigationBarHeight(height: Int) {
        val layoutParams =
            mBinding.dividerFourth.layoutParams
        layoutParams.height = height
        mBinding.dividerFourth.layoutParams = layoutParams
    }

    override fun setStatusBarHeight(height: Int) {
        val myLayoutParams =
            mBinding.spacerThird.layoutParams
        myLayoutParams.height = height
        mBinding.spacerThird.layoutParams = myLayoutParams
    }

    /**
     * 一对一
     */
    fun calling() {

    }

    /**
     * 一对一
     */
    fun waiting() {
        hideRemoteVideo()
    }

    /**
     * 一对一
     */
    fun busy() {

    }

    /**
     * 一对一
     */
    fun callSuccess() {
        showTargetCamera()
    }

    /**
     * recreate 为 true 时重新创建 view
     */
    override fun showLocalVideo(recreate: Boolean): Boolean {
        // Returns false without changes when the local frame is already visible. Otherwise it
        // reuses the existing view unless recreate is set, and returns false only when no SDK is
        // set or no view comes back.
        if (ViewUtils.isVisible(mBinding.relativeFirst)) return false
        if (mLocalVideoView == null || recreate) {
            mLocalVideoView = null
            mLocalVideoView = meetingSDk?.rtc?.createLocalView(
                context,
                loginMember?.rtcUid ?: 0
            )
            if (mLocalVideoView == null) return false
            mBinding.frameFirst.removeAllViews()
            mBinding.frameFirst.addView(mLocalVideoView)
            return true
        }
        return true
    }

    /**
     * recreate 为 true 时重新创建 view
     */
    open fun showRemoteVideo(rtcUid: Int?, recreate: Boolean = false): Boolean {
        // Ignores the login member's own uid. frameSecond's tag holds the uid string of the remote
        // view in the frame, so a different uid drops the cached view and forces a new one.
        if (rtcUid == loginMember?.rtcUid) return false
        // 判断当前view 是否是自己的远端view
        if (mBinding.frameSecond.tag != rtcUid.toString()) {
            mRemoteVideoView = null
        } else {
            // 如果是自己的远端view，并且当前窗体是显示的，则不需要处理
            if (ViewUtils.isVisible(mBinding.relativeSecond) && !recreate) {
                return false
            }
        }

        if (mRemoteVideoView == null || recreate) {
            mRemoteVideoView = null
            mRemoteVideoView = meetingSDk?.rtc?.createRemoteView(
                context,
                rtcUid ?: -1,
                targetMember?.isSpecialDevice?:false
            )
            if (mRemoteVideoView == null) return false
            // The view is tagged with the target's deviceId so showTargetCamera can tell when the
            // target's device changed and request recreation.
            mRemoteVideoView!!.tag = targetMember?.deviceId ?: ""
            mBinding.frameSecond.removeAllViews()
            mBinding.frameSecond.addView(mRemoteVideoView)
        }
        mBinding.frameSecond.tag = rtcUid.toString()
        return true
    }

    override fun hideLocalVideo(): Boolean {
        if (loginMember?.isStatusLeft == true ||
            targetMember?.isStatusLeft == true
        ) {
            return false
        }
        return ViewUtils.isVisible(mBinding.relativeFirst)
    }

    open fun hideRemoteVideo(): Boolean {
        if (loginMember?.isStatusLeft == true ||
            targetMember?.isStatusLeft == true
        ) return false
        return true
    }

    /**
     * The member whose uid equals the SDK's auid becomes loginMember. The first other member fills
     * an empty target, and later entries replace it only when they have the same uid, so among
     * duplicates the last one wins. A null list skips the scan, but showTargetCamera still runs.
     */
    override fun resetMember(mutableStateListOf: List<MeetingUserModelVo>?) {
        if (mutableStateListOf != null) {
            for (member in mutableStateListOf) {
                when (member.uid) {
                    meetingSDk?.auid -> {
                        loginMember = member
                    }

                    else -> {
                        if (TextUtils.isEmpty(targetMember?.uid)) {
                            targetMember = member
                        } else {
                            if (targetMember?.uid == member.uid) {
                                targetMember = member
                            }
                        }
                    }
                }
            }
        }
        showTargetCamera()
    }

    private fun showTargetCamera() {
        if (targetMember?.isStatusLeft == true) return
        // A target with video off, or no target at all, calls hideRemoteVideo only while the
        // remote frame is visible, then stops.
        if (targetMember?.isRtcVideoOn != true) {
            if (ViewUtils.isVisible(mBinding.relativeSecond)) {
                hideRemoteVideo()
            }
            return
        }
        if (loginMember?.connectConstant is CallState.Success &&
            targetMember?.connectConstant is CallState.Success
        ) {
            // Recreation is requested when the existing view's deviceId tag differs from the
            // target's, e.g. tag a against deviceId b gives true. With no view, false is passed
            // and showRemoteVideo creates one anyway.
            val unique = if (mRemoteVideoView != null) {
                mRemoteVideoView!!.tag != targetMember?.deviceId ?: ""
            } else {
                false
            }
            showRemoteVideo(targetMember?.rtcUid, unique)
        }
    }
}
