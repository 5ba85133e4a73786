/*
 * Keeps one download record per file in step with OSS transfer calls. Each record is a
 * ConfigEntity keyed by a business key built from the file name and file key. Every function
 * returns at once when the context is null. Otherwise it reads or writes that record: hint holds
 * the file name, description the file key and type a status code. Unless it returned early, it
 * ends by posting an IdListEvent with the record's label on the context's event bus. grabDownload
 * and startDownload both write a Wait record when none exists, then save the OSS result code,
 * while pauseDownload saves a Pause-based code without reading the record first.
 */
package app.oss.download

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.chat.res.IMSdk.ImContext
import app.conversation.ConfigEntity
import app.im.dao.FileDownloadDbManager
import app.status.ProgressState
import chat2.IdListEvent
import com.blankj.utilcode.util.NetworkUtils
import database.DatabaseProvider
import im.ids.BusinessKeyBuilder

object FileDownloadManager {
    /**
     * 继续下载任务
     */
    suspend fun grabDownload(
        fileName: String,
        fileKey: String,
        savePath: String,
        threadCount: Int = 1,
        ossManager: OSS?,
        context: ImContext?
    ) {
        context ?: return
        // Check for existing download record
        val businessKey = BusinessKeyBuilder.buildBusinessKey(fileName, fileKey)
        // Only the first returned match is used; any further matches are ignored.
        val existing: ConfigEntity? = FileDownloadDbManager.getFileDownloads(
            mutableListOf(businessKey),
            context
        ).getOrNull(0)

        // The Wait record is saved before the transfer call, so a record exists even if that call
        // throws.
        if (existing == null) {
            // Create new record if none exists
            val fileRecord = ConfigEntity().apply {
                label = businessKey
                hint = fileName
                description = fileKey
                type = ProgressState.Wait.code
            }
            FileDownloadDbManager.saveFileDownloads(mutableListOf(fileRecord), context)
        } else {
            // Check status of the existing record and its transfer
            val (current, _) = FileTransferUtils.splitStatusCode(existing.type)
            val user = ossManager?.delegate?.getUser(existing.description)
            val (uid, _) = FileTransferUtils.splitStatusCode(user?.chunkSize)
            // Resume is skipped only when the stored status's first part is 6 or 0 and the OSS
            // entry's chunkSize splits to a first part of 0. In that case only the join time is
            // refreshed and no event is posted.
            if ((current == 6 || current == 0) && uid == 0) {
                ossManager?.delegate?.updateJoinTime(fileKey, System.currentTimeMillis())
                return
            }
        }

        // Start file download via OSS manager
        val resultCode = ossManager?.grabDownload(fileKey, savePath, threadCount)
            ?: ProgressState.Default.code

        // Update DB tag unless NetworkUtils.isConnected() holds
        if (!NetworkUtils.isConnected()) {
            // This runs after the transfer call and only while offline, tagging the row found by
            // fileKey with the value 1.
            DatabaseProvider.get(context)
                .fileTransferDao()
                .updateFileTagByPath(fileKey, 1)
        }

        // Save updated record after download initiation
        val update = ConfigEntity().apply {
            label = businessKey
            hint = fileName
            description = fileKey
            type = resultCode
        }
        // The record is saved after the transfer call so it holds that call's result code. When
        // ossManager is null, the Default code is stored instead.
        FileDownloadDbManager.saveFileDownloads(mutableListOf(update), context)
        context.eventBus.post(IdListEvent.create(mutableListOf(update.label)))
    }

    /**
     * 暂停下载任务
     */
    suspend fun pauseDownload(
        fileName: String,
        fileKey: String,
        oss: OSS?,
        context: ImContext?
    ) {
        context ?: return
        oss?.uploadFile(fileKey)
        // 获取文件信息
        val transfer = oss?.delegate?.getUser(fileKey)
        // 更新下载记录为暂停状态
        val businessKey = BusinessKeyBuilder.buildBusinessKey(fileName, fileKey)
        val pauseRecord = ConfigEntity().apply {
            label = businessKey
            hint = fileName
            description = fileKey
            // The type adds the Pause code to the second part of the split chunkSize. When
            // transfer is null, null is what gets split.
            type = ProgressState.Pause.code + FileTransferUtils.splitStatusCode(transfer?.chunkSize).second
        }
        // No existing record is read first, so the pause state is written even if no download was
        // ever recorded.
        FileDownloadDbManager.saveFileDownloads(mutableListOf(pauseRecord), context)
        context.eventBus.post(IdListEvent.create(mutableListOf(pauseRecord.label)))
    }
    /**
     * 开始下载任务
     */
    suspend fun startDownload(
        fileName: String,
        fileKey: String,
        savePath: String,
        threadCount: Int = 1,
        ossManager: OSS?,
        context: ImContext?
    ) {
        context ?: return
        val businessKey = BusinessKeyBuilder.buildBusinessKey(fileName, fileKey)
        val existing = FileDownloadDbManager.getFileDownloads(mutableListOf(businessKey), context).getOrNull(0)

        if (existing != null) {
            val (current, _) = FileTransferUtils.splitStatusCode(existing?.type)
            // Unlike grabDownload, this skip ignores the OSS transfer state. It also calls syncAll
            // before returning, and it posts no event.
            if (current == 6 || current == 0) {
                // Update join time and sync
                ossManager?.delegate?.updateJoinTime(fileKey, System.currentTimeMillis())
                ossManager?.syncAll()
                return
            }
        }else{
            // This is the same Wait record grabDownload creates, saved before the transfer starts.
            val fileRecord = ConfigEntity().apply {
                label = businessKey
                hint = fileName
                description = fileKey
                type = ProgressState.Wait.code
            }
            FileDownloadDbManager.saveFileDownloads(mutableListOf(fileRecord), context)
        }

        // Start new download task
        val resultCode = ossManager?.download(fileKey, savePath, threadCount)
            ?: ProgressState.Default.code

        // Persist download status
        val update = ConfigEntity().apply {
            label = businessKey
            hint = fileName
            description = fileKey
            type = resultCode
        }
        // The record is saved whether or not ossManager was null, with the Default code stored in
        // that case.
        FileDownloadDbManager.saveFileDownloads(mutableListOf(update), context)

        // Notify UI of download start
        context.eventBus.post(IdListEvent.create(mutableListOf(update.label)))
    }

}
