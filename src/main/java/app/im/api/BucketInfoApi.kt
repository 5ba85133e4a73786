/*
 * Fetches bucket info for a meeting uid by posting a BucketInfoRequest to "/bucketInfo" through
 * the no-token service. Whatever Result2 that call produces is returned as is, with no error-code
 * check.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.BucketInfoRequest
import com.im.sdk.api.BucketInfoResponse
import com.im.sdk.api.StsDto
import imapi.IMApiBaseNoTokenService

object BucketInfoApi{
    suspend fun fetchBucketInfo(meetingUid: String, context: IMSdk.ImContext): Result2<BucketInfoResponse> {
        return BucketInfoRequest(meetingUid).let {

            // The response type is parameterized from BaseResponseEntity with BucketInfoResponse
            // and StsDto, so decoding follows that shape.
            val builtType = GsonUtils.getType(BaseResponseEntity::class.java, BucketInfoResponse::class.java,StsDto::class.java)
            val service = context.getService("IM_SERVICE_NAME")
            // This return leaves fetchBucketInfo directly from inside let.
            return IMApiBaseNoTokenService.post(
                url = "/bucketInfo",
                content = it.toJsonObject().toString(),
                type = builtType,
                netService = service
            )
        }
    }
}
