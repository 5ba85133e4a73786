/*
 * Posts a create-chat request as JSON to "/createChat" on the IM service taken from the context,
 * and turns a successful reply that carries a non-zero error code into a failure.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.CreateChatRequest
import com.im.sdk.api.CreateChatResponse
import imapi.IMApiService

object CreateChatApi {
    suspend fun execute(
        request: CreateChatRequest,
        imContext: IMSdk.ImContext,
    ): Result2<CreateChatResponse> {
        // Builds the parameterized type BaseResponseEntity<CreateChatResponse>, so the wrapped
        // reply is parsed with its type argument.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CreateChatResponse::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        val result: Result2<CreateChatResponse> =
            IMApiService.post(request.toJson().toString(), "/createChat", type, service)
        if (result !is Result2.Success) return result

        val errorCode = result.value?.errorCode
        // A null or zero code keeps the success; a code such as 1001 gives an ApiException with
        // code 1001.
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, ""))
        }
        return result
    }
}
