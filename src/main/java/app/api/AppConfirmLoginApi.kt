/*
 * Posts an AppConfirmLoginRequest as JSON to /appConfirmLoginV2 through the service taken from the
 * current IM connection session, and reduces the reply to a Result2. It must be called from a
 * coroutine. A missing session or service, a transport failure or a non-zero errorCode each become
 * a Failure, and a successful reply is passed through unchanged.
 */
package app.api

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.AppConfirmLoginRequest
import com.im.bbchat.api.AppConfirmLoginResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object AppConfirmLoginApi {
    suspend fun execute(request: AppConfirmLoginRequest): Result2<Any?> {
        //请求API类型
        val type = GsonUtils.getType(BaseResponseEntity::class.java,
            AppConfirmLoginResponse::class.java)

        //获取网络服务，取不到时返回网络异常
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        //使用请求数据模型转换json字符串
        val json = request.toJson().toString()
        //发起post请求，得到返回结果
        ApiClient2.post<AppConfirmLoginResponse>(json, "/appConfirmLoginV2", type, service).apply {
            if (this !is Result2.Success) return Result2.Failure(ApiException(""))
            val confirmResponse = value

            // A null response also takes this branch, because null != 0, so an empty body fails.
            if (confirmResponse?.errorCode != 0 ) {
                if(value?.errorCode==200001){
                    // Only errorCode 200001 shows the qr_exp toast, and every other non-zero code
                    // fails without one.
                    ToastUtils.showShort(R.string.qr_exp)
                }
                return Result2.Failure(ApiException(""))
            }
            return this
        }
    }
}
