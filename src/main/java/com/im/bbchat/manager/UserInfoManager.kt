/*
 * Keeps local user records, the chat repository and the IM client's user and conversation display
 * data in step with user lists fetched from the server. updateUsers is the entry point: it indexes
 * the user, ext and relation lists by uid, asks the repository which uids already have a stored
 * conversation, and routes new uids through updateUserCache and known ones through
 * updateCacheFromLists. Both paths treat status -2 as a deleted account, push a placeholder for it
 * through saveDeletedUsers, and then map the remaining users to profiles for persistUserItems on a
 * background IO task. The class is a lazily created singleton reached through getInstance.
 */
package com.im.bbchat.manager

import android.content.res.Configuration
import android.text.TextUtils
import urlsign.MediaUrlBuilder
import chat.ChatTarget
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.im.bbc.R
import com.im.bbchat.api.GetUserListInfoItem
import com.im.bbchat.api.RelationItemResponse
import com.im.bbchat.api.UserExtInfoItem
import app.common.runOnGlobalIO
import app.contact.UserProfile
import converter.book.BookMapper
import app.database.AppDatabaseManager
import app.entity.UserEntity
import chat.model.AvatarInfo
import chat.model.ConversationInfo
import chat.model.UserInfo
import chat.model.UserNameInfo
import app.chat.store.ChatRepository
import java.util.Locale

class UserInfoManager private constructor() {

    /**
     * Sets the tag status of every given uid to 0, one chunk at a time as forEachChunk hands them
     * out.
     */
    fun removeUsers(uids: List<String>) {
        AppDatabaseManager.getInstance().forEachChunk(uids) {
            AppDatabaseManager.getInstance().getAppDatabase()?.tagDao?.updateStatusByIds(0, it)
        }
    }

    /**
     * Falls back to a new empty list when the database or its tag dao is unavailable.
     */
    fun getUidList(): List<String> {
        return AppDatabaseManager.getInstance().getAppDatabase()?.tagDao?.getIds() ?: run { mutableListOf<String>() }
    }

    /**
     * Insert path: builds one UserEntity per uid that has a user item, merging its ext item and,
     * when present, the relation fields; uids absent from userMap are skipped and get no entity.
     */
    private fun updateUserCache(uidList: List<String>, userMap: Map<String?, GetUserListInfoItem>?, extMap: Map<String?, UserExtInfoItem>?, relMap: Map<String?, RelationItemResponse>?) {
        if (uidList.isEmpty())return
        val entityList = ArrayList<UserEntity>()
        for (uid in uidList) {
            val getUserListInfoItem = userMap?.get(uid)
            if (getUserListInfoItem == null)continue
            val userExtInfoItem = extMap?.get(uid)
            val convert = getUserListInfoItem.toExtraEntity(userExtInfoItem)
            val item = relMap?.get(uid)
            if (item != null){
                val result = item.toResult()
                convert.friendShipStatus = result.friendShipStatus
                convert.blockStatus = result.blockStatus
                convert.fromWay = item.fromWay
                convert.agreeTime = item.agreeTime
                convert.applyUid = item.applyUid
                convert.fromId = item.fromId
            }
            // Keeps the logged-in user's stored name current; a null name is written as an empty
            // string.
            if (convert.uid == LoginManager.getUid()){
                LoginManager.setUserName(convert.name ?: "")
            }
            entityList.add(convert)
        }
        ChatRepository.saveConversations(entityList)
        // Receives every value of userMap, not only those whose uid is in uidList.
        saveDeletedUsers(userMap?.values?.toMutableList())
        // The IM push needs both maps; a user without an ext entry is still mapped, with a null
        // ext item, while status -2 users are left out because saveDeletedUsers already sent their
        // placeholder.
        if (userMap != null && extMap != null){
            runOnGlobalIO {
                val allList = userMap.values.toList()
                val mapList = allList.filterNot { it.status == -2 }.map { BookMapper.factory.getInstance().mapUserEntity(it.toExtraEntity(extMap[it.id])) }.toMutableList()
                persistUserItems(mapList)
            }
        }
    }

