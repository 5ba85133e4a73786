package app.message

/**
 * Send state of a message as kept in its status column: being sent, sent, failed to send, read.
 * The stored number is [value]; callers read it as value, code or statusCode.
 */
enum class MessageStatus(val value: Int) {
    Sending(0),
    Sent(1),
    Send_Failure(2),
    Readed(3);

    val code: Int get() = value

    val statusCode: Int get() = value

    fun value(): Int = value

    fun code(): Int = value

    companion object {
        /** The state stored as [code], or null for an unknown number. */
        @JvmStatic
        fun fromCode(code: Int?): MessageStatus? = entries.firstOrNull { it.value == code }
    }
}
