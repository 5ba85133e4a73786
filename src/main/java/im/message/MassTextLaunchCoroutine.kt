/*
 * Starts two independent coroutines in the caller's scope and returns at once without waiting for
 * either. One sends the mass-message envelope, and the other sends the per-chat texts.
 */
package im.message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat.res.IMSdk

/**
 * `sendMassTextMessage` 内并行启动两个协程：一个发送群发消息体，
 * 另一个逐个会话发送文本消息。
 */
internal fun launchMassText(
    coroutineScope: CoroutineScope,
    sChatId: String,
    iMContext: IMSdk,
    listOfAChatIds: List<String>,
    aChatId: String,
    sAmid: String,
    innerIMMessageQueue: IMMessageManager,
) {
    // The two launches run concurrently, so the envelope and the per-chat texts may arrive in any
    // order relative to each other.
    coroutineScope.launch {
        sendMassTextMessage(
            sChatId = sChatId,
            iMContext = iMContext,
            listOfAChatIds = listOfAChatIds,
            aChatId = aChatId,
            sAmid = sAmid,
            innerIMMessageQueue = innerIMMessageQueue,
        )
    }
    // aChatId becomes massKey, the same id the envelope uses as its amid, so each per-chat id is
    // derived from it.
    coroutineScope.launch {
        fanoutMassText(
            listOfAChatIds = listOfAChatIds,
            iMContext = iMContext,
            sAmid = sAmid,
            innerIMMessageQueue = innerIMMessageQueue,
            massKey = aChatId,
        )
    }
}
