package app.http

import app.net.NetService
import app.network.ApiException
import app.result.Result2
import com.google.gson.Gson
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Business API calls of a signed-in user: posts the JSON body to the service's path through its
 * transport with the user's token, reads the reply as {code,msg,data} and gives back data. A code
 * other than 200 becomes a Failure with that code and message; a data that carries its own
 * err_code still arrives as Success, for the caller to judge.
 */
object ApiClient2 {
    private val gson = Gson()

    internal suspend fun <T> send(netService: NetService, token: String?, json: String?, path: String, type: Type): Result2<T> =
        withContext(Dispatchers.IO) {
            val transport = netService.interceptor
                ?: return@withContext Result2.Failure(ApiException.networkError())
            val raw = if (token.isNullOrEmpty()) transport.request(netService, json, path, type)
            else transport.requestWithToken(netService, token, json, path, type)
            decode(raw, type)
        }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> decode(raw: Result2<String>, type: Type): Result2<T> {
        if (raw !is Result2.Success) return raw as Result2<T>
        return try {
            val entity = gson.fromJson<BaseResponseEntity<T>>(raw.value ?: "", type)
                ?: return Result2.Failure(ApiException.unknown())
            if (entity.isSuccess()) Result2.Success(entity.data) as Result2<T>
            else Result2.Failure(ApiException(entity.code, entity.msg))
        } catch (e: Exception) {
            ApiException.fromException(e)
        }
    }

    suspend fun <T> request(jsonString: String?, path: String, resultType: Type, service: NetService): Result2<T> =
        send(service, service.fetchLog(), jsonString, path, resultType)

    suspend fun <T> post(paramJsonString: String, path: String, typeToken: Type, service: NetService): Result2<T> =
        send(service, service.fetchLog(), paramJsonString, path, typeToken)

    @JvmName("postBody")
    suspend fun <T> post(body: String?, url: String, type: Type, server: NetService): Result2<T> =
        send(server, server.fetchLog(), body, url, type)

    suspend fun <T> execute(body: String?, route: String, resultType: Type, netService: NetService): Result2<T> =
        send(netService, netService.fetchLog(), body, route, resultType)

    suspend fun <T> call(json: String?, path: String, type: Type, netService: NetService): Result2<T> =
        send(netService, netService.fetchLog(), json, path, type)

    suspend fun <T> send(json: String?, url: String, type: Type, netService: NetService): Result2<T> =
        send(netService, netService.fetchLog(), json, url, type)
}
