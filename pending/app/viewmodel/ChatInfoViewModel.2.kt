package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.api.AgreeApplyFriendResponse
import app.common2.ChatInfoLogic
import app.common2.ChatInfoPermissionRules
import app.contact.ChatInfo
import app.contact.ConversationVo
import app.contact.GroupMemberInfo
import app.entity.ContactDraft
import app.model.SourceType
import app.network.ApiException
import app.result.Result2
import app.user.UserInfo
import com.im.bbchat.api.AddApplyFriendResponse
import com.im.bbchat.api.AddBlockResponse
import com.im.bbchat.api.CancelBlockResponse
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.ConversationApiManager
import com.im.bbchat.manager.GroupCache
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.manager.UserPrivacySettingManager
import com.im.sdk.view.IMConversationViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import meeting2.MeetingManager

/**
 * Screen-scoped state for one chat. initChatInfo must run first, because every call reads
 * chatInfoLogic and an unset lateinit property throws on first access.
 */
class ChatInfoViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var chatInfoLogic: ChatInfoLogic
    var chatType: Int = 0
        private set
    val addFriendSources: MutableList<Int> = mutableListOf()
    var chatAlias: String = ""
        private set
    val managerIds: MutableList<String> = mutableListOf()

    /**
     * Passes null width and height through unchanged. The group id comes from chatInfoLogic, not
     * from a caller argument.
     */
    private suspend fun fetchPage(path: String, width: Int?, height: Int?): Result2<Any> {
        return GroupManager.getInstance().createGroupAvatar(chatInfoLogic.chatId, path, width, height)
    }

    fun modifyGroupAlias(alias: String): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().modifyGroupAlias(chatInfoLogic.chatId, alias)
            emit(res)
        }
    }

    fun createGroup(
        groupId: String?, remark: String?, avatar: String?, members: List<ContactDraft>?
    ): MutableLiveData<Result2<Any>> {
        val result = MutableLiveData<Result2<Any>>()
        viewModelScope.launch(Dispatchers.IO) {
            val ids = members?.mapNotNull { it.uId }?.toMutableList() ?: mutableListOf()
            val id = LoginManager.userInfo?.uid ?: ""
            // The current user is always appended to the invitees, as "" when no profile is
            // loaded. With null or empty members the list holds only that entry.
            ids.add(id)
            val createRes = GroupManager.getInstance().createGroup(groupId, remark, avatar, ids)
            if (createRes is Result2.Success) {
                // Runs only after the group exists. A null avatar is passed as "", and the avatar
                // call's result is dropped, so createRes alone decides what observers see.
                fetchPage(avatar ?: "", null, null)
                GroupCache.setAlias(groupId ?: "", remark)
                // Caches role 1 for the current user in the new group, the same role
                // loadGroupMember treats as never removable.
                GroupCache.setUserRole(
                    groupId ?: "", LoginManager.uid ?: "", 1
                )
            }
            // Posted whether or not creation succeeded. The cache writes above happen only on
            // success.
            result.postValue(createRes)
        }
        return result
    }

    fun updateGroupPermissions(groupId: String, permissions: Map<String, Int>): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO, block = ModifyGroupPermissionCoroutine(groupId, permissions))
    }

    fun quitGroup(delete: Boolean): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            // A null groupInfo passes a null id to quitGroup.
            val groupId = chatInfoLogic.groupInfo?.chatId
            val res = GroupManager.getInstance().quitGroup(groupId, delete)
            emit(res)
        }
    }

    fun refresh(): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            val logic = chatInfoLogic
            val key = logic.getConversationKey()
            val isGroup = key.isGroup
            if (isGroup) {
                val userId = key.peerUid
                val user = UserManager.getInstance().getUserByUid(userId)
                val hasRemark = !user?.remark.isNullOrEmpty()
                // With a remark present, refreshUserRelationInfo is skipped. Either branch reports
                // Success only if every sync it ran succeeded, and any failure becomes one default
                // error.
                val res = if (hasRemark) {
                    val r1 = ConversationApiManager.getInstance().syncConversations(listOf(key.id), true, true)
                    val r2 = UserPrivacySettingManager.getInstance().syncRemotePrivacySettings(listOf(userId))
                    if (r1 is Result2.Success && r2 is Result2.Success) {
                        Result2.Success(Any())
                    } else {
                        Result2.Failure(ApiException.defaultError())
                    }
                } else {
                    val r1 = ConversationApiManager.getInstance().syncConversations(listOf(key.id), true, true)
                    val r2 = UserManager.getInstance()
                        .refreshUserRelationInfo(listOf(userId), false, false)
                    val r3 = UserPrivacySettingManager.getInstance()
                        .syncRemotePrivacySettings(listOf(userId))
                    if (r1 is Result2.Success && r2 is Result2.Success && r3 is Result2.Success) {
                        Result2.Success(Any())
                    } else {
                        Result2.Failure(ApiException.defaultError())
                    }
                }
                emit(res)
                // Posted after emit and regardless of the result, so listeners refresh even when a
                // sync failed.
                UidsActionEvent.post(userId)
            } else {
                // Non-group keys sync group info by chatId. The event is posted only on success.
                val res = GroupManager.getInstance().syncGroupInfos(listOf(logic.chatId))
                if (res is Result2.Success) {
                    UidsActionEvent.post(logic.chatId)
                    emit(Result2.Success(Any()))
                } else {
                    emit(Result2.Failure(ApiException.defaultError()))
                }
            }
        }
    }

    fun removeBlock(): LiveData<Result2<CancelBlockResponse>?> {
        val result = MutableLiveData<Result2<CancelBlockResponse>?>()
        // An exception in the launched block posts a default Failure instead of leaving the
        // LiveData without a value.
        val handler = CoroutineExceptionHandler { _, _ ->
            result.postValue(Result2.Failure(ApiException.defaultError()))
        }
        viewModelScope.launch(Dispatchers.IO + handler) {
            // A null uid is passed on as is. Failures thrown here reach the handler above.
            val userId = chatInfoLogic.conversation?.uid
            val res = RelationShipManager.removeBlock(userId)
            result.postValue(res)
        }
        return result
    }

    fun requestAddFriend(): LiveData<Result2<AddApplyFriendResponse>?> {
        return liveData(Dispatchers.IO) {
            // Only the first recorded source is sent. An empty list falls back to
            // SourceType.UNKNOWN.
            val source = addFriendSources.firstOrNull() ?: SourceType.UNKNOWN.value
            val userId = chatInfoLogic.conversation?.uid ?: ""
            val alias = chatAlias
            val res = RelationShipManager.addApplyFriend(userId, source, alias)
            emit(res)
        }
    }

    fun switchMute(delegate: IMConversationViewModel.MuteCallback): LiveData<Result2.Success<Any>> {
        return liveData(Dispatchers.IO) {
            val groupInfo = chatInfoLogic.groupInfo
            val mute = groupInfo?.isMute ?: false
            val sdkViewModel = IMManager.getInstance().imClient?.createConversationViewModel()
            if (sdkViewModel != null) {
                val conversationId = groupInfo?.chatId ?: ""
                val muteValue = groupInfo?.isMute ?: false
                sdkViewModel.muteConversation(conversationId, muteValue, delegate)
            }
            // Always emits Success, even when no SDK view model exists and muteConversation is
            // never called.
            emit(Result2.Success(Any()))
        }
    }

    fun updateGroupIntroduceIsRead() {
        viewModelScope.launch(Dispatchers.IO) {
            GroupCache.setIntroduceRead(chatInfoLogic.chatId)
        }
    }

    fun addBlock(): LiveData<Result2<AddBlockResponse>?> {
        val result = MutableLiveData<Result2<AddBlockResponse>?>()
        val handler = CoroutineExceptionHandler { _, _ ->
            result.postValue(Result2.Failure(ApiException.defaultError()))
        }
        viewModelScope.launch(Dispatchers.IO + handler) {
            val userId = chatInfoLogic.conversation?.uid
            val res = RelationShipManager.addBlock(userId)
            result.postValue(res)
        }
        return result
    }

    fun addGroupManager(uids: List<String?>): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().addGroupManager(chatInfoLogic.chatId, uids)
            emit(res)
        }
    }

    fun addGroupMember(uids: List<String>): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().addMembers(chatInfoLogic.chatId, uids)
            emit(res)
        }
    }

    fun agreeApplyFriend(): LiveData<Result2<AgreeApplyFriendResponse>> {
        return liveData(Dispatchers.IO) {
            val userId = chatInfoLogic.conversation?.uid
            val res = RelationShipManager.agreeApplyFriend(userId)
            emit(res)
        }
    }

    fun createGroupChat(name: String?, uids: List<String?>): LiveData<Result2<String?>> {
        return liveData(Dispatchers.IO, block = CreateGroupCoroutine(name, uids))
    }

    fun delGroupManager(uid: String): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().delGroupManager(chatInfoLogic.chatId, uid)
            emit(res)
        }
    }

    fun delGroupMember(uid: String): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().deleteMembers(chatInfoLogic.chatId, listOf(uid))
            emit(res)
        }
    }

    fun deleteFriend(): LiveData<Result2<*>?> {
        return liveData(Dispatchers.IO) {
            // An absent uid is sent as a one-item list containing "".
            val userId = chatInfoLogic.conversation?.uid ?: ""
            val res = RelationShipManager.removeFriends(listOf(userId))
            emit(res)
        }
    }

    fun openChat(context: Context, chatId: String, videoMode: Boolean) {
        MeetingManager.getInstance().checkPermissionsAndDial(context, chatId, videoMode)
    }

    fun dissolveGroup(groupId: String): LiveData<Result2<Any>?> {
        return liveData(Dispatchers.IO, block = DissolveGroupCoroutine(groupId))
    }

    fun muteGroup(groupId: String): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO, block = DissolveGroupAndClearCoroutine(groupId))
    }

    fun clearGroupHistory(groupId: String): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO, block = DissolveGroupAndRevokeCoroutine(groupId))
    }

    fun getCommonGroupList(): LiveData<List<ChatInfo>?> {
        return liveData(Dispatchers.IO) {
            val logic = chatInfoLogic
            val key = logic.getConversationKey()
            val userId = key.peerUid
            val res = GroupMemberManager.getInstance().searchGroupMemberInfos(userId)
            emit(res)
        }
    }

    fun getUserInfo(uId: String): LiveData<UserInfo?> {
        return liveData(Dispatchers.IO, block = GetPrivacySettingCoroutine(uId))
    }

    /**
     * Replaces chatInfoLogic, so results of later calls follow the new key. A null alias is stored
     * as "", and requestAddFriend sends chatAlias as the alias.
     */
    fun initChatInfo(key: String?, alias: String? = "", type: Int = 0, agentId: String? = null) {
        chatInfoLogic = ChatInfoLogic.create(key, agentId)
        chatAlias = alias ?: ""
        chatType = type
    }

    fun isBlock(): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            val userId = chatInfoLogic.conversation?.uid ?: ""
            val list = RelationShipManager.getFriendUids(listOf(userId))
            // Emits true when getFriendUids returns any uid for this user. An empty uid is still
            // queried as "".
            val res = list.isNotEmpty()
            emit(res)
        }
    }

    fun loadConversationInfo(): LiveData<ConversationVo> {
        return liveData(Dispatchers.IO) {
            val info = chatInfoLogic.getConversationInfo()
            emit(info)
        }
    }

    fun loadGroupMember(): LiveData<List<GroupMemberInfo>?> {
        return liveData(Dispatchers.IO) {
            val list = GroupMemberManager.getInstance().getGroupMemberInfos(chatInfoLogic.chatId)
            // Loads conversation info when groupInfo is missing, so the permission check below
            // sees the group's permissions.
            if (chatInfoLogic.groupInfo == null) {
                chatInfoLogic.getConversationInfo()
            }
            // Cleared before every load so managers from an earlier result do not remain. It stays
            // empty when the member list is null.
            managerIds.clear()
            // Null when the current user is not in the list, which makes the role default to 3
            // below.
            val member = list?.filter { it.uid == LoginManager.uid }?.firstOrNull()
            // role 3 is assumed when the current user has no known role
            val isCanOperate = ChatInfoPermissionRules.canOperate(chatInfoLogic.groupInfo?.permissions, member?.roleType ?: 3)
            // muteType is set from the current user's entry here and set again in the map below.
            // Both give the same value unless the list holds duplicate uids.
            if (member != null) {
                chatInfoLogic.muteType = member.roleType
            }
            // Every row starts from the caller's permission result. Role 1 rows and the current
            // user's own row are then forced to false.
            val mapped = list?.map { m ->
                m.showDel = isCanOperate
                // roles 1 and 2 are collected as the group's managers
                if (m.roleType == 1 || m.roleType == 2) {
                    managerIds.add(m.uid ?: "")
                }
                if (m.roleType == 1) {
                    m.showDel = false
                }
                if (m.uid == LoginManager.uid) {
                    m.showDel = false
                    chatInfoLogic.muteType = m.roleType
                }
                m
            }
            emit(mapped)
        }
    }

    fun loadGroupMemberManager(): LiveData<List<GroupMemberInfo>?> {
        return liveData(Dispatchers.IO) {
            val res = GroupMemberManager.getInstance().getGroupMemberInfos(chatInfoLogic.chatId)
            // keeps only members whose role is not 3
            val members = res?.filter { it.roleType != 3 }
            if (chatInfoLogic.groupInfo == null) {
                chatInfoLogic.getConversationInfo()
            }
            val member = members?.filter { it.uid == LoginManager.uid }?.firstOrNull()
            // The current user is looked up in the filtered list, so a role 3 user is treated as
            // the default 3 anyway.
            val isCanOperate = ChatInfoPermissionRules.canOperateOnRole(chatInfoLogic.groupInfo?.permissions, member?.roleType ?: 3)
            if (member != null) {
                chatInfoLogic.muteType = member.roleType
            }
            // Same removal rules as loadGroupMember, except that managerIds and muteType are not
            // updated per row.
            val mapped = members?.map { m ->
                m.showDel = isCanOperate
                if (m.roleType == 1) {
                    m.showDel = false
                }
                if (m.uid == LoginManager.uid) {
                    m.showDel = false
                }
                m
            }
            emit(mapped)
        }
    }
}
