/*
 * Carries file download requests: requestDownload wraps a single object ID in a one-element list
 * inside EventData and posts a new FileDownloadEvent to EventCenter. On an instance, onEvent casts
 * the incoming info to EventData, keeps it for getData, and passes it to the listener when that is
 * non-null.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter

import eventbus.ChatDelegate

class FileDownloadEvent(private var data: EventData?) :
    ChatDelegate {
    private var listener: FileDownloadListener? = null

    override fun onEvent(info: Any?) {
        val businessData = info as EventData
        data = businessData
        listener?.onFileDownload(businessData)
    }

    override fun getData(): Any? {
        return data
    }

    override fun getEventType(): Int {
        // The type is a fixed number rather than a name hash, so receivers that match on type must
        // use 104.
        return 104 //文件下载事件
    }

    /**
     * 数据更新监听器<br></br>
     */
    interface FileDownloadListener {
        fun onFileDownload(data: EventData)
    }

    class EventData(private var objectIds: List<String>) {
        fun getObjectIds(): List<String> = objectIds
    }

    companion object {
        /**
         * 文件下载<br></br>
         *
         * @param objectId 文件ID<br></br>
         */
        fun requestDownload(objectId: String) {

            //发送文件下载请求通知
            val event = FileDownloadEvent(
                EventData(listOf(objectId))
            )
            EventCenter.companion.post(event)
        }
    }
}
