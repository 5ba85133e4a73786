package com.im.bbchat.manager

import callback.Callback
import app.chat.res.IMSdk
import chat.model.UserAvatar
import com.blankj.utilcode.util.r_2
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.event.BusinessEvent
import com.im.common.db.event.EventCenter
import app.common.runOnGlobalIO
import app.contact.UserProfile
import app.database.AppDatabaseManager
import download.UserEventChecker
import app.entity.UserEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import media.AvatarUrlResolver
import app.meeting.MeetingSdk
import meetingmodel.AvatarInfo
import app.meeting.model.UserAvatarVo
import app.network.ApiException
import app.result.Result2

//用户管理器
class UserManager private constructor() {

    private suspend fun syncRemoteUsers(
        allUserIds: List<String>?,
        localExistingIds: Set<String>
    ) {
        // With no remote id list every locally known id is treated as missing; otherwise only
        // local ids absent from the remote list are fetched, e.g. local {a,b,c} minus [b] gives
        // [a,c].
        val missingIds = if (allUserIds.isNullOrEmpty()) localExistingIds else localExistingIds - allUserIds
        val missingList = missingIds.toList()
        getBasicRemoteUser(missingList)
    }

    private class CachedUserLoader: Function1<List<String>, List<UserEntity>> {
        companion object {
            val instance = CachedUserLoader()
        }

        /**
         * Returns an empty list instead of null when the database or DAO is unavailable, so
         * callers never handle null.
         */
        override fun invoke(value: List<String>): List<UserEntity> {
            val userList = AppDatabaseManager.getInstance().appDatabase?.tagDao()?.findByIdList(value)
            return userList ?: arrayListOf()
        }
    }

    // Resumes the upload coroutine with the avatar carrying the returned bucket id, or with a failure
    private class AvatarUploadCallback(
        private val avatar: UserExtInfoAvatar,
        private val continuation: CancellableContinuation<Result2<UserExtInfoAvatar>>
    ) : Callback<String> {
        override fun onFailure(e: Error) {
            // The coroutine is resumed exactly once, with either a failure or a success, never
            // both.
            continuation.resume(Result2.Failure(ApiException.create()))
        }

        override fun onSuccess(url: String?) {
            // The callback's value is stored as the bucket id before resuming, so the caller sees
            // the updated avatar.
            avatar.bucketId = url
            continuation.resume(Result2.Success(avatar))
        }
    }

    private suspend fun downloadAvatarAndUpdateMeetingSdk(
        newUser: UserProfile,
        msdk: MeetingSdk?,
        currentUid: String
    ) {
        val avatarUrl = AvatarUrlResolver.resolve(newUser.avatar?.text, newUser.avatar?.fileType)
        // Stripping the login uid from the URL makes the cache key independent of the signed-in
        // account.
        val avatarCacheKey = avatarUrl.replace(getLoginUid(), "")
        // The subscription is held in a Ref so the listener can unsubscribe itself once its
        // download is seen.
        val eventCenterRef = Ref.ObjectRef<EventCenter<BusinessEvent>?>()
        eventCenterRef.element = ConversationStore.subscribe(null, object: BusinessEvent.BusinessEventListener {
            override fun onBusinessFileDownloadUpdate(event: BusinessEvent.EventUserIds?) {
                //事件通知后使用 avatarCacheKey 匹配本地缓存后逻辑----Begin
                val sourceCache = UserEventChecker.buildKey(newUser.uid ?: "", avatarCacheKey)
                // A missing event or id list counts as no match, and the listener keeps waiting.
                val existAvatarCache = event?.ids?.contains(sourceCache) ?: false

                if (!existAvatarCache) {
                    return
                }

                if (r_2.H(avatarUrl)) {
                    // The listener unsubscribes and clears the Ref before the update is
                    // dispatched, so later download events for the same key are not handled again.
                    eventCenterRef.element?.unsubscribe()
                    eventCenterRef.element = null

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

        // Downloading starts only after subscribing, so a completion event that arrives quickly is
        // not lost; a null uid or bucket id becomes an empty string.
        FileDownloadManager.startDownload(
            newUser.uid?: "",
            avatarCacheKey,
            newUser.avatar?.bucketId ?: "")
    }

    private suspend fun downloadAvatarAndUpdateSdk(
        newUser: UserProfile,
        isdk: IMSdk?
    ) {
        val avatarUrl = AvatarUrlResolver.resolve(newUser.avatar?.text, newUser.avatar?.fileType)
        val avatarCacheKey = avatarUrl.replace(getLoginUid(), "")
        val eventCenterRef = Ref.ObjectRef<EventCenter<BusinessEvent>?>()
        // Same flow as the meeting variant, but the IM SDK receives the avatar without a current
        // uid.
        eventCenterRef.element = ConversationStore.subscribe(null, object: BusinessEvent.BusinessEventListener {
            override fun onBusinessFileDownloadUpdate(event: BusinessEvent.EventUserIds?) {
                //事件通知后使用 avatarCacheKey 匹配本地缓存后逻辑----Begin
                val sourceCache = UserEventChecker.buildKey(newUser.uid ?: "", avatarCacheKey)
                val existAvatarCache = event?.ids?.contains(sourceCache) ?: false

                if (!existAvatarCache) {
                    return
                }

                if (r_2.H(avatarUrl)) {
                    eventCenterRef.element?.unsubscribe()
                    eventCenterRef.element = null

                    runOnGlobalIO {
                        val sdkOldAvatar = UserAvatar(
                            newUser.uid ?: "",
                            chatmodel.AvatarInfo(avatarUrl)
                        )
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
}
