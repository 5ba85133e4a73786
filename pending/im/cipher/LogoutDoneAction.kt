package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent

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
        imSdk.setLoginState(imSdk.getLoginState().toSuccess())
        imSdk.logoutContext().statusChannel.post(StatusEvent.Companion.of(imSdk.getLoginState().getValue()))
    }
}
