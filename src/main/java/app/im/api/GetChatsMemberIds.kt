/*
 * Posts a caller-built request to /getChatsMemberIds. A Success whose code field is non-null and
 * non-zero becomes a Failure with an ApiException holding that code and an empty message.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetChatsMemberIdsRequest
import com.im.sdk.api.GetChatsMemberIdsResponse
import app.im.toJsonObject
import imapi.IMApiService

object GetChatsMemberIds {

  suspend fun getChatsMemberIds(
    request: GetChatsMemberIdsRequest,
    imContext: IMSdk.ImContext,
  ): Result2<GetChatsMemberIdsResponse> {
    val type =
      GsonUtils.getType(BaseResponseEntity::class.java, GetChatsMemberIdsResponse::class.java)
    val netResult = imContext.getService("IM_SERVICE_NAME")
      .let { IMApiService.post<GetChatsMemberIdsResponse>(request.toJsonObject().toString(), "/getChatsMemberIds", type, it) }
    if (netResult is Result2.Success) {
      val response = netResult.value
      val code = response?.code
      if (code != null && code != 0) {
        return Result2.Failure(ApiException(code, ""))
      }
    }
    // Everything else, including a Success with code 0 and any failed call, comes back as the
    // original result object.
    return netResult
  }

}
