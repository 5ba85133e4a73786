/*
 * Keeps the local user table in step with the server and tells observers when users change. Most
 * reads go to the local store through AppDatabaseManager's tagDao or ChatRepository and are mapped
 * to UserProfile by BookMapper. Remote refreshes ask for basic info, extended info and, in most
 * cases, the relation list. A refresh continues only if every request it made succeeded. The
 * combined data is then written through UserInfoManager.updateUsers, and a UidsActionEvent is
 * posted for the uids involved. Avatar changes take two steps: first the file upload, whose
 * callback completes a deferred, and then the API call that stores the avatar JSON.
 */
package com.im.bbchat.manager

import app.callback.ResultCallback
import app.chat.res.IMSdk
import chat.model.UserAvatar
import com.blankj.utilcode.util.FileUtils
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.event.BusinessEvent
import com.im.common.db.event.EventCenter
import app.common.runOnGlobalIO
import app.contact.UserProfile
import app.database.AppDatabaseManager
import im.ids.BusinessKeyBuilder
import app.entity.UserEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import urlsign.MediaUrlBuilder
import app.meeting.MeetingSdk
import app.meeting.model.AvatarInfo
import app.meeting.model.UserAvatarVo
import app.network.ApiException
import app.result.Result2
import androidx.lifecycle.LifecycleOwner as q_2
import media.cache.MediaCache
import com.blankj.utilcode.util.NetworkUtils
import com.im.bbchat.api.UpdateContactAddressRequest
import com.im.bbchat.api.UpdateContactCompaniesRequest
import com.im.bbchat.api.UpdateContactDatesRequest
import com.im.bbchat.api.UpdateContactEmailsRequest
import com.im.bbchat.api.UpdateContactPhonesRequest
import com.im.bbchat.api.UpdateContactRelationsRequest
import com.im.bbchat.api.UpdateContactSchoolsRequest
import com.im.bbchat.api.UpdateUserRemarkAliasRequest
import com.im.bbchat.api.UpdateUserRemarkTextRequest
import com.im.bbchat.event.SignalEvent
import com.im.bbchat.event.UidsActionEvent
import app.common.JsonSerializer
import app.sandbox.ImageService
import app.sandbox.ImageTask
import kotlinx.coroutines.CompletableDeferred
import app.event.listener.SessionEventListener
import converter.book.BookMapper
import app.chat.store.ConversationStore
import app.media2.MediaFile
import app.network.ErrorCode
import app.groupmember.UserRemarkAddressDto
import app.groupmember.UserRemarkBirthDayDto
import app.groupmember.UserRemarkCompanyDto
import app.groupmember.UserRemarkEmailDto
import app.groupmember.UserRemarkPhoneDto
import app.groupmember.UserRemarkRelationDto
import app.groupmember.UserRemarkSchoolDto
import app.api.GetUserListExtInfoApi
import app.api.GetUserListInfoApi
import app.api.RelationListApi
import app.api.UpdateAvatarApi
import app.api.UpdateContactAddressCall
import app.api.UpdateContactCompaniesCall
import app.api.UpdateContactDatesApi
import app.api.UpdateContactEmailsFetcher
import app.api.UpdateContactPhonesApi
import app.api.UpdateContactRelationsApi
import app.api.UpdateContactSchoolsApi
import app.api.UpdateUserNameApi
import app.api.UpdateUserRemarkAliasApi
import app.api.UpdateUserRemarkTextApi
import app.chat.store.ChatRepository

//用户管理器
/**
 * Holds the app's user records: reads them from the local store, refreshes them from the server
 * and posts UidsActionEvent so observers reload. The constructor is private, so it is obtained
 * through the companion getInstance().
 */
class UserManager private constructor() {

    /**
     * Fetches basic and extended info for the requested ids that the local store lacks, in the
     * background. The parameters are used as they are called: getUserMapByUidSet passes the local
     * uids first and the requested set second.
     */
    private suspend fun syncRemoteUsers(
        allUserIds: List<String>?,
        localExistingIds: Set<String>
    ) {
        // Takes the requested set minus the uids found locally. If the local list is null or
        // empty, every requested id is fetched. For example, requested {a,b,c} with local [a,b]
        // gives [c].
        val missingIds = if (allUserIds.isNullOrEmpty()) localExistingIds else localExistingIds - allUserIds
        val missingList = missingIds.toMutableList()
        getBasicRemoteUser(missingList)
    }

    /**
     * Loader that AppDatabaseManager.queryInChunks calls once per chunk of ids. It is a single
     * shared stateless instance.
     */
    private class CachedUserLoader: Function1<List<String>, List<UserEntity>> {
        companion object {
            val instance = CachedUserLoader()
        }

