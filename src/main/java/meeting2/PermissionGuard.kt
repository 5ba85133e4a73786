/*
 * Runs as a () -> Unit that checks media permissions in order. A missing microphone permission
 * shows the microphone dialog and stops there. Otherwise, a missing camera permission shows the
 * camera tip, so at most one dialog appears per call.
 */
package meeting2

import android.Manifest
import android.content.Context
import com.blankj.utilcode.util.PermissionUtils
import com.im.bbchat.dialog.PermissionDialogs

internal class PermissionGuard(private val context: Context) : () -> Unit {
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
