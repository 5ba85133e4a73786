package im.message

import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import app.chat.res.IMSdk

/**
 * 按 mid 批量查询消息，查询结果为 null 时返回空列表。
 */
internal suspend fun queryMessagesByMids(
    mids: List<String>,
    context: IMSdk.ImContext,
): List<IMMessageEntity> = DatabaseProvider.get(context)
    .messageDao()
    .queryMessagesByMids(mids.toSet())
    ?: ArrayList()
