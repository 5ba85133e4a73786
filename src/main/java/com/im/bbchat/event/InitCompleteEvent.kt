/*
 * Signals that initialization has finished: publish() posts a new InitCompleteEvent holding an
 * empty EventData to EventCenter. On a receiving instance, onEvent casts info to EventData, stores
 * it for getData, and hands it to the listener registered through setListener. setListener returns
 * the event, so registration can be chained.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter

import eventbus.ChatDelegate

/**
 * description：初始化完成事件<br></br>
 */
class InitCompleteEvent(
    /**
     * 事件体<br></br>
     */
    private var data: EventData? = null
) : ChatDelegate {
    /**
     * 监听者，接收数据 <br></br>
     */
    private var listener: InitCompleteListener? = null

    override fun onEvent(info: Any?) {
        val businessData = info as EventData
        data = businessData
        listener?.onInitComplete(businessData)
    }

    override fun getData(): Any? {
        return data
    }

    override fun getEventType(): Int {
        // The type ID is the hash of "InitCompleteEvent", so renaming the class changes it.
        return InitCompleteEvent::class.java.simpleName.hashCode()
    }

    /**
     * 设置监听者<br></br>
     */
    fun setListener(listener: InitCompleteListener): InitCompleteEvent {
        this.listener = listener
        return this
    }

    /**
     * 事件数据的结构体<br></br>
     */
    class EventData

    /**
     * 数据更新监听器<br></br>
     */
    interface InitCompleteListener {
        fun onInitComplete(data: EventData)
    }

    companion object {
        /**
         * 发布初始化完成消息<br></br>
         */
        fun publish() {
            val event = InitCompleteEvent(
                EventData()
            )
            EventCenter.companion.post(event)
        }
    }
}
