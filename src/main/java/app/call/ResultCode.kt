package app.call

/** How getting a meeting auth code ended: got it, the user is in a call on another device, or failed. */
enum class ResultCode {
    SUCCESS,
    IN_OTHER_DEVICE,
    UNKNOWN,
}
