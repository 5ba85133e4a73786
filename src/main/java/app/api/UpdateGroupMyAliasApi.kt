/*
 * Sets the caller's alias in a group through "/updateGroupMyAlias" and returns the outcome as
 * Result2<Any?>. It uses the same session lookup, JSON serialization and ApiClient2 send as the
 * other calls here, but it judges the reply by its status field rather than by an error code.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import app.common.JsonSerializer
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateGroupMyAliasRequest
import com.im.bbchat.api.UpdateGroupMyAliasResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateGroupMyAliasApi {
    suspend fun updateGroupMyAlias(groupId: String?, myAlias: String?): Result2<Any?> {
        val req = UpdateGroupMyAliasRequest(groupId, myAlias)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateGroupMyAliasResponse::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonParam = JsonSerializer.toJsonObject(req).toString()
        return when (val res = ApiClient2.send<UpdateGroupMyAliasResponse?>(jsonParam, "/updateGroupMyAlias", type,netService)) {
            is Result2.Success<*> -> {
                // The Success branch is matched as Success<*>, so the value is cast back to the
                // response type before its status is read.
                val data = res.value as UpdateGroupMyAliasResponse?
                if (data != null && data.status != 0) {
                    // A nonzero status fails, so status 1 gives Failure(ApiException(1, "")). A
                    // null response is treated as success.
                    Result2.Failure(ApiException(data.status, ""))
                } else {
                    // On success the raw response value is returned, typed only as Any?.
                    Result2.Success(res.value)
                }
            }
            is Result2.Failure -> res
        }
    }
}
