/*
 * Fetches user information for a list of user ids from the IM service and turns any nonzero reply
 * status into a failure. Transport failures and replies with no status are returned unchanged.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetUserListInfoItem
import com.im.sdk.api.GetUserListInfoRequest
import com.im.sdk.api.GetUserListInfoResponse
import imapi.IMApiService

internal object UserListInfoFetcher {

    suspend fun getUserListInfo(
        uids: List<String>,
        imContext: IMSdk.ImContext
    ): Result2<GetUserListInfoResponse> {
        val request = GetUserListInfoRequest(uids)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetUserListInfoResponse::class.java,
            GetUserListInfoItem::class.java
        )
        val httpGet = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<GetUserListInfoResponse>(
            request.toJsonObject().toString(),
            "/getUserListInfo", type, httpGet
        )

        if (result !is Result2.Success) return result
        val status = result.value?.status
        if (status != null && status != 0) {
            // The status value is dropped here. Every nonzero status maps to
            // ApiException.networkExceptionTypes, unlike HideChatUpdater, which keeps the code.
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        return result
    }
}
