/*
 * Keeps a message list, an OSS handle and a context until invoke, which passes all three to
 * IMMessageManager.handleDeleteMessageByOss to delete.
 */
package im.command.helper

import app.chat.core.OSS
import app.chat.res.IMSdk
import com.im.sdk.db.model.IMMessageEntity

internal class RevokeMessagesByChatIdContinuation(
    private val messages: List<IMMessageEntity>,
    private val oss: OSS,
    private val imContext: IMSdk.ImContext,
) {

    suspend operator fun invoke() {
        im.message.IMMessageManager.getInstance().handleDeleteMessageByOss(messages, oss, imContext)

    }

}
