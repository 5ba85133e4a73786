/*
 * Logs in to the meeting service without a token: the given LoginRequest is serialized to JSON and
 * posted to "/login" through IMNoTokenRemote. It skips MeetingApiBaseService and so its auth
 * check.
 */
package app.meeting.api

import app.chat.model.ErrorCode
import app.im.toJsonObject
import app.network.ApiException
import app.remote.IMNoTokenRemote
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.LoginRequest
import com.im.meeting.api.LoginResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object LoginApi {
    suspend fun execute(
        requestEntry: LoginRequest,
        meetingContext:MeetingContext,
    ): Result2<LoginResponse>{
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            LoginResponse::class.java,
        )
        // The net service is looked up under a fixed string key instead of a meeting id.
        val netService = MeetingHelper.applyServiceConfig(meetingContext.netFactory.getOrCreate(
            "MEETING_SERVICE_NAME",meetingContext
        ),meetingContext)
        val loginRequest = requestEntry.toJsonObject().toString()
        val result = IMNoTokenRemote.post<LoginResponse>(loginRequest, "/login", type, netService)
        if(result is Result2.Success){
            val response = result.value
            // Code 100014 maps to ErrorCode.ENV_NOT_MATCH and any other non-zero code to
            // ErrorCode.UNKNOWN, both with an empty message; for example code 7 yields UNKNOWN.
            if(response?.code != 0 && response?.code != null){
                if(response?.code==100014){
                    return Result2.Failure(ApiException(ErrorCode.ENV_NOT_MATCH.code, ""))
                }
                return Result2.Failure(ApiException(ErrorCode.UNKNOWN.code, ""))
            }else{
                return result
            }

        }
        // Non-success results are returned unchanged, keeping their original error.
        return result
    }
}
