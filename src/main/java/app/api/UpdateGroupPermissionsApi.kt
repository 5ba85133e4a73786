/*
 * Sends an UpdateGroupPermissionsRequest as JSON to "/updateGroupPermissions" through the
 * session's "bc_service_name" network service. A missing service or a transport failure is
 * returned before the body is checked. A non-zero errorCode becomes a failure. Codes 100007 and
 * 100103 get their own string resources as messages, and every other non-zero code gets an empty
 * message.
 */
package app.api

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateGroupPermissionsRequest
import com.im.bbchat.api.UpdateGroupPermissionsResponse
import com.im.bbchat.manager.IMManager

object UpdateGroupPermissionsApi {

    /**
     * 修改群权限
     */
    suspend fun updateGroupPermissions(
        request: UpdateGroupPermissionsRequest
    ): Result2<*> {
        val type = GsonUtils.getType(com.im.common.net.BaseResponseEntity::class.java, UpdateGroupPermissionsResponse::class.java)
        val dbContext = IMManager.instance.connectionClient?.session
        val netService = dbContext?.netFactory?.getOrCreate("bc_service_name", dbContext)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val response = ApiClient2.call<UpdateGroupPermissionsResponse?>(request.toJson().toString(), "/updateGroupPermissions", type, netService)
        if (response !is Result2.Success<*>) return response
        val errorCode = (response.value as UpdateGroupPermissionsResponse?)?.errorCode
        if (errorCode != null && errorCode != 0) {
            // Both special codes are checked before the generic empty-message failure below, so
            // their specific text is used.
            if (errorCode == 100007) {
                return Result2.Failure(ApiException(errorCode, StringUtils.getString(R.string.error_remind_100007_groupsettinglimit)))
            }
            if (errorCode == 100103) {
                return Result2.Failure(ApiException(errorCode, StringUtils.getString(R.string.error_remind_100103_set_failed)))
            }
            return Result2.Failure(ApiException(errorCode, ""))
        }
        // The success is rebuilt around the raw value, which may be null when the body was empty
        // or errorCode was null.
        return Result2.Success(response.value)
    }

}
