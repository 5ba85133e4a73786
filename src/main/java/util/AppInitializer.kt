package util

import com.im.bbchat.manager.IMManager

/**
 * Runs in every process after the application's own set-up: makes the IM manager, whose server
 * configs the launcher fills in before any request is made.
 */
object AppInitializer {
    @JvmStatic
    fun init() {
        IMManager.getInstance()
    }
}
