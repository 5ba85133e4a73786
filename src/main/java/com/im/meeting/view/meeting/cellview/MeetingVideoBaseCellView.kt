/*
 * Abstract base for a meeting video cell: it stores the SDK handle, meeting id and meeting model
 * passed to initData and initMeetingVo, and leaves local-video display, bar heights and member
 * updates to subclasses, which read these fields later.
 */
package com.im.meeting.view.meeting.cellview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.meeting.MeetingSdk
import app.meeting.model.MeetingModelVo
import app.meeting2.MeetingUserModelVo

/**
 * 视频会议基类
 */
abstract class MeetingVideoBaseCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var meetingSDk: MeetingSdk? = null
    var meetingId: String? = null
    var meetingModelVo: MeetingModelVo? = null

    abstract fun hideLocalVideo(): Boolean

    abstract fun initStartView()
    abstract fun setNavigationBarHeight(height: Int)
    abstract fun setStatusBarHeight(height: Int)

    /**
     * recreate 为 true 时重新创建 view
     */
    abstract fun showLocalVideo(recreate: Boolean = false): Boolean

    open fun initData(meetingSDk: MeetingSdk, meetingId: String) {
        this.meetingSDk = meetingSDk
        this.meetingId = meetingId
    }

    open fun initMeetingVo(meetingModelVo: MeetingModelVo) {
        this.meetingModelVo = meetingModelVo
    }

    /**
     * Does nothing by default, so a subclass that tracks participants must override it to receive
     * the member list.
     */
    open fun resetMember(mutableStateListOf: List<MeetingUserModelVo>?){

    }

}
