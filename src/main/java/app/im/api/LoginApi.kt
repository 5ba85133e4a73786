/*
 * Logs in through the no-token service and turns error codes inside a successful reply into
 * failures. A transport failure is returned unchanged. A success whose response code is null or 0
 * is returned as is.
 */
package app.im.api

import app.chat.res.IMSdk.ImContext
import app.chat.model.ErrorCode
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.LoginRequest
import com.im.sdk.api.LoginResponse
import imapi.IMApiBaseNoTokenService

/**
 * 【接口】登录
 */
internal object LoginApi {
    suspend fun execute(
        request: LoginRequest,
        imContext: ImContext
    ): Result2<LoginResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            LoginResponse::class.java
        )

        val netService = imContext.getService("IM_SERVICE_NAME")

        val result = IMApiBaseNoTokenService.post<LoginResponse>(
            "/login",
            request.toJsonObject().toString(),
            type,
            netService
        )

        // 如果远程调用成功，进行进一步处理
        return if (result is Result2.Success) {
            // The value may be null. A null response gives a null code, which the branch below
            // treats as success.
            val resp: LoginResponse? = result.value

            val code : Int? = resp?.code

            when (code) {
                null, 0 -> {
                    // 请求成功，不用处理
                }

                // Code 100014 becomes ErrorCode.ENV_NOT_MATCH. Any other nonzero code, for example
                // 5, falls to the else branch and becomes ErrorCode.UNKNOWN. Both failures carry
                // an empty message.
                100014 -> {
                    return Result2.Failure(
                        ApiException(ErrorCode.ENV_NOT_MATCH.code, "")
                    )
                }

                else -> {
                    return Result2.Failure(ApiException(ErrorCode.UNKNOWN.code, ""))
                }
            }

            result

        }else{
            result
        }
    }
}
