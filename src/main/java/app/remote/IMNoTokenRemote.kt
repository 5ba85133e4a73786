package app.remote

import app.http.ApiClient
import app.net.NetService
import app.result.Result2
import java.lang.reflect.Type

object IMNoTokenRemote {

    /**
     * Same as IMRemote.fetch except that it goes through ApiClient, which sends no token. The
     * NetService method is passed last there.
     */
    suspend fun <T> load(url: String, body: String?, responseType: Type, method: NetService): Result2<T> =
        ApiClient.request(body, url, responseType, method)

    suspend fun <T> post(body: String?, path: String, type: Type, netService: NetService): Result2<T> =
        ApiClient.request(body, path, type, netService)
}
