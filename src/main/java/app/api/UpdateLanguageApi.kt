/*
 * Sends the chosen language string as JSON to "/updateLanguage" through the IM session's server. A
 * nonzero status in the response is turned into a failure with a localized message.
 */
package app.api

import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.api.UpdateLanguageRequest
import com.im.bbchat.api.UpdateLanguageResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils

object UpdateLanguageApi {

    suspend fun updateLanguage(language: String): Result2<UpdateLanguageResponse> {
        // The request wraps the language string exactly as given; nothing here validates or
        // normalizes it.
        val request = UpdateLanguageRequest(language)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateLanguageResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val server = session
            ?.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val jsonBody = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.post<UpdateLanguageResponse>(
            body = jsonBody,
            url = "/updateLanguage",
            type = type,
            server = server,
        )) {
            is Result2.Success -> {
                val status = result.value?.status
                if (status != null && status != 0) {
                    // The server's status is kept as the exception code, and the message is the
                    // set_fail string read from the application context. For example, status 3
                    // gives ApiException(3, set_fail text).
                    Result2.Failure(ApiException(status, Utils.getApp().getString(R.string.set_fail)))
                } else {
                    // A zero or null status wraps the same payload in a new Success.
                    Result2.Success(result.value)
                }
            }
            is Result2.Failure -> result
            else -> result
        }
    }
}
