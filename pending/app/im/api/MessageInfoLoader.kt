package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.result.Result2
import app.network.ApiException
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.MessageInfoItem
import com.im.sdk.api.MessageInfoRequest
import com.im.sdk.api.MessageInfoResponse
import imapi.IMApiService
import im.cipher.MessageCipherLogic
import or.q0
import security.crypto.MessageEncryptor

internal object MessageInfoLoader {

    suspend fun load(
        ids: List<String>,
        imContext: IMSdk.ImContext,
        encryptor: MessageEncryptor
    ): Result2<MessageInfoResponse> {
        val request = MessageInfoRequest(ids)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MessageInfoResponse::class.java,
            MessageInfoItem::class.java
        )
        val httpGet = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<MessageInfoResponse>(request.toJsonObject().toString(), "/getMessageInfo", type, httpGet)

        // A non-success result is passed through unchanged, so transport failures keep their own
        // error.
        if (result !is Result2.Success) return result
        val response = result.value
        val code = response?.errorCode
        // A null errorCode counts as success; only a non-zero code becomes a Failure, carrying
        // that code and an empty message.
        if (code != null && code != 0) {
            return Result2.Failure(ApiException(code, ""))
        }

        // The loaded items are decrypted before they replace the response's items.
        val decryptResult = MessageCipherLogic.instance.decryptMessageInfo(
            response?.items?.q0(),
            imContext,
            encryptor
        )
        // Any decryption failure is reported as a network-type exception, not as the decryption
        // error itself.
        if (decryptResult !is Result2.Success) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }

        // The decrypted items overwrite the items in place, so the returned result holds the same
        // response object with decrypted contents.
        response?.items = decryptResult.value
        return result
    }
}
