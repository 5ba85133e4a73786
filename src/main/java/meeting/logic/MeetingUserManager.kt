/*
 * Turns avatar input (raw bytes, a file path or a resource id) into uploaded media info, stores it
 * as JSON through the meeting DAO reached from the sender's context, then posts a meeting or
 * user-info event. createAvatar picks the source, and every setter calls it first, then writes to
 * the database, then notifies listeners. Listeners subscribe through the two observe methods, each
 * of which returns an event center created for the given lifecycle owner and filtered to one event
 * type. The upload and setter methods suspend, so they must be called from a coroutine.
 */
package meeting.logic

import androidx.lifecycle.LifecycleOwner
import app.audio.NameGenerator
import app.im.toJson
import app.media.MediaInfo
import app.media2.MediaFile
import app.meeting.model.AvatarInfo
import app.meeting.model.IMUserInfo
import app.meeting.model.UserAvatarVo
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.im.common.db.event.EventCenter
import im.meeting.event.MeetingInfoEvent
import im.meeting.event.MeetingUserInfoEvent
import meeting.model.MeetingAvatarResult
import meeting.model.MeetingUserInfoResult
import meeting.logic.MeetingContext as UserInfo

object MeetingUserManager {

    private suspend fun uploadFile(avatarPath: String, userInfo: UserInfo): MediaInfo? {
        // An empty path or a missing file returns null, which lets createAvatar fall through to
        // the resource branch.
        if (avatarPath.isEmpty()) return null
        if (!FileUtils.isFileExists(avatarPath)) return null
        // The media file carries only the path and its extension, with zero numeric fields and an
        // empty byte array.
        val mediaFile =
            MediaFile(avatarPath, 0, 0, 0, 0L, 0L, ByteArray(0), FileUtils.getFileExtension(avatarPath))
        return MeetingFileHelper.holder.getInstance().buildFileInfo(
            mediaFile,
            MediaFile.defaultPrefix,
            userInfo
        )
    }

    /**
     * The bytes are written to a temporary file under the cached OSS path only to detect the image
     * type, and that file is deleted before the media info is built from the bytes.
     */
    private suspend fun uploadBytes(avatarBytes: ByteArray, userInfo: UserInfo): MediaInfo? {
        val prefix = OssPathCache.getInstance().ossPath
        // The name is the current time in milliseconds followed by six generated characters, which
        // keeps repeated calls from writing to the same temporary file.
        val fileName = "${System.currentTimeMillis()}${NameGenerator.generate(6)}"
        val puts = FileIOUtils.writeFileFromBytesByStream(prefix + fileName, avatarBytes, true)
        // If the write fails, the method returns null before any upload.
        if (!puts) return null
        val imageType = ImageUtils.getImageType(prefix + fileName).value
        // The image type is read before this delete, because detection needs the file on disk.
        FileUtils.delete(prefix + fileName)
        val mediaFile =
            MediaFile("", 0, 0, 0, 0L, 0L, avatarBytes, imageType)
        return MeetingFileHelper.holder.getInstance().buildFileInfo(
            mediaFile,
            MediaFile.defaultPrefix,
            userInfo
        )
    }

    fun observeUserEvents(lifecycleOwner: LifecycleOwner?, callback: MeetingInfoEvent.Callback): EventCenter<MeetingInfoEvent> {

        return EventCenter.companion.create<MeetingInfoEvent>(lifecycleOwner)
            .setFilterEvent(
                MeetingInfoEvent().setCallback(callback)
            )
    }

    fun observeMeetingEvents(lifecycleOwner: LifecycleOwner?, callback: MeetingUserInfoEvent.Callback): EventCenter<MeetingUserInfoEvent> {

        return EventCenter.companion.create<MeetingUserInfoEvent>(lifecycleOwner)
            .setFilterEvent(
                MeetingUserInfoEvent().setCallback(callback)
            )
    }


