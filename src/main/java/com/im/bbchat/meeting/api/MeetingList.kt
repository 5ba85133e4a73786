/*
 * Fetches the meeting list and mirrors it into MeetingManager's shared list: execute posts an
 * empty JSON object to /meetingList through the session's service and, on error-free success,
 * replaces the cached list.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.result.Result2
import app.network.ApiException
import app.im.toJson
import app.remote.IMRemote
import com.google.gson.JsonObject
import meeting2.MeetingManager

@Keep
object MeetingList {
    suspend fun execute(): Result2<MeetListResponse?> {
        // Builds BaseResponseEntity parameterized by both response classes, which IMRemote.post
        // uses to parse the reply.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MeetListResponse::class.java,
            MeetListItemResponse::class.java
        )
        val connectionClient = IMManager.getInstance().connectionClient
        val dataBaseSession = connectionClient?.session

        val service = dataBaseSession?.netFactory?.getOrCreate("bc_service_name", dataBaseSession)

        // A missing client, session, factory or service ends here as a network failure.
        return if (service == null) Result2.Failure(
            ApiException.getNetworkExceptionTypes()
        ) else {
            val requestJson = JsonObject().toJson().toString()
            val res: Result2<MeetListResponse?> =
                IMRemote.post(requestJson, "/meetingList", type, service)
            (res as? Result2.Success)?.let { r ->
                val data = r.value
                // Null data or a missing or zero err_code counts as success, and null data leaves
                // the cached list empty.
                if (data?.errorCode == null || data?.errorCode == 0) {
                    // Clearing before addAll replaces the shared list instead of appending to it.
                    MeetingManager.getInstance().getMeetingList().clear()
                    val meetingVOList =
                        data?.items?.map { it.toMeetingVo() }?.toMutableList() ?: ArrayList()
                    MeetingManager.getInstance().getMeetingList().addAll(meetingVOList)
                    Result2.Success(data)
                } else Result2.Failure(ApiException(data?.errorCode, data?.errorMsg))
            } ?: res
        }
    }
}
