/*
 * Runs notice-template reads and writes on noticeSettingsDao by wrapping each call in an
 * IdentifiedTask and submitting it to the shared DBQueue through enqueue. Each method suspends
 * until that task's result comes back.
 */
package app.im.dao

import app.conversation.TemplateEntity
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

class TemplateDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun getTemplateContent(scene: String?, language: String?): TemplateEntity?{
        return enqueue(
            queue,
            IdentifiedTask("IMTemplateDao_getTemplateContent + $scene + $language") {
                it.noticeSettingsDao.getTemplateContent(scene, language)
            }
        )
    }

    suspend fun getTemplateMaxSequence(): Long? {
        return enqueue(
            queue,
            IdentifiedTask("IMTemplateDao_getTemplateMaxSequence") {
                it.noticeSettingsDao.getTemplateMaxSequence()
            }
        )
    }

    suspend fun insertTemplates(templateEntityList: List<TemplateEntity>?) {
        enqueue(
            queue,
            IdentifiedTask("IMTemplateDao_insertTemplates") {
                // A null list still enqueues a task, but that task inserts nothing.
                templateEntityList?.let { entities ->
                    it.noticeSettingsDao.insertTemplates(entities)
                }
            }
        )
    }
}
