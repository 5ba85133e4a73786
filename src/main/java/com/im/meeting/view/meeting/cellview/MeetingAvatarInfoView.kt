/*
 * Shows the call screen's avatar, nickname and call-status text, with a horizontal row of
 * overlapping avatars below them. Callers first pass the SDK to initData, then set the call type
 * through changeMeetingTypeVo or setMeetingVo, then feed member lists to resetMember. From each
 * list, resetMember picks the local member and a single target member. It then drives both
 * visibility and status text from the local member's CallState, read together with the
 * single-or-group type held in currentMeetingTypeVo. The view starts hidden, and showLocalVideo
 * and hideLocalVideo re-run only the visibility rules after changing the local video flag.
 */
package com.im.meeting.view.meeting.cellview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import avatarlist.AvatarAdapter
import avatarlist.AvatarItemListener
import app.call.CallState
import ui.binding2.MeetingMemberBinding
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.FileLogger
import app.media.MediaInfo
import urlsign.MediaUrlBuilder
import app.meeting.model.MeetingModelVo
import app.meeting.ImageRes
import app.meeting.MeetingSdk
import app.call2.CallStatus
import app.call2.CallStatusType
import app.call2.SingleOrGroupType
import app.meeting2.MeetingUserModelVo
import app.theme.AudioVideoThemeProvider
import app.common.ViewUtils

class MeetingAvatarInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    internal val mBinding: MeetingMemberBinding = MeetingMemberBinding.inflateInto(LayoutInflater.from(context), this, true)
    private var avatarAdapter: AvatarAdapter? = null
    /**
     * Starts as a single call with no state, and is changed in place by copyFrom or updateType, so
     * every isSingle or isGroup check below reads the latest type.
     */
    private var currentMeetingTypeVo = CallStatus(CallStatusType.none, SingleOrGroupType.single, false, null)
    private var meetingSDk: MeetingSdk? = null

    /**
     * loginMember is the member whose uid equals the SDK's auid, and targetMember is the other
     * side of a single call as chosen by resetMember.
     */
    private var loginMember: MeetingUserModelVo? = null
    private var targetMember: MeetingUserModelVo? = null

    init {
        // The view stays hidden until visibleConstantUi decides to show it.
        ViewUtils.hide(this)
    }
    private fun initAvatarAdapter(meetingSdk: MeetingSdk) {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.recyclerView.layoutManager = manager
        // The adapter starts with an empty list.
        avatarAdapter = AvatarAdapter(mutableListOf(), meetingSdk).apply { setOnItemClickListener(AvatarItemListener()) }
        mBinding.recyclerView.adapter = avatarAdapter
        mBinding.recyclerView.addItemDecoration(AvatarItemSpacingDecoration())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only when the view is inflated from XML, so only then are the theme colours
        // applied.
        initMeetingThemeUtils()
    }

    private fun initMeetingThemeUtils() {
        // Theme colours are read off the main thread and applied on it
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val colorThemeValue = AudioVideoThemeProvider.companion.instance.getTheme().avatarBorderColor
            val nameColors = AudioVideoThemeProvider.companion.instance.getTheme().nicknameTextColor
            val textColors = AudioVideoThemeProvider.companion.instance.getTheme().statusTextColor
            withContext(Dispatchers.Main) {
                mBinding.avatarView.setStrokeColor(ColorStateList.valueOf(colorThemeValue))
                mBinding.nameView.setTextColor(nameColors)
                mBinding.statusView.setStatusTextColor(textColors)
            }
        }
    }

    private class AvatarItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every avatar after the first overlaps the previous one
            if (parent.getChildLayoutPosition(view) != 0) {
                // A negative left offset pulls each item back over its neighbour; for example, the
                // item at position 1 starts 12dp, converted to pixels, inside the item at position
                // 0.
                outRect.left = -ViewUtils.dpFloatToPx(12f)
            }
        }
    }

    private fun setAvatarName(avatar: String?, name: String?) {
        // The avatar string is kept in the view's tag, so a repeat call with the same string skips
        // parsing and reloading the image.
        if (!TextUtils.isEmpty(avatar) && mBinding.avatarView.tag != avatar.toString()) {
            val mediaInfo = if (avatar != null) {
                try {
                    try {
                        // The avatar string is treated as JSON for MediaInfo, and any parse
                        // failure leaves mediaInfo null, so the URL is built from null text and
                        // file type.
                        Gson().fromJson(avatar, MediaInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            val mediaUrl = MediaUrlBuilder.instance.buildSignedUrl(mediaInfo?.text, mediaInfo?.fileType)
            // The tag is set before loading starts, so calls that arrive while the image is still
            // loading are skipped as duplicates.
            mBinding.avatarView.tag = avatar.toString()
            mBinding.avatarView.load(mediaUrl)
                .placeHolder(ImageRes.defaultAvatar)
                .errorHolder(ImageRes.defaultAvatar)
                .showImage()
            if (!ViewUtils.isVisible(mBinding.avatarView)) {
                ViewUtils.show(mBinding.avatarView)
            }

        }
        // An empty or null name leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(name)) {
            mBinding.nameView.text = name ?: ""
            if (!ViewUtils.isVisible(mBinding.avatarView)) {
                ViewUtils.show(mBinding.avatarView)
            }
        }
    }

    /**
     * In a single call, once the local member is connected and either side has video on, the
     * status is blanked with a space and no animation. For example, a single call with login state
     * Success and target video on shows a space. Otherwise the given text is shown, or an empty
     * string if it is null.
     */
    private fun setStatusTextView(
        textConstant: String?,
        whiteAnimator: Boolean = false
    ) {
        if (currentMeetingTypeVo.isSingle()) {
            val isTwoParties = targetMember?.isRtcVideoOn == true || loginMember?.isRtcVideoOn == true
            if (loginMember?.connectConstant is CallState.Success && isTwoParties) {
                mBinding.statusView.setStatusTextView(" ", false)
            } else {
                if (!ViewUtils.isVisible(mBinding.avatarView)) {
                    ViewUtils.show(mBinding.avatarView)
                }
                mBinding.statusView.setStatusTextView(textConstant ?: "", whiteAnimator)
            }
        } else {
            if (!ViewUtils.isVisible(mBinding.avatarView)) {
                ViewUtils.show(mBinding.avatarView)
            }
            mBinding.statusView.setStatusTextView(textConstant ?: "", whiteAnimator)
        }
    }

    private fun setUserNameUi(vo: MeetingUserModelVo?) {
        setAvatarName(vo?.avatar, vo?.name)
    }

    /**
     * Maps the local member's CallState to status text, using a single space to blank the text.
     * When the call is on another device, Rejected shows a space. Incoming shows a space when the
     * local member was kicked from a single call. End, Failed and Timeout show their description
     * only in single calls, and Idle leaves the text unchanged.
     */
    private fun statusTextConstantUi(
        constant: CallState?,
        isCurrentDevice: Boolean = true
    ) {
        FileLogger.getInstance().debug(
            "MeetingAvatarInfoView", "Meetingsdk---statusTextConstantUi: constant = $constant isCurrentDevice:$isCurrentDevice",
            true
        )
        when (constant) {
            is CallState.Calling -> {
                setStatusTextView(constant.desc, true)
            }

            is CallState.Rejected -> {
                if (isCurrentDevice) {
                    setStatusTextView(constant.desc, true)
                } else {
                    setStatusTextView(" ")
                }
            }

            is CallState.Ringing -> {
                setStatusTextView(constant.desc, true)
            }

            is CallState.Incoming -> {
                val isSingleAndStatusKicked = currentMeetingTypeVo.isSingle() && (loginMember?.isStatusKicked == true)
                if (isSingleAndStatusKicked) {
                    setStatusTextView(" ")
                } else {
                    setStatusTextView(constant.desc)
                }
            }

            is CallState.Success -> {
                if (currentMeetingTypeVo.isSingle()) {
                    setStatusTextView(" ")
                } else {
                    setStatusTextView(" ")
                }
            }

            is CallState.Idle -> {}

            is CallState.End -> {
                if (currentMeetingTypeVo.isSingle()) {
                    setStatusTextView(constant.desc)
                } else {
                    setStatusTextView(" ")
                }
            }

            is CallState.Failed -> {
                if (currentMeetingTypeVo.isSingle()) {
                    setStatusTextView(constant.desc)
                } else {
                    setStatusTextView(" ")
                }
            }

            is CallState.Timeout -> {
                if (currentMeetingTypeVo.isSingle()) {
                    setStatusTextView(constant.desc)
                } else {
                    setStatusTextView(" ")
                }
            }
            else -> {}
        }
    }


    /**
     * Returns at once for a member who has left, so their visibility stays frozen. In group calls,
     * Calling, Ringing, Rejected, Failed, Timeout and Success hide the view only when
     * isCurrentDevice is true, and leave it unchanged for another device. In a single call,
     * Success shows the view only when neither side has video on. Incoming always shows the view,
     * and Idle and End change nothing.
     */
    private fun visibleConstantUi(constant: CallState?, isCurrentDevice: Boolean = true) {
        if (loginMember?.isStatusLeft == true) return
        when (constant) {
            is CallState.Calling -> {
                if (currentMeetingTypeVo.isSingle()) {
                    ViewUtils.show(this)
                } else if (isCurrentDevice) {
                    ViewUtils.hide(this)
                }
            }

            is CallState.Rejected, is CallState.Failed, is CallState.Timeout -> {
                if (currentMeetingTypeVo.isSingle()) {
                    ViewUtils.show(this)
                } else if (isCurrentDevice) {
                    ViewUtils.hide(this)
                }
            }

            is CallState.Ringing -> {
                if (currentMeetingTypeVo.isSingle()) {
                    ViewUtils.show(this)
                } else if (isCurrentDevice) {
                    ViewUtils.hide(this)
                }
            }

            is CallState.Incoming -> {
                ViewUtils.show(this)
            }

            is CallState.Success -> {
                if (currentMeetingTypeVo.isGroup()) {
                    if (isCurrentDevice) {
                        ViewUtils.hide(this)
                    }
                } else {
                    val isTwoParties = targetMember?.isRtcVideoOn == true || loginMember?.isRtcVideoOn == true
                    if (isTwoParties) {
                        if (isCurrentDevice) {
                            ViewUtils.hide(this)
                        }
                    } else {
                        ViewUtils.show(this)
                    }
                }
            }

            is CallState.Idle -> {}

            is CallState.End -> {}
            else -> {}
        }
    }

    fun showLocalVideo() {
        // The video status is recorded before the check, so the isRtcVideoOn test in
        // visibleConstantUi sees the new value. isCurrentDevice takes its default of true here, so
        // the hide branches apply.
        loginMember?.setRtcVideoStatus(1)
        visibleConstantUi(loginMember?.connectConstant)
    }

    fun hideLocalVideo() {
        loginMember?.setRtcVideoStatus(-1)
        visibleConstantUi(loginMember?.connectConstant)
    }

    /**
     * Must run before resetMember: while meetingSDk is null, no member with a non-null uid can
     * match it, and loginMember stays unset.
     */
    fun initData(meetingSDk: MeetingSdk) {
        this.meetingSDk = meetingSDk
        initAvatarAdapter(meetingSDk)
    }

    fun resetMember(list: List<MeetingUserModelVo>?) {
        // A null or empty list keeps the members and UI from the previous call.
        if (list.isNullOrEmpty()) {
            return
        }
        // The first member that is not the local user becomes the target when none is set, or when
        // the current target's uid is empty. After that, only a member with the same uid replaces
        // it. For example, with no target set, [A (auid), B, C] gives login A and target B, and C
        // is ignored.
        list.forEach { member ->
            if (member.uid == meetingSDk?.auid) {
                loginMember = member
            } else if (TextUtils.isEmpty(targetMember?.uid)) {
                targetMember = member
            } else if (targetMember?.uid == member.uid) {
                targetMember = member
            }
        }

        // Both visibility and status text come from the local member's state and device, not from
        // the target's.
        loginMember?.let {
            visibleConstantUi(
                it.connectConstant,
                it.isDeviceSameAsCurrent(meetingSDk)
            )
            statusTextConstantUi(
                it.connectConstant,
                it.isDeviceSameAsCurrent(meetingSDk)
            )
        }
        // Only single calls show the target's avatar and name; group calls show the meeting's
        // through setMeetingVo.
        if (currentMeetingTypeVo.isSingle()) {
            setUserNameUi(targetMember)
        }
    }

    fun changeMeetingTypeVo(currentMeetingTypeVo: CallStatus) {
        // Copies into the held object instead of keeping the caller's instance, and redraws
        // nothing until the next resetMember.
        this.currentMeetingTypeVo.copyFrom(currentMeetingTypeVo)
    }

    fun setMeetingVo(meetingModelVo: MeetingModelVo) {
        // Derives the call type from the meeting model, and for group calls shows the meeting's
        // own avatar and name.
        currentMeetingTypeVo.updateType(meetingModelVo)
        if (currentMeetingTypeVo.isGroup()) {
            setAvatarName(meetingModelVo.avatar,meetingModelVo.name)
        }
    }

}
