package app.util

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.UriUtils

/**
 * Turns a shared uri into a local file path; content uris are copied into the app cache by
 * UriUtils. A null or unreadable uri gives "".
 */
object FileUriUtils {
    @JvmStatic
    fun getFileFromUri(context: Context, uri: Uri?): String =
        uri?.let { UriUtils.uri2File(it) }?.absolutePath ?: ""
}
