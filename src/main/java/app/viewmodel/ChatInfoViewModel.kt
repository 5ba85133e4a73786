/*
 * Backs a chat details screen for a one-to-one or group conversation by turning calls to the
 * group, relationship, user, conversation and privacy managers into LiveData results that the
 * screen observes. initChatInfo must run first. It builds the shared chatInfoLogic, and most
 * methods read its conversation key, conversation or group info. Most methods wrap manager calls
 * in a liveData builder on Dispatchers.IO, so the work starts only when the returned LiveData gets
 * an active observer. A few launch in viewModelScope and post to a MutableLiveData instead. The
 * member loaders also update shared state: managerIds and chatInfoLogic.muteType.
 */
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
import app.common2.PermissionLevels
import app.contact.ChatInfo
import app.contact.ConversationVo
import app.contact.GroupMemberInfo
import app.entity.ContactDraft
import app.model.SourceType
import app.network.ApiException
import app.result.Result2
import com.im.bbchat.api.AddApplyFriendResponse
import com.im.bbchat.api.AddBlockResponse
import com.im.bbchat.api.CancelBlockResponse
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.ConversationApiManager
import com.im.bbchat.manager.ConversationManager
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
import androidx.lifecycle.LiveDataScope
import mediaentity.PickedMedia as SelectedMedia
import com.blankj.utilcode.util.CollectionUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext


class ChatInfoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned only by initChatInfo; any method that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatInfoLogic: ChatInfoLogic
    var chatType: Int = 0
        private set
    /**
     * Only the first element matters: requestAddFriend sends it as the friend-request source and
     * falls back to SourceType.UNKNOWN when the list is empty.
     */
    val addFriendSources: MutableList<Int> = mutableListOf()
    /**
     * Sent as the alias of an outgoing friend request; initChatInfo stores a null alias as "".
     */
    var chatAlias: String = ""
        private set
    /**
     * Uids of members with role 1 or 2, rebuilt from scratch on each loadGroupMember run; a member
     * with a null uid is stored as "".
     */
    val managerIds: MutableList<String> = mutableListOf()

    /**
     * Uploads the group avatar for the current conversation's targetId and returns the manager's
     * result unchanged; AvatarUpdateCoroutine is its caller here.
     */
    private suspend fun fetchPage(path: String, width: Int?, height: Int?): Result2<Any?> {
        return GroupManager.getInstance().createGroupAvatar(chatInfoLogic.conversationKey.targetId, path, width, height)
    }

    fun modifyGroupAlias(alias: String): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().modifyGroupAlias(chatInfoLogic.conversationKey.targetId, alias)
            emit(res)
        }
    }

    /**
     * Saves the edited group fields at once (a null field is left unchanged); the first failure,
     * or a Success once all are saved, is set on the returned data.
     */
    fun modifyGroupInfo(alias: String?, introduce: String?, name: String?, avatars: List<SelectedMedia>?): LiveData<Result2<Any>> {
        val results = MutableLiveData<Result2<Any>>()
        // The launch belongs to viewModelScope, so it is cancelled when this ViewModel is cleared,
        // and the returned data may then never receive a value.
        viewModelScope.launch {
            modifyGroupInfoCoroutine(results, this@ChatInfoViewModel, avatars, alias, introduce, name)
        }
        return results
    }

    fun createGroup(
        groupId: String?, remark: String?, avatar: String?, members: List<ContactDraft>?
    ): MutableLiveData<Result2<Any?>> {
        val result = MutableLiveData<Result2<Any?>>()
        viewModelScope.launch(Dispatchers.IO) {
            // Members without a contactId are dropped; for example members with ids a, null and b
            // give the list [a, b].
            val ids = members?.mapNotNull { it.contactId }?.toMutableList() ?: mutableListOf()
            val id = LoginManager.userInfo?.uid ?: ""
            // The current user is always appended, as "" when no user is logged in, so [a, b]
            // becomes [a, b, me].
            ids.add(id)
            val createRes = GroupManager.getInstance().createGroup(groupId, remark, avatar, ids)
            // The avatar, alias and role steps run only after a successful create, and their
            // results are ignored; the posted value is always the create result itself.
            if (createRes is Result2.Success) {
                GroupManager.getInstance().createGroupAvatar(groupId ?: "", avatar ?: "", null, null)
                ConversationManager.setAlias(groupId ?: "", remark)
                // Role 1 is recorded for the creator in the local conversation store, matching the
                // role that loadGroupMember treats as owner-like and never deletable.
                ConversationManager.setUserRole(
                    groupId ?: "", LoginManager.uid ?: "", 1
                )
            }
            result.postValue(createRes)
        }
        return result
    }

    fun updateGroupPermissions(groupId: String, permissions: Map<String, Int>): LiveData<Result2<Any?>> {
        // The map is copied with toMutableMap, so later changes made by the callee do not touch
        // the caller's map.
        return liveData(Dispatchers.IO) { modifyGroupPermissionCoroutine(groupId, permissions.toMutableMap()) }
    }

    fun quitGroup(delete: Boolean): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            // A null group info passes a null groupId through to quitGroup.
            val groupId = chatInfoLogic.groupInfo?.chatId
            val res = GroupManager.getInstance().quitGroup(groupId, delete)
            emit(res)
        }
    }

    fun refresh(): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            val logic = chatInfoLogic
            val key = logic.conversationKey
            // One-to-one keys refresh the conversation, the privacy settings and, when needed, the
            // relation info for the peer's uid; group keys go to the else branch.
            if (key.isSingle) {
                val userId = key.targetId
                val user = UserManager.getInstance().getUserByUid(userId)
                // A remark counts only when it is non-null and non-empty, and a user missing from
                // the local store counts as having none.
                val hasRemark = !user?.remark.isNullOrEmpty()
                val res = if (hasRemark) {
                    val r1 = ConversationApiManager.instance.refreshSingleList(listOf(key.chatId), true, true)
                    val r2 = UserPrivacySettingManager.getInstance().syncRemoteUserPrivacySettings(listOf(userId))
                    if (r1 is Result2.Success && r2 is Result2.Success) {
                        // Each call runs in turn. All must succeed, and any failure is replaced by
                        // ApiException.defaultError(), so the specific error is lost.
                        Result2.Success(Any())
                    } else {
                        Result2.Failure(ApiException.defaultError())
                    }
                } else {
                    // Without a remark the user's relation info is also refreshed, so three calls
                    // must all succeed instead of two.
                    val r1 = ConversationApiManager.instance.refreshSingleList(listOf(key.chatId), true, true)
                    val r2 = UserManager.getInstance()
                        .refreshUserRelationInfo(listOf(userId), false, false)
                    val r3 = UserPrivacySettingManager.getInstance()
                        .syncRemoteUserPrivacySettings(listOf(userId))
                    if (r1 is Result2.Success && r2 is Result2.Success && r3 is Result2.Success) {
                        Result2.Success(Any())
                    } else {
                        Result2.Failure(ApiException.defaultError())
                    }
                }
                emit(res)
                // Posted after emit whatever the outcome, unlike the group branch, which posts
                // only on success.
                UidsActionEvent.post(userId)
            } else {
                // Group keys sync group info by chatId. The event is posted only on success.
                val res = GroupManager.getInstance().syncGroups(listOf(logic.conversationKey.chatId))
                if (res is Result2.Success) {
                    UidsActionEvent.post(logic.conversationKey.chatId)
                    emit(Result2.Success(Any()))
                } else {
                    emit(Result2.Failure(ApiException.defaultError()))
                }
            }
        }
    }

    fun removeBlock(): LiveData<Result2<CancelBlockResponse?>> {
        val result = MutableLiveData<Result2<CancelBlockResponse?>>()
        // Turns any uncaught exception in the launch below into a default Failure, so observers
        // still get a value when the call throws.
        val handler = CoroutineExceptionHandler { _, _ ->
            result.postValue(Result2.Failure(ApiException.defaultError()))
        }
        viewModelScope.launch(Dispatchers.IO + handler) {
            // A null uid is passed on as null here, whereas isBlock and agreeApplyFriend
            // substitute "".
            val userId = chatInfoLogic.conversation?.uid
            val res = RelationShipManager.removeBlock(userId)
            result.postValue(res)
        }
        return result
    }

    fun requestAddFriend(): LiveData<Result2<AddApplyFriendResponse?>> {
        return liveData(Dispatchers.IO) {
            // With addFriendSources = [5, 7] the source sent is 5; with an empty list it is
            // SourceType.UNKNOWN.value.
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
            // A null client or view model skips the mute call entirely.
            val sdkViewModel = IMManager.getInstance().imClient?.createConversationViewModel()
            if (sdkViewModel != null) {
                // the chat's id, as its chat screen mutes it
                val conversationId = chatInfoLogic.conversationKey.chatId
                // The group's current isMute is passed, or false when group info is missing; the
                // outcome reaches the caller only through delegate.
                val muteValue = groupInfo?.isMute ?: false
                sdkViewModel.muteConversation(conversationId, muteValue, delegate)
            }
            // Success is emitted every time, even when no mute call was made, so this value does
            // not show whether muting worked.
            emit(Result2.Success(Any()))
        }
    }

    fun updateGroupIntroduceIsRead() {
        viewModelScope.launch(Dispatchers.IO) {
            ConversationManager.setIntroduceRead(chatInfoLogic.conversationKey.chatId)
        }
    }

    fun addBlock(): LiveData<Result2<AddBlockResponse?>> {
        val result = MutableLiveData<Result2<AddBlockResponse?>>()
        // Same exception-to-Failure handling as removeBlock, posting the default error.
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

    fun addGroupManager(uids: List<String?>): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            // The uid list is copied into a mutable list before it is handed to the manager; null
            // entries are kept.
            val res = GroupManager.getInstance().addGroupManager(chatInfoLogic.conversationKey.targetId, uids.toMutableList())
            emit(res)
        }
    }

    fun addGroupMember(uids: List<String>): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().addMembers(chatInfoLogic.conversationKey.targetId, uids.toMutableList())
            emit(res)
        }
    }

    fun agreeApplyFriend(): LiveData<Result2<AgreeApplyFriendResponse?>> {
        return liveData(Dispatchers.IO) {
            val userId = chatInfoLogic.conversation?.uid ?: ""
            val res = RelationShipManager.agreeApplyFriend(userId)
            emit(res)
        }
    }

    fun createGroupChat(name: String, uids: List<String>): LiveData<Result2<String>?> {
        // CreateGroupCoroutine is itself a suspend (LiveDataScope) -> Unit, so it can serve
        // directly as the builder block and emits a single result.
        return liveData(Dispatchers.IO, block = CreateGroupCoroutine(name, uids))
    }

    fun delGroupManager(uid: String): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().delGroupManager(chatInfoLogic.conversationKey.targetId, uid)
            emit(res)
        }
    }

    fun delGroupMember(uid: String): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            val res = GroupManager.getInstance().deleteMembers(chatInfoLogic.conversationKey.targetId, mutableListOf(uid))
            emit(res)
        }
    }

    fun deleteFriend(): LiveData<Result2<*>?> {
        return liveData(Dispatchers.IO) {
            val userId = chatInfoLogic.conversation?.uid ?: ""
            // An unknown peer uid is sent as a one-element list containing "".
            val res = RelationShipManager.removeFriends(listOf(userId))
            emit(res)
        }
    }

    fun openChat(context: Context, chatId: String, videoMode: Boolean) {
        MeetingManager.getInstance().checkPermissionsAndDial(context, chatId, videoMode)
    }

    fun dissolveGroup(groupId: String): LiveData<Result2<Any?>?> {
        // Runs GroupManager.dissolveGroup for groupId and emits its result once.
        return liveData(Dispatchers.IO, block = DissolveGroupCoroutine(groupId))
    }

    fun muteGroup(groupId: String): LiveData<Result2<Any?>?> {
        // Runs GroupManager.dissolveGroupAndClear on groupId, through
        // DissolveGroupAndClearCoroutine.
        return liveData(Dispatchers.IO, block = DissolveGroupAndClearCoroutine(groupId))
    }

    fun clearGroupHistory(groupId: String): LiveData<Result2<Any?>?> {
        // Runs GroupManager.dissolveGroupAndRevoke on groupId, through
        // DissolveGroupAndRevokeCoroutine.
        return liveData(Dispatchers.IO, block = DissolveGroupAndRevokeCoroutine(groupId))
    }

    fun getCommonGroupList(): LiveData<List<ChatInfo>?> {
        return liveData(Dispatchers.IO) {
            val logic = chatInfoLogic
            val key = logic.conversationKey
            val userId = key.targetId
            // Searches group member records by the peer's targetId; the list that results is
            // emitted as is.
            val res = GroupMemberManager.getInstance().searchGroupMemberInfos(userId)
            emit(res)
        }
    }

    fun getUserInfo(uId: String): LiveData<ContactDraft?> {
        // Emits the privacy-setting draft for uId once the LiveData is observed.
        return liveData(Dispatchers.IO, block = GetPrivacySettingCoroutine(uId))
    }

    fun initChatInfo(key: String?, alias: String? = "", type: Int = 0, agentId: String? = null) {
        // Rebuilding the logic replaces all key-derived state, so results from an earlier key no
        // longer apply to later calls.
        chatInfoLogic = ChatInfoLogic.create(key, agentId)
        chatAlias = alias ?: ""
        chatType = type
    }

    fun isBlock(): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            val userId = chatInfoLogic.conversation?.uid ?: ""
            val list = RelationShipManager.getBlockedUids(listOf(userId))
            // Emits true when getBlockedUids returns any uid for this user. An empty uid is still
            // queried as "".
            val res = list.isNotEmpty()
            emit(res)
        }
    }

    fun loadConversationInfo(): LiveData<ConversationVo?> {
        return liveData(Dispatchers.IO) {
            val info = chatInfoLogic.getConversationInfo()
            emit(info)
        }
    }

    fun loadGroupMember(): LiveData<List<GroupMemberInfo>?> {
        return liveData(Dispatchers.IO) {
            val list = GroupMemberManager.getInstance().getGroupMemberInfos(chatInfoLogic.conversationKey.targetId)
            // getConversationInfo is called only for its effect, and its return value is dropped,
            // before groupInfo permissions are read below.
            if (chatInfoLogic.groupInfo == null) {
                chatInfoLogic.getConversationInfo()
            }
            // Cleared before the map below refills it, so repeated loads do not pile up duplicate
            // ids.
            managerIds.clear()
            val member = list?.filter { it.uid == LoginManager.uid }?.firstOrNull()
            // role 3 is assumed when the current user has no known role
            val isCanOperate = PermissionLevels.INSTANCE.canDelete(chatInfoLogic.groupInfo?.permissions, member?.roleType ?: 3)
            if (member != null) {
                chatInfoLogic.muteType = member.roleType
            }
            // map changes each GroupMemberInfo in place and returns the same objects, so earlier
            // references see the new showDel values.
            val mapped = list?.map { m ->
                m.showDel = isCanOperate
                // roles 1 and 2 are collected as the group's managers
                if (m.roleType == 1 || m.roleType == 2) {
                    managerIds.add(m.uid ?: "")
                }
                // A role 1 member is never deletable, whatever the current user's permissions are.
                if (m.roleType == 1) {
                    m.showDel = false
                }
                // The current user can never delete themselves. Their role is written to muteType
                // again, the same value set above.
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
            val res = GroupMemberManager.getInstance().getGroupMemberInfos(chatInfoLogic.conversationKey.targetId)
            // keeps only members whose role is not 3
            val members = res?.filter { it.roleType != 3 }
            if (chatInfoLogic.groupInfo == null) {
                chatInfoLogic.getConversationInfo()
            }
            val member = members?.filter { it.uid == LoginManager.uid }?.firstOrNull()
            // Uses canSetAdmin rather than canDelete, so the same member list can show removal
            // controls under different rules from loadGroupMember.
            val isCanOperate = PermissionLevels.INSTANCE.canSetAdmin(chatInfoLogic.groupInfo?.permissions, member?.roleType ?: 3)
            if (member != null) {
                // managerIds is left untouched here; only loadGroupMember rebuilds it.
                chatInfoLogic.muteType = member.roleType
            }
            val mapped = members?.map { m ->
                m.showDel = isCanOperate
                // As in loadGroupMember, role 1 entries and the current user are never marked
                // deletable.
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


    /**
     * 创建群组协程
     */
    class CreateGroupCoroutine(
        private val name: String,
        private val memberIds: List<String>
    ) : suspend (LiveDataScope<Result2<String>?>) -> Unit {
        /**
         * Emits the GroupManager.createGroup result for the given name and member ids exactly
         * once.
         */
        override suspend fun invoke(collector: LiveDataScope<Result2<String>?>) {
            val result = GroupManager.getInstance().createGroup(name, memberIds)
            collector.emit(result)
        }
    }

    /**
     * 解散群组协程
     */
    class DissolveGroupCoroutine(
        private val groupId: String
    ) : suspend (LiveDataScope<Result2<Any?>?>) -> Unit {
        override suspend fun invoke(collector: LiveDataScope<Result2<Any?>?>) {
            val result = GroupManager.getInstance().dissolveGroup(groupId)
            collector.emit(result)
        }
    }

    /**
     * 解散并清理群组协程
     */
    class DissolveGroupAndClearCoroutine(
        private val groupId: String
    ) : suspend (LiveDataScope<Result2<Any?>?>) -> Unit {
        override suspend fun invoke(collector: LiveDataScope<Result2<Any?>?>) {
            val result = GroupManager.getInstance().dissolveGroupAndClear(groupId)
            collector.emit(result)
        }
    }

    /**
     * 解散并撤回群组协程
     */
    class DissolveGroupAndRevokeCoroutine(
        private val groupId: String
    ) : suspend (LiveDataScope<Result2<Any?>?>) -> Unit {
        override suspend fun invoke(collector: LiveDataScope<Result2<Any?>?>) {
            val result = GroupManager.getInstance().dissolveGroupAndRevoke(groupId)
            collector.emit(result)
        }
    }

    /**
     * 获取隐私设置协程
     */
    class GetPrivacySettingCoroutine(
        private val id: String
    ) : suspend (LiveDataScope<ContactDraft?>) -> Unit {
        override suspend fun invoke(collector: LiveDataScope<ContactDraft?>) {
            val draft = UserPrivacySettingManager.getInstance().getPrivacySetting(id)
            collector.emit(draft)
        }
    }

    /**
     * 群昵称更新协程；未提供昵称时直接返回成功
     */
    class AliasUpdateCoroutine(
        private val alias: String?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any?> {
            // A null alias skips the request and reports success, so a caller can chain this step
            // whether or not the alias changed.
            if (alias == null) return Result2.Success(Any())
            return viewModel.chatInfoLogic.let {
                // Uses the targetId of whatever chatInfoLogic the view model holds when invoke
                // runs, not when this object was built.
                GroupManager.getInstance().modifyGroupAlias(it.conversationKey.targetId, alias)
            }
        }
    }

    /**
     * 群名称更新协程
     */
    class GroupNameUpdateCoroutine(
        private val name: String?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any?> {
            // Same skip-on-null rule as AliasUpdateCoroutine, with false passed as the third
            // modifyGroupName argument.
            if (name == null) return Result2.Success(Any())
            return viewModel.chatInfoLogic.let {
                GroupManager.getInstance().modifyGroupName(it.conversationKey.targetId, name, false)
            }
        }
    }

    /**
     * 群简介更新协程
     */
    class IntroduceUpdateCoroutine(
        private val introduce: String?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any?> {
            // Null means unchanged and gives Success; otherwise the introduce text goes to
            // modifyGroupIntroduce with false as the third argument.
            if (introduce == null) return Result2.Success(Any())
            return viewModel.chatInfoLogic.let {
                GroupManager.getInstance().modifyGroupIntroduce(it.conversationKey.targetId, introduce, false)
            }
        }
    }

    /**
     * 群头像更新协程：使用所选的第一项媒体更新头像，未选择时直接返回成功
     */
    class AvatarUpdateCoroutine(
        private val selectList: List<SelectedMedia>?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any?> {
            // CollectionUtils.isEmpty is the emptiness test here: null or empty selections skip the upload and
            // report success.
            if (CollectionUtils.isEmpty(selectList)) {
                return Result2.Success(Any())
            }
            val media = selectList?.getOrNull(0)
            // The compressed file is preferred; the original path is used only when compressPath
            // is null, and "" when both are null.
            val url = media?.compressPath ?: media?.path
            val fileSize = media?.width
            val uniqueId = media?.height
            // width travels as fileSize and height as uniqueId, and fetchPage forwards them as the
            // width and height of createGroupAvatar.
            return viewModel.fetchPage(url ?: "", fileSize, uniqueId)
        }
    }

    // =========================================================================
    //  CoroutineExceptionHandler：将异常转为失败结果发布到 LiveData
    // =========================================================================

    class GroupErrorHandler(
        private val loadData: MutableLiveData<Result2<Any?>>
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        /**
         * Only the exception message is kept, wrapped in an ApiException. postValue lets this run
         * on any thread the failing coroutine used.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val error = ApiException(exception.message)
            val errorResult = Result2.Failure(error)
            loadData.postValue(errorResult)
        }
    }
}
