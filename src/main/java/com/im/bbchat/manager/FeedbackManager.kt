/*
 * Posts user feedback with optional media attachments. postFeedback passes the file list to
 * uploadFileMedia, which calls updateFile for one file at a time. updateFile selects an attachment
 * through ImageService and fills a FileItem with its size, dimensions and the bucket id from
 * STSManager. It then suspends on a CompletableDeferred until syncManager.fetchFile reports back.
 * The manager keeps no state of its own beyond its singleton instance.
 */
package com.im.bbchat.manager

import api.FeedbackApi
import app.callback.ResultCallback
import com.im.bbchat.api.FeedbackApiResponse
import com.im.bbchat.api.FileItem
import com.im.bbchat.api.FileItemVo
import com.im.sdk.logic.content.AttachmentType
import kotlinx.coroutines.CompletableDeferred
import app.network.ApiException
import app.result.Result2
import app.sandbox.ImageTask
import app.sandbox.ImageService

class FeedbackManager private constructor() {


    companion object {
        private var instance: FeedbackManager? = null
        fun getInstance(): FeedbackManager {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock so that threads racing past the first check
                    // create only one instance.
                    if (instance == null) {
                        instance = FeedbackManager()
                    }
                }
            }
            return instance!!
        }
    }


    //==========================================上传相关===============================================

 private suspend fun updateFile(fileItemVo: FileItemVo): Result2<FileItem> {
    val BIZ_TYPE=0
    val BIZ_ID=0
        val fileItem = FileItem()
        val path = fileItemVo.path ?: ""
        val imageTask = ImageTask(path, BIZ_TYPE, BIZ_ID, 1)
        val objectInfo = ImageService.selectAttachment().select(imageTask, AttachmentType.getAttachmentType())
        // A null selection ends the upload before any field is filled or fetchFile is called.
        if (objectInfo == null) {
            return Result2.Failure(ApiException.create())
        }
        val objectId = objectInfo.text
        fileItem.fileType = objectInfo.fileType
        fileItem.objectId = objectId
        // A missing size, width or height falls back to 0 rather than failing.
        fileItem.size = fileItemVo.size ?: 0
        fileItem.width = fileItemVo.width ?: 0
        fileItem.height = fileItemVo.height ?: 0
        val kodoBucketId = STSManager.getInstance().getBucketId()
        fileItem.bucketId = kodoBucketId
        // 等待回调结果，空字符串表示失败
        val feedback= CompletableDeferred<String>()
        val syncManager = IMManager.getInstance().syncManager
        // With no syncManager, the deferred is completed with "" here, so the await below resumes
        // at once and the call fails.
        if (syncManager == null) {
            feedback.complete("")
        }
        syncManager?.fetchFile(objectInfo.qualifiedText, kodoBucketId, object : ResultCallback<String?> {
            override fun onSuccess(downloadTo: String?) {
                // On success, the bucket id set earlier is replaced by the callback value.
                fileItem.bucketId=downloadTo
                feedback.complete(objectInfo.qualifiedText)
            }

            override fun onError(e: Error) {
                feedback.complete("")
            }
        })
        // An empty string marks failure, as set in onError and in the missing-syncManager branch.
        if (feedback.await().isEmpty()) {
            return Result2.Failure(ApiException(""))
        }
        return Result2.Success(fileItem)
    }

    /**
     * 上传多媒体文件
     */
   private suspend fun uploadFileMedia( files: List<FileItemVo>): Result2<List<FileItem>> {
        val results: MutableList<FileItem> = mutableListOf()
        // If the second of three files fails, the third is never tried and earlier results are
        // dropped.
        for (file in files) {
            val uploadResults = updateFile(file)
            if (uploadResults is Result2.Success){
                results.add(uploadResults.value )
            } else {
                return Result2.Failure(ApiException(""))
            }
        }
        return Result2.Success(results)
    }

    suspend fun postFeedback(
        content: String?,
        files: List<FileItemVo>?
    ): Result2<FeedbackApiResponse> {
        var newFiles: List<FileItem> = ArrayList()
        if (!files.isNullOrEmpty()) {
            val uploadResults = uploadFileMedia(files)
            // On upload failure, the feedback is still posted, with an empty file list.
            if (uploadResults is Result2.Success){
                newFiles=uploadResults.value?:ArrayList()

            }
        }
        return FeedbackApi.execute(
            content,
          newFiles
        )
    }


}
