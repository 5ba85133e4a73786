/*
 * Carries a conversation-page refresh signal: post() wraps an empty EventData in a new
 * ConversationRefreshEvent and posts it to EventCenter. On a receiving instance, onEvent casts the
 * incoming info to EventData, stores it as the value getData returns, and forwards it to the
 * listener attached through setListener, if there is one. The event type is derived from the hash
 * of the class's simple name.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter

import eventbus.ChatDelegate

/**
 * description：会话页面信息刷新<br></br>
 */
class ConversationRefreshEvent(
    /**
     * 事件体<br></br>
     */
    private var data: EventData? = null
) : ChatDelegate {
    /**
     * 监听者，接收数据,也可以直接创建事件的一系列操作 <br></br>
     */
    private var listener: ConversationRefreshListener? = null

    /**
     * 数据接收方法
     */
    override fun onEvent(info: Any?) {
        // The cast throws ClassCastException if info is null or is anything other than this
        // class's EventData.
        val businessData = info as EventData
        data = businessData
        listener?.onRefresh(businessData)
    }

    /**
     * 获取事件体<br></br>
     */
    override fun getData(): Any? {
        return data
    }

    /**
     * 返回事件类型的判断证据<br></br>
     */
    override fun getEventType(): Int {
        return ConversationRefreshEvent::class.java.simpleName.hashCode()
    }

    /**
     * 设置监听者<br></br>
     */
    fun setListener(listener: ConversationRefreshListener): ConversationRefreshEvent {
        this.listener = listener
        return this
    }

    /**
     * 刷新数据的结构体<br></br>
     */
    class EventData

    /**
     * 数据更新监听器<br></br>
     */
    interface ConversationRefreshListener {
        fun onRefresh(data: EventData)
    }

    companion object {
        /**
         * 发布刷新消息<br></br>
         */
        fun post() {
            val event = ConversationRefreshEvent(
                EventData()
            )
            EventCenter.companion.post(event)
        }
    }
}
