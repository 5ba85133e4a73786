/*
 * Asks "/generateUserInviteCode" for the current user's invite code, sending an empty JSON object
 * as the body. When the reply's code is absent or 0, the reply is converted to a QR code entity
 * and saved through QrCodeManager before success is returned. A nonzero code becomes an
 * ApiException carrying the server's errorMsg, and nothing is saved.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.GenerateUserInviteCodeResponse
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.QrCodeManager
import com.im.common.net.BaseResponseEntity
import app.network.ApiException
import app.result.Result2
import app.http.ApiClient2
import java.lang.reflect.Type

object GenerateUserInviteCodeCall {
    /**
     * 生成用户邀请码并保存二维码信息
     */
    suspend fun generateUserInviteCode(): Result2<GenerateUserInviteCodeResponse> {
        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java, GenerateUserInviteCodeResponse::class.java
        )

        // 确保会话和网络通道可用
        val netService =
            IMManager.instance.connectionClient?.session?.let { session ->
                session.netFactory?.getOrCreate("bc_service_name", session)
            } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        // 构造 JSON（这里是空对象 "{}"）
        val json = JsonObject().toString()

        // 发起请求
        val result2 = ApiClient2.post<GenerateUserInviteCodeResponse>(
            json, "/generateUserInviteCode", type, netService
        )

        if (result2 !is Result2.Success) {
            return result2
        }

        // 解析成功响应
        val value = result2.value
        val errorCode = value?.errorCode
        // A null value gives a null errorCode and falls through, so toQrCodeEntity is skipped and
        // saveQrCode receives null.
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, value?.errorMsg))
        }
        val qrCodeEntity = value?.toQrCodeEntity()
        QrCodeManager.getInstance().saveQrCode(qrCodeEntity)
        // A fresh Success is built around the same payload after the QR code has been saved.
        return Result2.Success(result2.value)
    }
}
