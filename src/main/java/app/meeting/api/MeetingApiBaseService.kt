/*
 * Shared POST path for meeting calls: it sends the body via ApiClient2, then inspects a successful
 * reply for certain error codes and notifies the context's listener before returning the result
 * unchanged. Callers map error codes themselves afterwards.
 */
package app.meeting.api

import android.util.Log
import app.im.toJsonObject
import app.net.NetService
import app.http.ApiClient2
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import meeting.logic.MeetingContext
import java.lang.reflect.Type

object MeetingApiBaseService {
    suspend fun <T> post(meetingId: String, data: String, path: String, type: Type, call: NetService, client: MeetingContext): Result2<T> {
        val result = ApiClient2.request<T>(data, path, type, call)
        try {
            if (result is Result2.Success) {
                // The typed value is serialized back to JSON and reread as CommonData so errorCode
                // can be read whatever T is.
                val json = com.blankj.utilcode.util.JsonUtils.formatJson(result.value?.toJsonObject().toString())
                val commonEntry = GsonUtils.fromJson(json, CommonData::class.java)
                // these error codes require the session to be re-verified
                when (commonEntry?.errorCode) {
                    100005, 300000, 300001 -> {
                        // The listener is optional; a null fetchLog() is sent as an empty string.
                        client.listener?.verifyAuth(meetingId, call.fetchLog() ?: "")
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while inspecting the reply is only logged; the result is still
            // returned.
            Log.d("TAG", "MeetingApiBaseService: meetingId = ${meetingId}, path = ${path}, data = ${data}")
            e.printStackTrace()
        }

        return result
    }
}
