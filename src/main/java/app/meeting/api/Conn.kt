/*
 * Sends an empty JSON body to the /conn endpoint and checks the reply's error code. The service is
 * built for each call from the uid's base URL, and the reply is parsed as a BaseResponseEntity
 * wrapping ConnResponse.
 */
package app.meeting.api

import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.ConnResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper
import com.google.gson.JsonObject

object Conn {

    suspend fun execute(uid: String, context: MeetingContext): Result2<*> {

        //返回解析的类型
        val toReturn = GsonUtils.getType(BaseResponseEntity::class.java, ConnResponse::class.java)
        val baseUrl = context.netFactory.getOrCreate(uid, context)
        val service = MeetingHelper.applyServiceConfig(baseUrl, context)
        val params = JsonObject().toString()
        val result = MeetingApiBaseService.post<ConnResponse>(uid, params, "/conn", toReturn, service, context)

        if (result is Result2.Success) {
            val errorCode = result.value?.errorCode
            // A null errorCode or 0 keeps the success, and any other code becomes a failure with
            // an empty message.
            if (null != errorCode && 0 != errorCode) {
                return Result2.Failure(ApiException(errorCode, ""))
            }
        }
        return result

    }

}
