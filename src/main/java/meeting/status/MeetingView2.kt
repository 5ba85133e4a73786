package meeting.status

/** A meeting screen that a member's state draws itself on. */
interface MeetingView2 {
    fun showMeetingOriginal()
    fun showMeetingCreating()
    fun showMeetingWait()
    fun showMeetingCalling()
    fun showMeetingCallingOtherDevice()
    fun showMeetingBusy()
    fun showSingleHangUpView()
    fun showMeetingEnd()
}
