/*
 * Coordinates file transfers for the chat module. At construction it records the local storage
 * root in OssPathCache, builds the download database manager, transfer manager and upload
 * controller around itself, and starts the download queue on an IO coroutine. Download requests
 * first check for an existing local file, and otherwise hand a state object from
 * DownloadHandlerFactory to the transfer manager. Uploads are watched through
 * UploadProgressManager events until a success or failure code arrives. Network callbacks compare
 * NetworkUtils.isConnected() with a cached flag, and on a change they notify the transfer manager
 * or rerun the download queue.
 */
package app.chat.core

import android.net.Network
import androidx.lifecycle.LifecycleOwner
import app.audio.AppContextProvider
import app.callback.ResultCallback
import app.download.FileDownloadDbManager
import app.download.UploadProgressManager
import app.oss.status.DownloadHandlerFactory
import app.oss.status.DownloadingOssStatus
import app.oss.transfer.OssFileTransferManager
import app.oss.transfer.OssPathCache
import app.status.ProgressState
import app.upload2.BucketInfoEntity
import chat.network.NetworkEventAdapter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.im.common.db.event.EventCenter
import com.im.common.utils.IMNetWorkStatusObserver
import download.DownloadController
import im.file.event.FileDownloadEvent
import im.file.event.FileUploadEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import meeting.api.MeetingApi
import uploader.UploadController

class OSS(private val ossPath: String = "", val delegate: MeetingApi) {
    @Volatile
    private var networkAvailable: Boolean = NetworkUtils.isConnected()

    /**
     * CoroutineScope adds a plain Job here, so an uncaught exception in one launched block cancels
     * the scope for every later launch.
     */
    private val scope = CoroutineScope(CoroutineName("OSS"))

    /**
     * Init blocks and property initializers run in declaration order, so the cache holds the path
     * before any of the managers below are constructed.
     */
    init {
        OssPathCache.getInstance().setOssPath(ossPath)
    }

    /**
     * Each manager receives this OSS while construction is still under way; members declared
     * further down, such as networkObserver, are not yet initialized at that moment.
     */
    val taskManager: FileDownloadDbManager = FileDownloadDbManager(this)
    val uploader: OssFileTransferManager = OssFileTransferManager(this)
    val transferManager: DownloadController = DownloadController(this)

    private var syncManager: UploadController = UploadController(this)
    val networkObserver = IMNetWorkStatusObserver(AppContextProvider.getContext())

    /**
     * Must come after the networkObserver initializer that setNetListener uses. startApp runs
     * before the first download pass, and both run on IO rather than on the constructing thread.
     */
    init {
        setNetListener()
        scope.launch(Dispatchers.IO) {
            transferManager.startApp()
            transferManager.download()
        }
    }

    suspend fun fetchOssToken(): String {
        return delegate.getCurrentUserId()
    }

    suspend fun fetchFile(
        fileId: String,
        sourceFile: String,
        callback: ResultCallback<String?>
    ) {
        // A chunkSize equal to ProgressState.Success.code means the upload is already done. The
        // event is posted and the stored sourceFile is returned without registering a listener or
        // starting an upload.
        val hasProgress = UploadProgressManager.getInstance().getProgress(fileId)
        if (hasProgress?.chunkSize == ProgressState.Success.code) {
            FileUploadEvent.postSingle(fileId)
            val progress = UploadProgressManager.getInstance().getProgress(fileId)
            callback.onSuccess(progress?.sourceFile)
        } else {
            UploadProgressManager.getInstance().updateProgress(fileId, sourceFile)
            // The anonymous callback reaches its own EventCenter through Ref.ObjectRef, so it can
            // release itself once a final state arrives.
            val eventCenter = Ref.ObjectRef<EventCenter<FileUploadEvent>>()
            eventCenter.element = UploadProgressManager.getInstance().createEventCenter(null, object :
                FileUploadEvent.Callback {
                override fun onResult(data: FileUploadEvent.EventData?) {
                    val ids = data?.objectIds
                    // Events whose id list lacks fileId are ignored. A null event or a null list
                    // falls through and rereads this file's progress.
                    if (data != null && ids != null && !ids.contains(fileId)) return
                    val progress = UploadProgressManager.getInstance().getProgress(fileId)
                    // Codes other than Success, Failed or a negative value leave the listener
                    // registered, waiting for the next event.
                    val statusCode = progress?.chunkSize ?: 0
                    if (statusCode == ProgressState.Success.code) { // 文件上传成功
                        callback.onSuccess(progress?.sourceFile)
                        eventCenter.element?.release()
                        eventCenter.element = null
                    } else if (statusCode < 0 || statusCode == ProgressState.Failed.code) {/// 失败or错误
                        callback.onError(Error(""))
                        eventCenter.element?.release()
                        eventCenter.element = null
                    }
                }
            })

            // The listener is registered first, so events posted once the upload starts already
            // find it.
            syncManager.upload()
        }
    }

