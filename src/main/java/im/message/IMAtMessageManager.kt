/*
 * Turns at-mention message items into display text and looks up the users they mention. An item of
 * type "u" is a mention whose value is a uid or the marker "@_all", and any other item is plain
 * text. Mentioned uids resolve to UserInfo through group members when a non-empty group id is
 * given, and otherwise through IMUserManager, refreshing the list before reading the local map.
 * getAtMessageMap feeds each entry to getAtMessageList, two methods query the message DAO for
 * at-messages, and getInstance shares one lazily created instance.
 */
package im.message

import android.text.SpannableStringBuilder
import android.util.Log
import app.chat.res.IMSdk.ImContext
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import app.group2.UserInfo
import database.DatabaseProvider
import app.res2.dpToPx
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.AtMessageHolder

class IMAtMessageManager {
    companion object {
        @Volatile
        private var instance: IMAtMessageManager? = null

        fun getInstance(): IMAtMessageManager {
            // Double-checked locking: the unlocked read skips the lock once the instance exists,
            // and the second check inside synchronized stops two threads from each creating one.
            instance ?: synchronized(this@Companion) {
                instance ?: IMAtMessageManager().also {
                    instance = it
                }
            }
            return instance!!
        }
    }

    suspend fun getAtMessage(
        gid: String?,
        item: List<AtMessageContentItem>?,
        isSelfMsg: Boolean,
        imContext: ImContext,
        selfUserColor: Int? = null,
        selfTextColor: Int? = null
    ): SpannableStringBuilder {
        // Explicit colors win over the theme, and the theme's self colors apply only when
        // isSelfMsg is true.
        val userColor = selfUserColor ?: if (isSelfMsg) ThemeManager.getInstance().theme.selfUidColor else ThemeManager.getInstance().theme.uidColor
        val textColor = selfTextColor ?: if (isSelfMsg) ThemeManager.getInstance().theme.selfTextColor else ThemeManager.getInstance().theme.textColor;
        var uidList = ArrayList<String>()
        item?.let {
            // Empty values and "@_all" are dropped, so only real uids are looked up, and "@_all"
            // never counts as a user.
            uidList = ArrayList( item.filter {
                it.type == "u"
            }.mapNotNull {
                if (it.value.isNullOrEmpty() || it.value == "@_all") null else it.value
            })
        }
        // The user lookup runs only when gid is null or empty, because the group branch always
        // yields a map. Group members whose uid is null are keyed by "".
        val map =
            gid?.takeIf { it.isNotEmpty() }?.let {
                IMGroupMemberManager.getInstance()
                    .getGroupMembersInfoConvertToUserInfo(it, uidList.toSet(), imContext)
                    .associateBy({ it.uid ?: ""}, {it})
            } ?: run {
                IMUserManager.refreshUserList(uidList.toList(), imContext)
                IMUserManager.getLocalUserMap(uidList, imContext)
            }
        return SpanUtils().apply {
            item?.forEach {
                if (it.type == "u") {
                    // Each mention is laid out as 1dp, 1dp, "@", 1dp, name, 5dp, and both the "@"
                    // and the name take userColor.
                    appendSpace(1f.dpToPx())
                    if (it.value == "@_all") {
                        appendSpace(1f.dpToPx()).append("@").setForegroundColor(userColor).appendSpace(1f.dpToPx())
                            .append(StringUtils.getString(StringIds.at_all)).setForegroundColor(userColor)
                    } else {
                        // A uid missing from the map, or one with a null nickname, shows the raw
                        // uid, and a null value shows "".
                        val userName = map[it.value]?.let {
                            it.nickname
                        } ?: it.value ?: ""
                        appendSpace(1f.dpToPx()).append("@").setForegroundColor(userColor).appendSpace(1f.dpToPx())
                            .append(userName).setForegroundColor(userColor)
                    }
                    appendSpace(5f.dpToPx())
                } else {
                    // A plain-text item with a null value adds nothing visible but is still
                    // colored textColor.
                    append(it.value ?: "").setForegroundColor(textColor)
                }
            }
        }.create()
    }


