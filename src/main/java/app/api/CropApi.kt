/*
 * Posts a CropRequest as JSON to "/crop" through the session's "bc_service_name" network service.
 * Transport failures are returned unchanged. A non-zero errorCode in the body becomes a failure
 * with that code and an empty message.
 */
package app.api

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.CropRequest
import com.im.bbchat.api.CropResponse
import com.im.bbchat.manager.IMManager

object CropApi {

    /**
     * 请求 /crop 接口。
     */
    suspend fun crop(request: CropRequest): Result2<*> {
        val type = GsonUtils.getType(com.im.common.net.BaseResponseEntity::class.java, CropResponse::class.java)
        val dbContext = IMManager.instance.connectionClient?.session
        val netService = dbContext?.netFactory?.getOrCreate("bc_service_name", dbContext)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val response = ApiClient2.call<CropResponse?>(request.toJson().toString(), "/crop", type, netService)
        if (response !is Result2.Success<*>) return response
        val errorCode = (response.value as CropResponse?)?.errorCode
        // A null body or null errorCode counts as success, and the original response is returned.
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, ""))
        }
        return response
    }
}
