/*
 * Runs one send through SendMessage.send and hands its result straight to the IMSdk's
 * onSendResult, with no error handling of its own.
 */
package im.message

import com.im.sdk.db.model.IMMessageEntity
import app.chat.res.IMSdk
import app.chat.res.onSendResult
import app.im.api.SendMessage
import security.crypto.MessageEncryptor

/**
 * 发送消息，并把发送结果交回 IMSdk 处理。
 */
internal suspend fun sendMessage(
    input: IMMessageEntity,
    contextVo: IMSdk,
    isRetry: Boolean,
    t: MessageEncryptor,
) {
    val result = SendMessage.send(input, contextVo, isRetry, t)
    contextVo.onSendResult(result)
}
