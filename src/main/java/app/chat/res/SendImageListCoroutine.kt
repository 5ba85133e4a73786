package app.chat.res

import im.message.IMMessageSendManager
import chat.model.ImageMessageInfo

/** Send a single image message and hand the result to the SDK. */
internal suspend fun sendImageListCoroutine(
    amid: String,
    imageInfo: ImageMessageInfo,
    content: String,
    imSdk: IMSdk,
) {
    // isOrigin is passed as a flag integer: 1 for original image, 0 otherwise.
    val result =
        IMMessageSendManager.getInstance().sendImageMessage(
            amid,
            imageInfo.amid,
            imageInfo.path,
            content,
            if (imageInfo.isOrigin) 1 else 0,
            imSdk,
        )

    // Every result, success or failure, is handed to the SDK.
    imSdk.onSendResult(result)
}
