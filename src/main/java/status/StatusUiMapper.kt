package status

import meeting.status.MeetingStateFactory

/** The UI state of a member's stored status: the code of the state it stands for (0 when unknown). */
object StatusUiMapper {
    fun toUiState(status: Int): Int = MeetingStateFactory.create(status).value()
}
