/*
 * Sends a request to block one user id to the /addBlock endpoint over the current IM session and
 * turns the reply into a Result2. The call first needs the connection session and a net service
 * obtained from it under the service name. If either is missing, it fails at once with a default
 * ApiException and nothing is sent. A transport success is then judged by its errorCode: null or 0
 * stay a success, 100011 also notifies UserRelationChangeLogic, and any other code becomes a
 * failure with a generic message.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.AddBlockRequest
import com.im.bbchat.api.AddBlockResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 增加屏蔽接口
 * 入参：userId -> 拉黑的uid
 */
object AddBlockApi {

    /**
     * @param userId 拉黑的 uid
     * @return Result2<AddBlockResponse?> 接口结果
     */
    suspend fun addBlock(userId: String?): Result2<AddBlockResponse?> {
        val request = AddBlockRequest(userId)
        // Builds the generic BaseResponseEntity type parameterised with AddBlockResponse, so the
        // client can parse the envelope and its payload in one step.
        val responseType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            AddBlockResponse::class.java
        )

        // The session and the net service are looked up in this order, and a null at either step
        // returns a failure before the request is serialized or sent.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.create())
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonStr = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.request<AddBlockResponse?>(jsonStr, "/addBlock", responseType, netService)
        // Only a Success is inspected; any other result from ApiClient2 is passed back unchanged.
        return when (result) {
            is Result2.Success<*> -> {
                val response = result.value as AddBlockResponse?
                val errorCode = response?.errorCode
                // onUserRelationChanged takes a list, so the single target id is wrapped in a
                // one-element list here.
                val userIds = mutableListOf(userId ?: "")
                when {
                    // A missing errorCode counts as success, so a null response or a response
                    // without errorCode both give Success.
                    errorCode == null || errorCode == 0 -> {
                        Result2.Success(result.value as AddBlockResponse?)
                    }
                    // For 100011 the relation handler is told first, with true as its third
                    // argument, and only then is the failure returned with the status code and the
                    // delete_account_fail_todo text.
                    errorCode == 100011 -> {
                        // 用户关系发生变化，交由关系处理逻辑
                        UserRelationChangeLogic.getInstance().onUserRelationChanged(errorCode, userIds, true)
                        Result2.Failure(
                            ApiException(
                                errorCode,
                                StringUtils.getString(R.string.delete_account_fail_todo)
                            )
                        )
                    }
                    else -> Result2.Failure(
                        ApiException(
                            errorCode,
                            StringUtils.getString(R.string.op_fail)
                        )
                    )
                }
            }
            else -> result as Result2<AddBlockResponse?>
        }
    }
}
