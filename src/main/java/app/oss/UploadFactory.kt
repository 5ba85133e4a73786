package app.oss

import upload.aliyun.AliYunFileUploader
import android.text.TextUtils
import app.upload.FileUploader
import app.chat.core.OSS
import oss.storage.ObjectStorageApi

object UploadFactory {
    suspend fun getUploader(auth: String, mtid: String, oss: OSS): ObjectStorageApi? {
        // Without an mtid, the current user's id is used to look up the storage provider.
        val mid = if (TextUtils.isEmpty(mtid)) {
            oss.delegate.getCurrentUserId()
        } else {
            mtid
        }

        val meeting = oss.delegate.getMeetingByUid(mid)
        // Only "aws" and "ali" are handled; any other provider, or no meeting found, gives null.
        return when(meeting?.provider) {
            "aws" -> FileUploader(mid, oss)
            "ali" -> AliYunFileUploader(mid, oss)
            else -> null
        }
    }
}