    /**
     * Gathers the items of all holders so the uids resolve in one lookup, then builds one list of
     * found users per holder, keyed by its mid.
     */
    suspend fun getAtMessageList(
        gid: String?,
        contentItems: List<AtMessageHolder>?,
        imContext: ImContext
    ): HashMap<String, List<UserInfo>> {
        var uidList = ArrayList<String>()
        val listNew = ArrayList<AtMessageContentItem>()
        contentItems?.forEach {
            listNew.addAll(it.items ?: ArrayList())
        }
        val list = listNew.filter {
            it.type == "u"
        }.mapNotNull {
            if (it.value.isNullOrEmpty() || it.value == "@_all") null else it.value
        }
        uidList.addAll(list)
        val map = gid?.takeIf { it.isNotEmpty() }?.let {
            IMGroupMemberManager.getInstance()
                .getGroupMembersInfoConvertToUserInfo(it, uidList.toSet(), imContext)
                .associateBy({ it.uid ?: ""}, {it})
        } ?: run {
            IMUserManager.refreshUserList(uidList.toList(), imContext)
            IMUserManager.getLocalUserMap(uidList, imContext)
        }
        val hashMap = HashMap<String, List<UserInfo>>()
        contentItems?.forEach {
            val listItem = ArrayList<UserInfo>()
            val uIds = it.items?.filter {
                it.type == "u"
            }?.mapNotNull {
                if (it.value.isNullOrEmpty() || it.value == "@_all") null else it.value
            }
            // Mentions with no match in the lookup map are skipped, so a holder that mentions only
            // "@_all" or unknown users maps to an empty list.
            uIds?.forEach {
                map[it]?.let {
                    listItem.add(it)
                }
            }
            // If two holders share a mid, the later holder's list replaces the earlier one.
            hashMap[it.mid] = listItem
        }
        return hashMap
    }

    /**
     * Each key is used as the group id for its own holder, and the per-mid results are merged,
     * with later entries replacing earlier ones. A null map gives an empty result.
     */
    suspend fun getAtMessageMap(
        map: MutableMap<String, AtMessageHolder>?,
        imContext: ImContext
    ): HashMap<String, List<UserInfo>> {
        val mapReal = HashMap<String, List<UserInfo>>()
        if (map == null) {
            return mapReal
        }
        val keySet = map.keys
        keySet.forEach { key ->
            map[key]?.let { holder ->
                getAtMessageList(key, listOf(holder), imContext).forEach {
                    mapReal[it.key] = it.value
                }
            }
        }
        return mapReal
    }

    suspend fun getAtMessageMapByChatIds(cid: List<String>?, imContext: ImContext): Map<String, List<IMMessageEntity>>? {
        // Rows are grouped by chatId, so a chat with no matching rows has no key in the result.
        return DatabaseProvider.get(imContext).messageDao().queryAtMessagesByChatIds(cid, listOf(1, 2, 3)).groupBy { it.chatId }.toMap()
    }

    /**
     * Builds plain text from the supplied groupUsers alone, with no lookup or refresh, so it can
     * run outside a coroutine.
     */
    fun getTextAtMessage(
        textString: String?,
        contentItems: MutableList<AtMessageContentItem>?,
        groupUsers: MutableList<UserInfo>?
    ): String {
        Log.e("TAG", "getTextAtMessage: $textString")
        var uidList = ArrayList<String>()
        val list = contentItems?.filter {
            it.type == "u"
        }?.mapNotNull {
            if (it.value.isNullOrEmpty() || it.value == "@_all") null else it.value
        }
        uidList.addAll(list ?: ArrayList())
        val map = groupUsers?.associateBy {
            it.uid
        }
        var newString = ""
        contentItems?.forEach {
            if (it.type == "u") {
                if (it.value == "@_all") {
                    newString += " @" + StringUtils.getString(StringIds.at_all) + " "
                } else {
                    val userName = map?.get(it.value ?: "")?.let {
                        it.nickname
                    } ?: it.value ?: ""
                    // A blank nickname falls back to the uid, so a user "u1" with nickname " "
                    // becomes " @u1 ".
                    newString += " @${if (userName.isBlank()) { it.value ?: ""} else {userName}} "
                }

            } else {
                newString += (it.value ?: "")
            }
        }
        return newString
    }
    suspend fun haveAt(cid: String, imContext: ImContext): Boolean {
        // A null count from the DAO is read as 0, so the result is true only when the count is
        // above zero.
        return (DatabaseProvider.get(imContext).messageDao().queryAtMessagesByChatId(cid, listOf(1, 2, 3)) ?: 0) > 0
    }
}
