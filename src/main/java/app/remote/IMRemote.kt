package app.remote

import app.http.ApiClient2
import app.net.NetService
import app.result.Result2
import java.lang.reflect.Type

object IMRemote {

    /**
     * Routes through ApiClient2.request, with the service's token. The NetService method goes last
     * there, after body, url and responseType.
     */
    suspend fun <T> fetch(url: String, body: String?, responseType: Type, method: NetService): Result2<T> =
        ApiClient2.request(body, url, responseType, method)

    suspend fun <T> post(body: String?, path: String, type: Type, netService: NetService): Result2<T> =
        ApiClient2.request(body, path, type, netService)

    suspend fun <T> request(body: String?, path: String, type: Type, baseClient: NetService): Result2<T> =
        ApiClient2.request(body, path, type, baseClient)
}
