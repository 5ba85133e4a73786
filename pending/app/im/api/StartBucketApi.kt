package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.BucketResponse
import imapi.IMApiNoTokenService
import yc.n_2

object StartBucketApi{
    suspend fun fetchStartBucket(context: IMSdk.ImContext): Result2<BucketResponse> {
        return  GsonUtils.getType(BaseResponseEntity::class.java, BucketResponse::class.java).let {
            val service = context.netFactory.getService("IM_SERVICE_NAME",context)
            // Sent through the no-token service, so this call does not depend on a user session.
            IMApiNoTokenService.post(n_2().toString(), "/startBucket",it,service).flatMap {
                // Checks errCode, not errorCode; any present non-zero value becomes a Failure with
                // an empty message.
                if (it?.errCode!=null && it?.errCode!=0)
                    Result2.Failure(ApiException(it?.errCode,""))
                else
                    Result2.Success(it)
            }
        }
    }
}
