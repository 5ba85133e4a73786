/*
 * Maps user records between the local user table, the user info fetcher and the event bus, and
 * turns avatar sources into MediaInfo values through an OSS client. The avatar builders try
 * in-memory bytes, then a file path, then a drawable resource, and return null at the first step
 * that cannot continue. The refresh methods split requested uids into rows that are complete
 * locally and rows that need a fetch, store the fetched uid/aUid pairs, and report them through
 * the delegate. The setters normalise each aUid against selfId, write the rows, and then post a
 * UserActionEvent listing the affected uids.
 */
package im.message

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson
import app.im.api.UserListInfoFetcher
import app.group2.UserInfo
import app.result.Result2
import im.command.helper.ImMessageMapper
import app.im.dao.UserDbManager
import database.DatabaseProvider
import app.conversation.UserEntity
import chat2.UserActionEvent
import im.ids.UserIdNormalizer
import app.im.toJsonObject
import app.media.MediaInfo
import chat.model.AvatarInfo
import chat.model.ShowUserInfo
import chat.model.UserAvatar
import chat.model.UserNameInfo
import chat.model.UserInfo as UserProfile
import app.network.ApiException
import app.chat.core.OSS
import im.result.UserAvatarResult
import im.result.UserNameResult
import app.chat.res.IMSdk
import app.common.runOnGlobalIO
import app.oss.transfer.OssPathCache
import app.media2.MediaFile
import app.media2.OssFactory
import urlsign.MediaUrlBuilder
import app.audio.FileLogger
import app.audio.NameGenerator

object IMUserManager {
    suspend fun createAvatar(url: String, ossClient: OSS?, imContext: IMSdk.ImContext): MediaInfo? {
        if (!FileUtils.isFileExists(url)) return null
        val fileType = FileUtils.getFileExtension(url)
        // The MediaFile carries only the path and its extension; the size and time fields are zero
        // and the byte array is empty, so the content has to be read from the path.
        val mediaFile = MediaFile(url, 0, 0, 0, 0L, 0L, ByteArray(0), fileType)
        ossClient ?: return null

        return try {
            // 上传并返回 MediaInfo
            val mediaInfo = OssFactory.INSTANCE
                .newDownloader(ossClient).selectDefault(mediaFile, MediaFile.defaultPrefix)
            // The token from fetchOssToken is stored as bucketId on the result. An exception from
            // selectDefault or from this call makes the method return null rather than throw.
            val bucketId = ossClient.fetchOssToken()
            mediaInfo?.bucketId = bucketId
            mediaInfo
        } catch (e: Exception) {
            // 捕获异常并返回 null
            null
        }
    }

