package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.BucketResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 获取当前使用的存储桶（/startBucket）：bucket_id 与是否加速。
 */
object StartBucketApi {
    suspend fun fetch(): Result2<BucketResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, BucketResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val result = ApiClient2.request<BucketResponse>(JsonObject().toString(), "/startBucket", type, netService)
        if (result is Result2.Success) {
            val code = result.value?.errCode
            if (code != null && code != 0) return Result2.Failure(ApiException(code, ""))
        }
        return result
    }
}
