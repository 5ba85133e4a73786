/*
 * Builds a DialogCommon with the mobile-data title and message, and wires its confirm and cancel
 * actions to the two callbacks.
 */
package app.media4

import android.content.Context
import com.im.bbc.R
import com.im.bbchat.dialog.DialogCommon

/** Asks before a download goes over mobile data. */
object DownloadPrompter {

    @JvmStatic
    fun showDownloadPrompt(context: Context, confirmCallback: () -> Unit, cancelCallback: () -> Unit) {
        DialogCommon(context)
            .setConfirmAction { confirmCallback() }
            .setCancelAction { cancelCallback() }
            .setContent(
                context.getString(R.string.im_mobile_data_content),
                title = context.getString(R.string.im_mobile_data_title)
            )
    }
}
