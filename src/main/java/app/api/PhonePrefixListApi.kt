/*
 * Fetches the phone prefix list from "/phonePrefixList" and reports a nonzero server error code as
 * a failure. A versioned request is serialized to JSON and sent through ApiClient on a network
 * service resolved from the current IM session. The parsed response is then checked before it is
 * handed back.
 */
package app.api

import app.http.ApiClient
import app.network.ApiException
import app.result.Result2
import app.common.JsonSerializer
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.PhonePrefixItem
import com.im.bbchat.api.PhonePrefixListRequest
import com.im.bbchat.api.PhonePrefixListResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object PhonePrefixListApi {
    suspend fun fetchPhonePrefixList(ver: Int = 0): Result2<PhonePrefixListResponse?> {
        val req = PhonePrefixListRequest().apply { this.ver = ver }
        // The type parameterizes BaseResponseEntity with the response and item classes, so the
        // prefix items are parsed into PhonePrefixItem.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            PhonePrefixListResponse::class.java,
            PhonePrefixItem::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // Without a connected session and net factory, a failure is returned and no request is
        // made.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonParam = JsonSerializer.toJsonObject(req).toString()
        val res = ApiClient.send<PhonePrefixListResponse?>(
            json = jsonParam,
            url = "/phonePrefixList",
            type = type,
            netService = netService
        )
        return when (res) {
            is Result2.Success -> {
                // A null response or null code counts as success. Only a present nonzero code
                // fails, so code 2 gives Failure(ApiException(2, "")).
                if (res.value?.errorCode != null && res.value?.errorCode != 0) {
                    Result2.Failure(ApiException(res.value?.errorCode, ""))
                } else {
                    // The value is rewrapped in a fresh Success of the declared type.
                    Result2.Success(res.value)
                }
            }
            is Result2.Failure -> res
        }
    }
}
