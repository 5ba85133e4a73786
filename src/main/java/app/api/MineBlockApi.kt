/*
 * Posts an empty JSON object ("{}") to "/mineBlock" and returns the parsed MineBlockResponse.
 * Transport failures pass through unchanged. A reply whose errorCode is present and not 0 becomes
 * a failure with that code and errorMsg.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.MineBlockResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object MineBlockApi {

    suspend fun execute(): Result2<MineBlockResponse?> {
        // This is the type handed to ApiClient2.post: BaseResponseEntity with MineBlockResponse as
        // its type argument.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MineBlockResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
        if (service == null) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }
        val result = ApiClient2.post<Any>(
            JsonObject().toString(),
            "/mineBlock",
            type,
            service
        )
        // Non-success results skip the errorCode check and are returned as they came from
        // ApiClient2.
        if (result !is Result2.Success<*>) return result as Result2<MineBlockResponse?>
        val response = result.value as MineBlockResponse?
        val errorCode = response?.errorCode
        // For example, errorCode 0 or null gives Success(response), while errorCode 3 gives
        // Failure(ApiException(3, errorMsg)).
        if (errorCode != null && errorCode.toInt() != 0) {
            return Result2.Failure(ApiException(errorCode, response?.errorMsg))
        }
        return Result2.Success(response)
    }
}
