package app.call

/** A meeting's type as the server and the meeting row keep it (value): a 1:1 call or a group meeting. */
enum class MeetingType(val value: Int) {
    SINGLE_MEETING(1),
    GROUP_MEETING(2),
}
