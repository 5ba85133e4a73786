package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent

/**
 * Marks the login state as failed and posts the status event.
 */
internal class InitSyncFailAction(
    private val imSdk: IMSdk,
    private val imContext: IMSdk.ImContext,
) : () -> Unit {
    override operator fun invoke() {
        // The state is read again after the update, so listeners receive the failure value.
        imSdk.setLoginState(imSdk.getLoginState().toFailure())
        imContext.statusChannel.post(StatusEvent.Companion.of(imSdk.getLoginState().getValue()))
    }
}
