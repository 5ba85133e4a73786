/*
 * Tracks running object-storage uploads keyed by task title and caps their number at
 * maxConcurrent. upload() takes waiting tasks from UploadProgressManager to fill free slots,
 * starts each uploader's prepareObject on IO and records the uploader in a shared map. The event
 * callback registered at construction runs under a Mutex, removes and cache-evicts tracked uploads
 * whose ids getPendingIds returns, then calls upload() to refill.
 */
package uploader

import app.chat.core.OSS
import app.download.UploadProgressManager
import oss.storage.ObjectStorageApi
import app.oss.UploadFactory
import im.file.event.FileUploadEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class UploadController(private val oss: OSS) {

    /**
     * Holds each tracked task's uploader, keyed by task title; both upload() and the event
     * callback change it.
     */
    private val uploadTask = ConcurrentHashMap<String, ObjectStorageApi>()
    private val mutex = Mutex()

    // 最大并发上传数
    val maxConcurrent: Int
        get() = 1000

    init {
        UploadProgressManager.getInstance().createEventCenter(
            null, object : FileUploadEvent.Callback {
                override fun onResult(data: FileUploadEvent.EventData?) {
                    if (data != null && data.objectIds.isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.IO) {
                            mutex.withLock {
                                if (uploadTask.isEmpty()) return@withLock
                                val pendingIds = UploadProgressManager.getInstance().getPendingIds(or.o_2.q0(uploadTask.keys))
                                if (pendingIds.isNotEmpty()) {
                                    val iterator = uploadTask.entries.iterator()
                                    while (iterator.hasNext()) {
                                        val entry = iterator.next()
                                        if (pendingIds.contains(entry.key)) {
                                            entry.value.evictCache(entry.key)
                                            iterator.remove()
                                        }
                                    }
                                    // Refills the slots just freed, while still holding the mutex.
                                    upload()
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    suspend fun upload() {
        if (uploadTask.size >= maxConcurrent) return

        // With 990 tracked uploads, this asks takeWaiting for 10 tasks.
        val slots = maxConcurrent - uploadTask.size
        val tasksToRun = UploadProgressManager.getInstance().takeWaiting(slots)

        tasksToRun.forEach { task ->
            val id = task.title
            // Already-tracked ids are skipped, so no task gets a second uploader; a null uploader
            // skips the task.
            if (uploadTask[id] == null) {
                val uploader = UploadFactory.getUploader(id, task.sourceFile, oss) ?: return@forEach
                
                CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
                    uploader.prepareObject(id)
                }
                // Stored without waiting for prepareObject, so the slot counts as taken at once.
                uploadTask[id] = uploader
            }
        }
    }

    companion object
}
