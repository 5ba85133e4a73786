/*
 * Builds the state behind a chat-info screen for one conversation. The constructor derives a
 * ChatTarget key from the given id, and the tab fragment and tab label factories branch on whether
 * that key is single, group or neither, keeping both lists in the same order. getConversationInfo
 * is the loading step: it fills the profile, permission, member and mute fields, then produces
 * groupInfo. isMuteOn, isUnmuteOn and resetMute read groupInfo, so they give defaults until
 * loading has run. setMyGroupInfo must run to set muteType; until then the permission flags fall
 * back to role value 3.
 */
package app.common2

import chat.ChatTarget
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.fragment.ChatInfoGroupListFragment
import com.im.bbchat.fragment.ChatInfoGroupMemberFragment
import com.im.bbchat.fragment.FileMessageResourceFragment
import com.im.bbchat.fragment.MediaMessageResourceFragment
import com.im.bbchat.fragment.VoiceMessageResourceFragment
import com.im.bbchat.fragment.base.BaseChatInfoFragment
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.sdk.view.IMConversationViewModel
import app.common.ModelConvertKt
import converter.book.ChapterMapper
import app.entity.Conversation
import app.contact.ChatInfo
import app.contact.ConversationVo
import app.contact.GroupMemberInfo
import app.contact.SectionItem
import app.contact.UserProfile
import app.chat.store.ContactRepository

/**
 * Instances come only from create, because the constructor is private.
 */
class ChatInfoLogic private constructor(conversationId: String?, sessionKey: String?) {
    private var conversationId: String? = null
        private set // Chat ID/Session ID
    private var sessionKey: String? = null

    // Chat information related
    var conversationKey: ChatTarget
        private set
    var groupInfo: ConversationVo? = null
        private set
    var title: String = ""
        private set

    // Group/session information related
    var conversation: UserProfile? = null
        private set
    var localInfo: GroupMemberInfo? = null
        private set
    var remoteInfo: GroupMemberInfo? = null
        private set
    var memberCount: Int = 0
        private set
    var muteStore: IMConversationViewModel? = null
        private set
    var isMuted: Boolean = false
    var muteType: Int? = null
    private var permissions: ActivityEditUserRemarkBinding? = null

    companion object {
        fun create(conversationId: String?, sessionKey: String?): ChatInfoLogic {
            return ChatInfoLogic(conversationId, sessionKey)
        }
    }

    /**
     * If the id parses as a valid ChatTarget, its own chatId is used; otherwise a target is built
     * from the id and the signed-in uid. title keeps that chatId and is parsed again to become
     * conversationKey, so title and conversationKey always describe the same chat. muteStore stays
     * null when the IM client is absent, and every mute read below falls back to false in that
     * case.
     */
    init {
        this.conversationId = conversationId
        this.sessionKey = sessionKey
        val target = ChatTarget.parse(conversationId ?: "")
        title = if (target.isValid) {
            target.chatId
        } else {
            ChatTarget.create(conversationId ?: "", LoginManager.uid).chatId
        }
        conversationKey = ChatTarget.parse(title)
        val im = IMManager.getInstance()
        muteStore = im.imClient?.createConversationViewModel()
    }

    /**
     * Tab order here must match createTabItems index for index. Single chats get media, files and
     * voices; groups add a member tab first at index 0; any other key appends a group-list tab at
     * index 3. The member and group-list fragments take targetId, while the resource fragments
     * take chatId.
     */
    fun createTabFragments(showPermission: Boolean): Map<Int, BaseChatInfoFragment<*>> {
        return if (conversationKey.isSingle) {
            mapOf(
                0 to MediaMessageResourceFragment(conversationKey.chatId),
                1 to FileMessageResourceFragment(conversationKey.chatId),
                2 to VoiceMessageResourceFragment(
                    conversationKey.chatId
                )
            )
        } else if (conversationKey.isGroup) {
            mapOf(
                0 to ChatInfoGroupMemberFragment(conversationKey.targetId),
                1 to MediaMessageResourceFragment(conversationKey.chatId),
                2 to FileMessageResourceFragment(conversationKey.chatId),
                3 to VoiceMessageResourceFragment(
                    conversationKey.chatId
                )
            )
        } else {
            mapOf(
                0 to MediaMessageResourceFragment(conversationKey.chatId),
                1 to FileMessageResourceFragment(conversationKey.chatId),
                2 to VoiceMessageResourceFragment(conversationKey.chatId),
                3 to ChatInfoGroupListFragment(conversationKey.targetId)
            )
        }
    }

    /**
     * Labels mirror createTabFragments, so a group yields four labels starting with the member
     * label. Adding or reordering a tab means editing both methods together.
     */
    fun createTabItems(showPermission: Boolean): ArrayList<com.flyco.tablayout.listener.CustomTabEntity> {
        return if (conversationKey.isSingle) {
            arrayListOf(
                SectionItem(StringUtils.getString(R.string.medias)),
                SectionItem(StringUtils.getString(R.string.files)),
                SectionItem(StringUtils.getString(R.string.voices))
            )
        } else if (conversationKey.isGroup) {
            arrayListOf(
                SectionItem(StringUtils.getString(R.string.mp_member)),
                SectionItem(StringUtils.getString(R.string.medias)),
                SectionItem(StringUtils.getString(R.string.files)),
                SectionItem(StringUtils.getString(R.string.voices))
            )
        } else {
            arrayListOf(
                SectionItem(StringUtils.getString(R.string.medias)),
                SectionItem(StringUtils.getString(R.string.files)),
                SectionItem(StringUtils.getString(R.string.voices)),
                SectionItem(StringUtils.getString(R.string.group))
            )
        }
    }

