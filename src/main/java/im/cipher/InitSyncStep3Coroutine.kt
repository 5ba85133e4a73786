package im.cipher

import app.chat.res.IMSdk
import kotlinx.coroutines.CoroutineScope
import sdk.bucket.STSLogic

/**
 * Init-sync step of the login logic: initialises [STSLogic] for the context.
 */
internal class InitSyncStep3Coroutine(
    private val imContext: IMSdk.ImContext,
) {
    /**
     * The scope parameter is unused; initialisation runs on the shared STSLogic instance.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        STSLogic.getInstance().init(imContext)
    }
}
