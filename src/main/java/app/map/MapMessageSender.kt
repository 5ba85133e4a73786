package app.map

import app.chat.res.sendLocationMessage
import app.chat.res.forwardMessage
import android.content.Context
import app.common.runOnGlobalIO
import com.im.bbchat.manager.IMManager
import com.im.bbchat.map.impl.MapDisplayActivity
import com.im.bbchat.map.impl.MapLocationActivity
import hash.HashUtils
import chat.ChatTarget
import im.ids.MessageIdBuilder

/**
 * 地图消息发送管理器
 * 负责处理地图相关的消息发送逻辑
 */
class MapMessageSender private constructor() {

    /**
     * Shared singleton state: the last setChatId or setMid value applies to every later send or
     * forward from any caller.
     */
    private var chatId: String = ""
    private var mid: String = ""

    /**
     * 发送位置消息
     * @param id 消息id
     * @param title 位置标题
     * @param address 详细地址
     * @param ll 经纬度
     * @param zoom 缩放级别
     */
    fun sendLocation(
        id: String?,
        title: String?,
        address: String?,
        ll: String?,
        zoom: Float?,
    ) {
        // Sending is skipped quietly until setChatId has been called with a non-empty id.
        if (chatId.isEmpty()) return

        val target = ChatTarget.parse(chatId)
        val lastId = MessageIdBuilder.nextMessageId(target.targetId)

        // If the IM client is null, the safe call makes this send a no-op with no error.
        IMManager.getInstance().imClient?.sendLocationMessage(chatId, lastId, id, title, address, ll, zoom)
    }

    /**
     * 转发位置消息
     * @param chatIds 目标聊天ID列表
     * @param seed Hash种子
     */
    fun forwardLocationMessage(chatIds: List<String>, seed: String) {
        // Forwarding needs the source message id from setMid; without it, nothing is sent.
        if (mid.isEmpty()) return
        val sourceMid = mid

        // The per-chat loop runs on a background IO task, so this method returns before any
        // forward is sent.
        runOnGlobalIO {
            chatIds.forEach {
                // Each target gets its own digest of mid + chat id + seed, so the same message
                // forwarded to two chats yields different values.
                val md5 = HashUtils.md5(sourceMid + it + seed)
                IMManager.getInstance().imClient?.forwardMessage(it, md5, sourceMid)
            }
        }
    }

    /**
     * 设置聊天目标ID
     * @param chatId 聊天目标ID
     * @return 当前实例
     */
    fun setChatId(chatId: String): MapMessageSender {
        this.chatId = chatId
        return this
    }

    /** The chat set by setChatId, the one the map was opened from. */
    fun currentChatId(): String = chatId

    /**
     * 设置消息ID
     * @param mid 消息ID
     * @return 当前实例
     */
    fun setMid(mid: String): MapMessageSender {
        this.mid = mid
        return this
    }

    /**
     * 显示地图
     * @param context Activity上下文
     */
    fun showMap(context: Context) {
        MapDisplayActivity.start(context)
    }

    /**
     * 显示位置选择器
     * @param context Activity上下文
     * @param latitude 当前纬度
     * @param longitude 当前经度
     * @param zoom 缩放级别
     * @param content 位置内容
     * @param title 位置标题
     */
    fun showLocationPicker(
        context: Context,
        latitude: Double?,
        longitude: Double?,
        zoom: Float?,
        content: String?,
        title: String?
    ) {
        MapLocationActivity.LAUNCHER.start(context, latitude, longitude, zoom, content, title)
    }

    /**
     * 单例
     */
    companion object Singleton {
        @Volatile
        private var instance: MapMessageSender? = null

        /**
         * 获取单例实例
         */
        fun getInstance(): MapMessageSender {
            // Double-checked lazy creation. The field is volatile, so a fully constructed
            // instance is visible to every thread.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MapMessageSender()
                    }
                }
            }
            return instance!!
        }
    }
}
