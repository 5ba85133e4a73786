/*
 * Sends tel to /updateUserRegion and, on a successful transport result, updates local user state.
 * phone and encryptPwd never go into the request; they are used only for the local update and the
 * event. The result is returned as received.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateUserRegionRequest
import com.im.bbchat.api.UpdateUserRegionResponse
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 上报用户区域信息接口
 */
object UpdateUserRegionApi {
    suspend fun update(
        tel: String,
        phone: String,
        encryptPwd: String
    ): Result2<UpdateUserRegionResponse?> {
        val request = UpdateUserRegionRequest(tel)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserRegionResponse::class.java)
        val userSpace = IMManager.getInstance().connectionClient
        val imSession = userSpace?.session
        val netService = imSession?.netFactory?.getOrCreate("bc_service_name", imSession)
        if (netService == null) {
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
        val json = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.request<UpdateUserRegionResponse?>(json, "/updateUserRegion", type, netService)
        // No errorCode is checked here, so any Success, even one with a server error code or a
        // null body, triggers the local updates.
        if (result is Result2.Success) {
            val resp = result.value as UpdateUserRegionResponse?
            UserManager.getInstance().updateUserRegion(tel, phone, encryptPwd)
            // The current user is read only after updateUserRegion runs, and LoginManager.userInfo
            // is set from it before UidsActionEvent is posted with encryptPwd.
            val userInfo = UserManager.getInstance().getCurrentUser()
            LoginManager.userInfo = userInfo
            UidsActionEvent.post(encryptPwd)
        }
        return result
    }
}
