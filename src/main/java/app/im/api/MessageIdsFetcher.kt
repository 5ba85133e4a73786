/*
 * Posts a sequence list request to the message id endpoint and returns the parsed reply exactly as
 * received. No error field is checked, so callers must inspect the response themselves.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.MessageSequenceV2ItemResponse
import com.im.sdk.api.MessageSequenceV2Response
import com.im.sdk.api.SequenceListV2Request
import imapi.IMApiService

internal object MessageIdsFetcher {

    suspend fun fetch(
        request: SequenceListV2Request,
        imContext: IMSdk.ImContext
    ): Result2<MessageSequenceV2Response> {
        // The parse type is built from the response wrapper together with the body class and its
        // item class.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MessageSequenceV2Response::class.java,
            MessageSequenceV2ItemResponse::class.java
        )
        val httpGet = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<MessageSequenceV2Response>(request.toJsonObject().toString(), "/getMessageIdsV2", type, httpGet)
        return result
    }
}
