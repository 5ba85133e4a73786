package im.message

import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import app.chat.res.IMSdk

/** 按 mid 批量查询消息，包含已删除的消息。 */
internal suspend fun queryMessagesByMidsIncludeDel(
    mids: List<String>,
    context: IMSdk.ImContext,
): List<IMMessageEntity> = DatabaseProvider.get(context)
    .messageDao()
    .queryMessagesByMidsIncludeDel(mids)