    /**
     * The sources are tried in order: bytes, then path, then resource. The first non-null
     * MediaInfo wins, so a failed bytes attempt still falls through to the path. A null info
     * returns null.
     */
    suspend fun createAvatar(info: AvatarInfo?, ossClient: OSS?, imContext: IMSdk.ImContext): MediaInfo? {
        // 1. bytes
        info?.bytes?.let { bytes ->
            val mediaInfo = createAvatar(bytes, ossClient, imContext)
            if (mediaInfo != null) {
                return mediaInfo
            }
        }
        // 2. path
        info?.path?.let { path ->
            val mediaInfo = createAvatar(path, ossClient, imContext)
            if (mediaInfo != null) {
                return mediaInfo
            }
        }
        // 3. resource
        info?.resource?.let { resId ->
            try {
                // The resource branch is the last step, so its result is returned as is, null
                // included. Any exception while loading or encoding the bitmap also gives null.
                val bitmap = ImageUtils.getBitmap(resId)
                val bytes = ImageUtils.bitmap2Bytes(bitmap)
                return createAvatar(bytes, ossClient, imContext)
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    suspend fun createAvatar(bytes: ByteArray, ossClient: OSS?, imContext: IMSdk.ImContext): MediaInfo? {
        val ossPath = OssPathCache.getInstance().ossPath
        val filename = "${System.currentTimeMillis()}${NameGenerator.generate(6)}"
        // The file name is the current milliseconds followed by six generated characters, placed
        // under the cached OSS directory, so repeated calls get different files.
        val localFilePath = ossPath + filename
        val isSucceed = FileIOUtils.writeFileFromBytesByStream(localFilePath, bytes, true)
        if (isSucceed) {
            // The bytes are written to disk only so that the image type can be detected from the
            // file. The file is deleted straight away, and the MediaFile carries the bytes rather
            // than the path.
            val fileType = ImageUtils.getImageType(localFilePath).value
            FileUtils.delete(localFilePath)
            val mediaFile = MediaFile("", 0, 0, 0, 0L, 0L, bytes, fileType)
            // This check comes after the temporary file is deleted, so a missing client leaves no
            // file behind.
            ossClient?:return null
            return OssFactory.INSTANCE.newDeleter(ossClient).selectDefault(mediaFile, MediaFile.defaultPrefix)?.apply {
                bucketId = ossClient.fetchOssToken()
            }
        }
        return null
    }

    suspend fun getLocalUserMap(localUsers: List<String>, imContext: IMSdk.ImContext): Map<String, UserInfo> {
        val localData = UserDbManager.getInstance().getUserList(localUsers, imContext) ?: listOf()
        val result = localData.map {
            ImMessageMapper.shared().toMessage(it)
        }
        // Rows with a null uid all share the "" key, and for a repeated key the later row replaces
        // the earlier one.
        return result.associateBy { it.uid ?: "" }
    }

    suspend fun getUserInfo(uid: String, imContext: IMSdk.ImContext): UserInfo? {
        return UserDbManager.getInstance().getUserById(uid, imContext)?.run {
            ImMessageMapper.shared().toMessage(this)
        }
    }

    /**
     * 本地获取用户信息
     * **/
    suspend fun getUserinfoList(uids: List<String>, imContext: IMSdk.ImContext): List<UserInfo> {
        val localData = UserDbManager.getInstance().getUserList(uids, imContext) ?: listOf()
        if (localData.isEmpty()) {
            return arrayListOf()
        }
        return localData.map {
            ImMessageMapper.shared().toMessage(it)
        }
    }

    suspend fun insertOrUpdateUserinfo(localData: List<UserEntity>, imContext: IMSdk.ImContext) {
        if(localData.isEmpty()) return
        val uids = localData.map { it.uid }
        val exists = uids.intersect(
            DatabaseProvider.get(imContext).userDao().queryExistUidList(uids)?.toSet() ?: setOf()
        )
        // 只写入数据库中已存在的用户
        val needInsertList =  localData.filter { exists.contains(it.uid) }.toList()
        if (needInsertList.isEmpty()) return
        DatabaseProvider.get(imContext).userDao().insertUserList(needInsertList)
    }

    /**
     * 刷新用户列表
     */
    fun refreshUserList(refreshUsers: List<String>?, imContext: IMSdk.ImContext) {
        // Null or empty input returns before any background work starts. Otherwise the caller
        // returns at once while the lookup and the fetch run on the global IO dispatcher.
        if (refreshUsers == null || refreshUsers.isEmpty()) return
        
        // 异步执行
        runOnGlobalIO {
            // 获取本地用户数据
            val localData = UserDbManager.getInstance().getUserList(refreshUsers, imContext) ?: listOf()
            val existingUids = localData.map { it.uid }.toSet()
            // Only uids with no local row are fetched. For example, with requested uids u1, u2 and
            // u1 stored, only u2 is requested.
            val networkUids = refreshUsers.minus(existingUids)
            
            if (networkUids.isEmpty()) return@runOnGlobalIO
            
            // 调用网络接口刷新用户信息
            val fetchResult = UserListInfoFetcher.getUserListInfo(networkUids.toList(), imContext)
            if (fetchResult !is Result2.Success) return@runOnGlobalIO

            // 转换网络数据为数据库实体
            val auids = arrayListOf<String>()
            // The new rows hold only aUid and uid, with "" for missing values. Name and avatar are
            // left at the entity defaults.
            val convertedData = fetchResult.value?.items?.map {
                auids.add(it.auid ?: "")
                UserEntity().apply {
                    aUid = it.auid ?: ""
                    uid = it.uid ?: ""
                }
            } ?: emptyList()

            // 保存到数据库
            try {
                // A failed insert is printed and ignored, because the coroutine has no caller to
                // report to.
                DatabaseProvider.get(imContext).userDao().insertUserList(convertedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 刷新用户信息列表
     * 先从本地获取用户信息，只请求信息不完整的用户
     */
    suspend fun refreshUserinfoList(remoteValues: List<String>?, imContext: IMSdk.ImContext, imDelegate: IMSdk.ImDelegate?): Result2<Any> {
        // 1. 从缓存中获取用户信息
        val localData = UserDbManager.getInstance().getUserList(remoteValues, imContext) ?: listOf()

        // 2. 检查缓存数据的完整性和更新需求
        val missingData = LinkedHashSet<String>()      //缺少 aUid 的用户记录
        val nameMissingUid = LinkedHashSet<String>()   //缺少用户名称或头像记录
        val cachedUids = LinkedHashSet<String>()       //名称和头像都已缓存的用户
        for( item in localData) {
            // Avatar JSON that cannot be parsed as MediaInfo gives null, and so does any Throwable
            // caught by the outer block. The signed URL is then built from null text and null
            // type.
            val avatarInfo = item.avatar?.let { json ->
                try {
                    try {
                        Gson().fromJson(json, MediaInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }
            val avatar = MediaUrlBuilder.instance.buildSignedUrl(avatarInfo?.text, avatarInfo?.fileType)
            // A row without an aUid goes to missingData under its uid. A row counts as cached only
            // if it has a name or a displayName, a non-blank avatar, and its signed avatar URL
            // points to an existing file. Every other row adds its aUid, not its uid, to
            // nameMissingUid.
            if (item.aUid.isNullOrBlank()) {
                missingData.add(item.uid)
                continue
            }
            if (!(item.name.isNullOrBlank() && item.displayName.isNullOrBlank())
                && !item.avatar.isNullOrBlank() && FileUtils.isFileExists(avatar)) {
                cachedUids.add(item.uid)
                continue
            }
            nameMissingUid.add(item.aUid ?: "")
        }

        // 3. 识别需要请求的UID
        val networkUids = remoteValues?.minus(cachedUids.toSet())?.plus(missingData)?.toSet() ?: LinkedHashSet()

        // 4. 如果有需要请求的数据，调用API获取
        if (networkUids.isNotEmpty() || nameMissingUid.isNotEmpty()) {
            val networkResult = UserListInfoFetcher.getUserListInfo(networkUids.toList(), imContext)
            // On a failed fetch nothing is stored and the delegate is not called.
            if (networkResult !is Result2.Success) {
                return Result2.Failure(ApiException.defaultError())
            }
            val uids = arrayListOf<String>()
            val resultList = networkResult.value?.items?.map {
                uids.add(it.auid ?: "")
                UserEntity().apply {
                    aUid = it.auid ?: ""
                    uid = it.uid ?: ""
                }
            } ?: emptyList()
            // The delegate receives the aUids returned by the fetch plus the aUids of incomplete
            // local rows. Each is placed in ShowUserInfo.uid with an empty chatId.
            uids.addAll(nameMissingUid)
            // 请求成功后保存数据
            try {
                DatabaseProvider.get(imContext).userDao().insertUserList(resultList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 异步触发事件
            runOnGlobalIO {
                val userInfoList = uids.map {
                    ShowUserInfo().apply {
                        this.uid = it
                        this.chatId = ""
                    }
                }
                imDelegate?.onShowUserInfo(userInfoList)
                userInfoList.forEach {
                    FileLogger.instance.debug("OnShowUserInfo", "\n======================================== onShowUserInfo ========================================\nuserInfo: $it\n======================================== onShowUserInfo ========================================\n")
                }
            }
        }

        // Success is also returned when nothing needed fetching.
        return Result2.Success(Any())
    }

    suspend fun setUserAvatarInfo(
        avatars: List<UserAvatar>,
        selfId: String,
        ossClient: OSS?,
        imContext: IMSdk.ImContext
    ) {
        // Because map is inline, each createAvatar call is suspended in turn, so avatars are built
        // one after another. A failed build stores a null avatar for that user.
        val data = avatars.map {
            UserAvatarResult().apply {
                uid = UserIdNormalizer.normalizeUserId(it.auid, selfId)
                aUid = it.auid
                val media = createAvatar(it.avatar, ossClient, imContext)
                this.avatar = media?.toJsonObject()?.toString()
            }
        }
        val uids = data.toList().map { it.uid }.toList()
        // The rows are written before the event is posted, so listeners that reload from the table
        // see the new avatars.
        DatabaseProvider.get(imContext).userDao().upsertAvatarResult(data.toList())
        // 触发事件
        imContext.eventBus.post(UserActionEvent.create(uids.toList()))
    }

    suspend fun setUserNameInfo(names: List<UserNameInfo>, selfId: String, imContext: IMSdk.ImContext) {
        val data = names.map {
            UserNameResult().apply {
                uid = UserIdNormalizer.normalizeUserId(it.auid, selfId)
                aUid = it.auid
                // The primary name goes to name and the alias to name3.
                name = it.names.primaryName
                name3 = it.names.alias

            }
        }
        val uids = data.toList().map { it.uid }.toList()
        DatabaseProvider.get(imContext).userDao().upsertNameResult(data.toList())
        // 触发事件
        imContext.eventBus.post(UserActionEvent.create(uids.toList()))
    }

    suspend fun setUserinfo(localList: List<UserProfile>, selfId: String, ossClient: OSS?, imContext: IMSdk.ImContext) {
        // 打印localList中每个用户的头像长度信息
        localList.forEach { userInfo ->
            val avatarPath = userInfo.detail?.avatar?.path
            // This only logs each user's avatar path state. The length is the file size, or -1
            // when the file is missing.
            val avatarIsExist = FileUtils.isFileExists(avatarPath)
            FileLogger.instance.debug("SetUserInfo", "\n======================================== setUserinfo ========================================\nuserInfo: $userInfo\navatarIsExist: $avatarIsExist")
            if(avatarIsExist){
                FileLogger.instance.debug("SetUserInfo", "avatarLength: ${FileUtils.getLength(avatarPath)}\n======================================== setUserinfo ========================================\n")
            } else {
                FileLogger.instance.debug("SetUserInfo", "avatarLength: -1 ======================================== setUserinfo ========================================\n")
            }

        }
        
        val uids = localList.map { UserIdNormalizer.normalizeUserId(it.auid, selfId) }
        // If two profiles normalise to the same uid, the later entity replaces the earlier one.
        // The avatar is still built for both, and the posted uid list keeps the duplicate.
        val data = localList.associateBy(
            keySelector = {
                UserIdNormalizer.normalizeUserId(it.auid, selfId)
            },
            valueTransform = {
               UserEntity().apply {
                   uid = UserIdNormalizer.normalizeUserId(it.auid, selfId)
                   aUid = it.auid
                   name = it.detail?.name
                   displayName = it.detail?.alias
                   val media = createAvatar(it.detail?.avatar, ossClient, imContext)
                   // The avatar goes through the AvatarInfo fallback chain. Its MediaInfo is
                   // stored as a JSON string, or null if every source failed.
                   avatar = media?.toJsonObject()?.toString()
               }
            }

        )
        
        // 将转换后的数据保存到数据库
        DatabaseProvider.get(imContext).userDao().insertUserList(data.toList().map { it.second })
        
        // 触发事件
        imContext.eventBus.post(UserActionEvent.create(uids.toList()))
    }
}
