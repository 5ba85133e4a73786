/*
 * Fills in the @ type of loaded messages: each entity of sub type 15 whose decoded content is an @
 * content with items gets an atType computed for the shared current user id.
 */
package app.im.intercept

import app.chat.res.IMSdk
import app.message.MessageCode
import app.message.isSubType15
import cache.getShareUserId
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import im.command.helper.EntityConverter

class IMAtMessageInsertInterceptor(private val imContext: IMSdk.ImContext) : MessageRepository {
    override suspend fun intercept(query: MessageRepository.MessageQuery): List<IMMessageEntity> {

        if (query is MessageInterceptorChain) {
            val userId = getShareUserId(imContext)
            val messageHelper = MessageCode.instance
            query.messageList.forEach { message ->
                if (messageHelper.isSubType15(message.type)) {
                    // A null type decodes as 0.
                    val content = EntityConverter.getInstance().decodeContent(message.type ?: 0, message.content)
                    // 有@对象时，按当前用户计算@类型
                    if(content is IMAtMessageContent && !content.items.isNullOrEmpty()) {
                        message.atType = content.getAtType(userId)
                    }
                }
            }
            // Entities are changed in place and the same list is returned; any other query type
            // yields an empty list.
            return query.messageList
        }
        return arrayListOf()
    }

}
