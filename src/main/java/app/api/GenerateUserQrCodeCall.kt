/*
 * Requests a QR code for the current user by posting an empty JSON object to /generateUserQrCodeV2
 * through a net service obtained from the IM connection session. If the session, its factory or
 * the created service is missing, it returns a network failure without sending anything. A
 * transport failure is passed through unchanged. A successful body with a nonzero errorCode
 * becomes a failure carrying that code and errorMsg.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GenerateUserQrCodeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type
import com.google.gson.JsonObject

/**
 * 生成单个用户二维码
 */
object GenerateUserQrCodeCall {
    suspend fun generateUserQrCode(): Result2<GenerateUserQrCodeResponse?> {
        val typeToken: Type =
            GsonUtils.getType(BaseResponseEntity::class.java, GenerateUserQrCodeResponse::class.java)
         val session = IMManager.getInstance().connectionClient?.session
        val sessionNetFactory = session?.netFactory
         val netService = if (session == null || sessionNetFactory == null) {
             null
         } else {
             sessionNetFactory.getOrCreate("bc_service_name", session)
         } ?: return Result2.Failure(ApiException.networkExceptionTypes)
        // The request body comes from JsonObject instead of a serialized request object; this call has no
        // parameters.
        val json = JsonObject().toString()
        return when (val result = ApiClient2.post<GenerateUserQrCodeResponse?>(json, "/generateUserQrCodeV2", typeToken, netService)) {
            is Result2.Success -> {
                val errorCode = result.value?.errorCode
                // A null body or a null errorCode counts as success, the same as 0, so the
                // returned Success can hold a null value.
                if (errorCode != null && errorCode != 0) {
                    Result2.Failure(ApiException(result.value?.errorCode, result.value?.errorMsg))
                } else {
                    Result2.Success(result.value)
                }
            }

            is Result2.Failure -> {
                result
            }
        }
    }
}