        override fun invoke(value: List<String>): List<UserEntity> {
            val userList = AppDatabaseManager.getInstance().appDatabase?.tagDao?.findByIdList(value)
            // Gives an empty list when the database or DAO is unavailable, so a chunk never adds
            // null to the result.
            return userList ?: arrayListOf()
        }
    }

    // Resumes the upload coroutine with the avatar carrying the returned bucket id, or with a failure
    private class AvatarUploadContinuationCallback(
        private val avatar: UserExtInfoAvatar,
        private val continuation: CancellableContinuation<Result2<UserExtInfoAvatar>>
    ) : ResultCallback<String> {
        /**
         * Any upload error becomes a generic ApiException failure, and the coroutine resumes with
         * it.
         */
        override fun onError(error: Error) {
            continuation.resume(Result2.Failure(ApiException.create()))
        }

        override fun onSuccess(url: String?) {
            // The avatar's bucketId is overwritten with the string the upload reports, and that
            // same object is then returned.
            avatar.bucketId = url
            continuation.resume(Result2.Success(avatar))
        }
    }

    /**
     * Downloads the user's avatar into the local cache and then passes the file path to the
     * meeting SDK under currentUid. The listener is registered before the download starts, so a
     * cache event posted as soon as the download finishes still reaches it.
     */
    private suspend fun downloadAvatarAndUpdateMeetingSdk(
        newUser: UserProfile,
        msdk: MeetingSdk?,
        currentUid: String
    ) {
        val avatarUrl = MediaUrlBuilder.instance.buildSignedUrl(newUser.avatar?.text, newUser.avatar?.fileType)
        // The cache key is the signed URL with every occurrence of loginUid (the media cache path)
        // removed. This key is what the download and the event matching both use.
        val avatarCacheKey = avatarUrl.replace(loginUid, "")
        val eventCenterRef = Ref.ObjectRef<EventCenter<BusinessEvent>?>()
        eventCenterRef.element = ConversationStore.instance.subscribe(null, object: BusinessEvent.BusinessEventListener {
            override fun onEvent(event: BusinessEvent.EventUserIds?) {
                //事件通知后使用 avatarCacheKey 匹配本地缓存后逻辑----Begin
                val sourceCache = BusinessKeyBuilder.buildBusinessKey(newUser.uid ?: "", avatarCacheKey)
                // The event must list the business key built from this user's uid and cache key.
                // Events for other downloads are ignored, and the listener stays registered.
                val existAvatarCache = event?.ids?.contains(sourceCache) ?: false

                if (!existAvatarCache) {
                    return
                }

                // Releases the subscription on the first matching event. The ObjectRef lets the
                // listener reach the handle it was assigned to, and nulling it means a second
                // release is never attempted.
                eventCenterRef.element?.release()
                eventCenterRef.element = null

                // The SDK is updated only if the file actually exists at the signed-URL path.
                // Otherwise the subscription is already gone and nothing more happens.
                if (FileUtils.isFileExists(avatarUrl)) {
                    runOnGlobalIO {
                        val newAvatarVo = UserAvatarVo(
                            newUser.uid ?: "",
                            AvatarInfo(avatarUrl)
                        )
                        msdk?.updateUserAvatars(currentUid, listOf(newAvatarVo))
                    }
                }
                //----End
            }
        })

        // A missing uid or bucketId is passed as an empty string rather than stopping the
        // download.
        FileDownloadManager.startDownload(
            newUser.uid?: "",
            avatarCacheKey,
            newUser.avatar?.bucketId ?: "")
    }

    /**
     * Same flow as the meeting variant, except that the cached avatar goes to the IM SDK with no
     * session id.
     */
    private suspend fun downloadAvatarAndUpdateSdk(
        newUser: UserProfile,
        isdk: IMSdk?
    ) {
        val avatarUrl = MediaUrlBuilder.instance.buildSignedUrl(newUser.avatar?.text, newUser.avatar?.fileType)
        // The cache key must be built exactly as FileDownloadManager is given it below, or the
        // event match on the business key never succeeds.
        val avatarCacheKey = avatarUrl.replace(loginUid, "")
        val eventCenterRef = Ref.ObjectRef<EventCenter<BusinessEvent>?>()
        eventCenterRef.element = ConversationStore.instance.subscribe(null, object: BusinessEvent.BusinessEventListener {
            override fun onEvent(event: BusinessEvent.EventUserIds?) {
                //事件通知后使用 avatarCacheKey 匹配本地缓存后逻辑----Begin
                val sourceCache = BusinessKeyBuilder.buildBusinessKey(newUser.uid ?: "", avatarCacheKey)
                val existAvatarCache = event?.ids?.contains(sourceCache) ?: false

                if (!existAvatarCache) {
                    return
                }

                // Unsubscribes once the matching download event arrives. Later events for this key
                // are then not seen.
                eventCenterRef.element?.release()
                eventCenterRef.element = null

                if (FileUtils.isFileExists(avatarUrl)) {
                    runOnGlobalIO {
                        val sdkOldAvatar = UserAvatar(
                            newUser.uid ?: "",
                            chat.model.AvatarInfo(avatarUrl)
                        )
                        // The SDK call runs on the global IO scope, not on the thread that
                        // delivered the event.
                        isdk?.updateUserAvatars(listOf(sdkOldAvatar))
                    }
                }
                //----End
            }
        })

        FileDownloadManager.startDownload(
            newUser.uid ?: "",
            avatarCacheKey,
            newUser.avatar?.bucketId ?: "")
    }


