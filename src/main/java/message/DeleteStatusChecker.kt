package message

/** Whether a message's deletion flags (delStatus) mark it deleted: any flag set, as the message queries read delStatus != 0. */
object DeleteStatusChecker {
    fun isDeleted(delStatus: Int?): Boolean = (delStatus ?: 0) != 0
}
