package startup

import android.app.Application
import app.startup.DialogChainManager

/**
 * Start-up set-up of the main process: makes the dialog chain that the start-up popups (update
 * prompt, deep-link dialogs) are added to and run through.
 */
object StartupModule {
    @JvmStatic
    fun init(application: Application) {
        DialogChainManager.holder.getInstance()
    }
}
