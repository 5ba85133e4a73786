/*
 * Searches for users by a keyword through /searchUserByKeywords and returns the server's reply as
 * a Result2. A missing session or net factory fails early with a network-type error. Otherwise the
 * keyword is posted as JSON, and the client's result is returned without any errCode check.
 */
package app.api

import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.AvatarDto
import com.im.bbchat.api.SearchUserByKeywordsItemResponse
import com.im.bbchat.api.SearchUserByKeywordsRequest
import com.im.bbchat.api.SearchUserByKeywordsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/** Looks up a user by a keyword: a bb id or a phone number. */
object UserSearchRepository {
    suspend fun searchUserByKeywords(keywords: String): Result2<SearchUserByKeywordsResponse> {
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        // The parsing type is BaseResponseEntity parameterized with all three classes listed after
        // it.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            SearchUserByKeywordsResponse::class.java,
            SearchUserByKeywordsItemResponse::class.java,
            AvatarDto::class.java
        )
        return ApiClient2.post(SearchUserByKeywordsRequest(keywords).toJson().toString(), "/searchUserByKeywords", type, service)
    }
}
