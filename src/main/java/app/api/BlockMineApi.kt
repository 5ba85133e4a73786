/*
 * Posts an empty JSON object to the /blockMine path through the network service held by the
 * current connection session. The request only goes out when both the session and its service
 * exist; otherwise the call ends at once with the shared network failure. A Success from the
 * client is then checked again against the error code carried inside the body.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.BlockMineResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object BlockMineApi {

    suspend fun execute(): Result2<BlockMineResponse?> {

        // 01. 构造 TypeToken
        val typeToken =
            GsonUtils.getType(BaseResponseEntity::class.java, BlockMineResponse::class.java)

        // 02. 构造 JSON
        // 02. 复用Session提供的网络服务
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        // Every request object here asks the factory for the service under the same name, and a
        // null factory or a null result both end in the network failure.
        val service =
            session.netFactory?.getOrCreate("bc_service_name", session)
                ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val paramJson = JsonObject().toString()

        // 04. 发起请求
        val createResult = ApiClient2.post<BlockMineResponse?>(
            paramJsonString = paramJson,
            path = "/blockMine",
            typeToken = typeToken,
            service = service
        )



        // 05. 处理响应
        return when (createResult) {
            is Result2.Success -> {
                // A null errorCode counts as success just like 0, so a body without the field is
                // accepted; e.g. errorCode 7 yields Failure(ApiException(7, errorMsg)).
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
