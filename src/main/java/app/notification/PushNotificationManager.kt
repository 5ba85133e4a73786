/*
 * Routes push messages by their cmd string, either into local state updates or into a system
 * notification. handlePush checks IMManager's isActive first: when inactive, every push goes to
 * showNotification and none of the per-command sync work runs. showNotification checks the system
 * permission, then the user's NotificationSettings, and posts through NotificationShowManager.
 * When active, each cmd triggers refreshes in RelationShipManager, LoginDevicesManager,
 * UserManager or MeetingManager, or posts an event. The single instance comes from getInstance.
 */
package app.notification

import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.NotificationUtils
import com.im.bbc.R
import com.im.bbchat.event.ConversationRefreshEvent
import com.im.bbchat.event.ScanUserQrCodeEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.manager.push.AgreeFriendPushContentDto
import com.im.bbchat.manager.push.AgreeFriendPushDtoResponse
import com.im.bbchat.manager.push.BlockPushContentDto
import com.im.bbchat.manager.push.BlockPushDtoResponse
import com.im.bbchat.manager.push.NewMeetingPushDto
import com.im.bbchat.manager.push.WebSocketContent
import app.chat.store.LoginDevicesManager
import app.database.AppDatabaseManager
import com.google.gson.Gson
import meeting2.MeetingManager

class PushNotificationManager private constructor() {

    // 内容为空的通知使用默认标题和内容
    private fun showNotification(content : WebSocketContent<*>, title: String?, body: String?, meetingId : Int? = null, meetingHosts: List<Intent>? = null) {
        // When the app's notifications are disabled at system level, nothing is posted and no user
        // setting is read.
        if (!NotificationUtils.areNotificationsEnabled()) {
            return
        }

        // handlePush reaches this only while IMManager is inactive.
        if (IMManager.getInstance().isActive) {
            return
        }

        // The user's switches (NotificationSettings): call alerts for a meeting invite, message
        // alerts for the rest; without preview text a message shows a plain "new message".
        val call = content.cmd == "meeting_invite"
        if (!NotificationSettings.isOn(if (call) NotificationSettings.CALL_ALERTS else NotificationSettings.MESSAGE_ALERTS)) {
            return
        }
        // Meeting invites always keep the pushed body. Other pushes keep it only when PREVIEW_TEXT
        // is on; for example, a message with body "hi" and preview off is shown as the localized
        // new_message string.
        val text = if (call || NotificationSettings.isOn(NotificationSettings.PREVIEW_TEXT)) body else StringUtils.getString(R.string.new_message)

        // The test uses the original body, not text, so a non-blank title and body post text
        // together with meetingHosts and meetingId even when text was replaced. Only a blank title
        // or body falls through to the per-command defaults below.
        if (title.isNullOrBlank().not() && body.isNullOrBlank().not()){
            NotificationShowManager.getInstance().showNotification(title, text, meetingHosts, meetingId)
            return
        }

        Log.d("NotificationManager", "createNotificationContent() called with: pushContent = $content")
        // Only these two commands have a fallback. Any other cmd with a blank title or body posts
        // nothing.
        when (content.cmd) {
            "apply_friend_msg" -> {
                val notificationContent = StringUtils.getString(R.string.add_request_tip)
                NotificationShowManager.getInstance().showNotification("bbchat", notificationContent)
            }

            "meeting_invite" -> {
                val notificationContent = StringUtils.getString(R.string.local_push_calling_remind)
                NotificationShowManager.getInstance().showNotification("bbchat", notificationContent)
            }
        }
    }

