/*
 * Requests notice settings from the IM service, passing the highest template sequence held in the
 * local database. The result fails when the reply carries a nonzero error code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.ContentDto
import com.im.sdk.api.GetNoticeSettingsItem
import com.im.sdk.api.GetNoticeSettingsRequest
import com.im.sdk.api.GetNoticeSettingsResponse
import imapi.IMApiService
import database.DatabaseProvider

internal object NoticeSettingsFetcher {

    suspend fun getNoticeSettings(imContext: IMSdk.ImContext): Result2<GetNoticeSettingsResponse> {
        val dao = DatabaseProvider.get(imContext).templateDao()
        // This database read happens before the network call. If the query gives null, the request
        // is sent with a null sequence.
        val maxSeq = dao.getTemplateMaxSequence()

        val request = GetNoticeSettingsRequest(maxSeq?.toLong())
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetNoticeSettingsResponse::class.java,
            GetNoticeSettingsItem::class.java,
            ContentDto::class.java
        )
        val httpGet = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<GetNoticeSettingsResponse>(
            request.toJsonObject().toString(),
            "/getNoticeSettingsV2", type, httpGet
        )

        if (result !is Result2.Success) return result
        val code = result.value?.errorCode
        // A missing error code passes; a code such as 2 becomes an ApiException with code 2.
        if (code != null && code != 0) {
            return Result2.Failure(ApiException(code, ""))
        }
        return result
    }
}
