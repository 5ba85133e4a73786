/*
 * Searches one chat's messages for a keyword, one page at a time, and publishes the hits as
 * GlobalSearchFriendVo items with sender names and avatars filled in. search starts the query on
 * the IO dispatcher and returns a fresh LiveData, which SearchCallback fills. Each emission pairs
 * a page number with a Resource.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import chat.ChatTarget
import app.chat.res.IMSdk
import app.chat.res.searchMessages
import resource.Resource
import app.network.ApiException
import app.search.model.GlobalSearchFriendVo
import chat.model.ConversationDetail
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import or.o_2

class SearchChatMessageViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Bound to a single LiveData and page, so each search call gets its own callback.
     */
    private class SearchCallback(
        private val result: MutableLiveData<Pair<Int, Resource<List<GlobalSearchFriendVo>>>>,
        private val page: Int
    ) : IMSdk.ResultCallback<ConversationDetail> {

        override suspend fun onStart() {
            // Emitted before any results, tagged with the requested page.
            this.result.postValue(Pair(page, Resource.ErrorResult(true)))
        }

        override fun onError() {
            // Tagged with the requested page; the exception carries an empty message.
            result.postValue(Pair(page, Resource.EmptyResult(ApiException(""))))
        }

        /**
         * Maps each ConversationDetail field by field, with the sender uid in title. It then
         * groups the items by chatId, so each chat needs only one user lookup.
         */
        override suspend fun onResult(it: Int, newData: List<ConversationDetail>) {
            val memberList = o_2.q0(
                newData.map {
                    GlobalSearchFriendVo().apply {
                        chatId = it.remark
                        highlight = it.styledName
                        lastActive = it.updateTime
                        unreadCount = it.status
                        mid = it.amid
                        title = it.auid
                        setTimeStamp(it.createTime)
                    }
                }
            )
            val groupedMap = memberList.groupBy {
                it.chatId
            }
            for (c in groupedMap.keys) {
                val uidList = groupedMap[c]?.map {
                    // A missing uid becomes a single space in the lookup set.
                    it.title ?: " "
                }?.let { o_2.r0(it) } ?: mutableSetOf()
                // Single chats resolve users globally, group chats through the group's member list
                val userMap = if (ChatTarget.parse(c).isSingle) {
                    UserManager.getInstance().getUserMapByUidSet(uidList)
                } else {
                    // Group member lookups are keyed by uid, with a null uid mapped to "". A null
                    // result leaves userMap null.
                    GroupMemberManager.getInstance().getGroupMembersUserInfo(c, uidList)?.map {
                        (it.uid ?: "") to it
                    }?.toMap()
                }
                groupedMap[c]?.let { member ->
                    for (m in member) {
                        // With no matching user, userName and avatar are set to null.
                        m.userName = userMap?.get(m.title ?: "")?.titleTextWithFallback
                        m.avatar = userMap?.get(m.title ?: "")?.avatar
                    }
                }
            }
            val sortedMemberList = o_2.q0(groupedMap.values.flatten())
            // Keyed by the SDK's it value, not by the constructor's page.
            result.postValue(Pair(it, Resource.SuccessResource(sortedMemberList)))
        }
    }

    fun search(
        keyword: String,
        page: Int,
        chatId: String
    ): LiveData<Pair<Int, Resource<List<GlobalSearchFriendVo>>>> {
        val result = MutableLiveData<Pair<Int, Resource<List<GlobalSearchFriendVo>>>>()
        // Any exception thrown in the coroutine becomes an EmptyResult carrying the throwable's
        // message, tagged with page.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            result.postValue(Pair(page, Resource.EmptyResult(ApiException(throwable.message))))
        }
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // If imClient is null, nothing is posted. The comparator puts newest first, treating a
            // null createTime as 0, so 200 sorts before 100.
            IMManager.getInstance().imClient
                ?.searchMessages(chatId, keyword, page, { c, d ->
                    (d.createTime ?: 0L).compareTo(c.createTime ?: 0L)
                }, SearchCallback(result, page))
        }
        return result
    }

}
