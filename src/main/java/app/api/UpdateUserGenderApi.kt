/*
 * Sends a new gender value to /updateUserGender and applies it locally only after the server
 * accepts it. On acceptance, UserManager's flag for the uid is updated and LoginManager.userInfo
 * is refreshed from the current user. A UidsActionEvent is then posted for that uid.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateUserGenderRequest
import com.im.bbchat.api.UpdateUserGenderResponse
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type

object UpdateUserGenderApi {
    suspend fun updateUserGender(gender: Int, uid: String): Result2<Any> {
        val value = JsonSerializer
            .toJsonObject(UpdateUserGenderRequest(gender))
            .toString()

        val type: Type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserGenderResponse::class.java)

        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkError())

        val service = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())

        val result = ApiClient2.call<UpdateUserGenderResponse?>(value, "/updateUserGender", type, service)

        if (result is Result2.Failure) {
            return result
        }

        // Covers any Result2 state other than Failure and Success.
        if (result !is Result2.Success<*>) {
            return Result2.Failure(ApiException.networkError())
        }

        val status = (result.value as UpdateUserGenderResponse?)?.status

        if (status != null && status != 0) {
            // A nonzero status, for example 3, becomes a Failure with code 3, and no local state
            // is touched.
            return Result2.Failure(ApiException(status, ""))
        }

        // The flag is written before the current user is re-read, so userInfo is fetched after the
        // change.
        UserManager.getInstance().updateUserFlag(gender, uid)

        LoginManager.userInfo = UserManager.getInstance().getCurrentUser()
        UidsActionEvent.post(uid)

        // The response body is discarded, so callers only learn whether the call succeeded.
        return Result2.Success(Any())
    }
}
