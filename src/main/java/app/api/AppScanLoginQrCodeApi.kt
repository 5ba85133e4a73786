/*
 * Posts an AppScanLoginQrCodeRequest as JSON to /appScanLoginQrCodeV2 through the session's
 * network service and turns the reply into a Result2. A missing service fails with the network
 * exception type. Any failed transport result or non-zero errorCode becomes a new Failure, and
 * only a zero errorCode returns the original Success.
 */
package app.api

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.AppScanLoginQrCodeRequest
import com.im.bbchat.api.AppScanLoginQrCodeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object AppScanLoginQrCodeApi {
    suspend fun execute(request: AppScanLoginQrCodeRequest): Result2<Any?> {
        //请求API类型
        val type = GsonUtils.getType(BaseResponseEntity::class.java,
            AppScanLoginQrCodeResponse::class.java)

        //获取网络服务，取不到时返回网络异常
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        //使用请求数据模型转换json字符串
        val json = request.toJson().toString()
        //发起post请求，得到返回结果
        ApiClient2.post<AppScanLoginQrCodeResponse>(json, "/appScanLoginQrCodeV2", type, service).apply {
            // A non-Success result is replaced by a new Failure, so the transport's throwable does
            // not reach the caller.
            if (this !is Result2.Success) return Result2.Failure(ApiException(""))
            val confirmResponse = value

            if (confirmResponse?.errorCode != 0 ) {
                if(value?.errorCode==200001){
                    // The qr_exp toast is shown only for 200001, before the Failure is returned.
                    ToastUtils.showShort(R.string.qr_exp)
                }
                return Result2.Failure(ApiException(""))
            }
            return this
        }
    }
}
