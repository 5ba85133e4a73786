/*
 * Fetches QR-code data for the given group ids from "/getGroupQrCodeV3". The result is returned
 * typed as GetGroupQrCodeV2Response. After a successful call it turns a non-zero errorCode into a
 * failure and shows a toast when a positive expire time has already passed. When isExist is false,
 * it records the current LoginManager.uid as the only member of data.gid in GroupMemberManager.
 * The toast and the member update are side effects; the unchanged success response is returned.
 */
package app.api

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.GetGroupQrCodeV2Request
import com.im.bbchat.api.GetGroupQrCodeV2Response
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager

object GetGroupQrCodeApi {

    /**
     * 获取群组的二维码数据
     */
    suspend fun getGroupQrCode(gids: IntArray): Result2<GetGroupQrCodeV2Response> {
        val request = GetGroupQrCodeV2Request(gids)
        val type = GsonUtils.getType(com.im.common.net.BaseResponseEntity::class.java, GetGroupQrCodeV2Response::class.java)
        val dbContext = IMManager.instance.connectionClient?.session
        val netService = dbContext?.netFactory?.getOrCreate("bc_service_name", dbContext)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val response = ApiClient2.call<GetGroupQrCodeV2Response>(request.toJson().toString(), "/getGroupQrCodeV3", type, netService)
        if (response !is Result2.Success<*>) return response
        val data = response.value as GetGroupQrCodeV2Response?
        if (data?.errorCode != null && data.errorCode != 0) {
            return Result2.Failure(ApiException(data.errorCode, data.errorMsg))
        }
        val expire: Long = data?.expire ?: 0L
        // expire is compared with System.currentTimeMillis(), so it is read as epoch milliseconds.
        // An expire of 1000 is positive and already past, so the toast shows.
        if (expire <= System.currentTimeMillis() && (data?.expire
                ?: 0L) > 0L
        ) { // expire 为 0 时不提示
            ToastUtils.showShort(R.string.qr_exp)
        }
        if (data != null && !data.isExist) {
            // 将群成员添加到本地管理器中
            GroupMemberManager.getInstance().setGroupMemberIds(data.gid, arrayListOf(LoginManager.uid))
        }
        // The unchecked cast narrows the success to the declared return type, matching the type
        // token passed to ApiClient2.call.
        @Suppress("UNCHECKED_CAST")
        return response as Result2<GetGroupQrCodeV2Response>
    }

}