    /**
     * 上传头像，并且返回头像属性
     */
    suspend fun createAvatar(
        avatarInfo: AvatarInfo?,
        userInfo: UserInfo
    ): MediaInfo? {
        // Sources are tried in the order bytes, path, resource. A missing source or a null upload
        // result falls through to the next source.
        avatarInfo?.getAvatarBytes()?.let {
            uploadBytes(
                avatarBytes = it,
                userInfo = userInfo
            )
        }?.let { return it }

        avatarInfo?.getAvatarPath()?.let {
            uploadFile(
                avatarPath = it,
                userInfo = userInfo
            )
        }?.let { return it }

        // Only this branch is wrapped in try. A conversion, bitmap or upload exception here yields
        // null, while exceptions from the bytes or path branches propagate to the caller.
        val avatarResource = avatarInfo?.getAvatarResource() ?: return null
        return try {
            uploadBytes(
                avatarBytes = ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(avatarResource.toInt())),
                userInfo = userInfo
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 替换会议头像
     */
    suspend fun setMeetingAvatarInfo(
        meetingId: String,
        avatarInfo: AvatarInfo?,
        sender: UserInfo
    ) {
        createAvatar(
            avatarInfo = avatarInfo,
            userInfo = sender
        )
            .also {
                // A null database or DAO skips the write, but the event is still posted. A null
                // avatar is stored as an empty string.
                sender.getDataBase()
                    ?.getMeetingDao()
                    ?.setSetting(
                        meetingId,
                        if (it == null) {
                            ""
                        } else {
                            it.toJson().toString()
                        }
                    )

                MeetingInfoEvent.postMeetingInfo(meetingId, sender)

            }
    }

    /**
     * 设置会议信息
     */
    suspend fun setMeetingInfo(
        meetingId: String,
        name: String,
        avatarInfo: AvatarInfo?,
        sender: UserInfo
    ) {
        // This works like setMeetingAvatarInfo, but it also stores the name through putSetting.
        createAvatar(
            avatarInfo = avatarInfo,
            userInfo = sender
        )
            .also {
                sender.getDataBase()
                    ?.getMeetingDao()
                    ?.putSetting(
                        meetingId,
                        name,
                        if (it == null) {
                            ""
                        } else {
                            it.toJson().toString()
                        }
                    )

                MeetingInfoEvent.postMeetingInfo(meetingId, sender)

            }
    }

    /**
     * 设置会议用户头像
     */
    suspend fun setUserAvatarInfo(
        meetingId: String,
        userAvatarInfoList: List<UserAvatarVo>,
        sender: UserInfo
    ) {
        // The ids are collected up front so the event can list every user, including users whose
        // avatar upload returned null.
        val userIds =
            userAvatarInfoList.map {
                it.uid
            }.toList()

        // map is inline, so the suspend createAvatar calls run one after another, one per user. A
        // user whose upload fails gets a null avatar and still gets a row.
        val meetingAvatarResultList =
            userAvatarInfoList.map {
                MeetingAvatarResult().apply {
                    // The row key is built by joining meetingId and uid through MeetingHelper.
                    setMeetingUserId(
                        MeetingHelper
                            .joinWithUid(
                                meetingId,
                                it.uid
                            )
                    )
                    this.setMeetingId(meetingId)
                    this.setUid(it.uid)
                    this.setAvatar(
                        createAvatar(
                            avatarInfo = it.avatarInfo,
                            userInfo = sender
                        )?.toJson()
                            ?.toString()
                    )
                }
            }.toList()

        // All rows are saved in one call, after every upload has finished.
        sender.getDataBase()
            ?.getMeetingDao()
            ?.saveLinks(meetingAvatarResultList)

        // The event is posted even when no database or DAO was available.
        MeetingUserInfoEvent.postUserInfo(
            meetingId,
            userIds,
            sender
        )

    }


    /**
     * 保存会议用户信息
     */
    suspend fun setUserInfo(
        meetingId: String,
        userInfoList: List<IMUserInfo>,
        sender: UserInfo
    ) {
        val userIds =
            userInfoList.map {
                it.uid
            }.toList()

        val meetingUserInfoList =
            userInfoList.map {
                MeetingUserInfoResult().apply {
                    this.setMeetingUserId(
                        MeetingHelper
                            .joinWithUid(
                                meetingId,
                                it.uid
                            )
                    )
                    this.setMeetingId(meetingId)
                    this.setUid(it.uid)
                    // A missing profile gives an empty name and, because avatarInfo is null, a
                    // null avatar.
                    this.setName(it.profile?.name ?: "")
                    this.setAvatar(
                        createAvatar(
                            avatarInfo = it.profile?.avatarInfo,
                            userInfo = sender
                        )?.toJson()
                            ?.toString()
                    )
                }
            }.toList()

        // All rows are inserted in one call, after every upload has finished. If the database or
        // DAO is null, nothing is inserted and the event is still posted.
        sender.getDataBase()
            ?.getMeetingDao()
            ?.insertItems(meetingUserInfoList)

        MeetingUserInfoEvent.postUserInfo(
            meetingId,
            userIds,
            sender
        )
    }


}
