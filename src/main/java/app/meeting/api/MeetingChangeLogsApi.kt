/*
 * Fetches a meeting's change logs from a given sequence number by posting a MeetingSequenceRequest
 * to "/mtChangeLogs" through MeetingApiBaseService, using the per-meeting net service with the
 * context's config applied.
 */
package app.meeting.api

import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.MeetingChangeLogsItem
import com.im.meeting.api.MeetingSequenceRequest
import com.im.meeting.api.MeetingSequenceResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object MeetingChangeLogsApi {
    suspend fun execute(
        meetingId: String,
        sequence: Long,
        meetingContext:MeetingContext,
    ): Result2<MeetingSequenceResponse>{
        val requestEntry = MeetingSequenceRequest(meetingId,sequence)
        // Three classes are passed, so the parsed entity is parameterized by both the response and
        // the item type.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MeetingSequenceResponse::class.java,
            MeetingChangeLogsItem::class.java
        )
        val netService = MeetingHelper.applyServiceConfig(meetingContext.netFactory.getOrCreate(
            meetingId,meetingContext
        ),meetingContext)
        val apiResponse = MeetingApiBaseService.post<MeetingSequenceResponse>(
            meetingId,
            requestEntry.toJsonObject().toString(),
            "/mtChangeLogs",
            type,
            netService,
            meetingContext
        )
        if(apiResponse is Result2.Success){
            val alwaysAlive = apiResponse.value?.errorCode
            // A non-zero code becomes a Failure with that code; for example 300 gives
            // ApiException(300, ""), while 0 or null keeps the value.
            if(alwaysAlive != 0 && alwaysAlive != null){
                return Result2.Failure(ApiException(alwaysAlive,String()))
            }
            return Result2.Success(apiResponse.value)
        }
        // Unlike InviteApi and JoinApi, a non-success result is passed back as is rather than
        // replaced by a fixed code.
        return apiResponse
    }
}
