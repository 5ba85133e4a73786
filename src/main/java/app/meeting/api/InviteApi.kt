/*
 * Invites a list of member ids to a meeting and turns the server reply into a Result2. It builds
 * an InviteRequest, takes the net service for meetingId from the context's factory with the
 * context's config applied, and posts to "/invite" through MeetingApiBaseService, which may first
 * trigger an auth check.
 */
package app.meeting.api

import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.InviteRequest
import com.im.meeting.api.InviteResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object InviteApi {

    suspend fun execute(
        meetingId: String,
        tinyId: Int,
        memberIdList: List<String>,
        meetingContext: MeetingContext,
    ): Result2<InviteResponse> {
        val requestEntry = InviteRequest(tinyId, memberIdList)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, InviteResponse::class.java)
        val netService = MeetingHelper.applyServiceConfig(meetingContext.netFactory.getOrCreate(meetingId, meetingContext), meetingContext)
        when (val apiResponse = MeetingApiBaseService.post<InviteResponse>(meetingId, requestEntry.toJsonObject().toString(), "/invite", type, netService, meetingContext)) {
            is Result2.Success -> {
                // A Success holding a null value gives a null code, so it passes as success below;
                // errorCode 0 does too.
                val alwaysAlive = apiResponse.value?.errorCode
                if ((alwaysAlive != 0) && (alwaysAlive != null)) {
                    // For example errorCode 5 yields Failure(ApiException(5, "")).
                    return Result2.Failure(
                        ApiException(alwaysAlive, String())
                    )
                }
                return Result2.Success(apiResponse.value)
            }
            else -> {
                // Every non-success result is replaced by this fixed code with an empty message,
                // so the original error is not passed on.
                return Result2.Failure(ApiException(10086, String()))
            }
        }
    }
}
