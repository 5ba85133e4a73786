/*
 * Fetches settings for a list of chat ids from /getChatSettings. Unlike the errorCode checks
 * elsewhere, this reply is judged by its status field. For example, status 3 becomes
 * Failure(ApiException(3, "")), while status 0 or null returns a fresh Success around the same
 * value.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetChatSettingsItem
import com.im.sdk.api.GetChatSettingsRequest
import com.im.sdk.api.GetChatSettingsResponse
import app.im.toJsonObject
import imapi.IMApiService

object GetChatSettings {

  suspend fun getChatSettings(
    chatIds: List<String>?,
    imContext: IMSdk.ImContext,
  ): Result2<GetChatSettingsResponse> {
    val request = GetChatSettingsRequest(chatIds)
    val type =
      GsonUtils.getType(BaseResponseEntity::class.java, GetChatSettingsResponse::class.java, GetChatSettingsItem::class.java)
    val netResult = imContext.getService("IM_SERVICE_NAME")
      .let { IMApiService.post<GetChatSettingsResponse>(request.toJsonObject().toString(), "/getChatSettings", type, it) }
    if (netResult is Result2.Success) {
      val response = netResult.value
      val status = response?.status
      if (status != null && status != 0) {
        return Result2.Failure(ApiException(status, ""))
      }
      return Result2.Success(netResult.value)
    }
    // Non-Success results from the post are passed through untouched.
    return netResult
  }

}
