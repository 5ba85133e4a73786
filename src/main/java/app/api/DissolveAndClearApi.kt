/*
 * Dissolves and clears the group named by qun through the /dissolveAndClear endpoint, using a
 * network service taken from the current IM session, and reports the outcome as a Result2.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.DissolveAndClearRequest
import com.im.bbchat.api.DissolveAndClearResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 解散群并清空
 */
object DissolveAndClearApi {
    suspend fun dissolveAndClear(qun: String): Result2<DissolveAndClearResponse?> {
        val request = DissolveAndClearRequest(qun)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, DissolveAndClearResponse::class.java)
        val userSpace = IMManager.getInstance().connectionClient
        val imSession = userSpace?.session
        val netService = imSession?.netFactory?.getOrCreate("bc_service_name", imSession)
        // Any null along the client, session, factory and service chain stops the call here with a
        // network failure, before the request is serialized or sent.
        if (netService == null) {
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
        val json = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.request<DissolveAndClearResponse?>(json, "/dissolveAndClear", type, netService)) {
            is Result2.Success -> {
                val value = result.value
                // A null body, or an errorCode of null or 0, counts as success; errorCode 7
                // instead gives a Failure with code 7 and the local dissolve-failed string, never
                // text from the server.
                if (value?.errorCode != null && value.errorCode != 0) {
                    Result2.Failure(ApiException(value.errorCode!!, R.string.error_remind_100008_dissolve_group_failed.let { StringUtils.getString(it) }))
                } else {
                    Result2.Success(result.value)
                }
            }
            else -> result
        }
    }
}
