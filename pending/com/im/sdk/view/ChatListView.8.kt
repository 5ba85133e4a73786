package com.im.sdk.view

import app.conversation.ShareMeModel
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import app.chat.res.IMSdk
import listener.ChatListListener
import app.chat.model.ExpireReason
import app.chat.model.ImUiSetting
import app.media4.AudioPlayer
import app.res2.LazyViewStub
import common.gone
import common.visible

class ChatListView : ConstraintLayout, LifecycleEventObserver, ChatListListener {
  internal val imSdk: IMSdk
  private var isShowLongClickMenu = false
  private var imDelegate: IMSdk.ImDelegate? = null
  private var me: ShareMeModel? = null
  private var initSdkStatus = 0
  private var chooser: ChatView.ChatActions? = null
  private var imUiSetting: ImUiSetting
  private val mIMVoiceManager: AudioPlayer
  private val imSdkInitViewUISetting: IMCoverView.UISetting
  private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null

  fun setShowLongClickMenu(isShowLongClickMenu: Boolean): ChatListView {
    val any = imSdk.getIMContext().getUser()
    var uid: String? = null
    if (null != any) {
      if (any is ShareMeModel) {
        uid = any.uid
      }
    }
    // A missing or empty uid is reported as an expired token and leaves the menu flag unchanged,
    // so the setter only takes effect for a logged-in user.
    if (uid.isNullOrEmpty()) {
      imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
    } else {
      this.isShowLongClickMenu = isShowLongClickMenu
    }
    return this
  }

  fun show() {
    // setupInitSdk runs before the uid check, so the SDK is prepared even when the user is missing
    // and only initViews is skipped.
    setupInitSdk()
    val any = imSdk.getIMContext().getUser()
    var uid: String? = null
    if (null != any) {
      if (any is ShareMeModel) {
        uid = any.uid
      }
    }
    if (uid.isNullOrEmpty()) {
      imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
    } else {
      initViews()
    }
  }

  override fun showFailed() {
    // Voice playback stops before each cover page so audio does not keep playing behind it.
    mIMVoiceManager.stop()
    mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.setDelegate(imDelegate)?.setIMContext(imSdk.getIMContext())?.showFailed()
    mIMCoverViewStub?.getView()?.let {
      it.visible()
    }
  }

  override fun showLogging(tips: String) {
    mIMVoiceManager.stop()
    mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
    mIMCoverViewStub?.getView()?.let {
      it.visible()
    }
  }

  override fun showSuccess() {
    val any = imSdk.getIMContext().getUser()
    val uid = (any as? ShareMeModel)?.uid ?: ""
    // 之前登录的用户与当前用户不一致时，显示禁止页面
    if (!this.me?.uid.isNullOrEmpty() && this.me?.uid != uid) {
      this.me = null
      mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showForbid()
    } else {
      this.me = imSdk.getIMContext().getUser() as? ShareMeModel
      mIMCoverViewStub?.getView()?.gone()
      // A status of 2 skips initViews, so views already built are not rebuilt on a repeated
      // success.
      if (initSdkStatus != 2) {
        initViews()
      }
    }
  }

  override fun showTokenError() {
    mIMVoiceManager.stop()
    mIMCoverViewStub?.getView()?.showLogging()
    mIMCoverViewStub?.getView()?.let {
      it.visible()
    }
  }

  companion object Factory {
    fun create(
      context: Context,
      imSdk: IMSdk,
    ): ChatListView {
      return ChatListView(context, imSdk = imSdk)
    }
  }

  // 多选状态下 ChatListView 实现消息选中功能的代理
  inner class MultiSelectDelegate : ChatView.ChatActions {
    override fun getSelectedIds(): List<String?> {
      val selectedIds = ArrayList<String>()
      IMChatMessageMultipleSelectObserver.instance.getSelectedMessages()
        ?.filter {
          // Only forwardable messages, or media messages when the UI setting shows quota, count as
          // selected; getPendingIds applies no such filter.
          it.isForwardable() || (it.isMediaKind() && imUiSetting.isShowQuota())
        }
        ?.let { selectedMessages ->
          for (messageVo in selectedMessages) {
            selectedIds.add(messageVo.amid)
          }
        }
      return selectedIds
    }

    override suspend fun syncMessages() {
      IMChatMessageMultipleSelectObserver.instance.filterDb(imSdk.getIMContext())
    }

    override fun getPendingIds(): List<String?> {
      var pendingIds = ArrayList<String>()
      IMChatMessageMultipleSelectObserver.instance.getSelectedMessages()?.let { selectedMessages ->
        for (messageVo in selectedMessages) {
          pendingIds.add(messageVo.amid)
        }
      }
      return pendingIds
    }

    override fun clearSelection() {
      // Dropping chooser after reset means a later selection needs a new delegate.
      resetChatMessageMultipleSelect()
      chooser = null
    }
  }

  fun stopPlay() {
    // stop is only called while audio is playing, so an idle player is left alone.
    if (mIMVoiceManager.isPlaying) {
      mIMVoiceManager.stop()
    }
  }
}
