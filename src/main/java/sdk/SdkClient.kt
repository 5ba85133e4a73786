package sdk

import android.app.Application
import com.im.bbchat.manager.IMManager

/**
 * Starts the IM SDK for the application: the application creates its IM client here once, in
 * the main process.
 */
class SdkClient private constructor() {

    var debug = false
        private set

    fun init(application: Application, debug: Boolean) {
        this.debug = debug
        IMManager.getInstance().startSdkInit(application) {}
    }

    companion object {
        private val client = SdkClient()

        @JvmStatic
        fun getInstance(): SdkClient = client
    }
}