    /**
     * The media cache singleton. Its mediaPath is the loginUid that gets removed from avatar URLs
     * to form cache keys.
     */
    private val store = MediaCache.companion.instance
    val loginUid: String = store.mediaPath
    /**
     * Refreshes relation data only. Uids that ChatRepository already knows are taken out, and when
     * none remain the method returns success without any network call, unless direct is true. For
     * example, uids [a,b] with both known and direct false returns success at once.
     */
    suspend fun refreshUserRelationInfo(
        uids:List<String>?,
        postEvent :Boolean,
        direct: Boolean
    ): Result2<Any> {
        // A null or empty uid list counts as a failure, not as a no-op success.
        if (uids.isNullOrEmpty()) return Result2.Failure(ApiException.create())

        val convoids = ChatRepository.getConversationIds(uids)
        val requestUids = uids.minus(convoids.toSet())

        //要查询的列表
        val refesh = requestUids.toMutableList()
        //本地存在
        if (!direct && refesh.isEmpty()) {
            return Result2.Success(Any())
        }

        // The relation request and the local update both use the full uid list, not just the
        // unknown ones.
        val relationResp = RelationListApi.fetchRelationList(uids)
        if (relationResp !is Result2.Success) return Result2.Failure(ApiException.create())
        val relationList = relationResp.value?.items?.toMutableList()

        // Basic and extended info are passed as null, so only relation fields come from this call.
        UserInfoManager.getInstance().updateUsers(uids, null, null,relationList)
        if(postEvent){
            UidsActionEvent.postList(uids)
        }
        return Result2.Success(Any())
    }

    /**
     * Saves a new user row only when none exists for uid. An existing record is never overwritten
     * here.
     */
    fun insertUser(
        uid: String, uri: String?, normalUrl: String?, firstName: String?,
        lastName: String?, id: String?, gender: Int?, phone: String?,
        isBbIdSetPassword: Int?, QRCodeUrl: String?, address: String?,
        bio: String?, label_phone: String?
    ) {
        val uModel = AppDatabaseManager.getInstance().appDatabase?.tagDao
            ?.findById(uid)
        if (uModel != null) {
            return
        }

        val userModel = UserEntity(uid).apply {
            this.avatar = uri
            this.defAvatar = normalUrl
            // Name rule: an empty or null last name gives the first name alone (which may be
            // null), a null first name gives the last name, and otherwise the result is "first
            // last". For example, "Ann" and "Lee" give "Ann Lee".
            this.name = if (lastName.isNullOrEmpty()) firstName else if (firstName == null) lastName else "$firstName $lastName"
            // A new row starts with friend status 0, which getContactUsers treats as not a
            // contact.
            this.friendShipStatus = 0
            this.gender = gender
            this.phone = phone
            this.region = address
            this.bio = bio
            this.bbId = id
            // A null password flag is stored as 0.
            this.bbIdSet = isBbIdSetPassword ?: 0
            this.fName = firstName
            this.lName = lastName
            this.qrCode = QRCodeUrl

            // A labelled phone is stored as a JSON array holding one phone DTO whose id is
            // "label_phone". When the label is null or empty, phones is left untouched.
            if (!label_phone.isNullOrEmpty()) {
                val phoneLabel = UserRemarkPhoneDto().apply {
                    this.id = "label_phone"
                    this.`val` = label_phone
                }
                phones = JsonSerializer.toJsonArray(mutableListOf(phoneLabel))?.toString()
            }
        }

        AppDatabaseManager.getInstance().appDatabase?.tagDao?.save(userModel)
    }

    /**
     * Bridges the upload callback to a coroutine. onSuccess or onError completes the deferred that
     * updateUserAvatar awaits.
     */
    class AvatarUploadCallback (
        internal var avatar: UserExtInfoAvatar,
        internal var deferred: CompletableDeferred<Result2<Any>>
    ) : ResultCallback<String?> {
        override fun onSuccess(item: String?) {
            // The uploaded item string is ignored, and the caller keeps its own UserExtInfoAvatar.
            deferred.complete(Result2.Success(Any()))
        }

        override fun onError(error: Error) {
            deferred.complete(Result2.Failure(ApiException.create()))
        }
    }

