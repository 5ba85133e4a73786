/*
 * Asks the server whether an object exists under a given bucket name and object key, posting both
 * as JSON to "/getAwsObjectExists". The result of ApiClient2.post is handed back as is, with no
 * check of any error code inside the response.
 */
package app.api

import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetAwsObjectExistsRequest
import com.im.bbchat.api.GetAwsObjectExistsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object GetAwsObjectExistsApi {

    suspend fun execute(bucketName: String, objectKey: String): Result2<GetAwsObjectExistsResponse?> {
        val request = GetAwsObjectExistsRequest(bucketName, objectKey)
        // This is the type handed to ApiClient2.post: BaseResponseEntity with
        // GetAwsObjectExistsResponse as its type argument.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetAwsObjectExistsResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
        // A missing connection client, session or net factory all end here as a network failure,
        // before any request is sent.
        if (service == null) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }
        return ApiClient2.post<Any>(
            JsonSerializer.toJsonObject(request).toString(),
            "/getAwsObjectExists",
            type,
            service
        ) as Result2<GetAwsObjectExistsResponse?>
    }
}