    companion object {
        /**
         * Created lazily by getInstance; the private constructor keeps creation inside this
         * companion.
         */
        private var instance: PushNotificationManager? = null

        /**
         * The outer null check skips locking once the instance exists. The inner check, under the
         * companion's lock, stops two racing threads from each creating an instance.
         */
        fun getInstance(): PushNotificationManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PushNotificationManager()
                    }
                }
            }
            return instance!!
        }
    }

    suspend fun handlePush(pushContent: WebSocketContent<*>, title: String?, body: String?, meetingId: Int? = null) {
        Log.d("NotificationManager", "handlePush() called with: pushContent = $pushContent")

        if (!IMManager.getInstance().isActive) {
            // meetingHosts is not passed here, so notifications from this path always carry a null
            // host list.
            showNotification(pushContent, title, body, meetingId)
            return
        }

        when (pushContent.cmd) {
            "apply_friend_msg" -> {
                // The friend relations are re-fetched before the payload is parsed.
                RelationShipManager.fetchRelationsFromServer()
                // items has no static type, so it is serialized back to JSON and parsed again as
                // the response DTO.
                val response = GsonUtils.fromJson(
                    GsonUtils.toJson(pushContent.items),
                    AgreeFriendPushDtoResponse::class.java
                )
                val targetId = response?.targetId
                val fromWay = response?.fromWay
                // Only fromWay 4 posts ScanUserQrCodeEvent. This branch uses type 1, while the
                // agree_add_friend branch uses type 2 for the same fromWay.
                if (fromWay == 4) {
                    val context = ScanUserQrCodeEvent.ScanUserQrCodeDto()
                    context.uid = targetId
                    context.name = response.targetName
                    context.type = 1
                    ScanUserQrCodeEvent.post(context)
                }
            }
            "pc_login_in" -> {
                // Login and logout on another device are handled alike: both refresh the device
                // list.
                LoginDevicesManager.refreshLoginDevices()
            }
            "pc_login_out" -> {
                LoginDevicesManager.refreshLoginDevices()
            }
            //好友同意
            "agree_add_friend" -> {
                val response = GsonUtils.fromJson(
                    GsonUtils.toJson(pushContent.items),
                    AgreeFriendPushDtoResponse::class.java
                )

                // The response's content field is itself a JSON string, so it is parsed a second
                // time. On a parse error the stack trace is printed and agreeFriendPushContent
                // stays null.
                val content = response?.content
                var agreeFriendPushContent: AgreeFriendPushContentDto? = null
                if (response != null && content != null) {
                    val jsonParser = Gson()
                    try {
                        try {
                            agreeFriendPushContent =
                                jsonParser.fromJson(
                                    content,
                                    AgreeFriendPushContentDto::class.java
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Throwable) {
                        // parse failures leave the content empty
                    }
                }
                // When the current user is the operator, friendUid is the content's target list.
                // Otherwise it is a one-element list holding the operator, or "" when the content
                // could not be parsed.
                val isMyOperator = LoginManager.uid == agreeFriendPushContent?.operator
                val friendUid = if (isMyOperator) agreeFriendPushContent!!.target else mutableListOf(agreeFriendPushContent?.operator ?: "")
                val targetId = response?.targetId
                // The branch depends on whether targetId has a row in tagDao. With no row, only
                // that user's profile is fetched, using "" when targetId is null. With a row, the
                // friendship is updated for friendUid.
                val tagDto = AppDatabaseManager.getInstance().appDatabase?.tagDao?.findById(targetId)
                if(tagDto == null){
                    //刷新单个用户的资料
                    UserManager.getInstance().getRemoteUser(mutableListOf(targetId ?: ""))
                }else{
                    RelationShipManager.updateFriendShipFriend(friendUid)
                }
                // Posted after either branch, so conversation lists are refreshed in both cases.
                ConversationRefreshEvent.post()

                val fromWay = response?.fromWay
                if (fromWay == 4) {
                    val context = ScanUserQrCodeEvent.ScanUserQrCodeDto()
                    context.uid = targetId
                    context.name = response.targetName
                    context.type = 2
                    ScanUserQrCodeEvent.post(context)
                }
            }
            "add_block_user" -> {
                val response = GsonUtils.fromJson(
                    GsonUtils.toJson(pushContent.items),
                    BlockPushDtoResponse::class.java
                )
                val content2 = response?.content
                val blockPushDtoResponse = GsonUtils.fromJson(
                    content2,
                    BlockPushContentDto::class.java
                )
                // Add and cancel block pushes both end in the same refreshBlockList(false) call.
                RelationShipManager.refreshBlockList(false)

            }
            "cancel_block_user" -> {
                val response = GsonUtils.fromJson(
                    GsonUtils.toJson(pushContent.items),
                    BlockPushDtoResponse::class.java
                )
                val content2 = response?.content
                val blockPushDtoResponse = GsonUtils.fromJson(
                    content2,
                    BlockPushContentDto::class.java
                )
                RelationShipManager.refreshBlockList(false)
            }
            "sync_offline" -> {
                // An offline sync re-fetches the logged-in user's own profile through the direct
                // remote call.
                UserManager.getInstance().getRemoteUserDirect(mutableListOf(LoginManager.uid))
            }
            "meeting_invite" -> {
                // If the payload does not parse into NewMeetingPushDto, handlePush returns without
                // notifying MeetingManager.
                val newMeetingPushDto = GsonUtils.fromJson(
                    GsonUtils.toJson(pushContent.items),
                    NewMeetingPushDto::class.java
                ) ?: return
                MeetingManager.getInstance().onInvite(newMeetingPushDto.mtid, newMeetingPushDto.chatId, newMeetingPushDto.inviter)
            }
            "meeting_profile" -> {

            }
        }
    }
}
