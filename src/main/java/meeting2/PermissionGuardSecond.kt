/*
 * A callable guard that checks the microphone first and the camera second. If recording is not
 * granted, it shows the microphone dialog and returns. If recording is granted but the camera is
 * not, it shows the camera tip, so each call shows one dialog at most.
 */
package meeting2

import android.Manifest
import android.content.Context
import com.blankj.utilcode.util.PermissionUtils
import com.im.bbchat.dialog.PermissionDialogs

internal class PermissionGuardSecond(private val context: Context) : () -> Unit {
        override fun invoke() {
            checkPermissions()
        }

        private fun checkPermissions() {
            if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                PermissionDialogs.INSTANCE.showMicrophonePermission(context)
                return
            }

            if (!PermissionUtils.isGranted("CAMERA")) {
                PermissionDialogs.INSTANCE.showCameraPermissionTip(context)
            }
        }
    }
