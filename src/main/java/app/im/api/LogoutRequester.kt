/*
 * Posts an empty JSON object as the body to the "/logout" path of the IM_SERVICE_NAME service,
 * reading the reply as a BaseResponseEntity of Any, and returns that call's Result2 unchanged.
 */
package app.im.api

import app.chat.res.IMSdk
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import imapi.IMApiService
import com.google.gson.JsonObject

/** Signs the user out of the IM server (IMLoginLogic.syncSession). */
object LogoutRequester {
    suspend fun logout(imContext: IMSdk.ImContext): Result2<Any> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, Any::class.java)
        return IMApiService.post(JsonObject().toString(), "/logout", type, imContext.getService("IM_SERVICE_NAME"))
    }
}