    fun setNetListener() {
        networkObserver.addConnectionListener(null, object : NetworkEventAdapter() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The Network argument is shadowed and unused; availability is reread from
                // NetworkUtils and acted on only when it differs from the cached flag.
                val network = NetworkUtils.isConnected()
                if (networkAvailable != network) {
                    networkAvailable = network
                    // netChange is launched only when the fresh check reports no connection, while
                    // syncAll is launched on every flip of the flag, in either direction.
                    if (!networkAvailable)
                        scope.launch(Dispatchers.IO) {
                            transferManager.netChange()
                        }
                        scope.launch(Dispatchers.IO) {
                            syncAll()
                        }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                val network = NetworkUtils.isConnected()
                if (networkAvailable != network) {
                    networkAvailable = network
                    // Losing one network while another keeps the device connected leaves the flag
                    // unchanged and does nothing.
                    if (!networkAvailable) {
                        // 网络连续断开
                        scope.launch(Dispatchers.IO) {
                            transferManager.netChange()
                        }
                    }
                }
            }
        })
    }

    suspend fun getFileInfo(fileUid: String): BucketInfoEntity? {
        return delegate.getMeetingByUid(fileUid)
    }

    // 监听某个下载任务的状态变化
    fun observeEvents(
        eventTag: LifecycleOwner? = null, // 关联组件状态
        callback: FileDownloadEvent.Callback
    ): EventCenter<FileDownloadEvent> {
        return taskManager.addDownloadListener(eventTag, callback)
    }

    suspend fun syncAll() {
        transferManager.download()
    }

    suspend fun download(
        fileUid: String,
        path: String?,
        sessionId: Int
    ): Int {
        // The root and fileUid are joined with no separator, so the root must end with one: root
        // "/data/oss/" and uid "a1" give "/data/oss/a1".
        val localPath = "${OssPathCache.getInstance().ossPath}$fileUid"

        /// 已经存在目录 无需下载
        val fileEntity = delegate.getUser(fileUid)
        // The handler type follows the stored chunkSize, with Wait.code used when there is no
        // record. A null path becomes an empty string.
        val handler = DownloadHandlerFactory.create(
            fileEntity?.chunkSize ?: ProgressState.Wait.code,
            this,
            path ?: "",
            sessionId
        )
        // An existing file short-circuits: the handler is marked successful and its progress is
        // returned without touching the queue.
        if (FileUtils.isFileExists(localPath)) {
            handler.success(fileUid)
            return handler.getProgress()
        } else {
            val transferStatus = handler.startDownload(fileUid)
            if (fileEntity != null && handler is DownloadingOssStatus) {
                transferManager.isTracked(fileUid)
            }
            transferManager.download()
            // The result comes from the status object returned by startDownload, not from the
            // handler itself.
            return transferStatus.getProgress()
        }
    }

    suspend fun grabDownload(
        fileUid: String,
        path: String?,
        sessionId: Int
    ): Int {
        val localPath = "${OssPathCache.getInstance().ossPath}$fileUid"
        /// 已经存在目录 无需下载
        val fileEntity = delegate.getUser(fileUid)
        val handler = DownloadHandlerFactory.create(
            fileEntity?.chunkSize ?: ProgressState.Wait.code,
            this,
            path ?: "",
            sessionId
        )

        if (FileUtils.isFileExists(localPath)) {
            handler.success(fileUid)
            return handler.getProgress()
        } else {
            // Unlike download, this passes the file to transferManager.grab only when it is not
            // already tracked, and it never runs the general queue.
            val transferStatus = handler.grabDownload(fileUid)
            if (!transferManager.isTracked(fileUid)) {
                transferManager.grab(fileUid, path ?: "", sessionId)
            }
            return transferStatus.getProgress()
        }
    }

    suspend fun uploadFile(
        fileId: String
    ) {
        transferManager.pause(fileId)
    }

    suspend fun uploadFiles(
        fileIds: List<String>
    ) {
        transferManager.cancel(fileIds)
    }

    suspend fun getTaskStatus(fileUid: String?): Int {
        // Unlike getTaskProgress, this accepts a null fileUid and passes it on to the event-value
        // lookup.
        val status = taskManager.getDownloadFileProgressByEventValue(fileUid)
        return status
    }

    suspend fun getTaskProgress(fileUid: String): Int {
        val status = taskManager.getDownloadFileProgressNormalValue(fileUid)
        return status
    }

    suspend fun resumeTasks(){
        transferManager.close()
    }
}
