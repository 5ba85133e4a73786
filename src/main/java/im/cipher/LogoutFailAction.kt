/*
 * A no-argument function that marks the login state failed and broadcasts it.
 */
package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent
import channel.ResultChannel

internal class LogoutFailAction(
    private val imSdk: IMSdk,
) : () -> Unit {
    override operator fun invoke() {
        imSdk.setLoginState(imSdk.loginState().toFailed())
        // Reads loginState() again after the set, so the event carries the failed value.
        ResultChannel.getDefault().setStatus(StatusEvent.create(imSdk.loginState().value()))
    }
}
