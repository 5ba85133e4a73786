/*
 * Holds messages, an OSS handle and a context, then on invoke hands them unchanged to
 * IMMessageManager.handleDeleteMessageByOss for deletion.
 */
package im.command.helper

import app.chat.core.OSS
import app.chat.res.IMSdk
import com.im.sdk.db.model.IMMessageEntity

internal class RevokeMessagesByMidsContinuation(
    private val messages: List<IMMessageEntity>,
    private val oss: OSS,
    private val imContext: IMSdk.ImContext,
) {


    suspend operator fun invoke() {
        im.message.IMMessageManager.getInstance().handleDeleteMessageByOss(messages, oss, imContext)
    }

}
