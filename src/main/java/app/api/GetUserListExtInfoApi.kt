/*
 * Fetches extended profile data for a batch of user ids in one request over the current IM
 * session's network service. A non-zero status in the reply is reported as a generic network
 * failure. Other successes and transport failures are returned as received.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.TagInfo
import com.im.bbchat.api.UserExtInfoItem
import com.im.bbchat.api.UserExtInfoListResponse
import com.im.bbchat.api.UserListExtInfoRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2

object GetUserListExtInfoApi {

    /** 批量获取用户扩展信息；status 非空且不为 0 时视为失败。 */
    suspend fun getUserListExtInfo(uids: List<String>): Result2<UserExtInfoListResponse> {
        val requestBody = UserListExtInfoRequest(uids)
        // The Gson type handed to send is built from the envelope plus each nested response class,
        // from tags through address details.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UserExtInfoListResponse::class.java,
            UserExtInfoItem::class.java,
            TagInfo::class.java,
            PhoneDtoResponse::class.java,
            PeopleRelationDtoResponse::class.java,
            EmailDtoResponse::class.java,
            BirthDayDtoResponse::class.java,
            CompanyDtoResponse::class.java,
            SchoolDtoResponse::class.java,
            AddressDtoResponse::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // A null client, session, factory or service returns a network failure without sending
        // anything.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val bodyStr = JsonSerializer.toJsonObject(requestBody).toString()
        @Suppress("UNCHECKED_CAST")
        val result = ApiClient2.send<UserExtInfoListResponse?>(bodyStr, "/getUserListExtInfo", type, netService)
            as Result2<UserExtInfoListResponse>
        return when (result) {
            is Result2.Success -> {
                val data = result.value
                // The status value itself is dropped: status 2 and status 7 both give the same
                // network failure.
                if (data?.status != null && data.status != 0) {
                    Result2.Failure(ApiException.networkExceptionTypes())
                } else {
                    result
                }
            }
            else -> result
        }
    }
}
