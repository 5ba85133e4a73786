package ext

import android.app.Activity
import androidx.viewbinding.ViewBinding
import hashing.Md5Util

/** Shows this binding's views as [activity]'s content; gives the binding back. */
fun <T : ViewBinding> T.bindBd(activity: Activity): T {
    activity.setContentView(root)
    return this
}

/** The MD5 of this text (null as empty), as Md5Util makes it. */
fun String?.md5(): String = Md5Util.md5(this ?: "")
