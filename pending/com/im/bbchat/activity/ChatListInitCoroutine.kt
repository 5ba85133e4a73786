package com.im.bbchat.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import app.chat.LocationInfo
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.r_2
import com.blankj.utilcode.util.w_2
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

fun BBChatActivity.initChatList() {
    mBinding.chatList.removeAllViews()
    // The lastSeen setting is passed to setLastSeeNotShow negated, so enabled means shown.
    val isLastSeeNotShow = ChatMenuRepository.getSettings(menuSettingsKey).isLastSeenEnabled
    val isShowLongClickMenu = ChatMenuRepository.getSettings(menuSettingsKey).isLongClickMenuEnabled

    // If the IM client is missing, chatView stays null and all later setup steps are skipped.
    chatView = IMManager.getInstance().imClient?.createChatView(
        chatId,
        this@initChatList
    )
        ?.setHighLightMessage(highlightMessageId)
        ?.setLastSeeNotShow(!isLastSeeNotShow)
        ?.setShowLongClickMenu(isShowLongClickMenu)

    chatView?.let { mBinding.chatList.addView(it) }
    // Alpha 00 makes the chat view fully transparent so the activity background shows through.
    chatView?.setBackgroundColor("#00ffffff")
    chatView?.chatDelegate = object : ChatView.ChatViewCallback {

        override fun createMessageView(
            amid: String, content: String, aMsgId: Long
        ): View? {
            return null
        }

        override fun showTextMessage(
            amid: String, aUid: String, sequence: CharSequence?, i: Int
        ) {
            sendMessageAsync(
                amid,
                aUid,
                sequence,
                i
            )
        }

        override fun updateText(amid: String, sequence: CharSequence?) {
        }

        override fun updateMessageList(
            amid: String,
            text: List<AtMessagePartModel?>
        ) {
        }

        override fun updateStatus(amid: String, outTradeNo: String) {
        }

        override fun showCardMessage(aMid: String, redModel: ProfileEditor) {
        }

        override fun showStrategy(amid: String, strategyVo: StrategyVo) {
            w_2.e(this@initChatList)
            MediaPreviewActivity.launcher.start(
                this@initChatList,
                strategyVo
            )
        }

        override fun showFileMessage(amid: String, data: IMFileData) {
            val file = data.path ?: ""
            // A PDF viewer opens only when r_2.H accepts the path and it ends in ".pdf"; any other
            // file, including an empty path, goes to the download screen.
            if (r_2.H(file) && file.endsWith(".pdf")) {
                PDFActivity.launcher.start(
                    this@initChatList,
                    file,
                    data.name ?: "",
                    amid,
                    data.strategyVo
                )
            } else
                DownloadFileActivity.start(
                    this@initChatList,
                    amid,
                    data.strategyVo
                )
        }

        override fun updateMessageExtra(amid: String, id: String, aContent: String?) {
            if (id == "url") {
                // 处理跳转URL的情况
                if (aContent.isNullOrEmpty()) {
                    return
                }

                val intentParser = IntentParser

                // 优先检测是否是二维码链接
                if (intentParser.isQrCodeLink(aContent)) {
                    intentParser.dispatchURI(aContent)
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
                // Without an app that can handle the intent, startActivity would throw, so the
                // link is dropped quietly.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            } else {
                // Non-url extras are only shown as a toast.
                ToastUtils.showLong(aContent)
            }
        }

        override fun removeMessage(aUid: String) {
        }

        override fun clearMessages(aUid: String) {
            ChatInfoActivity.start(this@initChatList, aUid, SourceType.GROUP.code, chatId);
        }

        override fun scrollToMessage(amid: String) {
            showShareSelector(amid)
        }

        override fun updateSenderInfo(amid: String, aChatId: String, oldContent: String) {
        }

        override fun updateMessageState(amid: String, id: String) {
        }

        override fun addMessage(aMid: String?, location: LocationInfo) {
            MapMessageSender.getInstance().setMid(aMid ?: "").showLocationPicker(
                this@initChatList,
                location.latitude,
                location.longitude,
                location.zoom,
                location.address,
                location.title
            )
        }

        override fun hideMessage(amid: String) {
            ReportUserActivity.launcher.start(this@initChatList, amid)
        }

        override fun showTip(amid: String, aUid: String) {
        }

        override fun markRead(amid: String, aUid: String) {
            // Does nothing when the menu settings are disabled.
            val isEnabled = ChatMenuRepository.getSettings(menuSettingsKey).isEnabled
            if (!isEnabled) {
                return
            }
            // 聊天ID或用户ID为空时不处理
            if (chatId.isNotEmpty() && aUid.isNotEmpty()) {
                ChatInfoActivity.start(this@initChatList, aUid, SourceType.GROUP.code, chatId);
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
            // A count of exactly 1 leaves selection mode; any other count keeps it on.
            val needHideAll = aCount == 1
            updateSelectionMode(!needHideAll)
        }

        override fun updateName(amid: String, buttonId: String) {
            val intentParser = IntentParser
            intentParser.dispatchURI(buttonId)
        }

        override fun updateTitle(amid: String, orderId: String) {
        }

        override fun refreshAll() {
            getChatClient()?.refresh()
        }

        override fun removeMessages(aChatIds: List<String>) {
            BroadcastMessageActivity.launcher.start(this@initChatList, chatId, aChatIds);
        }

        override fun replaceMessage(amid: String, tmpId: String, buttonId: String) {
        }

        override fun setChooser(aContent: ChatView.ChatActions?) {
            showDeletePopupWindow(aContent)
        }
    }
    chatView?.show()
}
