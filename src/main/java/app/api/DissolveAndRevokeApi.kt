/*
 * Revokes and dissolves the group named by qun through /dissolveAndRevoke: a network service is
 * fetched from the current IM session, the serialized request is sent through ApiClient2, and a
 * nonzero errorCode is turned into a Failure.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.DissolveAndRevokeRequest
import com.im.bbchat.api.DissolveAndRevokeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 撤回并解散群
 */
object DissolveAndRevokeApi {
    suspend fun dissolveAndRevoke(qun: String): Result2<DissolveAndRevokeResponse?> {
        val request = DissolveAndRevokeRequest(qun)
        // The payload type is wrapped in BaseResponseEntity so ApiClient2 can parse the envelope's
        // body as DissolveAndRevokeResponse.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, DissolveAndRevokeResponse::class.java)
        val userSpace = IMManager.getInstance().connectionClient
        val imSession = userSpace?.session
        val netService = imSession?.netFactory?.getOrCreate("bc_service_name", imSession)
        if (netService == null) {
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
        val json = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.request<DissolveAndRevokeResponse?>(json, "/dissolveAndRevoke", type, netService)) {
            is Result2.Success -> {
                val value = result.value
                // Only a non-null, nonzero errorCode fails, and the failure uses the same
                // dissolve-failed string as dissolving and clearing; transport failures pass
                // through unchanged in the else branch.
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