    /**
     * Updates the stored phone and prefix and then notifies observers of this uid.
     */
    fun updateUserPhone(phone: String, phonePrefix: String, uid: String) {
        AppDatabaseManager.getInstance().appDatabase?.tagDao
            ?.updatePhone(phone, phonePrefix, uid)
        UidsActionEvent.post(uid)
    }

    /**
     * Unlike updateUserPhone, this posts no UidsActionEvent, so observers are not told of the new
     * bio.
     */
    fun updateUserBio(bio: String, uid: String) {
        AppDatabaseManager.getInstance().appDatabase?.tagDao?.
                updateBio(bio,uid)
    }

    fun updateUserFlag(bbidSetPassword: Int, uid: String) {
        // Stores the password-set flag through updateByIndex.
        AppDatabaseManager.getInstance().appDatabase?.tagDao
            ?.updateByIndex(bbidSetPassword,uid)
    }

    fun updateUserRegion(regionId: String, region: String, uid: String) :Unit{
        val dao = AppDatabaseManager.getInstance().appDatabase?.tagDao

        // The region id and the region text are two separate DAO writes, not one transaction.
        dao?.updateRegionId(regionId, uid)
        dao?.updateRegion(region,uid)
    }

    /**
     * Full resync of the logged-in user plus uids. The login uid always comes first in the request
     * list.
     */
    suspend fun syncUserFullInfoFromRemote(uids: MutableList<String>): Result2<Any> {
        val requestUids = mutableListOf<String>().apply {
            add(LoginManager.uid)
            addAll(uids)
        }

        //删除本地多余的用户
        if (uids.isNotEmpty()) {
            val localList = UserInfoManager.getInstance().getUidList()
            val removeList = localList.minus(requestUids.toSet())
            if(removeList.isNotEmpty())UidsActionEvent.postList(removeList.toMutableList())
            UserInfoManager.getInstance().removeUsers(removeList.toMutableList())
        }
        try {
            val basicDeferred = GetUserListInfoApi.getUserListInfo(requestUids)
            val extInfoDeferred = GetUserListExtInfoApi.getUserListExtInfo(requestUids)
            val relationResp = RelationListApi.fetchRelationList(requestUids)

            // All three responses must succeed. One failure means nothing is written and a generic
            // failure is returned.
            if (extInfoDeferred is Result2.Success &&
                basicDeferred is Result2.Success &&
                relationResp is Result2.Success
            ) {

                val basicItems = basicDeferred.value?.items?.toMutableList()
                val extItems = extInfoDeferred.value?.items?.toMutableList()
                val relationList = relationResp.value?.items?.toMutableList()
                UserInfoManager.getInstance().updateUsers(requestUids, basicItems, extItems, relationList)
                // The event lists only the passed uids, not the login uid added above.
                UidsActionEvent.postList(uids)
                return Result2.Success(Any())
            }
            return Result2.Failure(ApiException.create())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result2.Failure(ApiException.create())
    }
    /**
     * This wrapper and the update wrappers after it each wrap uid and the given list in a request
     * and return the API result unchanged. None of them writes to the local store or posts an
     * event.
     */
    suspend fun updateContactAddress(request: List<UserRemarkAddressDto>, uid :String) =
        UpdateContactAddressCall.updateContactAddress(
            UpdateContactAddressRequest(uid,request)
        )
    suspend fun updateUserRemarkAlias(uid: String,remark: String) =
        UpdateUserRemarkAliasApi.updateUserRemarkAlias(
            UpdateUserRemarkAliasRequest(uid = uid, alias = remark)
        )

    suspend fun updateContactCompanies(request: List<UserRemarkCompanyDto>, uid :String) =
        UpdateContactCompaniesCall.updateContactCompanies(
            UpdateContactCompaniesRequest(uid,request)
        )

    suspend fun updateContactDates(request: List<UserRemarkBirthDayDto>,uid :String) =
        UpdateContactDatesApi.execute(
            UpdateContactDatesRequest(uid,request)
        )

    suspend fun updateContactEmails(request: List<UserRemarkEmailDto>,uid :String) =
        UpdateContactEmailsFetcher.fetch(
            UpdateContactEmailsRequest(uid,request)
        )

    suspend fun updateContactPhones(request: List<UserRemarkPhoneDto>,uid :String) =
        UpdateContactPhonesApi.execute(
            UpdateContactPhonesRequest(uid,request)
        )

    suspend fun updateContactRelations(request:List<UserRemarkRelationDto>,uid :String) =
        UpdateContactRelationsApi.execute(
            UpdateContactRelationsRequest(uid,request)
        )

    suspend fun updateContactSchools(request: List<UserRemarkSchoolDto>,uid :String) =
        UpdateContactSchoolsApi.execute(
            UpdateContactSchoolsRequest(uid,request)
        )

    suspend fun updateUserRemarkText(uid:String,text :String)=
        UpdateUserRemarkTextApi.execute(
            UpdateUserRemarkTextRequest(uid = uid, remarkText = text)
        )

    /**
     * Sends the avatar JSON to the server. The local avatar is written only on success, but
     * observers of the login uid are notified either way.
     */
    suspend fun updateUserAvatarApi(extraInfo: String): Result2<Any> {
        val requestUid = LoginManager.uid

        val result = UpdateAvatarApi.updateAvatar(extraInfo)
        //更新本地
        if(result is Result2.Success){
            AppDatabaseManager.getInstance().appDatabase?.tagDao?.updateAvatar(extraInfo,requestUid)
        }
        UidsActionEvent.post(requestUid)
        return result
    }

    /**
     * Uploads a picked image as the new avatar and then registers it through updateUserAvatarApi.
     * It fails early when there is no network connection, when image selection returns null, or
     * when no sync manager exists.
     */
    suspend fun updateUserAvatar(path: String, width: Int, height: Int,type: String): Result2<Any> {
        if (!NetworkUtils.isConnected()) return Result2.Failure(ApiException(ErrorCode.ERROR_NETWORK))
        val task = ImageTask(path, width, height, 1)
        val info = ImageService.selectImage().select(task, MediaFile.defaultPrefix) ?: return Result2.Failure(ApiException.create())
        // The object name is the image's text, a dot and its file type. For example, "abc" and
        // "jpg" give "abc.jpg".
        val object_name = info.text.orEmpty() + "." + info.fileType

        val deferred = CompletableDeferred<Result2<Any>>()
        val bucketId = STSManager.getInstance().getBucketId()
        // The avatar record uses the STS bucket id. The upload callback does not change it, so
        // this id ends up in the JSON.
        val extraInfo = UserExtInfoAvatar(
            bucketId,
            info.fileType,
            info.height,
            info.text, info.width
        )
        val syncManager = IMManager.getInstance().syncManager ?: return Result2.Failure(ApiException.create())
        syncManager.fetchFile(
            object_name,
            bucketId,
            AvatarUploadCallback(extraInfo,deferred)
        )

        // Suspends until AvatarUploadCallback completes the deferred. An upload error returns a
        // failure without calling the avatar API.
        val callbackRes = deferred.await()
        if (callbackRes !is Result2.Success) {
            return Result2.Failure(ApiException.create())
        }

        return updateUserAvatarApi(JsonSerializer.toJsonObject(extraInfo).toString())
    }

    /**
     * Renames the logged-in user on the server. Only on success are the stored name and observers
     * updated, and the server result is returned as is.
     */
    suspend fun updateUserName(name :String,localName: String?,localLastName :String?): Result2<*>{
        val requestUid = LoginManager.uid
        val result = UpdateUserNameApi.updateUserName(name)
        if(result is Result2.Success){
            //更新本地
            AppDatabaseManager.getInstance().appDatabase?.tagDao?.updateName(name,requestUid)
            UidsActionEvent.post(requestUid)
        }

        return result
    }

    /**
     * Creates an EventCenter bound to the optional lifecycle owner and filters it to
     * UidsActionEvent with the callback attached. The caller keeps the returned center.
     */
    fun observeUserEvents(
        activity: q_2?,
        callback: SessionEventListener
    ): EventCenter<UidsActionEvent> {
        val center = EventCenter.companion.create<UidsActionEvent>(activity)
        return center.setFilterEvent(
            UidsActionEvent(null).setListener(callback) as UidsActionEvent
        )
    }

    /**
     * Same pattern as observeUserEvents, but for SignalEvent listeners.
     */
    fun observeContactEvents( activity: q_2?,callback: SignalEvent.Listener): EventCenter<SignalEvent> {
        val center = EventCenter.companion.create<SignalEvent>(activity)
        return center.setFilterEvent(
            SignalEvent(null).setListener(callback) as SignalEvent
        )
    }

    companion object {
        /**
         * Created lazily by getInstance, which checks for null before and again inside the lock.
         */
        private var manager: UserManager? = null

        val instance: UserManager
            /**
             * Exposed to Java as instance() and always delegates to getInstance.
             */
            @JvmName("instance") get() = getInstance()

        @JvmStatic
        fun getInstance(): UserManager {
                if (manager == null) {
                    synchronized(this) {
                        if (manager == null) {
                            manager = UserManager()
                        }
                    }
                }
                return manager!!
            }
    }

    /**
     * A null user returns at once. Otherwise the avatar download runs on the global IO scope, with
     * meetingId used as the SDK session id.
     */
    fun fetchMeetingUser( meetingId :String,user : UserProfile?, meetingSdk: MeetingSdk?) {
        user?:return
        runOnGlobalIO { downloadAvatarAndUpdateMeetingSdk(user, meetingSdk, meetingId) }
    }

    /**
     * A null profile does nothing. Otherwise the avatar is downloaded and passed to the IM SDK in
     * the background.
     */
    fun refreshUserAsync(me: UserProfile?, imSdk: IMSdk?) {
        me?:return
        runOnGlobalIO { downloadAvatarAndUpdateSdk(me, imSdk) }
    }

    /**
     * Returns null only when the database or DAO is unavailable. An empty table gives an empty
     * list.
     */
    fun getAllUsers(): List<UserProfile>? {
        val uModels =
            AppDatabaseManager.getInstance().appDatabase?.tagDao?.allRecords
        var uidList: List<UserProfile>? = null

        uModels?.let {
            uidList = mutableListOf<UserProfile>().apply {
                uModels.forEach { dto -> add(BookMapper.getInstance().mapUserEntity(dto)) }
            }.toMutableList()
        }

        return uidList
    }

    /**
     * Fetches basic and extended info without relations, writes it, and then reads the users back
     * from the local store. The result leaves out the logged-in user because getUsersByUids does.
     * It returns null if either request fails.
     */
    suspend fun getBasicRemoteUser(uids: MutableList<String>):List<UserProfile>?{
        val basicDeferred = GetUserListInfoApi.getUserListInfo(uids)
        val extInfoDeferred = GetUserListExtInfoApi.getUserListExtInfo(uids)

        if (extInfoDeferred is Result2.Success &&
            basicDeferred is Result2.Success) {
            val basicItems = basicDeferred.value?.items?.toMutableList()
            // The uid list for the update comes from the returned items, with a null id mapped to
            // an empty string, not from the requested uids.
            val allUid = basicItems?.map{it.id.orEmpty()}?.toMutableList()
            val extItems = extInfoDeferred.value?.items?.toMutableList()
            UserInfoManager.getInstance().updateUsers(allUid, basicItems, extItems)
            val updated = getUsersByUids(uids)
            UidsActionEvent.postList(uids)
            return updated
        }
        return null
    }
    /** The stored users who are my contacts: a friend status other than none (0) or removed by me (3), as ContactDaoImpl's searches keep them. */
    fun getContactUsers(): List<UserProfile>? {
        val uModels =
            AppDatabaseManager.getInstance().appDatabase?.tagDao?.allRecords
        return uModels?.let {
            // A null friend status is dropped as well.
            it.filter { dto -> dto.friendShipStatus.let { s -> s != null && s != 0 && s != 3 } }.map { dto ->
                BookMapper
                    .getInstance()
                    .mapUserEntity(dto)
            }.toMutableList()
        }
    }

    /**
     * Reads the logged-in user from ChatRepository only and never queries the server.
     */
    fun getCurrentUser(): UserProfile? {
        val uid = LoginManager.uid
        return ChatRepository.getContactByUid(uid)
    }

    //从本地查询
    fun getUsersByUids(uids:List<String?>?): List<UserProfile>? {
        val userEntities = ChatRepository.getConversationsByValues(uids)
        return userEntities?.let { list ->
            //排除当前登录用户
            list.filter { it.uid != LoginManager.uid }
                .map { BookMapper.getInstance().mapUserEntity(it) }
                .toMutableList()
        }
    }

    //从本地查询
    fun getUserMapByUids(uids: List<String>?): Map<String, UserProfile>? {
        val userEntities = ChatRepository.getConversationsByValues(uids)

        val users =  userEntities?.let { list ->
            list.map { BookMapper.getInstance().mapUserEntity(it) }.toMutableList()
        }

        // A null uid becomes the key "", and when uids repeat, the last profile wins.
        return users?.associateBy { it.uid.orEmpty() }
    }

    //从本地查询
    fun getUserListByUids(uids:List<String>?): List<UserProfile>? {
        // Unlike getUsersByUids, the logged-in user is kept.
        val userEntities = ChatRepository.getConversationsByValues(uids)
        return userEntities?.let { list ->
            list.map { BookMapper.getInstance().mapUserEntity(it) }.toMutableList()
        }
    }

    /**
     * Fetches one user's basic, extended and relation info and saves it through ChatRepository,
     * not UserInfoManager. Every response must succeed and report status 0, or the method fails
     * with an ApiException built from an empty message.
     */
    suspend fun getLoginUser(uid: String): Result2<Any> {
        val requestUids = mutableListOf(uid)
        val basicDeferred = GetUserListInfoApi.getUserListInfo(requestUids)
        val extDeferred = GetUserListExtInfoApi.getUserListExtInfo(requestUids)
        val relationDeferred =
            RelationListApi.fetchRelationList(requestUids)


        if (extDeferred !is Result2.Success ||
            basicDeferred !is Result2.Success ||
            relationDeferred !is Result2.Success
        ) {
            return Result2.Failure(ApiException(""))
        }

        val extInfo = extDeferred.value?.takeIf { it.status == 0 }
        val basicInfo = basicDeferred.value?.takeIf { it.status == 0 }
        val relationInfo = relationDeferred.value?.takeIf { it.status == 0 }

        if (extInfo == null || basicInfo == null || relationInfo == null) {
            return Result2.Failure(ApiException(""))
        }

        val basicItems = basicInfo.items
        // Extended items are matched to basic items by objUid, and relation items by uid. A basic
        // item with no match gets null extra data or relation fields.
        val extItems = extInfo.items?.associateBy { it.objUid }
        val relationItems  = relationInfo.items?.associateBy { it.uid }

        //保存
        val users = basicItems?.map { item ->
            val extra = extItems?.get(item.id)
            val user = item.toExtraEntity(extra)
            // The friend status is copied from the relation's isFriend value.
            user.friendShipStatus  =  relationItems?.get(item.id)?.isFriend
            user.fromWay  =  relationItems?.get(item.id)?.fromWay
            user
        }?.toMutableList()
        ChatRepository.saveConversations(users)

        val usersProfile = users?.map {
            item -> BookMapper.getInstance().mapUserEntity(item)
        }?.toMutableList()

        //更新我的用户数据
        users?.forEach {
            // When the saved user is the logged-in one, LoginManager's cached name is refreshed
            // too. A null name becomes an empty string.
            if(it.uid==LoginManager.uid)LoginManager.setUserName(it.name.orEmpty())
        }

        UidsActionEvent.postList(mutableListOf(uid))
        return Result2.Success(Any())
    }

    /**
     * Like the full sync, but for the given uids only, with no deletions. An exception from
     * updateUsers becomes a generic failure. The event is skipped when postEvent is false.
     */
    suspend fun getRemoteUser(uids:MutableList<String>,postEvent :Boolean =true): Result2<Any> {
        val basicDeferred = GetUserListInfoApi.getUserListInfo(uids)
        val extInfoDeferred =
            GetUserListExtInfoApi.getUserListExtInfo(uids)
        val relationDeferred = RelationListApi.fetchRelationList(uids)

        if (basicDeferred is Result2.Success &&
            extInfoDeferred is Result2.Success &&
            relationDeferred is Result2.Success
        ) {
            val basicItems = basicDeferred.value?.items?.toMutableList()
            val extItems = extInfoDeferred.value?.items?.toMutableList()
            val relationList = relationDeferred.value?.items?.toMutableList()
           try{
               UserInfoManager.getInstance().updateUsers(uids, basicItems, extItems,relationList)
           }catch (e :Exception){
               return Result2.Failure(ApiException.create())
           }
            if(postEvent)
             UidsActionEvent.postList(uids)

            return Result2.Success(Any())
        }

        return Result2.Failure(ApiException.create())
    }

    /**
     * Refreshes the uids from the server and returns their local records. It returns null if any
     * of the three requests fails. The logged-in user never appears in the list.
     */
    suspend fun getRemoteUserDirect(uids:MutableList<String>): List<UserProfile>? {
        val basicDeferred = GetUserListInfoApi.getUserListInfo(uids)
        val extInfoDeferred = GetUserListExtInfoApi.getUserListExtInfo(uids)
        val relationDeferred = RelationListApi.fetchRelationList(uids)

        if (extInfoDeferred !is Result2.Success ||
            basicDeferred !is Result2.Success ||
            relationDeferred !is Result2.Success
        ) {
            return null
        }

        val basicItems = basicDeferred.value?.items?.toMutableList()
        val extItems = extInfoDeferred.value?.items?.toMutableList()
        val relationItems =  relationDeferred.value?.items?.toMutableList()
        UserInfoManager.getInstance().updateUsers(uids, basicItems, extItems,relationItems)

        val updated = getUsersByUids(uids)
        UidsActionEvent.postList(uids)
        return updated
    }
    //从本地查询
    fun getUserByUid(uid:String?): UserProfile? {
        // Null when uid has no row or the database is unavailable.
        return AppDatabaseManager.getInstance().appDatabase?.tagDao
            ?.findById(uid)?.let {
                BookMapper.getInstance().mapUserEntity(it)
            }
    }

    //从本地查询
    fun getUsersByUidFiltered(uids: MutableList<String>?)
    : List<UserProfile> {
        // A null uid list is queried as an empty one, so the result is never null, only possibly
        // empty.
        val userEntites = AppDatabaseManager
            .getInstance()
            .queryInChunks(uids?.toMutableList() ?: ArrayList(),CachedUserLoader.instance)

        return userEntites.map {BookMapper.getInstance().mapUserEntity(it)
                }.toMutableList()
    }

    /**
     * Returns whatever is stored locally at once. If some requested users are missing, a
     * background fetch is started for them. For example, a request for {a,b,c} with local a,b
     * returns a and b and fetches c later. A null or empty set returns null.
     */
    fun getUserMapByUidSet(userIds: Set<String>?): Map<String, UserProfile>? {
        if (userIds.isNullOrEmpty()) return null

        val userEntities = ChatRepository.getConversationsByValues(
            userIds.toMutableList()
        )

        var localList = userEntities?.let { list ->
            list.map { BookMapper.getInstance().mapUserEntity(it) }.toMutableList()
        }

        //本地
        val localUids = localList?.map {  it.uid.orEmpty() }?.toMutableList()
        // Completeness is judged by count alone: as many local rows as requested ids means nothing
        // is fetched.
        if(localUids!=null&&userIds.size==localUids.size){
            return localList?.associateBy { it.uid.orEmpty() }
        }
        //不一致 异步拉取
        runOnGlobalIO { syncRemoteUsers(localUids, userIds) }

        return localList?.associateBy { it.uid.orEmpty() }
    }

    /**
     * Blocking version of getUserMapByUidSet. Missing users are fetched and added before the map
     * is returned. If the fetch yields nothing, only the local users are returned.
     */
    suspend fun getUserMapSyncRemote(userIds: Set<String>?): Map<String, UserProfile>? {
        if (userIds.isNullOrEmpty()) return null
        val userEntities = ChatRepository.getConversationsByValues(
            userIds.toMutableList()
        )

        var localList = userEntities?.let { list ->
            list.map { BookMapper.getInstance().mapUserEntity(it) }.toMutableList()
        }

        //本地
        val localUids = localList?.map {  it.uid.orEmpty() }?.toMutableList()
        if(localUids!=null&&userIds.size==localUids.size){
            return localList?.associateBy { it.uid.orEmpty() }
        }

        //拉取缺失的远程接口
        val syncUids = when {
            // With no local users, every requested id is fetched. Otherwise only the ids that are
            // not yet known are fetched.
            localUids.isNullOrEmpty() -> userIds
            else -> userIds.minus(localUids)
        }.toMutableList()
        val remoteList = getBasicRemoteUser(syncUids)
        if (remoteList.isNullOrEmpty()){
            return localList?.associateBy { it.uid.orEmpty() }
        }

        //添加到列表
        localList?.addAll(remoteList)
        return localList?.associateBy { it.uid.orEmpty() }
    }

    /**
     * Local first. The server is contacted only when no row exists, and the first refreshed
     * profile is returned, or null.
     */
    suspend fun getUserOrSyncRemote(userId: String?): UserProfile? {
        if (userId.isNullOrBlank()) return null
        //本地
        val localProfile = getUserByUid(userId)
        if (localProfile!=null) return localProfile
        //否则 从远程拉取
        val userIds = mutableListOf(userId)
        val updated = getRemoteUserDirect(userIds)
        return updated?.getOrNull(0)
    }

    /**
     * Always goes to the server, ignoring any local row.
     */
    suspend fun getUserSyncRemote(userId: String?): UserProfile? {
        if (userId.isNullOrBlank()) return null
        //从远程拉取
        val userIds = mutableListOf(userId)
        val updated = getRemoteUserDirect(userIds)
        return updated?.getOrNull(0)
    }

    //删除用户
    fun deleteUser(uid:String){
        // Builds an entity with only the uid set and hands it to ChatRepository.saveConversations.
        val uModel = UserEntity(uid)
        ChatRepository.saveConversations(mutableListOf(uModel))
    }

    /**
     * Fetches basic and extended info. When direct is true every uid is requested. Otherwise only
     * uids unknown to ChatRepository are requested, and success is returned without a request when
     * all are known. For example, [a,b] with a known requests [b].
     */
    suspend fun refreshUserBasicAndExtInfo(
        uids:List<String>,
        postEvent :Boolean,
        direct: Boolean
    ): Result2<Any> {
        if (uids.isEmpty()) return Result2.Failure(ApiException.create())

        //要查询的列表
        val refesh = if(direct) uids else uids.minus(ChatRepository.getConversationIds(uids).toSet()).toMutableList()
        //本地存在
        if (refesh.isEmpty()) {
            return Result2.Success(Any())
        }

        val basicDeferred = GetUserListInfoApi.getUserListInfo(refesh)
        val extDeferred = GetUserListExtInfoApi.getUserListExtInfo(refesh)

        // Both requests must succeed. Relations are not requested here.
        if (basicDeferred !is Result2.Success|| extDeferred !is Result2.Success){
            return Result2.Failure(ApiException.create())
        }
        val basicItems = basicDeferred.value?.items?.toMutableList()
        val extItems = extDeferred.value?.items?.toMutableList()
        // The update is passed the full uid list, even when only part of it was requested.
        UserInfoManager.getInstance().updateUsers(uids, basicItems, extItems)
        if(postEvent){
            UidsActionEvent.postList(uids)
        }

        return Result2.Success(Any())
    }
}
