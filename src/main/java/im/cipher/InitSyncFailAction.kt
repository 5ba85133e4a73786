package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent
import channel.ResultChannel

/**
 * Marks the login state as failed and posts the status event.
 */
internal class InitSyncFailAction(
    private val imSdk: IMSdk,
    private val imContext: IMSdk.ImContext,
) : () -> Unit {
    override operator fun invoke() {
        // The state is read again after the update, so listeners receive the failure value.
        imSdk.setLoginState(imSdk.loginState().toFailed())
        ResultChannel.getDefault().setStatus(StatusEvent.create(imSdk.loginState().value()))
    }
}
