/*
 * Copies each file in the log directory into the OSS cache path under a per-user, per-date object
 * key. When an OSS client is given, it also asks that client to fetch each key with a freshly
 * fetched token. The work runs in a new IO coroutine, so uploadLogs returns at once. One shared
 * instance is created lazily in the companion. Any exception ends the loop for the remaining files
 * and is only printed.
 */
package app.log

import android.util.Log
import app.callback.ResultCallback
import com.blankj.utilcode.util.FileUtils
import hashing.Md5Util
import hashing.Sha1Util
import im.ids.UserIdNormalizer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.core.OSS
import app.oss.transfer.OssPathCache

class IMWorkUploadManager private constructor() {

    private val prefix = "44335b0272c2588f"
    private val platformName = "Android"

    private val sdkName = "IMSDK"
    private val logFileSuffix = ".txt"
    private val separator = "_"

    private val logTag = "IMLogWorker"
    private val objectKeys = listOf("2r5kp418z19f", "3a52lo519v6r", "14909c446931")

    fun uploadLogs(auid: String, ak: String, oss: OSS?) {

        CoroutineScope(Dispatchers.IO).launch {

            val logFileList = FileUtils.listFilesInDir(OssPathCache.getLogPath())

            try {
                Log.d(logTag, "doWork() called with: logFileList size = ${logFileList.size}")
                for (file in logFileList) {
                    val name = FileUtils.getFileName(file)
                    // A file name like "abc.2.txt" gives date "abc" and suffix "2", so
                    // platformUser is "abc_2". A name with no dot gives just "abc". Parts after
                    // the second dot are ignored.
                    val dateArray = name.split(".")
                    val date = dateArray.getOrNull(0) ?: continue
                    val suffix = dateArray.getOrNull(1) ?: ""
                    val platformUser = if (suffix.isNullOrBlank()) {
                        date
                    } else {
                        "${date}${separator}${suffix}"
                    }
                    // The user id is normalized with ak and MD5-hashed, so every file from one
                    // user lands under the same user segment of the key.
                    val aui = UserIdNormalizer.normalizeUserId(auid, ak)
                    val pui = Md5Util.md5(aui)

                    val fileSha1 = Sha1Util.sha1OfUri(file.absolutePath)
                    // When no SHA-1 is available, the hash part is empty, giving a name like
                    // "abc_.txt".
                    val thaFile = if (fileSha1.second.isNullOrBlank()) {
                        ""
                    } else {
                        fileSha1.second
                    }
                    // Object key: Android/IMSDK/<user hash>/<date>/<name>_<sha1>.txt
                    val fileName = "$platformUser$separator$thaFile$logFileSuffix"
                    val objectId = "$platformName${File.separator}$sdkName${File.separator}$pui${File.separator}${date}${File.separator}${fileName}"
                    // The destination is ossPath followed directly by objectId, so the object key
                    // becomes a relative path inside the cache directory.
                    FileUtils.copy(file.absolutePath, OssPathCache.getInstance().ossPath + objectId)
                    Log.d(
                        logTag, "doWork() called with:" +
                                " date = $date objectId = $objectId"
                    )
                    if (oss != null){
                        // A token is fetched for every file inside the loop rather than once per
                        // upload.
                        val ossToken = oss.fetchOssToken()
                        oss.fetchFile(objectId, ossToken, LogUploadCallback())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class LogUploadCallback : ResultCallback<String?> {
        override fun onSuccess(message: String?) {

        }

        override fun onError(error: Error) {

        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy delegate constructs the private-constructor instance once, on
         * first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMWorkUploadManager() }
    }
}
