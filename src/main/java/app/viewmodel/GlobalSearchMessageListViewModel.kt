/*
 * Builds search-result rows for given message ids in one chat, and loads the profile shown for a
 * chat. getMessages fetches the matching messages newest first and maps each to a
 * GlobalSearchFriendVo, storing the sender uid in title. It fills in names and avatars from a user
 * or group-member lookup, then groups the rows by chatId and refreshes them with a second lookup
 * before emitting.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.chat.res.searchMessages
import app.contact.UserProfile
import app.search.model.GlobalSearchFriendVo
import chat.model.ConversationDetail
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers
import chat.ChatTarget

class GlobalSearchMessageListViewModel(application: Application) : AndroidViewModel(application) {


    fun getMessages(
        mids: List<String>,
        chatId: String
    ): LiveData<List<GlobalSearchFriendVo>> {
        return liveData(Dispatchers.IO) {

            // Sorts newest first because the arguments are swapped: t2's createTime is compared
            // against t1's, so times 5, 9, 7 come out as 9, 7, 5.
            val compare =
                Comparator<ConversationDetail> { t1, t2 ->
                    compareValues(
                        t2.createTime,
                        t1.createTime
                    )
                }

            val conversationDetails = IMManager.instance.imClient?.searchMessages(chatId, mids)
                ?.sortedWith(compare)

            // A missing auid becomes the empty string, and the set drops duplicate senders so each
            // uid is looked up once.
            val targetUids = conversationDetails?.toList()?.map { it.auid ?: "" }?.toSet()

            val usersInfo = (if (ChatTarget.parse(chatId).isSingle) {
                UserManager.instance.getUserMapByUids(targetUids?.toList())
            } else { //群聊
                targetUids?.let {
                    GroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(
                        chatId,
                        it
                    )
                }?.associateBy { it.uid ?: "" }


            }) as Map<String, UserProfile>?

            val globalSearchFriends = ArrayList<GlobalSearchFriendVo>()

            conversationDetails.orEmpty().forEach {
                val userInfo = usersInfo?.get(it.auid)
                val globalSearchFriendVo = GlobalSearchFriendVo()
                // The row's chatId comes from the message's remark, not from the chatId argument,
                // and the grouping below relies on it.
                globalSearchFriendVo.chatId = it.remark
                globalSearchFriendVo.highlight = it.styledName
                globalSearchFriendVo.mid = it.amid
                globalSearchFriendVo.lastActive = it.updateTime
                globalSearchFriendVo.unreadCount = it.status
                globalSearchFriendVo.title = it.auid // 潜规则 :存uid
                globalSearchFriendVo.avatar = userInfo?.avatar
                globalSearchFriendVo.userName = userInfo?.titleTextWithFallback

                globalSearchFriends.add(globalSearchFriendVo)
            }


            // groupBy keeps keys in first-appearance order and keeps the newest-first order within
            // each group, so each conversation's rows are emitted together.
            globalSearchFriends.groupBy { it.chatId }.let { groupMaps ->

               groupMaps.forEach { (key, value) ->

                   val chatId = key

                   // Uids are read back from title, where the sender uid was stored; a null title
                   // becomes a single space.
                   val uids = value.map { it.title ?: " " }.toSet()

                   val userInfos =( if (ChatTarget.parse(chatId).isSingle) {
                        UserManager.instance.getUserMapSyncRemote(uids)
                    } else { //群聊
                        GroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(
                            chatId,
                            uids
                        )?.associateBy { it.uid?:"" }
                    }) as Map<String,UserProfile>?


                   value.forEach{
                       val userInfo = userInfos?.get(it.title?:"")
                       it.userName = userInfo?.titleTextWithFallback
                       it.avatar = userInfo?.avatar
                   }

               }


                // 保证同一个会话在一起
                emit(groupMaps.toList().flatMap { (_, msgs) -> msgs })
            }




        }

    }


    fun getUserInfo(chatId: String): LiveData<UserProfile?> {
        return liveData(Dispatchers.IO) {
            val chatIdGenerator =ChatTarget.parse(chatId)
            // Only isGroup selects the conversation record; any other chat is treated as
            // one-to-one, and its targetId is looked up as a user uid.
            val user: UserProfile? = if (chatIdGenerator.isGroup) {
                ConversationManager.getConversation(chatId)
            } else {
                UserManager.instance.getUserByUid(chatIdGenerator.targetId)
            }

            emit(user)
        }



    }




}
