/*
 * Turns chat view callbacks into actions on the one activity passed in. Selection starts
 * multi-select. Taps on media, files, links, locations, avatars and calls open the matching
 * screen, dialog or scheme handler. Several callbacks have empty bodies. Callbacks that pass the
 * activity's chat id act only when that id is set.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.SourceType
import app.util.IntentParser
import chat.model.ProfileEditor
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import app.chat.LocationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.map.MapMessageSender

class ChatViewCallback(private val activity: ChatListActivity) : ChatView.ChatViewCallback {

    override fun setChooser(chooser: ChatView.ChatActions?) {

        // Multi-select starts with the chooser, so forwarding and deleting read and clear the current selection later.
        activity.enterMultiSelect(chooser ?: return)

    }

    /**
     * Opens the activity's edit dialog with the message id and its mention parts.
     */
    override fun updateMessageList(amid: String, text: List<AtMessagePartModel>) {
        activity.showEditDialog(amid, text)
    }

    override fun updateText(amid: String, sequence: CharSequence?) {
    }

    /**
     * Opens the user's profile with CARD as the source type.
     */
    override fun removeMessage(aUid: String) {

        ChatInfoActivity.start(activity, aUid, SourceType.CARD.value)
    }

    /**
     * A null text returns early, so no quote is made rather than quoting empty text.
     */
    override fun showTextMessage(amid: String, aUid: String, sequence: CharSequence?, type: Int) {
        activity.quoteMessage(amid, aUid, sequence ?: return, type)
    }

    override fun updateStatus(amid: String, outTradeNo: String) {

    }

    override fun showCardMessage(aMid: String, redModel: ProfileEditor) {
    }

    /**
     * Hides the soft keyboard first, then opens the media preview for this strategy.
     */
    override fun showStrategy(amid: String, strategyVo: StrategyVo) {
        KeyboardUtils.hideSoftInput(activity)
        MediaPreviewActivity.start(activity, strategyVo)
    }

    /**
     * Only an existing local file whose path ends in ".pdf" opens in the PDF viewer. A null path
     * becomes "", which fails the check. The suffix test is case-sensitive, so "a.PDF" goes to the
     * download screen.
     */
    override fun showFileMessage(amid: String, data: IMFileData) {
        val path = data.path ?: ""
        if (FileUtils.isFileExists(path) && path.endsWith(".pdf")) {
            PDFActivity.start(
                activity,
                data.path ?: "",
                data.name ?: "",
                amid,
                data.strategyVo
            )
        } else {
            DownloadFileActivity.Companion.start(activity, amid, data.strategyVo)
        }
    }

    override fun createMessageView(amid: String, content: String, time: Long): View? {
        return null
    }

    override fun updateMessageExtra(amid: String, id: String, value: String?) {
        // Only the id "url" opens a link; any other id shows its value as a toast.
        if (id == "url") {
            // 链接为空时不处理
            if (value.isNullOrEmpty()) return
            // QR links go to the app's own scheme dispatcher instead of a browser.
            if (IntentParser.matchesQrLink(value)) {
                IntentParser.dispatchSchemeUrl(value)
                return
            }

            val intent = Intent(Intent.ACTION_VIEW)
            if (value.startsWith("https://") || value.startsWith("http://")) {
                intent.data = Uri.parse(value)
            } else {
                intent.data = Uri.parse("https://$value")
            }

            // Starts nothing when no installed app resolves the view intent, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        } else {
            ToastUtils.showShort(value)
        }
    }

    /**
     * Opens the member profile with GROUP as the source type, passing the current chat id.
     */
    override fun clearMessages(aUid: String) {
        ChatInfoActivity.start(activity, aUid, SourceType.GROUP.value, activity.chatId)
    }

    /**
     * Opens the report screen for this message id.
     */
    override fun hideMessage(amid: String) {
        ReportUserActivity.startType4(activity, amid)
    }

    /**
     * Hands the message id to the activity's forward flow.
     */
    override fun scrollToMessage(amid: String) {
        activity.forwardMessage(amid)
    }

    override fun updateSenderInfo(amid: String, aChatId: String, oldContent: String) {
    }

    override fun updateMessageState(amid: String, orderId: String) {
    }

    /**
     * A null chat id is sent as "", and the picker opens at the location's coordinates, zoom,
     * label and address.
     */
    override fun addMessage(chatId: String?, location: LocationInfo) {
        MapMessageSender.getInstance().setChatId(chatId ?: "")
            .showLocationPicker(activity, location.latitude, location.longitude, location.zoom, location.label, location.address)
    }

    override fun replaceMessage(amid: String, tmpId: String, buttonId: String) {
    }

    override fun removeMessages(aChatIds: List<String>) {
    }

    /**
     * Runs the avatar long-press work on the IO dispatcher in the lifecycle scope, so it is
     * cancelled with the activity. It runs only when both the chat id and the user id are set.
     */
    override fun updateTitle(amid: String, aUid: String) {
        if (activity.chatId.isNotEmpty() && aUid.isNotEmpty()) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.avatarLongPressCoroutine(aUid)
            }
        }
    }

    override fun refreshAll() {
        // Closes the keyboard or panel before the list opens a preview, a menu or a quote; does nothing without a keyboard helper.
        activity.keyboardHelper?.resetState()
    }

    /**
     * Opens the member's profile in this chat only when both ids are non-empty.
     */
    override fun markRead(amid: String, aUid: String) {
        if (activity.chatId.isNotEmpty() && aUid.isNotEmpty()) {
            ChatInfoActivity.start(activity, aUid, SourceType.GROUP.value, activity.chatId)
        }
    }

    override fun updateProgress(amid: String, state: Int) {
        // A tapped call message dials again: meeting type 1 is a voice call, any other a video call.
        activity.startMeeting(!(state == 1))
    }

    /**
     * The button id is dispatched as a scheme URL.
     */
    override fun updateName(amid: String, buttonId: String) {
        IntentParser.dispatchSchemeUrl(buttonId)
    }

    override fun updateCard(
        amid: String,
        number: Int?,
        text: String?,
        extra: String?,
        info: String?
    ) {
    }

    override fun showTip(amid: String, id: String) {
    }
}
