/*
 * Sends an UpdateContactSchoolsRequest to /updateContactSchools and acts on the status field of
 * the response instead of errorCode. A status of null or 0 replaces the local system messages with
 * the request's schools and uid, so local data changes only after the server accepts. Status
 * 100011 notifies UserRelationChangeLogic about the request's uid and fails with a localized
 * message. Any other status fails with the server's errorMsg. On success callers get only an empty
 * Any, not the response body.
 */
package app.api

import app.chat.store.ChatRepository
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateContactSchoolsRequest
import com.im.bbchat.api.UpdateContactSchoolsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateContactSchoolsApi {

    suspend fun execute(request: UpdateContactSchoolsRequest): Result2<Any> {

        // 01. 构造 TypeToken
        val typeToken =
            GsonUtils.getType(
                BaseResponseEntity::class.java,
                UpdateContactSchoolsResponse::class.java
            )

        // 02. 构造 JSON
        // 02. 复用Session提供的网络服务
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val service =
            session.netFactory?.getOrCreate("bc_service_name", session)
                ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val paramJson = JsonSerializer.toJsonObject(request).toString()

        // 04. 发起请求
        val createResult = ApiClient2.post<UpdateContactSchoolsResponse?>(
            paramJsonString = paramJson,
            path = "/updateContactSchools",
            typeToken = typeToken,
            service = service
        )



        // 05. 处理响应
        return when (createResult) {
            is Result2.Success -> {
                val status = createResult.value?.status
                // A null uid becomes an empty string, so the list handed to the relation change
                // handler always has exactly one entry.
                val ids = listOf(request.uid ?: "")
                when (status) {
                    null, 0 -> {
                        // 同步更新本地数据
                        ChatRepository.replaceSystemMessages(request.schools, request.uid)
                        Result2.Success(Any())
                    }

                    100011 -> {
                        // The relation change is reported before the Failure is returned, with the
                        // third argument set to true, so it runs even though the caller sees an
                        // error.
                        UserRelationChangeLogic.getInstance().onUserRelationChanged(status, ids, true)
                        Result2.Failure(ApiException(
                                status,
                                StringUtils.getString(R.string.delete_account_fail_todo)
                            )
                        )
                    }

                    else -> {
                        Result2.Failure(ApiException(
                                status,
                                createResult.value?.errorMsg
                            )
                        )
                    }
                }
            }

            else -> createResult as Result2<Any>
        }
    }
}
