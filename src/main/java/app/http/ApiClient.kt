package app.http

import app.net.NetService
import app.result.Result2
import java.lang.reflect.Type

/**
 * Business API calls made before sign-in (key exchange, sign-in, phone prefixes): like ApiClient2,
 * without the user's token.
 */
object ApiClient {
    suspend fun <T> request(json: String?, path: String, type: Type, netService: NetService): Result2<T> =
        ApiClient2.send(netService, null, json, path, type)

    suspend fun <T> post(paramJsonString: String?, path: String, typeToken: Type, service: NetService): Result2<T> =
        ApiClient2.send(service, null, paramJsonString, path, typeToken)

    suspend fun <T> send(json: String?, url: String, type: Type, netService: NetService): Result2<T> =
        ApiClient2.send(netService, null, json, url, type)
}
