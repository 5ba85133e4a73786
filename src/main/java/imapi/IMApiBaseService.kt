package imapi

import app.net.NetService
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import app.chat.res.StringIds
import app.remote.IMRemote
import com.blankj.utilcode.util.s0_2
import java.lang.reflect.Type

object IMApiBaseService {

    suspend fun <T> post(url: String, params: String, type: Type, netService: NetService): Result2<T> {
        val result = IMRemote.post<T>(params, url, type, netService)
        if (result is Result2.Failure) {
            val code = result.throwable?.code
            // Only the network error code is remapped, and it gets a localized message; all other
            // results pass through as they are.
            if (code != null && code == ErrorCode.ERROR_NETWORK.code) {
                val string = s0_2.a().getString(StringIds.translate_network_error)
                return Result2.Failure(ApiException(code, string))
            }
        }
        return result
    }
}
