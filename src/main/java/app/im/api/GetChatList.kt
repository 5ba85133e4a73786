/*
 * Posts a caller-built GetChatListRequest to /getChatList. A reply whose errorCode is neither null
 * nor 0 is mapped to a Failure with an ApiException holding that code and an empty message.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetChatListItemResponse
import com.im.sdk.api.GetChatListRequest
import com.im.sdk.api.GetChatListResponse
import app.im.toJsonObject
import imapi.IMApiService

object GetChatList {

  suspend fun getChatList(
    request: GetChatListRequest,
    imContext: IMSdk.ImContext,
  ): Result2<GetChatListResponse> {
    // The item class is added as a further type argument, next to the response class, when the
    // parse type is built.
    val type =
      GsonUtils.getType(BaseResponseEntity::class.java, GetChatListResponse::class.java, GetChatListItemResponse::class.java)
    val netResult = imContext.getService("IM_SERVICE_NAME")
      .let { IMApiService.post<GetChatListResponse>(request.toJsonObject().toString(), "/getChatList", type, it) }
    if (netResult is Result2.Success) {
      val response = netResult.value
      val errorCode = response?.errorCode
      if (errorCode != null && errorCode != 0) {
        return Result2.Failure(ApiException(errorCode, ""))
      }
    }
    // A Success with errorCode 0 or null, and any non-Success result, come back as the same
    // object.
    return netResult
  }

}
