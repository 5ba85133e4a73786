/*
 * Runs three kinds of search (contacts, group chats, messages) and exposes each as a cold Flow of
 * Pair(type, Resource), where type is the caller's value echoed back so several searches can share
 * one collector. Each call first waits out a 100ms window shared through lastSearchTime, then
 * launches the search on Dispatchers.IO in viewModelScope and turns the search callback's start,
 * result and finish events into channel emissions. searchMessage also groups message hits by chat
 * and fills in sender names, remarks and avatars from the group member, user and conversation
 * managers. Each flow stays open until its collector cancels.
 */
package app.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.data.callback.DataCallback
import chat.ChatTarget
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import app.contact.ChatInfo
import app.group.ChatSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import message.MessageSearchRecord
import app.search.model.GlobalSearchChatVo
import app.search.model.GlobalSearchUserVo
import app.network.ApiException
import app.chat.res.IMSdk
import app.chat.res.searchMessages
import logic.search.ContactSearchManager
import logic.search.GlobalSearchGroupChatsLogic

/**
 * Holds no search results itself; every search builds a new flow, and the only state kept between
 * calls is the start time of the latest search.
 */
class GlobalSearchMoreViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "GlobalSearchMoreViewMod"

    /**
     * Shared by all three search methods, so a request of one kind within 100ms of a request of
     * another kind is also delayed. It is written without synchronization.
     */
    private var lastSearchTime = 0L


    /**
     * 含类型参数的联系人搜索（返回 Flow<Pair<Int, Resource<List>>>）
     */
    fun globalSearchContacts(
        keyword: String,
        type: Int
    ): Flow<Pair<Int, Resource<List<Any>>>> = callbackFlow {

        // Read before the check, so the wait below is measured from when this flow began
        // collecting, not from when the function was called.
        val now = System.currentTimeMillis()

        // 100ms 内的重复请求延后发起搜索
        if (now - lastSearchTime <= 100 && lastSearchTime != 0L) {
           // The search waits out the rest of the 100ms window and then runs, so the collector
           // still gets results for this call.
           delay(100 - (now - lastSearchTime))
        }
        // Updated when each search actually starts.
        lastSearchTime = System.currentTimeMillis()
        
        // This job is a child of viewModelScope, not of the callbackFlow's producer scope, so its
        // lifetime follows the ViewModel rather than the collector; trySend is used from here
        // because it does not suspend.
        viewModelScope.launch(Dispatchers.IO) {
            // Sorts newest timeStamp first and breaks ties by title in ascending order. For
            // example, timestamps 200 and 100 put 200 first, and two items at 100 titled "b" and
            // "a" come out as "a" then "b".
            val comparator: Comparator<ChatSummary> = Comparator { left, right ->
                when {
                    left.timeStamp > right.timeStamp -> -1
                    left.timeStamp < right.timeStamp -> 1
                    else -> left.title.compareTo(right.title)
                }
            }
            // Results come back only through the callback below; keyword, type and comparator are
            // passed through unchanged.
            ContactSearchManager.create().search(
                keyword,
                type,
                comparator,
                object : DataCallback<ChatSummary> {

                    override fun onLoadStart() {
                        Log.d(
                            TAG,
                            "globalSearchContacts() 222222222222222222222222222"
                        )
                        // The first emission for this type is ErrorResult(true), and the collector
                        // receives it before any list.
                        trySend(Pair(type, Resource.ErrorResult(true)))
                    }

                    // Builds one GlobalSearchChatVo per ChatSummary and keeps the order in which
                    // the search delivered them; totalCount is not read.
                    override fun onResult(totalCount: Int, data: List<ChatSummary>) {
                        val result = mutableListOf<GlobalSearchChatVo>()
                        data.forEach { item ->
                            GlobalSearchChatVo().apply {
                                avatar = item.lastMessage
                                chatId = item.chatId
                                title = item.title
                                subTitle = item.subTitle
                                this.type = item.unreadCount
                                timeStamp = item.timeStamp
                                result.add(this)
                            }
                        }
                        Log.d(
                            TAG,
                            "globalSearchContacts() aaaaaaaaaaaaaaaaaaaaaaaaaaa $result"
                        )
                        // trySend returns a failed result instead of throwing when the channel is
                        // closed, so results that arrive after the collector has gone are dropped.
                        trySend(Pair(type, Resource.SuccessResource(result)))
                    }

                    override fun onLoadComplete() {
                        // Ends the search with an EmptyResult that wraps an ApiException with an
                        // empty message; the channel is not closed, so the flow keeps running
                        // until the collector cancels.
                        trySend(Pair(type, Resource.EmptyResult(ApiException(""))))
                    }
                }
            )
        }

        // Suspends until the collector cancels; cancel() then cancels the producer scope.
        awaitClose {
            cancel()
        }
    }

    /**
     * 搜索群聊信息
     */
    suspend fun globalSearchGroupChat1(
        keyword: String,
        type: Int
    ): Flow<Pair<Int, Resource<List<Any>>>> = callbackFlow {

        val now = System.currentTimeMillis()

        // 100ms 内的重复请求延后发起搜索
        if (now - lastSearchTime <= 100 && lastSearchTime != 0L) {
            // Example: if the last search started at 1000 and now is 1040, this waits 60ms, so the
            // search starts at about 1100.
            delay(100 - (now - lastSearchTime))
        }
        lastSearchTime = System.currentTimeMillis()
        
        viewModelScope.launch(Dispatchers.IO) {

            val comparator: Comparator<ChatSummary> = Comparator { left, right ->
                when {
                    left.timeStamp > right.timeStamp -> -1
                    left.timeStamp < right.timeStamp -> 1
                    else -> left.title.compareTo(right.title)
                }
            }

            // Same event-to-emission mapping as the contact search, but fed by
            // GlobalSearchGroupChatsLogic.
            GlobalSearchGroupChatsLogic.create().search(
                keyword,
                type,
                comparator,
                object : DataCallback<ChatSummary> {

                    override fun onLoadStart() {
                        trySend(Pair(type, Resource.ErrorResult(true)))
                    }

                    override fun onResult(totalCount: Int, data: List<ChatSummary>) {
                        val result = mutableListOf<GlobalSearchChatVo>()
                        data.forEach { item ->
                            GlobalSearchChatVo().apply {
                                avatar = item.lastMessage
                                chatId = item.chatId
                                title = item.title
                                subTitle = item.subTitle
                                this.type = item.unreadCount
                                timeStamp = item.timeStamp
                                result.add(this)
                            }
                        }
                        trySend(Pair(type, Resource.SuccessResource(result)))
                    }

                    override fun onLoadComplete() {
                        trySend(Pair(type, Resource.EmptyResult(ApiException(""))))
                    }
                }
            )
        }

        awaitClose {
            cancel()
        }

    }

    /**
     * 搜索消息，并按会话补全发送者名称、备注与头像
     */
    fun searchMessage(
        keyword: String,
        type: Int
    ): Flow<Pair<Int, Resource<List<GlobalSearchUserVo>>>> = callbackFlow {

        val now = System.currentTimeMillis()

        // 100ms 内的重复请求延后发起搜索
        if (now - lastSearchTime <= 100 && lastSearchTime != 0L) {
           delay(100 - (now - lastSearchTime))
        }
        lastSearchTime = System.currentTimeMillis()
        
        viewModelScope.launch(Dispatchers.IO) {
            // The parameter names are swapped, so createTime is compared in descending order. For
            // example, with a=500 and b=300, time1=300 and time2=500, which gives -1, so a comes
            // first. A missing detail or createTime counts as 0 and sorts last.
            val comparator: Comparator<MessageSearchRecord> = Comparator { o2, o1 ->
                val time1 = o1.detail?.createTime ?: 0L
                val time2 = o2.detail?.createTime ?: 0L
                time1.compareTo(time2)
            }
            // If imClient is null, the safe call skips the search and the flow emits nothing while
            // it stays open.
            IMManager.getInstance().imClient?.searchMessages(
                keyword = keyword,
                targetType = type,
                comparator = comparator,
                callback = object : IMSdk.ResultCallback<MessageSearchRecord> {

                    override suspend fun onResult(
                        totalCount: Int,
                        list: List<MessageSearchRecord>
                    ) {
                        // chatId comes from detail.remark, or "" when it is missing, and title
                        // holds detail.auid, which is later used as the sender key for the user
                        // lookup.
                        val vos: MutableList<GlobalSearchUserVo> = list.map { item ->
                            GlobalSearchUserVo().apply {
                                chatId = item.detail?.remark?:""
                                highlight = item.detail?.styledName
                                lastActive = item.detail?.updateTime
                                unreadCount = item.detail?.status
                                mid = item.detail?.amid
                                tags = item.tags
                                title = item.detail?.auid
                            }
                        }.toMutableList()
                        // groupBy keeps the order in which keys first appear and the order of hits
                        // within each group. For example, hits from chats A, B, A come out as A,
                        // A, B after flattening.
                        val groupByChatId = vos.groupBy { it.chatId }
                        groupByChatId.forEach { (chatId, strings) ->

                            val id = ChatTarget.parse(chatId)
                            // Collects the distinct sender ids for this chat; a null title becomes
                            // " " before it is added to the set.
                            val list = strings?.map { detail -> detail.title ?: " " }?.toMutableSet() ?: mutableSetOf()

                            // For a group, member info for those senders is keyed by uid (a null
                            // uid becomes ""); otherwise only the single target user is looked up.
                            val userMap = if (id.isGroup) {
                                GroupMemberManager.getInstance().getGroupMembersUserInfo(
                                    chatId,
                                    list
                                )?.associateBy { it.uid ?: "" }
                            } else {
                                UserManager.getInstance()
                                    .getUserMapByUidSet(mutableSetOf(id.targetId))
                            }

                            // Conversation data is loaded only for group chats and is shared by
                            // every hit in that chat.
                            var chatInfo: ChatInfo? = null
                            if (id.isGroup) {
                                chatInfo = ConversationManager.getConversationItem(chatId)
                            }
                            // Updates the same objects that the grouped lists hold, so the
                            // flattened list below already carries the filled-in fields.
                            groupByChatId[chatId]?.forEach {
                                if (id.isGroup) {
                                    // In a group, each hit gets its own sender's name, but the
                                    // remark and avatar come from the conversation.
                                    it.userName = userMap?.get(it.title ?: "")?.titleTextWithFallback
                                    it.remark = chatInfo?.remark
                                    it.avatar = chatInfo?.avatarInfo
                                } else {
                                    // In a one-to-one chat, every hit takes its name, remark and
                                    // avatar from the target user; remark gets the same
                                    // titleTextWithFallback value as userName.
                                    it.userName = userMap?.get(id.targetId)?.titleTextWithFallback
                                    it.remark = userMap?.get(id.targetId)?.titleTextWithFallback
                                    it.avatar = userMap?.get(id.targetId)?.avatar
                                }
                            }
                        }

                        // Flattening keeps the chat-grouped order shown above, not one global
                        // createTime order.
                        val toList = groupByChatId.values.flatten().toMutableList()
                        trySend(
                            Pair(
                                type,
                                Resource.SuccessResource(toList)
                            )
                        )
                        Log.d(
                            TAG,
                            "searchMessage() aaaaaaaaaaaaaaaaaaaaaaaaaaa ${toList}"
                        )
                    }

                    override suspend fun onStart() {
                        Log.d(TAG, "searchMessage() 22222222222222222222222")
                        // The search's onStart sends the same ErrorResult(true) start signal that
                        // the other two searches send.
                        trySend(Pair(type, Resource.ErrorResult(true)))
                    }

                    override fun onError() {
                        // Errors are reported as an EmptyResult rather than by closing the channel
                        // with an exception.
                        trySend(Pair(type, Resource.EmptyResult(ApiException(""))))
                    }

                })
        }


        // Same as the other searches: the flow closes only when its collector cancels.
        awaitClose {
            cancel()
        }
    }

}
