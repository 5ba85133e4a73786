package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.BucketResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/** Asks the business server which storage bucket the user's uploads go to, and whether it is accelerated. */
object StartBucketApi {
    suspend fun fetch(): Result2<BucketResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, BucketResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val service = session.netFactory.getOrCreate("bc_service_name", session)
        val result = ApiClient2.post<BucketResponse>("{}", "/startBucket", type, service)
        if (result !is Result2.Success) return result
        // A present non-zero err_code becomes a Failure with that code.
        val errCode = result.value?.errCode
        return if (errCode != null && errCode != 0) Result2.Failure(ApiException(errCode, "")) else result
    }
}
