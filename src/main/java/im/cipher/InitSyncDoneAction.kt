package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent
import channel.ResultChannel
import com.im.common.net.websocket.WebSocketManager

/**
 * Marks the login state as successful, posts the status event, flags the SDK as
 * logged in and finishes the session setup through the login logic (its network callback and the
 * foreground sync, AppStatusListener).
 */
internal class InitSyncDoneAction(
    private val imSdk: IMSdk,
    private val imContext: IMSdk.ImContext,
    private val loginLogic: IMLoginLogic,
) : () -> Unit {
    override operator fun invoke() {
        // The state is read back after the update, so the posted event carries the success value,
        // not the previous state.
        imSdk.setLoginState(imSdk.loginState().toSuccess())
        ResultChannel.getDefault().setStatus(StatusEvent.create(imSdk.loginState().value()))
        // The logged-in flag is set only after the event is posted, and before the network
        // callback is registered.
        imSdk.setInitialized(true)
        loginLogic.registerNetworkCallback(imSdk)
        imSdk.setAppStatusListener(AppStatusListener(imSdk, loginLogic, imContext))
        imSdk.resetSyncFlags()
        val webSocket: WebSocketManager? = imSdk.webSocketManager()
        // With no websocket manager nothing is paused and the pending group changes are still
        // inserted.
        if (webSocket != null) {
            webSocket.pauseAll()
        }
        loginLogic.insertPendingGroupChange(imSdk)
    }
}
