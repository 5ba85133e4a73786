/*
 * Asks the server to translate one message into a target language, then writes a successful
 * translation back into the locally stored message and reports the outcome as a TranslateV2Result.
 * Every path returns Result2.Success, so callers tell outcomes apart by translateStatus. That
 * status is 1 only after the local message was updated and 0 for every error, where a localized or
 * blank text stands in for the translation.
 */
package app.im.api

import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.im.toJson
import app.message.MessageCode
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.TranslateV2ItemResponse
import com.im.sdk.api.TranslateV2Request
import com.im.sdk.api.TranslateV2Response
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import im.message.IMMessageManager
import imapi.IMApiService

object TranslateV2Api {
    private const val Service_path = "/translateV2"
    suspend fun execute(lang: String, mid: String,
                        imContext: IMSdk.ImContext): Result2<TranslateV2Result> {
        val translateV2Request = TranslateV2Request(mid, lang)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, TranslateV2Response::class.java, TranslateV2ItemResponse::class.java
        )
        val result = IMApiService.post<TranslateV2Response>(translateV2Request.toJson().toString(),
            Service_path, type, imContext.getService("IM_SERVICE_NAME"))
        if (result is Result2.Success<*>) {
            // A success without a body is treated as a failed translation.
            val response = result.getOrNull<TranslateV2Response>()
                ?: return Result2.Success(
                    TranslateV2Result(
                        mid, StringUtils.getString(StringIds.translateFailed), 0, lang
                    )
                )
            // Only status null or 0 goes on to apply the translation. 200000 and 200001/200002 map
            // to their own localized messages, and any other status, for example 500, yields a
            // single-space text.
            when (response?.status) {
                null, 0 -> {}

                200000 -> return Result2.Success(
                    TranslateV2Result(
                        mid, StringUtils.getString(StringIds.translateStatusError), 0, lang
                    )
                )

                200001, 200002 -> return Result2.Success(
                    TranslateV2Result(
                        mid, StringUtils.getString(StringIds.translateStatusOtherError), 0, lang
                    )
                )

                else -> return Result2.Success(
                    TranslateV2Result(
                        mid, " ", 0, lang
                    )
                )
            }
            val atContent = response?.items?.content
            val contentType = response?.items?.type
            // The content type picks the decoding. Code 1 is used for subtype-1 content and
            // expects IMTextMessageContent; otherwise code 15 is used and expects
            // IMAtMessageContent.
            if (MessageCode.instance.isSubType1(contentType)) {
                val items =
                    im.command.helper.EntityConverter.getInstance().decodeContent(1, atContent)
                if (items is IMTextMessageContent) {//显示翻译成功后的数据
                    IMMessageManager.getInstance().editMessageText(
                        mid, items.text, translateLang = lang, imContext = imContext)
                } else {
                    // When decoding does not give text content, the message text is set to a
                    // single space, still tagged with the language.
                    IMMessageManager.getInstance().editMessageText(
                        mid, " ", translateLang = lang, imContext = imContext)
                }
            } else {
                val items =
                    im.command.helper.EntityConverter.getInstance().decodeContent(15, atContent)
                if (items is IMAtMessageContent) {//显示翻译成功后的数据
                    IMMessageManager.getInstance().updateAtMessageItems(
                        mid, items.items, translateLang = lang, imContext = imContext
                    )
                } else {
                    // Likewise, the @ items are cleared by passing null when decoding does not
                    // give @ content.
                    IMMessageManager.getInstance().updateAtMessageItems(
                        mid, null, translateLang = lang, imContext = imContext
                    )
                }
            }
            // Returns the raw content from the reply, not the decoded text, with status 1.
            return Result2.Success(
                TranslateV2Result(
                    mid, atContent, 1, lang
                )
            )
        }
        // A non-success result from the post also maps to the failed text with status 0, so
        // network errors never surface as Failure.
        return Result2.Success(
            TranslateV2Result(
                mid, StringUtils.getString(StringIds.translateFailed), 0, lang
            )
        )
    }
}
