package animation2

/** Meeting types: 1 a one-to-one call, 2 a group call; both are calls. */
object MeetingTypeChecker {
    fun isSingle(type: Int): Boolean = type == 1

    fun isCallType(type: Int): Boolean = type == 1 || type == 2
}
