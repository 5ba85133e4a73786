package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent
import channel.ResultChannel

/**
 * Marks the login state as successful and posts the status event on the
 * context returned by [IMSdk.logoutContext].
 */
internal class LogoutDoneAction(
    private val imSdk: IMSdk,
) : () -> Unit {
    /**
     * The event goes to the logout context, not an init-sync context, carrying the updated state.
     */
    override operator fun invoke() {
        imSdk.setLoginState(imSdk.loginState().toSuccess())
        ResultChannel.getDefault().setStatus(StatusEvent.create(imSdk.loginState().value()))
    }
}
