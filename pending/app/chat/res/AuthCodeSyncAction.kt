package app.chat.res

import im.cipher.IMLoginLogic

/** Runs the login for the SDK's current auid. */
internal class AuthCodeSyncAction(private val imSdk: IMSdk) : IMSdk.ActionQueue.ActionStep {
    override suspend fun execute() {
        // Reads the auid when the step runs, not when it was queued.
        IMLoginLogic.getInstance().login(imSdk.auid, imSdk)
    }
}
