/*
 * Logs in by phone. It first checks connectivity, then posts a LoginByPhoneRequest to
 * /loginByPhone through ApiClient, not ApiClient2, using the session's network service, and turns
 * the server's errCode into a Result2. A transport failure keeps its original throwable. A null
 * body, or an errCode that is null or 0, passes the Success through unchanged. Codes 400017 and
 * 100012 map to localized messages, and every other code is reported as the generic network
 * exception type.
 */
package app.api

import app.http.ApiClient
import app.im.toJson
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.NetworkUtils
import com.im.bbc.R
import com.im.bbchat.api.LoginByPhoneRequest
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object LoginByPhoneApi {
    suspend fun execute(request: LoginByPhoneRequest): Result2<LoginByPhoneResponse> {
        // This check runs before the session lookup, so a failing NetworkUtils.isConnected() returns ERROR_NETWORK
        // without touching the service registry.
        if (!NetworkUtils.isConnected()) return Result2.Failure(ApiException(
            ErrorCode.ERROR_NETWORK))

        //请求API类型
        val type = GsonUtils.getType(BaseResponseEntity::class.java,
            LoginByPhoneResponse::class.java)

        //获取网络服务，取不到时返回网络异常
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        //使用请求数据模型转换json字符串
        val json = request.toJson().toString()

        ApiClient.post<LoginByPhoneResponse>(json, "/loginByPhone", type, service).apply {
            when (this) {
                is Result2.Failure -> {
                    // The throwable from the transport call is carried into the returned Failure.
                    return Result2.Failure(throwable)
                }
                is Result2.Success -> {
                    value?.run {
                        // errCode here is read from the response body, the receiver of run. For
                        // example, 400017 gives a Failure with that code and the error_code
                        // string, while an unlisted code such as 123 gives
                        // getNetworkExceptionTypes().
                        if (errCode != null && errCode != 0) {
                            when (errCode) {
                                400017 -> {
                                    return Result2.Failure(ApiException(errCode,
                                        StringUtils.getString(R.string.error_code)))
                                }
                                100012 -> {
                                    return Result2.Failure(ApiException(100012,
                                        StringUtils.getString(R.string.error_remind_100012_login)))
                                }
                                else -> {
                                    // Any unlisted non-zero code loses its value here, because the
                                    // caller only sees the generic network exception.
                                    return Result2.Failure(ApiException.getNetworkExceptionTypes())
                                }
                            }
                        }
                    }
                    // This is reached when errCode is null or 0, or when the body is null.
                    return this
                }
            }
            return this
        }
    }
}