    /**
     * Update path: each list is converted, filtered to uidList and saved on its own, so a null
     * list leaves that kind of record untouched. Example: uidList [a] with users [a, b] saves only
     * a's session record, while saveDeletedUsers still sees b.
     */
    private fun updateCacheFromLists(
        uidList: List<String>,
        userMap: List<GetUserListInfoItem>?,
        extMap: List<UserExtInfoItem>?,
        relMap: List<RelationItemResponse>?
    ) {
        if (uidList.isEmpty()) return
        // Lets both the user and the ext conversion look up whether a uid belongs to a deleted
        // account.
        val mappedUser = userMap?.associateBy { it.id }
        userMap?.let { users ->
            val resultList = users.map { item ->
                val userResult = item.toResult()
                if (mappedUser?.get(userResult.getUid())?.status == -2) {
                    // Deleted accounts get the localized deleted text as their name here and as
                    // their remark alias in the ext records.
                    userResult.setName(Utils.getApp().getString(R.string.account_deleted))
                }
                if (userResult.getUid() == LoginManager.getUid()){
                    LoginManager.setUserName(userResult.name ?: "")
                }
                userResult
            }.filter { item -> uidList.contains(item.getUid()) }.toList()
            ChatRepository.saveSessionRecords(resultList)
            saveDeletedUsers(users)
        }
        extMap?.let { exts ->
            val resultList = exts.map { item ->
                val userResult = item.toResult()
                if (mappedUser?.get(userResult.getUid())?.status == -2) {
                    userResult.remarkAlias = Utils.getApp().getString(R.string.account_deleted)
                }
                userResult
            }.filter { item -> uidList.contains(item.getUid()) }.toList()
            ChatRepository.saveUserRecords(resultList)
        }
        relMap?.let { rels ->
            ChatRepository.saveNoticeRecords(rels.map { it.toResult() }.filter { uidList.contains(it.getUid()) }.toList())
        }
        if (userMap != null && extMap != null) {
            runOnGlobalIO {
                // Ext items are keyed by objUid so they can be matched against each user's id.
                val ext = extMap.associateBy { it.objUid }
                val allList = userMap.filterNot { it.status == -2 }.map { BookMapper.factory.getInstance().mapUserEntity(it.toExtraEntity(ext[it.id])) }.toMutableList()
                persistUserItems(allList)
            }
        }
    }

    /**
     * Turns profiles into IM user infos and conversation infos, one of each per profile, and sends
     * both batches to the IM client.
     */
    private fun persistUserItems(users: MutableList<UserProfile>?) {
        if (users.isNullOrEmpty()) {
            return
        }
        val imSdk = IMManager.instance.imClient
        val userInfos = ArrayList<UserInfo>()
        val conversationInfos = ArrayList<ConversationInfo>()
        for (user in users) {
            // The signed url is kept only when FileUtils finds an existing file at it.
            var avatarUrl = MediaUrlBuilder.instance.buildSignedUrl(user.avatar?.text, user.avatar?.fileType)
            // An unusable avatar url triggers a refresh and is not shown
            if (!FileUtils.isFileExists(avatarUrl)) {
                UserManager.getInstance().refreshUserAsync(user, imSdk)
                avatarUrl = ""
            }
            val displayName = user.displayName ?: ""
            val shownName = user.titleText ?: ""
            val avatarInfo = AvatarInfo(avatarUrl)
            userInfos.add(
                UserInfo(user.uid ?: "", UserInfo.UserDetail(avatarInfo, if (TextUtils.isEmpty(displayName)) "" else displayName, shownName))
            )
            conversationInfos.add(
                ConversationInfo(
                    ChatTarget.create(LoginManager.getUid(), user.uid ?: "").chatId,
                    ConversationInfo.ConversationDisplay(avatarInfo, user.titleText)
                )
            )
        }
        // Both batches are dropped when there is no IM client.
        if (userInfos.isNotEmpty() && imSdk != null) {
            imSdk.updateUserInfos(userInfos)
        }
        if (conversationInfos.isNotEmpty() && imSdk != null) {
            imSdk.updateConversationInfos(conversationInfos)
        }
    }

