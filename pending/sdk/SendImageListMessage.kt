/*
 * Sends a batch of local images to one conversation. It returns silently on an empty list and
 * reports a token-expired failure when no shared user id is stored. It drops images whose file
 * size is out of range, reporting a size failure if any were dropped. It then signals the list
 * animation and launches one send coroutine per remaining image.
 */
package sdk

import chat2.ItemAnimatorEvent
import chat.model.ImageMessageInfo
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.launch
import cache.getShareUserId
import app.chat.model.ImageErrorCode
import app.network.ApiException
import result.Result
import status.MessageReadUtils

suspend fun IMSdk.sendImageListMessage(images: List<ImageMessageInfo>, conversationId: String) {
    if (images.isEmpty())
        return
    val userId = getShareUserId(imContext)
    if (userId.isEmpty()) {
        postResult(Result.Failure(ApiException(ImageErrorCode.TOKEN_EXPIRE.ordinal)))
        return
    }
    // Keep only images whose file size is above zero and below the configured limit
    val checkImages = images.mapNotNull {
        val fileSize = FileUtils.getLength(it.path)
        // A file exactly at maxSize is dropped too, as is any non-positive length.
        if (fileSize >= settings.imageLimit.maxSize || fileSize <= 0)
            null
        else
            it
    }
    if (checkImages.isEmpty()) {
        postResult(Result.Failure(ApiException(ImageErrorCode.IMAGE_EXCEED_LIMIT_SIZE.ordinal)))
        return
    }
    // A partial drop posts the failure but still sends the images that passed.
    if (checkImages.size < images.size)
        postResult(Result.Failure(ApiException(ImageErrorCode.IMAGE_EXCEED_LIMIT_SIZE.ordinal)))
    if (checkImages.size > 1) {
        imContext.channel.trySend(ItemAnimatorEvent.publish(false))
    } else {
        imContext.channel.trySend(ItemAnimatorEvent.publishSingle())
    }
    // Built once and shared by every launched send.
    val key = MessageReadUtils.buildKey(conversationId, getUserId())
    checkImages.forEach {
        // Each send runs in its own coroutine, so this function returns before the sends finish
        // and their order is not fixed.
        scope.launch {
            sendImage(conversationId, it, key)
        }
    }
}
