/*
 * Posts an invite code to /disableInviteLink and maps the reply to a Result2. The code is
 * serialized inside DisableInviteLinkRequest and sent through a service taken from the IM
 * connection's session. A successful reply whose errorCode is nonzero becomes a Failure with a
 * localized message.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.DisableInviteLinkRequest
import com.im.bbchat.api.DisableInviteLinkResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type

object DisableInviteLinkApi {
    suspend fun disableInviteLink(inviteCode: String): Result2<DisableInviteLinkResponse> {
        val value = JsonSerializer
            .toJsonObject(DisableInviteLinkRequest(inviteCode))
            .toString()

        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            DisableInviteLinkResponse::class.java
        )

        // Without a connection client or session, no request is sent and the caller gets a
        // network-error Failure.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkError())

        val service = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())

        val result = ApiClient2.call<DisableInviteLinkResponse>(value, "/disableInviteLink", type, service)

        if (result !is Result2.Success) {
            return result
        }

        // A missing error code counts as success.
        if (result.value?.errorCode != null && result.value?.errorCode != 0) {
            // Only 100014 has its own string. Any other nonzero code, say 5, gets the 100015
            // string, and the numeric code stays on the exception.
            return if (result.value?.errorCode == 100014) {
                Result2.Failure(
                    ApiException(
                        result.value?.errorCode,
                        StringUtils.getString(R.string.error_remind_100014_revoke_link_failed)
                    )
                )
            } else {
                Result2.Failure(
                    ApiException(
                        result.value?.errorCode,
                        StringUtils.getString(R.string.error_remind_100015_revoke_link_failed)
                    )
                )
            }
        }

        // A Success whose value is null also reaches this point and is returned as is.
        return result
    }
}
