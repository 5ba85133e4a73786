/*
 * Singleton that reacts to relation-change results: only result code 100007 triggers work, namely
 * a group sync for the given uid run on the global IO runner.
 */
package app.common2

import com.im.bbchat.manager.GroupManager
import app.common.runOnGlobalIO

/**
 * @description 用户关系变更逻辑
 */
class ConversationRelationChangeLogic {
    // 私有构造函数，防止外部实例化
    private constructor()
    companion object {
        // Created once on first access, synchronized so concurrent first calls share one instance.
        val instance: ConversationRelationChangeLogic by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConversationRelationChangeLogic()
        }
    }

    fun handleRelationChange(resultCode: Int?, uid: String?, result: Boolean) {
        // 当收到100007消息时，需要同步群组信息
        if (resultCode == 100007) {

            runOnGlobalIO {
                // A null uid still produces a one-element list holding an empty string.
                val uid = listOf(uid ?:"")
                GroupManager.getInstance()
                    .syncGroups(uid)
            }
        }
    }
}
