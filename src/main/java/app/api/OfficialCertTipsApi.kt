/*
 * Loads the official certification tips from /officialCertTips over the session's network service.
 * On success it stores the tip items through OfficialTipRepository before returning the response.
 * The empty JSON object is passed through JsonSerializer before it is sent. Body error codes other
 * than null or 0 become a failure that carries a localized generic message instead of the server's
 * text.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.official.tip.OfficialTipRepository
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonObject
import com.im.bbc.R
import com.im.bbchat.api.OfficialCertTipItemResponse
import com.im.bbchat.api.OfficialCertTipLanguage
import com.im.bbchat.api.OfficialCertTipsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object OfficialCertTipsApi {

    suspend fun execute(): Result2<OfficialCertTipsResponse?> {

        // 01. 构造 TypeToken
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            OfficialCertTipsResponse::class.java,
            OfficialCertTipItemResponse::class.java,
            OfficialCertTipLanguage::class.java
        )

        // 02. 构造 JSON
        // 02. 复用Session提供的网络服务
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val service =
            session.netFactory?.getOrCreate("bc_service_name", session)
                ?: return Result2.Failure(ApiException.networkExceptionTypes)
        // The body sent is whatever JsonSerializer.toJsonObject produces for an empty JsonObject.
        val paramJson = JsonSerializer.toJsonObject(JsonObject()).toString()

        // 04. 发起请求
        val createResult = ApiClient2.post<OfficialCertTipsResponse?>(
            paramJsonString = paramJson,
            path = "/officialCertTips",
            typeToken = type,
            service = service
        )



        // 05. 处理响应
        return when (createResult) {
            is Result2.Success -> {
                if (createResult.value?.errorCode == null ||
                    createResult.value?.errorCode == 0
                ) {
                    // 保存数据
                    OfficialTipRepository.INSTANCE.saveOfficialTips(GsonUtils.toJson(
                        createResult.value?.items))
                    Result2.Success(createResult.value)
                } else {
                    // The server's errorMsg is dropped here: the failure keeps the errorCode but
                    // carries the op_fail string resource, e.g. errorCode 9 gives ApiException(9,
                    // op_fail text).
                    Result2.Failure(
                        ApiException(
                            createResult.value?.errorCode,
                            StringUtils.getString(R.string.op_fail)
                        )
                    )
                }
            }

            else -> createResult
        }
    }
}
