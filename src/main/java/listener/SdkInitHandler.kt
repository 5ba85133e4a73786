package listener

/**
 * What a view following the IM SDK's start-up (a [ChatListListener]) does for one start-up status
 * (the status of a `StatusEvent`): 1 loading, 2 ready, 3 failed, 4 token error; any other status
 * leaves the view as it is.
 */
fun interface SdkInitHandler {
    fun handle(listener: ChatListListener)

    companion object {
        @JvmStatic
        fun getHandler(status: Int): SdkInitHandler = when (status) {
            1 -> SdkInitHandler { it.showLogging("") }
            2 -> SdkInitHandler { it.showSuccess() }
            3 -> SdkInitHandler { it.showFailed() }
            4 -> SdkInitHandler { it.showTokenError() }
            else -> SdkInitHandler { }
        }
    }
}
