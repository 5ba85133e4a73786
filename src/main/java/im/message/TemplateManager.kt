/*
 * Builds localized notice text from templates stored in the local database, and keeps those
 * templates up to date. A process-wide singleton from getInstance() serves getTemplateContent.
 * That method loads the template for a key and language through getTemplate, resolves display
 * names for the acting user and the target users, and fills the placeholders of the operator,
 * target or other text, whichever fits the current user. syncTemplates fetches notice settings
 * through NoticeSettingsFetcher and passes successful results to insert, which writes them on a
 * background coroutine. buildFlags separately turns a bit field into a list of booleans.
 */
package im.message

import app.locale.LocaleStrings
import app.util3.AreaKeys
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.im.sdk.api.ContentDto
import com.im.sdk.api.GetNoticeSettingsItem
import database.DatabaseProvider
import cache.getShareUserId
import app.result.Result2
import app.im.dao.ConversationDbManager
import app.im.dao.TemplateDao
import app.conversation.TemplateEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import im.ids.BoolUtils
import app.group2.GroupMemberInfo
import app.group2.UserInfo
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.res.StringIds
import app.im.api.NoticeSettingsFetcher

class TemplateManager private constructor() {

    private val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        @Volatile
        private var instance: TemplateManager? = null
        // Double-checked locking: the unsynchronized null check skips the lock once the instance
        // exists. The second check inside the lock stops two threads that both saw null from
        // building two instances. @Volatile makes the published reference visible to other
        // threads.
        fun getInstance(): TemplateManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TemplateManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Looks up the row for key and lang, and retries with "en" when none exists; a null key is
     * looked up as an empty string. If neither language has a row, or its JSON fails to parse, the
     * returned item has null content, and getTemplateContent then yields null.
     */
    private suspend fun getTemplate(
        key: String?,
        lang: String,
        imContext: ImContext
    ): GetNoticeSettingsItem {
        val db = DatabaseProvider.get(imContext)
        val dao: TemplateDao = db.templateDao()
        var template = dao.getTemplateContent(key ?: "", lang)
        if (template == null) {
            // fall back to the English template
            template = DatabaseProvider.get(imContext).templateDao().getTemplateContent(key ?: "", "en")
        }

        var contentDto: ContentDto? = null

        val json = template?.content
        if (json != null) {
            // Malformed JSON is only logged, so the caller still gets the row's action and lang
            // with content left null.
            try {
                contentDto = Gson().fromJson(json, ContentDto::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {

            }
        }
        val getNoticeSettingsItem = GetNoticeSettingsItem(content = contentDto, action = template?.action, lang = template?.lang)
        return getNoticeSettingsItem
    }

    /**
     * Renders the template for templateKey as seen by the current user, with userId as the actor
     * and userIds as the targets. Returns null when there is neither an actor nor any target, or
     * when the chosen template text is missing. A name is taken from the group member's userName,
     * then the user info's displayName, and otherwise the second half of the raw id: "abcdefg"
     * (length 7) is cut from index 3, giving "defg".
     */
    suspend fun getTemplateContent(
        groupId: String?,
        userId: String?,
        userIds: List<String>?,//这里可能会有重复
        templateKey: String?,
        imContext: ImContext,
        imDelegate: ImDelegate? = null
    ): String? {
        // The area language picks the template language, with English's code used when it is
        // empty; getTemplate adds its own "en" fallback when no row exists for that language.
        val area = AreaKeys.instance.language
        val lang = area.ifEmpty {
            LocaleStrings.English.code
        }
        val template = getTemplate(templateKey, lang,imContext)
        val me = imContext.getShareUserId()
        // The set merges the actor with the deduplicated targets and serves only the name lookups.
        // The text below walks userIds in their given order, so a repeated id prints its name
        // again.
        val useridSet = mutableSetOf<String>()
        if (!userId.isNullOrEmpty()) {
            val notNullIds = userId
            useridSet.add(notNullIds)
        }
        userIds?.toSet()?.let {
            useridSet.addAll(it)
        }
        if (useridSet.isEmpty()) return null

        // A null groupId is looked up as an empty id, and only the first matching conversation is
        // consulted.
        val conversation =
            ConversationDbManager.queryRawConversations(
                mutableSetOf(groupId?:""),
                imContext
            )?.firstOrNull()

        val groupMemberMap = mutableMapOf<String?, GroupMemberInfo?>()
        val userInfoMap = mutableMapOf<String?, UserInfo>()

        // Two-party conversations, and a conversation not stored, resolve names from user info.
        // Otherwise they come from group member records for groupId.
        if (BoolUtils.isTrue(conversation?.onlyTwo ?: 1)) {
            val useridSetList = useridSet.toList()
            IMUserManager.getUserinfoList(useridSetList, imContext).associateBy { it.uid ?: "" }
                .toMutableMap()
                .let {
                    userInfoMap.putAll(it)
                }
        } else {
            IMGroupMemberManager.getInstance().getGroupMembersInfos(groupId ?: "", useridSet, imContext)
                ?.associateBy { it.uid ?: "" }
                ?.toMutableMap()
                ?.let {
                    groupMemberMap.putAll(it)
                }
        }

        // One builder is shared by the three branches; only one branch runs, so their text never
        // mixes.
        val sb = SpanUtils().create()
        val content = if (userId == me) { // case 1: me
            var operator: String? = template.content?.operator

            if (operator?.contains("@{operator}") == true) {
                val str = StringUtils.getString(StringIds.selfName)
                operator = operator.replace("@{operator}", str)
            }
            // Only the first two split pieces are used. The text before the first @{target} comes
            // first, then each target name followed by a comma, and the last name followed by a
            // space and the second piece. With no targets the builder holds just the first piece.
            if (operator?.contains("@{target}") == true) {
                val split = operator.split("@{target}")
                sb.append(split[0])
                userIds?.forEachIndexed { index, targetId ->
                    val name = if (targetId == me) {
                        StringUtils.getString(StringIds.selfName)
                    } else {
                        groupMemberMap[targetId]?.userName ?: userInfoMap[targetId]?.displayName
                        ?: targetId.substring(targetId.length / 2, targetId.length)
                    }
                    if (index == userIds.lastIndex) {
                        sb.append("$name ${split[1]}")
                    } else {
                        sb.append("$name,")
                    }
                }
                operator = sb.toString()
            }
            operator
        } else if (userIds?.contains(me) == true) {  // case 2: me as target
            // Here the operator name gets a trailing space, unlike case 3.
            var target: String? = template.content?.target
            if (target?.contains("@{operator}") == true) {
                val str = if (userId == me) {
                    StringUtils.getString(StringIds.selfName)
                } else {
                    userId?.let {
                        groupMemberMap[it]?.userName ?: userInfoMap[it]?.displayName
                        ?: it.substring(it.length / 2, it.length)
                    }
                }
                target = target.replace("@{operator}", "$str ")
            }
            if (target?.contains("@{target}") == true) {
                val split = target.split("@{target}")
                sb.append(split[0])
                // The current user is dropped from the listed names. If nobody else remains, the
                // text after the last @{target} is appended on its own.
                val others = userIds.filter { it != me }.toList()
                others.forEachIndexed { index, targetId ->
                    val name = if (targetId == me) {
                        StringUtils.getString(StringIds.selfName)
                    } else {
                        groupMemberMap[targetId]?.userName ?: userInfoMap[targetId]?.displayName
                        ?: targetId.substring(targetId.length / 2, targetId.length)
                    }
                    if (index == others.lastIndex) {
                        sb.append("$name ${split[1]}")
                    } else {
                        sb.append("$name,")
                    }
                }
                if (others.isEmpty()) {
                    if (split.size > 1) {
                        sb.append(split[split.size - 1])
                    }
                }
                target = sb.toString()
            }
            target
        }else {  // case 3: others
            // Example: other is "@{operator} invited @{target} to join", the actor resolves to
            // "Ann", and the targets are "Bo" and "Cy". The split gives "Ann invited " and " to
            // join", so the result is "Ann invited Bo,Cy  to join", with two spaces from the added
            // space plus the piece's own.
            var target: String? = template.content?.other
            if (target?.contains("@{operator}") == true) {
                val str = if (userId == me) {
                    StringUtils.getString(StringIds.selfName)
                } else {
                    userId?.let {
                        groupMemberMap[it]?.userName ?: userInfoMap[it]?.displayName
                        ?: it.substring(it.length / 2, it.length)
                    }
                }
                // No space is added after the operator name in this case.
                target = target.replace("@{operator}", "$str")
            }
            if (target?.contains("@{target}") == true) {
                val split = target.split("@{target}")
                sb.append(split[0])
                userIds?.forEachIndexed { index, targetId ->
                    val name = if (targetId == me) {
                        StringUtils.getString(StringIds.selfName)
                    } else {
                        groupMemberMap[targetId]?.userName ?: userInfoMap[targetId]?.displayName
                        ?: targetId.substring(targetId.length / 2, targetId.length)
                    }
                    if (index == userIds.lastIndex) {
                        sb.append("$name ${split[1]}")
                    } else {
                        sb.append("$name,")
                    }
                }
                target = sb.toString()
            }
            target
        }
        return content
    }

    /**
     * Each call starts its own IO coroutine and returns at once, so rows may not be stored yet
     * when the caller continues; a null list writes nothing.
     */
    fun insert(list: List<TemplateEntity>?,imContext: ImContext) {
        CoroutineScope(Dispatchers.IO).launch {
            list?.let {
                val db = DatabaseProvider.get(imContext)
                val dao: TemplateDao = db.templateDao()
                dao.insertTemplates(it)
            }
        }
    }

    /**
     * Each entry is true when its bit is clear, in the order fav, at, history, shield, translate;
     * bit 0x1 is not read. For flag 0x14 the at and shield bits are set, giving [true, false,
     * true, false, true].
     */
    fun buildFlags(flag: Int): MutableList<Boolean> {
        val fav = 0x2
        val at = 0x4
        val history = 0x8
        val shield = 0x10
        val translate = 0x20

        val flags = mutableListOf<Boolean>()
        // The infix and binds tighter than ==, so each test reads as (flag and mask) == 0.
        val shieldBool = flag and shield == 0
        val translateBool = flag and translate == 0
        val historyBool = flag and history == 0
        val atBool = flag and at == 0
        val favBool = flag and fav == 0
        flags.add(favBool)
        flags.add(atBool)
        flags.add(historyBool)
        flags.add(shieldBool)
        flags.add(translateBool)
        return flags
    }

    /**
     * Returns the fetch result unchanged. On success the items are converted to entities and
     * passed to insert, whose write finishes asynchronously after this returns; a failure stores
     * nothing.
     */
    suspend fun syncTemplates(imContext: ImContext) = NoticeSettingsFetcher.getNoticeSettings(imContext)
        .also { result ->
            if (result is Result2.Success){
                val data = result.value?.items?.map { it.toTemplateEntity() }?.toList()
                insert(data,imContext)
            }
        }
    /**
     * Plain instance properties, so callers reach them through getInstance().
     */
    val fileFailTip = "file-fail-local-more-than"
    val msgSentFailedTip = "msg-sent-failed-tips"
}
