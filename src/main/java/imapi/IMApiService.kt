/*
 * Sends requestBody to endPoint through IMRemote and returns its Result2. A failure whose code is
 * the network-error code gets the app's translated network error message instead.
 */
package imapi

import app.net.NetService
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import app.chat.res.StringIds
import app.remote.IMRemote
import com.blankj.utilcode.util.Utils
import java.lang.reflect.Type

object IMApiService {

    suspend fun <T> post(requestBody: String, endPoint: String, type: Type, service: NetService): Result2<T> {
        val result = IMRemote.post<T>(requestBody, endPoint, type, service)
        if (result is Result2.Failure) {
            val code = result.throwable?.code
            // The code stays ERROR_NETWORK, so callers can still match on it; only the message
            // text changes.
            if (code != null && code == ErrorCode.ERROR_NETWORK.code) {
                val string = Utils.getApp().getString(StringIds.translate_network_error)
                return Result2.Failure(ApiException(code, string))
            }
        }
        return result
    }
}
