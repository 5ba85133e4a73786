package interceptor

import android.net.Uri
import app.startup.DialogChainManager
import app.util.IntentParser
import chain.ChatDelegate
import chain.ChatHost

/**
 * A link opened from outside the app, queued in the start-up dialog chain until the main screen
 * runs it: it dispatches the link once, leaves the chain and hands on to the next step.
 */
class UriInterceptor(private val uri: Uri) : ChatHost {

    /** Runs after the update prompt (type 1). */
    override fun getType(): Int = 2

    override fun setChain(chain: ChatDelegate) {
        DialogChainManager.holder.getInstance()?.removeInterceptor(this)
        IntentParser.dispatchSchemeUrl(uri.toString())
        chain.dispatchDismiss()
    }

    override fun dismiss() {
    }
}