    suspend fun getConversationInfo(): ConversationVo? {
        // For a single chat, targetId is the peer's uid. The profile, a permission object built
        // from it, the peer's member record under sessionKey and the relation lookup all come from
        // that uid. isMuted becomes true whenever any relation record is found.
        if (conversationKey.isSingle) {
            val groupId = conversationKey.targetId
            val profile = UserManager.getInstance().getUserByUid(groupId)
            conversation = profile
            permissions = ActivityEditUserRemarkBinding.create(profile)
            remoteInfo = fetchRemoteInfo(sessionKey, groupId)
            isMuted = RelationShipManager.getRelation(groupId) != null
            // Only the first loaded contact is used. A null or empty result maps a blank
            // Conversation, so the id, title and avatar set below still fill in.
            val contact = ContactRepository.INSTANCE.loadContacts(mutableSetOf(conversationKey.targetId))
                ?.getOrNull(0)
            val chat: ChatInfo = ChapterMapper.factory.getInstance().mapChapter(contact ?: Conversation())
            chat.setChatId(conversationKey.targetId)
            chat.setRemark(conversation?.getTitleTextWithFallback())
            chat.setAvatarInfo(conversation?.getAvatar())
            groupInfo = ModelConvertKt.toDomainModel(chat)
        } else {
            // The contact is looked up by chatId, but the chat's id is stored as targetId.
            // memberCount is the size of the member id list for targetId, and localInfo is the
            // signed-in user's own member record.
            val contact = ContactRepository.INSTANCE.loadContacts(mutableSetOf(conversationKey.chatId))
                ?.getOrNull(0)
            val chat = ChapterMapper.factory.getInstance().mapChapter(contact)
            chat.chatId = (conversationKey.targetId)
            // a group's name, as the single branch sets its peer's
            chat.setRemark(contact?.name)
            memberCount =
                GroupMemberManager.getInstance().getGroupMemberIds(conversationKey.targetId).size
            localInfo = fetchLocalInfo()
            groupInfo = ModelConvertKt.toDomainModel(chat)
        }
        // Both branches end by overwriting isMute from the view model, defaulting to false when
        // muteStore or its answer is null.
        val isMute = muteStore?.getConversationIsMute(conversationKey.chatId)
        groupInfo?.isMute = isMute ?: false
        return groupInfo
    }

    /**
     * This flag and isUnmuteOn pass groupInfo's permissions and muteType, using 3 while muteType
     * is unset. They reflect the user's role only after setMyGroupInfo.
     */
    val isMuteOn: Boolean
        get() = PermissionLevels.INSTANCE.canInvite(groupInfo?.permissions, muteType ?: 3)

    /**
     * Compares against the loaded profile's uid, which only the single-chat branch sets, so this
     * is false for groups and before loading.
     */
    val isOwner: Boolean
        get() = LoginManager.uid == conversation?.uid

    val isUnmuteOn: Boolean
        get() = PermissionLevels.INSTANCE.canSetInviteLink(groupInfo?.permissions, muteType ?: 3)

    /**
     * Each check below returns false while permissions is null, which is the case for group chats
     * and before getConversationInfo runs.
     */
    fun canManage(): Boolean = permissions?.canManage() == true

    fun canMute(): Boolean = permissions?.canMute() == true

    fun canKick(): Boolean = permissions?.canKick() == true

    fun canModify(): Boolean = permissions?.canModify() == true

    fun canClear(): Boolean = permissions?.canClear() == true

    fun canInvite(): Boolean = permissions?.canInvite() == true

    fun canTransferOwner(): Boolean = permissions?.canTransferOwner() == true

    /**
     * Rereads only the mute flag and leaves the other groupInfo fields untouched. It changes
     * nothing if groupInfo has not been loaded.
     */
    suspend fun resetMute() {
        val isMute = muteStore?.getConversationIsMute(conversationKey.chatId)
        groupInfo?.isMute = isMute ?: false
    }

    /**
     * Sets localInfo and muteType together; a missing member record or role yields 3.
     */
    suspend fun setMyGroupInfo() {
        this.localInfo = fetchLocalInfo()
        this.muteType = this.localInfo?.roleType ?: 3
    }

    /**
     * Looks up the signed-in user in targetId's member list; null means no record.
     */
    suspend fun fetchLocalInfo(): GroupMemberInfo? {
        return GroupMemberManager.getInstance()
            .getGroupMemberInfo(conversationKey.targetId, LoginManager.uid)
    }

    /**
     * Returns null without any lookup when no conversation id is given.
     */
    suspend fun fetchRemoteInfo(conversationId: String?, uid: String): GroupMemberInfo? {
        if (conversationId == null) {
            return null
        }
        return GroupMemberManager.getInstance().getGroupMemberInfo(conversationId, uid)
    }

}
