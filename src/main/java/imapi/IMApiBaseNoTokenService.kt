/*
 * Posts content to url through IMNoTokenRemote and returns its result. A network-error failure is
 * the one case changed: it becomes a new ApiException with the localized network error text.
 */
package imapi

import app.net.NetService
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import app.chat.res.StringIds
import app.remote.IMNoTokenRemote
import com.blankj.utilcode.util.Utils
import java.lang.reflect.Type

object IMApiBaseNoTokenService {

    suspend fun <T> post(
        url: String,
        content: String,
        type: Type,
        netService: NetService
    ): Result2<T> {
        val result = IMNoTokenRemote.post<T>(content, url, type, netService)
        if (result is Result2.Failure) {
            val code = result.throwable?.code
            // A failure with no throwable or code, or with another code, falls through unchanged;
            // the rewrite keeps the original code.
            if (code != null && code == ErrorCode.ERROR_NETWORK.code) {
                val string = Utils.getApp().getString(StringIds.translate_network_error)
                return Result2.Failure(ApiException(code, string))
            }
        }
        return result
    }
}
