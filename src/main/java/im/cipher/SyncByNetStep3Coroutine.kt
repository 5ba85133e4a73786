package im.cipher

import app.chat.res.IMSdk
import kotlinx.coroutines.CoroutineScope
import sdk.bucket.STSLogic

/** Network-sync step: initialises [STSLogic] for the context. */
internal class SyncByNetStep3Coroutine(
    private val imContext: IMSdk.ImContext,
) {
    /**
     * The scope parameter is unused; STSLogic is a shared singleton.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        STSLogic.getInstance().init(imContext)
    }
}
