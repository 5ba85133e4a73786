/*
 * Performs the "/loginV2" login: the LoginV2Request is turned into a JSON string and posted
 * through IMNoTokenRemote, not MeetingApiBaseService, so no auth-check callback runs.
 */
package app.meeting.api

import app.chat.model.ErrorCode
import app.im.toJsonObject
import app.network.ApiException
import app.remote.IMNoTokenRemote
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.LoginV2Request
import com.im.meeting.api.LoginV2Response
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object LoginV2Api {
    suspend fun execute(
        requestEntry: LoginV2Request,
        meetingContext:MeetingContext,
    ): Result2<LoginV2Response>{
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            LoginV2Response::class.java,
        )
        // The factory is keyed by a fixed string, not a meeting id, so every V2 login asks for the
        // same entry.
        val netService = MeetingHelper.applyServiceConfig(meetingContext.netFactory.getOrCreate(
            "MEETING_SERVICE_NAME",meetingContext
        ),meetingContext)
        val loginRequest = requestEntry.toJsonObject().toString()
        val result = IMNoTokenRemote.post<LoginV2Response>(loginRequest, "/loginV2", type, netService)
        if(result is Result2.Success){
            val response = result.value
            // A zero or null code returns the original Success; 100014 becomes ENV_NOT_MATCH and
            // any other value UNKNOWN, for example 42 gives UNKNOWN.
            if(response?.code != 0 && response?.code != null){
                if(response?.code==100014){
                    return Result2.Failure(ApiException(ErrorCode.ENV_NOT_MATCH.code, ""))
                }
                return Result2.Failure(ApiException(ErrorCode.UNKNOWN.code, ""))
            }else{
                return result
            }

        }
        // A non-success result keeps its own error and is handed back untouched.
        return result
    }
}
