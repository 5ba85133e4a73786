/*
 * Builds the message list view for the activity's current chat and wires its events back into the
 * activity. run empties the binding's chatList container, asks the IM client for a new view with
 * highlighting and the long-click menu, stores it on the activity, and then reads it back from the
 * activity to add it, style it and attach the delegate. The delegate sends taps on images, files,
 * links, avatars, locations, text and reports to other screens or to static helpers on
 * ChatListActivity. show is called last, once the delegate is in place.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.chat.LocationInfo
import app.map.MapMessageSender
import app.model.SourceType
import app.util.IntentParser
import chat.model.ProfileEditor
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.im.bbchat.manager.IMManager
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitChatListCoroutine(private val activity: ChatListActivity) {

    fun run() {
        // Clearing first keeps repeated calls from stacking several list views in the container.
        ChatListActivity.getBinding(activity).chatList.removeAllViews()
        val chatListView = IMManager.getInstance().imClient?.createChatListView(ChatListActivity.getChatId(activity), activity)
            ?.setHighLightMessage(ChatListActivity.getHighLightMessage(activity))
            ?.setShowLongClickMenu(true)
        ChatListActivity.setChatListView(activity, chatListView)
        ChatListActivity.getChatListView(activity)?.let { ChatListActivity.getBinding(activity).chatList.addView(it) }
        // The 00 alpha makes the list fully transparent, so the container's own background shows
        // through.
        ChatListActivity.getChatListView(activity)?.setBackgroundColor("#00ffffff")
        ChatListActivity.getChatListView(activity)?.setChatDelegate(object : ChatView.ChatViewCallback {
            override fun onKitActionsAvailable(actions: ChatView.ChatActions) {
                // The view hands over its actions object through this callback, and it is passed
                // straight on to the activity.
                ChatListActivity.setChooser(activity, actions)
            }

            override fun onInputParsed(selfId: String, parts: List<AtMessagePartModel>) {
                ChatListActivity.updateMessageList(activity, selfId, parts)
            }

            override fun onInputChanged(chatId: String, text: CharSequence?) {
            }

            override fun onSendOrder(chatId: String, aOrderId: String) {
            }

            override fun onSendAlbum(chatId: String, aImgPath: String) {
            }

            override fun onShowImage(chatId: String, strategyVo: StrategyVo) {
                KeyboardUtils.hideSoftInput(activity)
                MediaPreviewActivity.start(activity, strategyVo)
            }

            override fun onShowFile(chatId: String, data: IMFileData) {
                // A null path becomes empty, which fails the existence check and goes to the
                // download screen. Only an existing file whose path ends in .pdf opens in the PDF
                // viewer, so a missing PDF is also sent to download.
                val filePath = data.path ?: ""
                if (FileUtils.isFileExists(filePath) && filePath.endsWith(".pdf")) {
                    PDFActivity.start(activity, filePath, data.name ?: "", chatId, data.strategyVo)
                } else {
                    DownloadFileActivity.start(activity, chatId, data.strategyVo)
                }
            }

            override fun onCreateCustomView(chatId: String, content: String, time: Long): View? {
                return null
            }

            override fun onShowVideo(selfId: String, buttonId: String, name: String?) {
                // Only the url button is treated as a link, and any other button id just shows
                // name as a long toast.
                when (buttonId) {
                    "url" -> {
                        if (name == null || name.isEmpty()) {
                            return
                        }

                        // Links that match the app's QR pattern are handled in-app rather than by
                        // a browser.
                        if (IntentParser.matchesQrLink(name)) {
                            IntentParser.dispatchScheme(name)
                            return
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        // An address without an http or https prefix gets https prepended before
                        // parsing.
                        if (name.startsWith("https://") || name.startsWith("http://")) {
                            intent.data = Uri.parse(name)
                        } else {
                            intent.data = Uri.parse("https://$name")
                        }
                        // Starting only when some activity resolves the intent avoids
                        // ActivityNotFoundException when nothing can open the link.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent)
                        }
                    }
                    else -> {
                        ToastUtils.showLong(name)
                    }
                }
            }

            override fun onButtonClickListener(chatId: String, buttonId: String) {
                IntentParser.dispatchScheme(buttonId)
            }

            override fun onButtonClickListener(chatId: String, buttonId: Int?, params: String?, scheme: String?, msgId: String?) {
            }

            override fun onButtonClickListener(chatId: String, buttonId: String, scheme: String) {
            }

            override fun onAvatarLongClick(messageId: String, selfId: String) {
                if (ChatListActivity.getChatId(activity).isNotEmpty() && selfId.isNotEmpty()) {
                    // The long-press work runs on the IO dispatcher inside the activity's
                    // lifecycle scope, so it is cancelled when the activity is destroyed. Both the
                    // chat id and selfId must be non-empty.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        AvatarLongPressCoroutine(activity, selfId).run()
                    }
                }
            }

            override fun onHidePanel() {
                ChatListActivity.getInputPanel(activity)?.hide()
            }

            override fun onEnableScroll(chatId: String, status: Int) {
                // Status 1 disables the input, and any other status enables it again.
                val enable = status == 1
                ChatListActivity.setInputEnabled(activity, !enable)
            }

            // A tap on a message avatar opens that member's info with GROUP source and the current
            // chat id. The chat-only overload below opens a CARD profile with no chat id.
            override fun onAvatarClick(messageId: String, selfId: String) {
                if (ChatListActivity.getChatId(activity).isNotEmpty() && selfId.isNotEmpty()) {
                    ChatInfoActivity.start(
                        activity,
                        selfId,
                        SourceType.GROUP.value, ChatListActivity.getChatId(activity)
                    )
                }
            }

            override fun onAvatarClick(chatId: String) {
                ChatInfoActivity.start(
                    activity,
                    chatId,
                    SourceType.CARD.value
                )
            }

            override fun onGroupAvatarClick(chatId: String) {
                ChatInfoActivity.start(
                    activity,
                    chatId,
                    SourceType.GROUP.value, ChatListActivity.getChatId(activity)
                )
            }

            override fun onMessageAction(chatId: String) {
                ChatListActivity.handleMessageAction(activity, chatId)
            }

            override fun onForwardMessages(timeStampStr: List<String>) {
            }

            override fun onReply(chatId: String, messageId: String, content: String) {
            }

            override fun onLocationClick(chatId: String?, aLocation: LocationInfo) {
                // A null chatId is passed on as an empty mid, and the picker opens at the
                // message's coordinates and zoom.
                MapMessageSender.getInstance().setMid(if (chatId == null) "" else chatId).showLocationPicker(activity, aLocation.latitude, aLocation.longitude, aLocation.zoom, aLocation.name, aLocation.address)
            }

            override fun onRedPacketReceive(chatId: String, aRedItem: ProfileEditor) {
            }

            override fun onRedPacketView(mid: String, outTradeNo: String) {
            }

            override fun onTextClick(chatId: String, aUid: String, aKey: CharSequence?, type: Int) {
                ChatListActivity.showTextMessage(activity, chatId, aUid, aKey, type)
            }

            override fun onReport(chatId: String) {
                ReportUserActivity.start(activity, chatId)
            }
        })
        ChatListActivity.getChatListView(activity)?.show()
    }
}
