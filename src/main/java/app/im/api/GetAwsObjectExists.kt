/*
 * Posts a bucket and object key to /getAwsObjectExists and returns the service's result as it is,
 * without checking any status or error field in the reply.
 */
package app.im.api

import app.chat.res.IMSdk
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetAwsObjectExistsRequest
import com.im.sdk.api.GetAwsObjectExistsResponse
import app.im.toJsonObject
import imapi.IMApiBaseNoTokenService

object GetAwsObjectExists {

  suspend fun getAwsObjectExists(
    bucket: String,
    objectKey: String,
    imContext: IMSdk.ImContext,
  ): Result2<GetAwsObjectExistsResponse> {
    val request = GetAwsObjectExistsRequest(bucket, objectKey)
    val type =
      GsonUtils.getType(BaseResponseEntity::class.java, GetAwsObjectExistsResponse::class.java)
    // Unlike the other calls, this service's post takes the path before the JSON body.
    return imContext.getService("IM_SERVICE_NAME")
      .let { IMApiBaseNoTokenService.post("/getAwsObjectExists", request.toJsonObject().toString(), type, it) }
  }

}
