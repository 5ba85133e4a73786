/*
 * Requests keys for a list of mids from /getEncKeys. When the reply succeeds with status 0 or
 * null, each returned item is saved as a conversation cipher row before the result is returned.
 * The status check runs first, so a reply with a non-zero status fails without writing anything to
 * the database.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetEncKeysItem
import com.im.sdk.api.GetEncKeysRequest
import com.im.sdk.api.GetEncKeysResponse
import app.im.toJsonObject
import database.DatabaseProvider
import imapi.IMApiService

object GetEncKeys {

  suspend fun getEncKeys(
    mids: List<String>?,
    imContext: IMSdk.ImContext,
  ): Result2<GetEncKeysResponse> {
    val request = GetEncKeysRequest(mids)
    val type =
      GsonUtils.getType(BaseResponseEntity::class.java, GetEncKeysResponse::class.java, GetEncKeysItem::class.java)
    val netResult = imContext.getService("IM_SERVICE_NAME")
      .let { IMApiService.post<GetEncKeysResponse>(request.toJsonObject().toString(), "/getEncKeys", type, it) }
    if (netResult is Result2.Success) {
      val response = netResult.value
      val status = response?.status
      if (status != null && status != 0) {
        return Result2.Failure(ApiException(status, ""))
      }
      // Copying the items into a list lets a null reply, or a null or empty item list, skip the
      // database step entirely.
      val respCipherDataList = response?.items?.toList()
      if (!respCipherDataList.isNullOrEmpty()) {
        // Store the returned keys locally as conversation ciphers
        val conversationCipherEntityList = respCipherDataList.map { it.toConversationCipherEntity() }.toList()
        val dao = DatabaseProvider.get(imContext).conversationCipherDao()
        dao.insertConversationCiphers(conversationCipherEntityList)
      }
      // This is also reached when there were no items to store.
      return Result2.Success(netResult.value)
    }
    return netResult
  }

}
