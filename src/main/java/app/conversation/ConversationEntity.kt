/*
 * Holds one conversation's display data and message positions as constructor properties, most of
 * them nullable with defaults. Identity rests on chatId alone: equals and hashCode look only at
 * it, so two entries with the same chatId but different content count as equal in sets and as map
 * keys. toString prints every property under the label IMConversationEntity.
 */
package app.conversation

class ConversationEntity(

    var chatId: String = "", //关系链id
    var aChatId: String = "",// 免费a
    val uid: String? = "",

    var name: String? = null,
    val avatar: String? = null,
    val marker: String? = null,

    val subName: String? = null,

    var type: Int? = 1,
    val content: String? = "",
    val isMute: Int? = null, // 0 不免打扰 1 免打扰
    val isTop: Int? = null, //0 非置顶 1置顶  2普通标签
    val topTime: Long? = 0, // 置顶时间

    var timeStamp: Long? = 0, // 更新时间戳
    var lastMid: String? = null, //最新消息id
    var lastMessageIndex: Long? = -1,//最新消息索引
    val hideSequence: Long? = -1,//隐藏消息截止
    val isExistInGroup: Int? = 0, // 是否 存在既该群中 0:存在   1已拉出该群

    val lastBrowseIndex: Long? = 0, // 最后浏览的消息索引

    var initCount: Int? = 0, //会话  替换  默认是 0   实际上是  1
    var onlyTwo: Int? = 1, // 默认是 1  有 2人用户信息

    var maxMessageIndex: Long? = -1,
    val maxMessageSequence: Long? = -1,
    val tseq: Long? = -1,

    var burnDuration: Long? = -1,
    var attr: Int? = null, // 标签标识  1：群聊，2：关系链，4：阅后即焚,8:陌生人
) {


    /**
     * Requires the exact same runtime class, so a subclass instance never equals this one, and
     * then compares only chatId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConversationEntity

        if (chatId != other.chatId) return false

        return true
    }

    /**
     * Hashes only chatId to match equals; chatId is a var, so changing it while the entity is in a
     * HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        return chatId.hashCode()
    }

    override fun toString(): String {
        return "IMConversationEntity(chatId=$chatId, aChatId=$aChatId, uid=$uid, name=$name, avatar=$avatar, " +
                "marker=$marker, subName=$subName, type=$type, content=$content, isMute=$isMute, isTop=$isTop, " +
                "topTime=$topTime, timeStamp=$timeStamp, lastMid=$lastMid, lastMessageIndex=$lastMessageIndex, " +
                "hideSequence=$hideSequence, isExistInGroup=$isExistInGroup, lastBrowseIndex=$lastBrowseIndex, " +
                "initCount=$initCount, onlyTwo=$onlyTwo, maxMessageIndex=$maxMessageIndex, " +
                "maxMessageSequence=$maxMessageSequence, tseq=$tseq, burnDuration=$burnDuration, attr=$attr)"
    }

    companion object {

    }
}
