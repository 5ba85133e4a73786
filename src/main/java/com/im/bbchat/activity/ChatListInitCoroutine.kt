/*
 * Routes the chat view's callbacks to screens and actions: media preview, PDF or download screens,
 * links, the location picker, report, info and broadcast screens, meeting calls and multi-select
 * mode. Several callbacks have empty bodies. The handlers read activity state such as chatId,
 * chatSettingState and panelHelper, so those must be ready before the chat view calls in.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import app.chat.LocationInfo
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.im.bbchat.manager.IMManager
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import app.map.MapMessageSender
import app.model.SourceType
import chat.model.ProfileEditor
import app.common2.ChatMenuRepository
import app.util.IntentParser

/**
 * The chat view's callbacks on the BB chat screen; initChatList sets them before the chat is shown
 * (the view, its highlight, last-seen and long-click settings are made in initChatList and
 * updateChatMenuState).
 */
internal fun BBChatActivity.chatViewCallback(): ChatView.ChatViewCallback = object : ChatView.ChatViewCallback {

    override fun createMessageView(
        amid: String, content: String, aMsgId: Long
    ): View? {
        // Returns null for every message, so no custom view is supplied from here.
        return null
    }

    override fun showTextMessage(
        amid: String, aUid: String, sequence: CharSequence?, i: Int
    ) {
        // A null sequence returns early, so no quote is shown.
        showQuote(
            amid,
            aUid,
            sequence ?: return,
            i
        )
    }

    override fun updateText(amid: String, sequence: CharSequence?) {
    }

    override fun updateMessageList(
        amid: String,
        text: List<AtMessagePartModel>
    ) {
    }

    override fun updateStatus(amid: String, outTradeNo: String) {
    }

    override fun showCardMessage(aMid: String, redModel: ProfileEditor) {
    }

    override fun showStrategy(amid: String, strategyVo: StrategyVo) {
        // Hides the keyboard first so it does not stay open over the preview screen.
        KeyboardUtils.hideSoftInput(this@chatViewCallback)
        MediaPreviewActivity.launcher.start(
            this@chatViewCallback,
            strategyVo
        )
    }

    override fun showFileMessage(amid: String, data: IMFileData) {
        val file = data.path ?: ""
        // A PDF viewer opens only when FileUtils.isFileExists accepts the path and it ends in ".pdf"; any other
        // file, including an empty path, goes to the download screen.
        if (FileUtils.isFileExists(file) && file.endsWith(".pdf")) {
            PDFActivity.start(
                this@chatViewCallback,
                file,
                data.name ?: "",
                amid,
                data.strategyVo
            )
        } else
            DownloadFileActivity.start(
                this@chatViewCallback,
                amid,
                data.strategyVo
            )
    }

    override fun updateMessageExtra(amid: String, id: String, aContent: String?) {
        // Only the id "url" is treated as a link; every other id shows aContent in a long toast.
        if (id == "url") {
            // 处理跳转URL的情况
            if (aContent.isNullOrEmpty()) {
                return
            }

            val intentParser = IntentParser

            // 优先检测是否是二维码链接
            if (intentParser.matchesQrLink(aContent)) {
                intentParser.dispatchSchemeUrl(aContent)
                return
            }

            // 处理其他URL
            val intent = Intent(Intent.ACTION_VIEW)

            // 确保URL有正确的协议前缀
            val url = if (!aContent.startsWith("https://") && !aContent.startsWith("http://")) {
                "https://$aContent"
            } else {
                aContent
            }

            intent.setData(Uri.parse(url))
            // If no app can handle the intent, nothing happens; this avoids the
            // ActivityNotFoundException that startActivity would throw.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        } else {
            ToastUtils.showLong(aContent)
        }
    }

    override fun removeMessage(aUid: String) {
    }

    override fun clearMessages(aUid: String) {
        // Opens the user's info screen with the group source type and the current chatId; it does
        // not clear any messages.
        ChatInfoActivity.start(this@chatViewCallback, aUid, SourceType.GROUP.value, chatId);
    }

    override fun scrollToMessage(amid: String) {
        // Starts forwarding for this message id rather than scrolling.
        forwardMessage(amid)
    }

    override fun updateSenderInfo(amid: String, aChatId: String, oldContent: String) {
    }

    override fun updateMessageState(amid: String, id: String) {
    }

    override fun addMessage(aMid: String?, location: LocationInfo) {
        // A null mid becomes an empty string, and it is set on the shared sender before the picker
        // opens with the location's coordinates, zoom and labels.
        MapMessageSender.getInstance().setMid(aMid ?: "").showLocationPicker(
            this@chatViewCallback,
            location.latitude,
            location.longitude,
            location.zoom,
            location.address,
            location.label
        )
    }

    override fun hideMessage(amid: String) {
        // Opens the report screen for this message id.
        ReportUserActivity.startType4(this@chatViewCallback, amid)
    }

    override fun showTip(amid: String, aUid: String) {
    }

    override fun markRead(amid: String, aUid: String) {
        // The chat menu built from chatSettingState must allow calls; otherwise the tap does
        // nothing.
        val isEnabled = ChatMenuRepository.fromData(chatSettingState).canCall()
        if (!isEnabled) {
            return
        }
        // 聊天ID或用户ID为空时不处理
        if (chatId.isNotEmpty() && aUid.isNotEmpty()) {
            ChatInfoActivity.start(this@chatViewCallback, aUid, SourceType.GROUP.value, chatId);
        }
    }

    override fun updateCard(
        amid: String,
        aCardType: Int?,
        aTitle: String?,
        aSubtitle: String?,
        aBtnTitle: String?
    ) {
    }

    override fun updateProgress(amid: String, aCount: Int) {
        // A tapped call message dials again: meeting type 1 is a voice call, any other a video call.
        val needHideAll = aCount == 1
        // aCount 1 gives needHideAll true and startGroupMeeting(false); aCount 2 gives
        // startGroupMeeting(true).
        startGroupMeeting(!needHideAll)
    }

    override fun updateName(amid: String, buttonId: String) {
        val intentParser = IntentParser
        // buttonId goes straight to the scheme dispatcher, with no empty check or QR check as in
        // updateMessageExtra.
        intentParser.dispatchSchemeUrl(buttonId)
    }

    override fun updateTitle(amid: String, orderId: String) {
    }

    override fun refreshAll() {
        // Does nothing while panelHelper is null.
        panelHelper?.resetState()
    }

    override fun removeMessages(aChatIds: List<String>) {
        // Opens the broadcast screen for the current chat with the given ids.
        BroadcastMessageActivity.start(this@chatViewCallback, chatId, aChatIds);
    }

    override fun replaceMessage(amid: String, tmpId: String, buttonId: String) {
    }

    override fun setChooser(aContent: ChatView.ChatActions?) {
        // Enters multi-select mode with the given actions, which may be null.
        enterMultiSelectMode(aContent)
    }
}
