/*
 * Holds the selection state and data loading for a picker of chats, contacts, groups or group
 * members, with behaviour chosen by the string in mode. Selected chat ids are kept in an ordered
 * list, and each non-null add that passes the cap and each non-null remove posts a ChatPosition
 * through UserDataEvent. Contacts and groups are loaded once on the IO dispatcher and cached in
 * fields, while member lists and searches are rebuilt on every call and ordered by the shared
 * alphabet. The conversation model is created on first request and released in onCleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.event.UserDataEvent
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.sdk.view.IMConversationViewModel
import app.common.ColorHelper
import app.common.toConversationVoList
import app.contact.ChatPosition
import app.contact.ContactsVo
import app.contact.ConversationVo
import app.contact.GroupMemberInfo
import app.contact.GroupMemberVo
import app.contact.buildIndexItem
import app.contact.toContactsVoList
import app.conversation.ChatIdFilter
import query.MessageQuery
import query.TimeRange
import app.data.callback.DataCallback
import app.group.ChatSummary
import app.result.Result2
import app.search.ui.SearchResultBuilder
import app.search.ui.SelectSearchLogic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SelectRecentChatViewModel (application: Application) : AndroidViewModel(application) {
    /**
     * Insertion order is kept, so after an add the posted position is the new entry's 1-based
     * index; addSelected does not check for an id already present.
     */
    private val selectUids = ArrayList<String>()
    /**
     * Returns the backing list itself typed as read-only, so later adds and removes show through
     * it.
     */
    val selected :List<String>
        get() {
            return selectUids
        }
    val selectedSet = HashSet<String>()

    private var contacts:List<ContactsVo>?= null
    private var groups:List<ConversationVo>?= null
    private var conversation: IMConversationViewModel?=null
    var selectedIndex : Int?=null
    /**
     * Read by searchUser to configure the chat and group search logic; this is separate from the
     * keyword argument that is actually searched.
     */
    var keyword :String=""
    /**
     * Compared against literals such as type_forward_message and type_del_group_member; an empty
     * or unknown value takes each default branch.
     */
    var mode="";

    fun clearSelected()
    {
        selectUids.clear()
    }
    /**
     * A null chatId does nothing. With checkCount true and max ids already selected, a toast with
     * the limit is shown and nothing is added; checkCount false skips the cap. Example: with 2
     * selected, the event carries count 2 and position 3.
     */
    fun addSelected(chatId:String?=null,checkCount:Boolean=true){
        chatId?.let {
            if(selectUids.size >= max&&checkCount)
            {
                var tip= StringUtils.getString(R.string.forward_max_tip,max)
                ColorHelper.showShortToast(tip)
                return
            }
            var position=ChatPosition()
            position.count= selectUids.size
            selectUids.add(chatId)
            position.chatId=chatId
            position.position=  selectUids.size
            UserDataEvent.post(position)
        }
    }


    /**
     * count is the size before removal and position the size after; if chatId was not in the list
     * both are equal, for example 3 and 3, and the event is still posted.
     */
    fun removeSelected(chatId:String?=null){
        chatId?.let {
            var position=ChatPosition()
            position.count= selectUids.size
            selectUids.remove(chatId)
            position.chatId=chatId
            position.position=  selectUids.size
            UserDataEvent.post(position)
        }
    }
    /**
     * Built once and cached; if imClient is null the field stays null and the next call tries
     * again. The query runs from 30 days before the adjusted calendar time up to now, with 50 as
     * its third argument and a filter over an empty id list.
     */
    fun getConversation(): IMConversationViewModel? {
        if (conversation != null) {
            return conversation;
        }
        var ids = ArrayList<String>()

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        // Calendar.HOUR is the 12-hour field, so minutes, seconds and the AM/PM field keep their
        // current values.
        calendar.set(Calendar.HOUR, 0);
        var start = calendar.getTimeInMillis()-TimeUnit.DAYS.toMillis(30)

        val conversationQuery = MessageQuery(
            TimeRange(start),
            TimeRange(System.currentTimeMillis()),
            50
        ).withFilter(ChatIdFilter(ids))

        conversation =
            IMManager.getInstance().imClient?.createConversationModel(conversationQuery)
        return conversation;
    }

    /**
     * Releases the conversation model only if getConversation created one.
     */
    override fun onCleared() {
        super.onCleared()
        conversation?.release()
    }

   /**
    * Ranking order for index letters: a member sorts by the position of its quick char here, and ~
    * comes last.
    */
   private val alphabet=   listOf(
        "A",
        "B",
        "C",
        "Ç",
        "D",
        "E",
        "F",
        "G",
        "Ğ",
        "H",
        "I",
        "İ",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "Ö",
        "P",
        "Q",
        "R",
        "S",
        "Ş",
        "T",
        "U",
        "Ü",
        "V",
        "W",
        "X",
        "Y",
        "Z",
        "~"
    )

    fun getAlphabet(): List<String> {
        return alphabet
    }

    // Keyword that last produced no results; longer keywords starting with it are skipped
    private var anchor="";

    /**
     * The result is cached after the first load, so changes to users or mode after that are not
     * reflected. The signed-in user is left out; friends are kept only in forward mode.
     */
    fun getMyContacts(): LiveData<List<ContactsVo>?> = liveData(Dispatchers.IO) {
        if(contacts!=null){
        emit(contacts)
            return@liveData
        }
        var data=UserManager.getInstance().getAllUsers()
        // Keeps a user only if it is not the signed-in uid, isFriend on ext.weight is false, and
        // either it is not a friend or mode is type_forward_message. A null user list leaves
        // contacts null, so the next call loads again.
        var list=data?.toContactsVoList()?.filter {
            it.uid != LoginManager.getUid() && !RelationShipManager.isFriend(it?.ext?.weight) &&   (!it.isFriend || mode == "type_forward_message")
        }?.toList()

        contacts=list
        emit(contacts)
    }
    fun getMyGroups(): LiveData<List<ConversationVo>?> = liveData(Dispatchers.IO) {
        if(groups!=null){
            emit(groups)
            return@liveData
        }
        // Unlike contacts, the result is always assigned, so the first load is cached even when
        // empty.
        var data=GroupMemberManager.getInstance().getAllGroupMemberInfos()

        var list=data.toConversationVoList()
        groups=list

        emit(groups)
    }


    fun getGroupMembersNoAdmins(chatId: String):LiveData<List<GroupMemberVo>> = liveData<List<GroupMemberVo>>(Dispatchers.IO) {

        // A member whose sortKey is not in alphabet, or whose quick char is null, ranks as ~.
        // Example: quick chars Z (index 31) and A (index 0) return 1, so A comes first; equal
        // indices fall back to string comparison.
        val Target = Comparator<GroupMemberVo> { o1, o2 ->
            val o1_char = if (alphabet.contains(o1.sortKey)) o1.getQuickChar() else "~"
            val o2_char = if (alphabet.contains(o2.sortKey)) o2.getQuickChar() else "~";
            if (alphabet.indexOf(o1_char ?: "~") < alphabet.indexOf(o2_char ?: "~")) {
                -1
            } else if (alphabet.indexOf(o1_char ?: "~") == alphabet.indexOf(o2_char ?: "~")) {
                (o1_char ?: "~").compareTo(o2_char ?: "~")
            } else {
                1
            }
        }
        // A null member list becomes an empty list, so the LiveData always emits a non-null value.
        var data=GroupMemberManager.getInstance().getGroupMemberInfos(chatId)?.map { it.buildIndexItem() }?.sortedWith(Target)?.toList()?: arrayListOf()
        // Only in type_del_group_member mode is the signed-in user removed from the sorted list.
        emit(if (mode=="type_del_group_member") data.filter { it.uid!= LoginManager.getUid()}.toList() else data.toList())
    }
    fun loadGroupMember(chatId: String):LiveData<List<GroupMemberInfo>?> = liveData<List<GroupMemberInfo>?>(Dispatchers.IO) {
        // Emits the raw member infos unsorted, and null when the manager returns null.
        var data=GroupMemberManager.getInstance().getGroupMemberInfos(chatId)?.map { it }?.toList()
        emit(data)
    }
    fun transferGroup(groupId:String,targetUid:String):LiveData<Result2<Any?>> = liveData<Result2<Any?>>(Dispatchers.IO) {
        // Runs on IO and emits whatever Result2 the manager returns, success or failure.
        var data=GroupManager.getInstance().transferGroup(groupId,targetUid);
        emit(data)
    }

    /**
     * Cap on selected ids used by addSelected; also passed into the toast text.
     */
    private val max=999;
    fun searchUser(keyword: String, contactLimit: Int, callback: DataCallback<ChatSummary>)
    {
            viewModelScope.launch(Dispatchers.IO)
            {

                // Newest timeStamp first, ties ordered by title; for example 200 sorts before 100.
                val Target = Comparator<ChatSummary> { o1, o2 ->
                    if (o1.timeStamp > o2.timeStamp) {
                        -1
                    } else if (o1.timeStamp < o2.timeStamp) {
                        1
                    } else {
                        o1.title.compareTo(o2.title)
                    }

                }

                // Member invite and delete modes build chat logic and group invite builds group
                // logic, both from the property keyword; single and invite user modes take the
                // default logic and any other mode takes contacts.
                var search = when(mode){
                    "type_invite_group_member","type_del_group_member"->{
                        SelectSearchLogic.createChat(this@SelectRecentChatViewModel.keyword)
                    }
                    "type_single_user", "type_invite_user" -> {
                        SelectSearchLogic.createDefault()
                    }
                    "type_invite_user_group" -> {
                        SelectSearchLogic.createGroup(this@SelectRecentChatViewModel.keyword)
                    }
                    else -> {
                        SelectSearchLogic.createContacts()
                    }
                }
                search.search(keyword,contactLimit,Target,callback)
            }
    }


    fun searchAtGroupMember(chatId:String,  keyword: String, size: Int,): LiveData<Pair<Int,List<GroupMemberVo>>> = liveData<Pair<Int, List<GroupMemberVo>>>(Dispatchers.IO) {
        // Higher searchPercent sorts first; with equal percents the alphabet index of the quick
        // char decides, then string comparison of the chars.
        val Target = Comparator<GroupMemberVo> { o1, o2 ->
            val o1_char = if (alphabet.contains(o1.sortKey)) o1.getQuickChar() else "~"
            val o2_char = if (alphabet.contains(o2.sortKey)) o2.getQuickChar() else "~";
            if(o1.searchPercent >= o2.searchPercent) {
                if (o1.searchPercent > o2.searchPercent || alphabet.indexOf(o1_char ?: "~") < alphabet.indexOf(o2_char ?: "~"))
                {
                    // compare the sorting keys indices
                    -1
                }
                else if (alphabet.indexOf(o1_char ?: "~") == alphabet.indexOf(o2_char ?: "~"))
                {
                    (o1_char ?: "~").compareTo(o2_char ?: "~")
                }
                else{
                    1
                }
            }
            else
            {
                1
            }
        }

        // Case-insensitive prefix check: with anchor "ab", keyword "ABc" emits an empty list
        // without searching, and the first value is the requested size, not a search count.
        if(anchor.length>0&&keyword.startsWith(anchor,true)){
            emit(Pair(size,ArrayList<GroupMemberVo>()))
            return@liveData
        }
        // Cleared before searching, so a keyword that does not extend the old anchor drops it.
        anchor=""

        val searchResults = SearchResultBuilder.INSTANCE.buildResults(chatId, keyword, size)
        var data=searchResults.second.map { it.buildIndexItem() }.sortedWith(Target).toList()

        // Checked before the mode filters, so a list emptied only by those filters does not set
        // the anchor.
        if (data.isEmpty())
            anchor=keyword;

        // The count in the pair comes from SearchResultBuilder before filtering; delete mode drops
        // the signed-in user, and every other mode keeps only members with status 1.
        if (mode == "type_del_group_member") {
            emit(
                Pair(searchResults.first, data.filter { it.uid != LoginManager.getUid() }
                   .toList()
                )
            )
        } else {
            emit(Pair(searchResults.first, data.filter { it.status==1 }.toList()))
        }
    }
}
