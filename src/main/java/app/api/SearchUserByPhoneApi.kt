/*
 * Searches for a user by phone number and country code at "/searchUserByPhone". The session and
 * service are checked before the request is built. Whatever ApiClient2.post returns goes straight
 * back to the caller, and errorCode is not checked here.
 */
package app.api

import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.AvatarDto
import com.im.bbchat.api.SearchUserByKeywordsItemResponse
import com.im.bbchat.api.SearchUserByPhoneRequest
import com.im.bbchat.api.SearchUserByPhoneResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object SearchUserByPhoneApi {
    suspend fun execute(
        phone: String,
        countryCode: String
    ): Result2<SearchUserByPhoneResponse> {
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val request = SearchUserByPhoneRequest(
            phone,
            countryCode
        )
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            SearchUserByPhoneResponse::class.java,
            SearchUserByKeywordsItemResponse::class.java,
            AvatarDto::class.java
        )
        // The post's type argument is inferred from the declared return type.
        return ApiClient2.post(request.toJson().toString(), "/searchUserByPhone", type, service)
    }
}
