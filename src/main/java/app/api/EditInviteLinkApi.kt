/*
 * Sends an edited invite link to "/editInviteLink" and returns the resulting InviteLinkListItem.
 * The session and service are resolved the same way as in the other calls here, and a missing one
 * fails with the network exception. A null or zero errorCode returns ApiClient2's Success
 * unchanged. Three known codes map to localized messages, and any other code fails with its own
 * code and an empty message.
 */
package app.api

import app.common.ResourceUtils
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.EditLinkListRequest
import com.im.bbchat.api.InviteLinkListItem
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object EditInviteLinkApi {
    suspend fun execute(request: EditLinkListRequest): Result2<InviteLinkListItem> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            InviteLinkListItem::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val result =
            ApiClient2.post<InviteLinkListItem>(request.toJson().toString(), "/editInviteLink", type, service)


        return when (result) {
            is Result2.Failure -> result
            is Result2.Success -> {
                val data = result.value
                val errCode = data?.errorCode
                // Read before the switch but only used by the 100021 message; a null count is
                // shown as "0".
                val joinedCount = data?.joinedCount
                // A missing or zero error code means the request succeeded
                when (errCode) {
                    null, 0 -> {
                        // The original result object is returned instead of being rewrapped; a
                        // null body also lands here because errCode is then null.
                        result
                    }

                    100010 -> {
                        Result2.Failure(
                            ApiException(
                                errCode,
                                ResourceUtils.getString(R.string.error_remind_100010_edit_notingroup_failed)
                            )
                        )
                    }

                    // The joined count is formatted into this message, e.g. joinedCount 5 fills
                    // the string's argument with "5".
                    100021 -> {
                        Result2.Failure(
                            ApiException(
                                errCode,
                                StringUtils.getString(
                                    R.string.error_remind_100021_set_invite_link_failed,
                                    (joinedCount ?: 0).toString()
                                )
                            )
                        )
                    }

                    100022 -> {
                        Result2.Failure(
                            ApiException(
                                errCode,
                                StringUtils.getString(R.string.error_remind_100022_set_invite_link_failed)
                            )
                        )
                    }

                    else -> {
                        // Unlike AddApplyFriendApi, unknown codes keep the server's code, with an
                        // empty message.
                        Result2.Failure(ApiException(data?.errorCode, ""))
                    }
                }
            }
        }
    }

}
