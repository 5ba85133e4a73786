/*
 * Fetches information for one bucket id from the /bucketInfo path, using the session's network
 * service and ApiClient instead of ApiClient2. The id is wrapped in a BucketInfoRequest and
 * serialized to JSON before it is sent.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.BucketInfoItem
import com.im.bbchat.api.BucketInfoRequest
import com.im.bbchat.api.BucketInfoResponse
import com.im.bbchat.api.StsDto
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object BucketInfoApi {

    suspend fun fetch(bucket: String): Result2<BucketInfoResponse?> {
        val request = BucketInfoRequest(bucketId = bucket)
        // The wrapper class comes first, and the response, item and STS classes follow as its type
        // arguments in the parameterized type given to the client.
        val typeToken = GsonUtils.getType(
            BaseResponseEntity::class.java,
            BucketInfoResponse::class.java,
            BucketInfoItem::class.java,
            StsDto::class.java
        )
        // 构造 JSON
        // 复用Session提供的网络服务
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val service =
            session.netFactory?.getOrCreate("bc_service_name", session)
                ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val paramJson = JsonSerializer.toJsonObject(request).toString()

        // 发起请求
        val createResult = ApiClient.post<BucketInfoResponse?>(
            paramJsonString = paramJson,
            path = "/bucketInfo",
            typeToken = typeToken,
            service = service
        )
        // No error code in the body is checked here, unlike the other requests that check one, so
        // callers must inspect the response themselves.
        return createResult
    }
}
