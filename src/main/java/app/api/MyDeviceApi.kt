/*
 * Requests device information from /myDevice by posting an empty JSON object through the service
 * of the current connection session. A missing session or service ends the call with the network
 * failure before any request is made. After the client returns, a Success is sorted again by the
 * errorCode carried in the body.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.MyDeviceInfoItem
import com.im.bbchat.api.MyDeviceResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 获取用户登录设备信息
 */
object MyDeviceApi {

    suspend fun execute(): Result2<MyDeviceResponse?> {

        // 01. 构造 TypeToken
        val typeToken =
            GsonUtils.getType(
                BaseResponseEntity::class.java,
                MyDeviceResponse::class.java,
                MyDeviceInfoItem::class.java
            )

        // 02. 构造 JSON
        // 02. 复用Session提供的网络服务
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val service =
            session.netFactory?.getOrCreate("bc_service_name", session)
                ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val paramJson = JsonObject().toString()

        // 04. 发起请求
        val createResult = ApiClient2.post<MyDeviceResponse?>(
            paramJsonString = paramJson,
            path = "/myDevice",
            typeToken = typeToken,
            service = service
        )



        // 05. 处理响应
        return when (createResult) {
            is Result2.Success -> {
                // Both null and 0 mean success. Any other code, e.g. 3, becomes
                // Failure(ApiException(3, errorMsg)). Failures from the client itself are returned
                // unchanged by the else branch.
                if (createResult.value?.errorCode == null ||
                    createResult.value?.errorCode == 0
                ) {
                    Result2.Success(createResult.value)
                } else {
                    Result2.Failure(
                        ApiException(
                            createResult.value?.errorCode,
                            createResult.value?.errorMsg
                        )
                    )
                }
            }

            else -> createResult
        }
    }
}
