/*
 * Requests the contact id list from /getContactsIds with an empty JSON body over the session's
 * network service, and returns whatever ApiClient2 gives back.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.ContactsIdsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object GetContactsIdsApi {

    suspend fun getContactsIds(): Result2<ContactsIdsResponse?> {

        // 01. 构造 TypeToken
        val typeToken =
            GsonUtils.getType(
                BaseResponseEntity::class.java,
                ContactsIdsResponse::class.java,
                String::class.java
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
        return ApiClient2.post(
            paramJsonString = paramJson,
            path = "/getContactsIds",
            typeToken = typeToken,
            service = service
        )
    }
}
