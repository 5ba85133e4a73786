/*
 * Fetches update-version info in the background at startup and passes the outcome to
 * UpdatePopupController. showStartPopup first clears the notified flag. On an IO coroutine it then
 * either stores the converted version info or, on a failed call or a null conversion, marks the
 * update as notified and clears the info.
 */
package app.startup

import app.api.StartPopupApi
import app.result.Result2
import com.im.bbchat.api.UpdateVersionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartPopupManager private constructor() {

    fun showStartPopup() {
        UpdatePopupController.setUpdateNotified(false)
        // Because this runs in GlobalScope, the request is not tied to any screen and runs until
        // StartPopupApi.execute returns.
        GlobalScope.launch(Dispatchers.IO) {
            val result = requestUpdateVersion()
            if (result is Result2.Success) {
                val versionVo = result.data?.toUpdateVersionVo()
                if (versionVo != null) {
                    UpdatePopupController.setVersionInfo(versionVo)
                } else {
                    UpdatePopupController.setUpdateNotified(true)
                    UpdatePopupController.setVersionInfo(null)
                }
            } else {
                UpdatePopupController.setUpdateNotified(true)
                UpdatePopupController.setVersionInfo(null)
            }
        }
    }

    private suspend fun requestUpdateVersion(): Result2<UpdateVersionResponse> {
        return StartPopupApi.execute()
    }

    companion object {
        private var instance: StartPopupManager? = null

        /**
         * Lazy singleton: the second null check inside synchronized keeps two threads from each
         * creating an instance.
         */
        fun getInstance(): StartPopupManager {
            return instance ?: synchronized(this) {
                instance ?: StartPopupManager().also { instance = it }
            }
        }
    }
}
