/*
 * Fetches info for the given list of strings from /getUserListInfo over the IM session's service
 * and returns the ApiClient2 result. A reply that arrives but carries a nonzero status is replaced
 * by a generic network-error Failure.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetUserListInfoItem
import com.im.bbchat.api.GetUserListInfoRequest
import com.im.bbchat.api.GetUserListInfoResponse
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type

object GetUserListInfoApi {
    suspend fun getUserListInfo(list: List<String>): Result2<GetUserListInfoResponse> {
        val value = JsonSerializer
            .toJsonObject(GetUserListInfoRequest(list))
            .toString()

        // The type handed to ApiClient2.call tells it how to deserialize the reply body. It is
        // built from the envelope class together with the response, item and avatar classes.
        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetUserListInfoResponse::class.java,
            GetUserListInfoItem::class.java,
            UserExtInfoAvatar::class.java,
        )

        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkError())

        val service = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())

        val result = ApiClient2.call<GetUserListInfoResponse>(value, "/getUserListInfo", type, service)

        if (result is Result2.Success<*>) {
            val response = result.value as GetUserListInfoResponse?
            val status = response?.status

            // The status value itself is dropped, so callers cannot tell one nonzero status from
            // another. A null status, like 0, lets the Success through.
            if (status != null && status != 0) {
                return Result2.Failure(ApiException.networkError())
            }
        }

        return result
    }
}
