package listener

/**
 * A view that follows the IM SDK's start-up: loading (with a tip), failed, token error, or ready.
 * SdkInitHandler picks the call for each status.
 */
interface ChatListListener {
    fun showLogging(tips: String)

    fun showFailed()

    fun showTokenError()

    fun showSuccess()
}
