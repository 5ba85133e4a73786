package ext

import android.app.Activity
import androidx.viewbinding.ViewBinding
import hash.HashUtils

/** Shows this binding's views as [activity]'s content; gives the binding back. */
fun <T : ViewBinding> T.bindBd(activity: Activity): T {
    activity.setContentView(root)
    return this
}

/** The MD5 of this text (null as empty), as HashUtils makes it. */
fun String?.md5(): String = HashUtils.md5(this ?: "")
