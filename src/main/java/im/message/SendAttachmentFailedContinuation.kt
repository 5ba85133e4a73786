package im.message

import android.widget.Toast
import app.chat.res.StringIds
import com.blankj.utilcode.util.Utils
import app.res2.getString

/**
 * Shows a short toast telling the user the attachment could not be sent.
 */
internal suspend fun sendAttachmentFailed() {
        Toast.makeText(Utils.getApp(), getString(StringIds.sendAttachmentToast), 0).show()
    }
