/*
 * Backs the global search screen: globalSearch runs a contact search, a group search and a message
 * search one after another on a background coroutine. It posts each non-empty section to a
 * LiveData as soon as that search finishes, then, if nothing throws, a closing ErrorResult(true).
 * Each search helper wraps a callback-based search in suspendCoroutine and returns once its
 * finishing callback fires, and the message search also looks up sender and chat details per chat.
 * Every posted value is paired with the caller's requestId, and calls share lastSearchTime so that
 * search starts are at least 100 ms apart. getCountryCode separately serves phone prefixes.
 */
package com.im.bbchat.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.chat.res.IMSdk
import app.chat.res.searchRecords
import app.contact.UserProfile
import app.data.callback.DataCallback
import app.entity.PhoneNumber
import app.group.ChatSummary
import app.network.ApiException
import app.search.model.GlobalSearchChatVo
import app.search.model.GlobalSearchGroupVo
import app.search.model.GlobalSearchMoreVo
import app.search.model.GlobalSearchUserVo
import app.util.LanguageHelper
import message.MessageSearchRecord
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.activity.search.GlobalSearchMessageMoreActivity
import com.im.bbchat.activity.search.GlobalSearchMoreActivity
import com.im.bbchat.manager.CountryManager
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import chat.ChatTarget
import logic.search.ContactSearchManager
import logic.search.GlobalSearchGroupChatsLogic
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlobalSearchViewModel(application : Application) : AndroidViewModel(application){
    private val TAG = "GlobalSearchViewModel"
    /**
     * Orders chat summaries newest first by timeStamp, and equal timestamps fall back to ascending
     * title, e.g. two chats at 500 titled "b" and "a" come out "a", "b".
     */
    private object ContactComparator: Comparator<ChatSummary> {
        override fun compare(d1: ChatSummary, d2:ChatSummary): Int{
            if(d1.timeStamp > d2.timeStamp) return -1
            return if(d1.timeStamp < d2.timeStamp) 1  else d1.title.compareTo(d2.title)
        }
    }

    /**
     * Same ordering as ContactComparator, kept as its own object for the group search: higher
     * timeStamp first, then title ascending.
     */
    private object GroupComparator: Comparator<ChatSummary> {
        override fun compare(d1: ChatSummary, d2:ChatSummary): Int{
            if(d1.timeStamp > d2.timeStamp) return -1
            return if(d1.timeStamp < d2.timeStamp) 1 else d1.title.compareTo(d2.title)
        }
    }

    // Newest messages first
    private object MessageTimeComparator: Comparator<MessageSearchRecord> {
        override fun compare(d1: MessageSearchRecord, d2:MessageSearchRecord): Int{
            // A record with no detail or no createTime counts as 0, so it sorts after every record
            // with a positive createTime.
            val l1 = d1.detail?.createTime?:0L
            val l2 = d2.detail?.createTime?:0L
            return l2.compareTo(l1)
        }
    }

    /**
     * Runs on the IO dispatcher: it emits the prefix list cached for the current app language
     * first, then asks CountryManager to refresh it, and this LiveData does not re-emit after the
     * refresh.
     */
    fun getCountryCode(): LiveData<List<PhoneNumber>?>{
        return liveData(Dispatchers.IO) {
            val language = LanguageHelper.getAppLanguage()
            val codes = CountryManager.getInstance().getPhonePrefixList(language)
            emit(codes)
            // 刷新区号数据
            CountryManager.getInstance().refreshPhonePrefix()
        }
    }

    /**
     * This holds the start time of the latest globalSearch search, used for the 100 ms throttle.
     */
    private var lastSearchTime : Long = 0

    // 全局搜索
    fun globalSearch(keyword :String, requestId : Int): LiveData<Pair<Int,Resource<List<Any>>>>{

        // One LiveData per call; all sections and the closing marker of this call are posted here,
        // each paired with requestId so a value can be matched to the call that produced it.
        val liveData = MutableLiveData<Pair<Int,Resource<List<Any>>>>()

        // Any exception thrown in the search coroutine is posted as an EmptyResult wrapping its
        // message with this call's requestId, and the later sections and the closing marker are
        // then not posted.
        val handler = CoroutineExceptionHandler { _, exception ->
            val error : Resource<List<Any>>  = Resource.EmptyResult(ApiException(exception.message))
            liveData.postValue(Pair(requestId,error))
        }
        val time = System.currentTimeMillis()
        // Calls that arrive within 100 ms of the last search's start wait out the rest of the
        // window and then run, so the latest keyword still gets its results. The first call runs
        // at once because lastSearchTime starts at 0.
        val wait = if(lastSearchTime != 0L && time - lastSearchTime <=100) 100 - (time - lastSearchTime) else 0L
        // Stores the scheduled start rather than the call time, so bursts stack up: with a last
        // start at 1000, a call at 1040 waits 60 and records 1100, and a further call at 1050 gets
        // -50 as the gap, waits 150 and records 1200. Earlier calls are not cancelled and each
        // still runs its own search.
        lastSearchTime = time + wait

        // Sections run strictly in order: groups are searched only after contacts return and
        // messages only after groups, so a search that never calls back holds up every later
        // section.
        viewModelScope.launch(Dispatchers.IO + handler){
            delay(wait)
            // 搜索联系人
            val contacts = searchContacts(keyword, requestId)
            val results1 = ArrayList<Any>()
            if(contacts.isNotEmpty()) {
                results1.add(GlobalSearchGroupVo(StringUtils.getString(R.string.navigation_bar_contacts)))

                // Caps the preview at three rows plus a "more" row: five contacts give a header,
                // three contacts and one more entry, five items in all.
                if(contacts.size >3){
                    results1.addAll(contacts.take(3))
                    results1.add(
                        GlobalSearchMoreVo(StringUtils.getString(R.string.navigation_bar_contacts)
                        ) {
                            // The contact section passes 1 to this activity, and the group section
                            // below passes 2 with the same keyword.
                            GlobalSearchMoreActivity.launch(keyword, 1)
                        }
                    )
                }else{
                    results1.addAll(contacts)
                }
                withContext(Dispatchers.Main) {
                    // Each section is posted as its own value, not merged with earlier ones, so a
                    // receiver that keeps only the latest value sees one section at a time.
                    liveData.postValue(Pair(requestId,Resource.SuccessResource(results1)))
                }
            }

            // 搜索群组

            val groups = searchGroups(keyword, requestId)
            val results2 = ArrayList<Any>()
            if(groups.isNotEmpty()) {
                results2.add(GlobalSearchGroupVo(StringUtils.getString(R.string.groups)))
                if(groups.size >3){
                    results2.addAll(groups.take(3))
                    results2.add(
                        GlobalSearchMoreVo(StringUtils.getString(R.string.groups)
                        ) {
                            GlobalSearchMoreActivity.launch(keyword, 2)
                        }
                    )
                }else{
                    results2.addAll(groups)
                }
                withContext(Dispatchers.Main) {
                    liveData.postValue(Pair(requestId,Resource.SuccessResource(results2)))
                }

            }

            // 搜索消息
            val messages = searchMessages(keyword, requestId)
            val results3 = ArrayList<Any>()
            if(messages.isNotEmpty()){
                results3.add(GlobalSearchGroupVo(StringUtils.getString(R.string.message)))
                if(messages.size >3){
                    results3.addAll(messages.take(3))
                    results3.add(
                        GlobalSearchMoreVo(StringUtils.getString(R.string.message)
                        ) {
                            // Messages open their own activity with only the keyword, unlike the
                            // contact and group sections.
                            GlobalSearchMessageMoreActivity.start(keyword)
                        }
                    )
                }else{
                    results3.addAll(messages)
                }
                withContext(Dispatchers.Main) {
                    liveData.postValue(Pair(requestId,Resource.SuccessResource(results3)))
                }
            }

            withContext(Dispatchers.Main) {
                // Posted after the three sections whether or not any of them had hits, so it marks
                // the end of this requestId's results; with no hits at all it is the only value
                // posted.
                liveData.postValue(Pair(requestId,Resource.ErrorResult(true)))
            }
            Log.d(TAG, "globalSearch() 33333333333333333333333")
        }
        return liveData
    }

    private suspend fun searchContacts(key :String, requestId: Int) : List<GlobalSearchChatVo> {
        // Suspends until the search signals its end; onResult batches accumulate in results and
        // the whole list is returned at once. A continuation may be resumed only once, so a second
        // onLoadStart would throw IllegalStateException, and without any onLoadStart globalSearch
        // stays suspended here.
        return suspendCoroutine { continuation  ->
            val results = ArrayList<GlobalSearchChatVo>()
            val contactSearchManager =
                ContactSearchManager.create(  4)
            contactSearchManager.search(
                key,
                requestId,
                4,ContactComparator,
                object : DataCallback<ChatSummary> {
                    // GlobalSearchGroupChatsLogic calls onLoadStart once after the last batch, also
                    // after a failure; onLoadComplete only on a failure, before that onLoadStart.
                    override fun onLoadStart(){
                        continuation.resume(results)
                    }

                    override fun onLoadComplete(){
                    }

                    // Copies each summary's fields into a GlobalSearchChatVo as they stand,
                    // including lastMessage into avatar and unreadCount into type; batches are
                    // appended in arrival order with no re-sorting here.
                    override fun onResult(index: Int, data: List<ChatSummary>){
                        data.forEach { summary ->
                            val chatVo = GlobalSearchChatVo()
                            chatVo.avatar = summary.lastMessage
                            chatVo.chatId = summary.chatId
                            chatVo.title = summary.title
                            chatVo.subTitle = summary.subTitle
                            chatVo.type = summary.unreadCount
                            chatVo.timeStamp = summary.timeStamp
                            results.add(chatVo)
                        }
                    }
                }
            )
        }
    }

    private suspend fun searchGroups(key :String, requestId: Int) : List<GlobalSearchChatVo>{
        // Same callback-to-suspend bridge as searchContacts, over GlobalSearchGroupChatsLogic, and
        // the same one-resume rule applies.
        return suspendCoroutine { continuation  ->
            val results = ArrayList<GlobalSearchChatVo>()
            val groupSearchManager =
                GlobalSearchGroupChatsLogic.create(  4)
            groupSearchManager.search(
                key,
                requestId,
                4,
                GroupComparator,
                object : DataCallback<ChatSummary> {
                    // As in searchContacts, onLoadStart is the end of the search.
                    override fun onLoadStart(){
                        Log.d(TAG, "onFinish() called")
                        continuation.resume(results)
                    }

                    override fun onLoadComplete(){
                    }

                    override fun onResult(index: Int, data: List<ChatSummary>){

                        // Field mapping matches searchContacts, so contact and group rows share
                        // one view object type.
                        data.forEach { summary ->
                            val chatVo = GlobalSearchChatVo()
                            chatVo.avatar = summary.lastMessage
                            chatVo.chatId = summary.chatId
                            chatVo.title = summary.title
                            chatVo.subTitle = summary.subTitle
                            chatVo.type = summary.unreadCount
                            chatVo.timeStamp = summary.timeStamp
                            results.add(chatVo)
                        }

                        Log.d(TAG, "progress() called with: index = $index, data = $data")
                    }
                })

        }
    }

    private suspend fun searchMessages(key :String, requestId: Int) : List<GlobalSearchUserVo> {
        // Collects message hits through the IM client's searchRecords; onFinish and onCancel both
        // resume with whatever batches were added so far, so a cancelled search still returns
        // partial results.
        return suspendCoroutine { continuation  ->
            val results = ArrayList<GlobalSearchUserVo>()
            val sdk = IMManager.getInstance().imClient
            // When imClient is null no callback is registered and the continuation is never
            // resumed, so globalSearch stays suspended after the group section and posts neither a
            // message section nor the closing marker.
            sdk?.let {
                it.searchRecords(key,requestId,4,MessageTimeComparator,
                    object  : IMSdk.ResultCallback<MessageSearchRecord>{
                        override suspend fun onFinish(){
                            continuation.resume(results)
                        }

                        override fun onCancel(){
                            continuation.resume(results)
                        }

                        override suspend fun onResult( index: Int, data: List<MessageSearchRecord>){
                            // Each record's detail is spread over the view object: remark becomes
                            // chatId, or empty when missing, and auid becomes title, which later
                            // serves as the sender key for group lookups.
                            val result = data.map { record ->
                                val chatVo = GlobalSearchUserVo()
                                chatVo.chatId = record.detail?.remark?:""
                                chatVo.highlight = record.detail?.styledName
                                chatVo.lastActive = record.detail?.updateTime
                                chatVo.unreadCount = record.detail?.status
                                chatVo.mid = record.detail?.amid
                                chatVo.tags = record.tags
                                chatVo.title = record.detail?.auid
                                chatVo
                            }

                            // Group the hits by chat so sender and chat info are looked up once per chat
                            val newResults = result.toList().groupBy {
                                it.chatId
                            }

                            newResults.keys.forEach {
                                val target = ChatTarget.parse(it)
                                // Sender ids for this chat, with a missing auid replaced by a
                                // single space and duplicates removed by toSet.
                                val memberSet = newResults[it]?.map { item ->
                                    return@map if(item.title == null) " " else item.title

                                }?.toSet()?: LinkedHashSet<String>()
                                val usersMap: Map<String, UserProfile> ?= if(target.isGroup){
                                    // Group members are keyed by uid; a member with no uid goes
                                    // under the empty key, and for duplicate uids the last one
                                    // wins.
                                    GroupMemberManager.getInstance().getGroupMembersUserInfo(it, memberSet)?.associateBy {
                                        item ->  item.uid?:""
                                    }
                                }else{
                                   // For a one-to-one chat only the peer's profile is fetched,
                                   // keyed by the target id parsed from the chat id.
                                   UserManager.getInstance().getUserMapByUidSet(setOf(target.targetId))
                                }

                                val groupInfo = if(target.isGroup){
                                    // Conversation details are fetched only for groups, where
                                    // remark and avatar come from the chat rather than from the
                                    // sender.
                                    ConversationManager.getConversationItem(it)
                                }else{
                                   null
                                }

                                newResults[it]?.forEach { item ->
                                    if(target.isGroup){
                                        // In a group the sender name is looked up by the record's
                                        // auid, and a missing sender or profile leaves userName
                                        // null.
                                        item.userName = usersMap?.get(item.title?:"")?.titleTextWithFallback
                                        item.remark = groupInfo?.remark
                                        item.avatar = groupInfo?.avatarInfo?:null
                                    }else{
                                        // In a one-to-one chat every hit gets the peer's display
                                        // name as both userName and remark, whoever sent it.
                                        val userEntry =  usersMap?.get(target.targetId)
                                        item.userName = userEntry?.titleTextWithFallback
                                        item.remark = userEntry?.titleTextWithFallback
                                        item.avatar = userEntry?.avatar
                                    }
                                }

                            }

                            // groupBy keeps chats in the order of their first hit and records in
                            // order inside each chat, so hits A1, B1, A2 come out A1, A2, B1.
                            val finalResults = newResults.values.flatten().toList()
                            // Batches are appended, so when onResult runs several times the
                            // grouping by chat holds only within each batch.
                            results.addAll(finalResults)
                        }

                    }
                )
            }

        }
    }


}
