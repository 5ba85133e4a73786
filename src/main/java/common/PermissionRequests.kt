package common

import com.blankj.utilcode.util.PermissionUtils

/**
 * Asks for the given permissions (names or permission groups); onGranted runs when all are
 * granted, onForeverDenied when any is denied for good, onDenied on any other denial.
 */
fun requestPermissions(
    vararg permissions: String,
    onGranted: () -> Unit = {},
    onDenied: () -> Unit = {},
    onForeverDenied: () -> Unit = {}
) {
    PermissionUtils.permission(*permissions).callback(object : PermissionUtils.FullCallback {
        override fun onGranted(granted: MutableList<String>) {
            onGranted()
        }

        override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
            if (deniedForever.isNotEmpty()) onForeverDenied() else onDenied()
        }
    }).request()
}
