/*
 * Posts an UpdateContactDatesRequest to /updateContactDates and acts on the reply's status as well
 * as returning it. A status of 0 or null rewrites local image messages through ChatRepository.
 * Status 100011 notifies UserRelationChangeLogic about the request's uid. Any other status becomes
 * a Failure carrying the server's errorMsg, and transport failures are returned unchanged.
 */
package app.api

import app.chat.store.ChatRepository
import app.http.ApiClient2
import app.im.toJson
import app.common2.UserRelationChangeLogic
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateContactDatesRequest
import com.im.bbchat.api.UpdateContactDatesResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateContactDatesApi {
    suspend fun execute(request: UpdateContactDatesRequest): Result2<Any?> {
        //请求API类型
        val type = GsonUtils.getType(BaseResponseEntity::class.java,
            UpdateContactDatesResponse::class.java)

        //获取网络服务，取不到时返回网络异常
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        //使用请求数据模型转换json字符串
        val json = request.toJson().toString()

        //发起post请求，得到返回结果
        ApiClient2.post<UpdateContactDatesResponse>(json, "/updateContactDates", type, service).apply {
            if (this !is Result2.Success) {
                return this
            }
            val response = value
            val status: Int? = response?.status
            // The list always holds exactly one entry, and a null uid is replaced by "" so the
            // relation callback still receives a non-null list.
            val users: List<String> = mutableListOf(request.uid ?: "")
            return when (status) {
                // A missing status counts as success, so a null response also updates the local
                // messages. The Success carries a new Any instead of the response.
                0, null -> {
                    ChatRepository.replaceImageMessages(request.dates, request.uid)
                    Result2.Success(Any())
                }
                100011 -> {
                    // The relation change is reported before the Failure is built, so local
                    // relation handling runs even though the call reports failure.
                    UserRelationChangeLogic.getInstance().onUserRelationChanged(status, users, true)
                    Result2.Failure(ApiException(
                        status, StringUtils.getString(R.string.delete_account_fail_todo)))
                }
                else -> Result2.Failure(ApiException(
                    status, response?.errorMsg))
            }
        }
    }
}
