/*
 * Requests a new invite link from "/generateInviteLink" and maps the reply's error code to a
 * Result2, using localized messages for two known codes. The unchanged success is returned when
 * the body is null, the code is null or the code is 0. Code 100021 formats a message with the
 * joined count, 100022 uses a fixed message, and any other code gives an ApiException with an
 * empty message.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.GenerateLinkListRequest
import com.im.bbchat.api.InviteLinkListItem
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import app.http.ApiClient2
import java.lang.reflect.Type

object GenerateInviteLinkCall {
    /**
     * 生成邀请链接
     */
    suspend fun generateInviteLink(request: GenerateLinkListRequest): Result2<InviteLinkListItem> {
        val type: Type =
            GsonUtils.getType(BaseResponseEntity::class.java, InviteLinkListItem::class.java)

        val netService =
            IMManager.instance.connectionClient?.session?.let { session ->
                session.netFactory?.getOrCreate("bc_service_name", session)
            } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        val json = request.toJson().toString()
        val result2 = ApiClient2.post<InviteLinkListItem>(json, "/generateInviteLink", type, netService)

        if (result2 !is Result2.Success) {
            return result2
        }

        // A null payload has no error code to check, so the success is passed on as it is.
        val entity = result2.value ?: return result2

        val errorCode = entity.errorCode
        // This count is used only by the 100021 message. A null count is shown as "0", and
        // joinedCount 7 puts "7" into the formatted string.
        val totalJoinedCount = entity.joinedCount
        if (errorCode == null) return result2
        return when (errorCode) {
            0 -> result2
            100021 -> {
                val string =
                    StringUtils.getString(
                        R.string.error_remind_100021_set_invite_link_failed,
                        (totalJoinedCount ?: 0).toString()
                    )

                Result2.Failure(
                    ApiException(
                        errorCode, string
                    )
                )
            }

            100022 -> {
                val string = StringUtils.getString(R.string.error_remind_100022_set_invite_link_failed)
                Result2.Failure(
                    ApiException(
                        errorCode, string
                    )
                )
            }

            else -> Result2.Failure(ApiException(errorCode, ""))
        }
    }
}
