/*
 * Asks "/userMaxSequence" for the user's maximum sequence, sending an empty JSON object as the
 * body, and returns just that sequence, which may be null.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.UserMaxSequenceResponse
import imapi.IMApiService

object UserMaxSequenceApi {
    suspend fun execute(
        imContext: IMSdk.ImContext,
    ): Result2<Long?> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UserMaxSequenceResponse::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        val result: Result2<UserMaxSequenceResponse> =
            IMApiService.post(JsonObject().toString(), "/userMaxSequence", type, service)
        // A failure is rebuilt as a new Failure around the same throwable, matching the Long?
        // result type.
        if (result is Result2.Failure) return Result2.Failure(result.throwable)
        if (result !is Result2.Success) return Result2.Failure(ApiException.unknown())

        val status = result.value?.status
        if (status != null && status != 0) {
            // Unlike the other calls, a non-zero status here carries the reply's error message
            // into the ApiException.
            return Result2.Failure(ApiException(status, result.value?.errorMsg))
        }
        return Result2.Success(result.value?.sequence)
    }
}
