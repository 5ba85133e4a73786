package meeting.status

/**
 * The state object for a stored member status (codes in animation2.StatusTransition); any other
 * code counts as the original state.
 */
object MeetingStateFactory {
    fun create(status: Int): MeetingState = when (status) {
        1 -> CreatingStatus(1)
        3 -> MeetingWaitStatus(3)
        6 -> CallingStatus(6)
        9 -> EndStatus(9)
        else -> OriginalStatus(0)
    }
}