    /**
     * Every status -2 user gets an empty avatar and the localized deleted text as both user name
     * and conversation title.
     */
    private fun saveDeletedUsers(userMap: List<GetUserListInfoItem>?) {
        if (userMap == null) return
        val deleted = userMap.filter { it.status == -2 }.toList()
        val imSdk = IMManager.instance.imClient
        val userInfos = ArrayList<UserInfo>()
        val conversationInfos = ArrayList<ConversationInfo>()
        for (user in deleted) {
            val deletedStr = Utils.getApp().getString(R.string.account_deleted)
            val avatarInfo = AvatarInfo("")
            userInfos.add(
                UserInfo(
                    user.id ?: "",
                    UserInfo.UserDetail(avatarInfo, deletedStr, "")
                )
            )
            conversationInfos.add(
                ConversationInfo(
                    ChatTarget.create(LoginManager.getUid(), user.id ?: "").chatId,
                    ConversationInfo.ConversationDisplay(avatarInfo, deletedStr)
                )
            )
        }
        imSdk?.updateUserInfos(userInfos)
        if (conversationInfos.isNotEmpty()) {
            // Conversation entries of deleted users are pushed to the IM client
            imSdk?.updateConversationInfos(conversationInfos)
        }
    }

    /**
     * Resolves the broadcast name in the given locale through a separate configuration context,
     * leaving the app's own configuration untouched, then writes it to the tag record and the IM
     * client for the fixed id "sp-masssender".
     */
    fun updateLocalizedBroadcastName(local: Locale) {
        val resources = Utils.getApp().resources
        val config = Configuration(resources.configuration)
        config.setLocale(local)
        val context = Utils.getApp().createConfigurationContext(config)
        val broadcast = context.getString(R.string.broadcast_messages)
        AppDatabaseManager.getInstance().getAppDatabase()?.tagDao?.updateName(broadcast, "sp-masssender")
        val listOf = mutableListOf<UserNameInfo>()
        listOf.add(UserNameInfo("sp-masssender", UserNameInfo.UserNames("", broadcast)))
        IMManager.instance.imClient?.updateUserNames(listOf)
    }

    /**
     * A null or empty uidList does nothing. Example: uidList [a, b, c] with a stored conversation
     * only for b sends a and c through updateUserCache and b through updateCacheFromLists.
     */
    fun updateUsers(uidList: List<String>?, userMap: List<GetUserListInfoItem>? = null, extMap: List<UserExtInfoItem>? = null, relMap: List<RelationItemResponse>? = null) {
        if (uidList.isNullOrEmpty()) return
        val mapUser = userMap?.associateBy { it.id }
        val mapExt = extMap?.associateBy { it.objUid }
        val mapRel = relMap?.associateBy { it.uid }
        // Users without a stored conversation are inserted, the others are updated
        val filter = ChatRepository.getConversationIds(uidList)
        // minus removes every uid present in the stored set, leaving only uids without a
        // conversation.
        val minus = uidList.minus(filter.toSet())
        updateUserCache(minus.toMutableList(), mapUser, mapExt, mapRel)
        updateCacheFromLists(filter , userMap, extMap, relMap)
    }

    companion object {
        private var instance: UserInfoManager? = null
        /**
         * Creates the single instance on first call, checking again inside the lock so two racing
         * threads create only one.
         */
        fun getInstance() : UserInfoManager{
            if (instance == null){
                synchronized(this){
                    if (instance == null){
                        instance = UserInfoManager()
                    }
                }
            }
            return instance!!
        }
    }
}
