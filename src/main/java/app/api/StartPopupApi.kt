package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.UpdateVersionResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * The app version the server offers (StartPopupManager's update prompt): posts an empty body to
 * /startPopup on the session's "bc_service_name" service. A nonzero errorCode becomes a Failure;
 * with no connection client it is a network-type failure and no request is sent.
 */
object StartPopupApi {

    suspend fun execute(): Result2<UpdateVersionResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateVersionResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val service = session.netFactory.getOrCreate("bc_service_name", session)
        val result = ApiClient2.post<UpdateVersionResponse>(
            paramJsonString = JsonObject().toString(),
            path = "/startPopup",
            typeToken = type,
            service = service
        )
        val errorCode = (result as? Result2.Success)?.value?.errorCode
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, (result as Result2.Success).value.errorMsg))
        }
        return result
    }
}
