package im.cipher

import app.chat.res.IMSdk
import chat2.StatusEvent

internal class LogoutFailAction(
    private val imSdk: IMSdk,
) : () -> Unit {
    /**
     * Like the done action, but records failure before posting on the logout context.
     */
    override operator fun invoke() {
        imSdk.setLoginState(imSdk.getLoginState().toFailure())
        imSdk.logoutContext().statusChannel.post(StatusEvent.Companion.of(imSdk.getLoginState().getValue()))
    }
}
