/*
 * Sends the chat id and seqId to /deleteChat. A successful reply whose errorCode is neither null
 * nor 0 becomes a Failure. On success the reply is rewrapped in a new Success so the caller gets
 * Result2<Any>. Failed network results pass back unchanged.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.DeleteChatRequest
import com.im.sdk.api.DeleteChatResponse
import app.im.toJsonObject
import imapi.IMApiService

object DeleteChat {

  suspend fun deleteChat(
    chatId: String,
    seqId: Long,
    exceptMids: List<String>?,
    imContext: IMSdk.ImContext,
  ): Result2<Any> {
    val request = DeleteChatRequest(chatId, seqId)
    // A null or empty exceptMids leaves the request field unset instead of sending an empty list.
    if (!exceptMids.isNullOrEmpty()) {
      request.exceptMids = exceptMids
    }
    val type =
      GsonUtils.getType(BaseResponseEntity::class.java, DeleteChatResponse::class.java)
    val netResult = imContext.getService("IM_SERVICE_NAME")
      .let { IMApiService.post<DeleteChatResponse>(request.toJsonObject().toString(), "/deleteChat", type, it) }
    if (netResult is Result2.Success) {
      val response = netResult.value
      val errorCode = response?.errorCode
      if (errorCode != null && errorCode != 0) {
        return Result2.Failure(ApiException(errorCode, ""))
      }
      return Result2.Success(netResult.value)
    }
    return netResult
  }

}
