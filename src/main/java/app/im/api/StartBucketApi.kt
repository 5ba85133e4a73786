/*
 * Requests a start bucket from "/startBucket" through the no-token service and returns the decoded
 * BucketResponse in a Result2. The request body is an empty JSON object, "{}".
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.BucketResponse
import imapi.IMApiBaseNoTokenService
import com.google.gson.JsonObject

object StartBucketApi{
    suspend fun fetchStartBucket(context: IMSdk.ImContext): Result2<BucketResponse> {
        return  GsonUtils.getType(BaseResponseEntity::class.java, BucketResponse::class.java).let {
            val service = context.getService("IM_SERVICE_NAME")
            IMApiBaseNoTokenService.post<BucketResponse>("/startBucket", JsonObject().toString(),it,service).flatMap {
                // This call checks errCode rather than errorCode. A null or 0 value rewraps the
                // body in a new Success, and anything else becomes an ApiException with an empty
                // message.
                if (it?.errCode!=null && it?.errCode!=0)
                    Result2.Failure(ApiException(it?.errCode,""))
                else
                    Result2.Success(it)
            }
        }
    }
}
