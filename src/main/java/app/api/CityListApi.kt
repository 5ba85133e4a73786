/*
 * Fetches the city list from the "/cityList" endpoint and turns a nonzero server error code into a
 * failure. A request carrying the version is serialized to JSON and sent through ApiClient on a
 * network service resolved from the current IM session. A Gson type tells ApiClient how to parse
 * the response.
 */
package app.api

import app.http.ApiClient
import app.network.ApiException
import app.result.Result2
import app.common.JsonSerializer
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.CityItem
import com.im.bbchat.api.CityListRequest
import com.im.bbchat.api.CityListResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object CityListApi {
    suspend fun fetchCityList(ver: Int = 0): Result2<CityListResponse?> {
        val req = CityListRequest().apply { this.ver = ver }
        // The type is BaseResponseEntity parameterized on the response and item classes, so Gson
        // can build the nested list items rather than generic maps.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CityListResponse::class.java,
            CityItem::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // If the connection client, session or factory is missing, the call fails here before any
        // request is sent.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonParam = JsonSerializer.toJsonObject(req).toString()
        val res = ApiClient.send<CityListResponse?>(
            json = jsonParam,
            url = "/cityList",
            type = type,
            netService = netService
        )
        return when (res) {
            is Result2.Success -> {
                // Only a present, nonzero code fails: errorCode 5 gives Failure(ApiException(5,
                // "")), while 0, a null code or a null value all fall through as success.
                if (res.value?.errorCode != null && res.value?.errorCode != 0) {
                    Result2.Failure(ApiException(res.value?.errorCode, ""))
                } else {
                    // The value is rewrapped in a new Success of the declared response type.
                    Result2.Success(res.value)
                }
            }
            is Result2.Failure -> res
        }
    }
}
