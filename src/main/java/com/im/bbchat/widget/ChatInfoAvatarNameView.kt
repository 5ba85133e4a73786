/*
 * A header view for a chat info screen that shows a conversation's avatar, title, gender icon,
 * subtitle lines and a status icon. The init block inflates the layout binding, and
 * onFinishInflate takes ChatInfoViewModel from the host activity. bindData reads chatInfoLogic
 * from that view model and picks one of three layouts: a guest style when canKick() is true, a
 * single-chat style, or a group style. The group style refreshes group info on an IO coroutine and
 * then sets the status icon on the main thread. bindData needs onFinishInflate to have run first,
 * because every read goes through the nullable view model and shows nothing until it is set.
 */
package com.im.bbchat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.activity.GroupInviteLinksActivity
import com.im.bbchat.base.BaseConstraintLayout
import com.im.bbchat.dialog.OfficialDetailInfoDialog
import com.im.bbchat.manager.LoginManager
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.widget.image.AvatarLoadListener
import app.common.ColorHelper
import app.common.ViewUtils
import chat.ChatTarget as ConversationKey
import app.contact.ConversationVo as GroupInfo
import app.preview.PreviewUrlSource
import app.viewmodel.ChatInfoViewModel
import ui.binding.LayoutChatInfoAvatarNameBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatInfoAvatarNameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseConstraintLayout(context, attrs) {

    private lateinit var mBinding: LayoutChatInfoAvatarNameBinding
    private var mViewModel: ChatInfoViewModel? = null

    init {
        // Passing this as the parent adds the inflated children directly to this layout.
        mBinding = LayoutChatInfoAvatarNameBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The view model is scoped to the activity, so views and fragments of the same activity
        // that ask for ChatInfoViewModel share it. The view must be created with an
        // AppCompatActivity context, or this cast throws.
        mViewModel = ViewModelProvider(context as AppCompatActivity)[ChatInfoViewModel::class.java]
    }

    /**
     * Each call sets every piece again from the current chatInfoLogic and replaces the click
     * listeners, so it can be called again after the data changes.
     */
    fun bindData() {
        val logic = mViewModel?.chatInfoLogic
        val key: ConversationKey? = logic?.conversationKey
        val groupInfo: GroupInfo? = logic?.groupInfo
        // The guest style hides the subtitle and gender icon, greys the title and shows a fixed
        // avatar without loading any image.
        if (logic?.canKick() == true){
            ViewUtils.gone(mBinding.tvChatInfoSubTitle)
            ViewUtils.gone(mBinding.ivChatInfoGender)
            mBinding.tvChatInfoTitle.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3));
            mBinding.tvChatInfoTitle.setText(groupInfo?.name)
            mBinding.ivChatInfoAvatar.setImageResource(R.drawable.ic_avatar_guest)
        } else {
            mBinding.tvChatInfoTitle.setTextColor(ColorHelper.getColor(R.color.text_0D1324));
            // Gender 1 and 2 pick the male and female drawables. Any other value, including a null
            // conversation, hides the icon.
            if (logic?.conversation?.gender == 1) {
                ViewUtils.visible(mBinding.ivChatInfoGender)
                mBinding.ivChatInfoGender.setImageResource(R.drawable.ic_chat_info_male)
            } else if (logic?.conversation?.gender == 2) {
                ViewUtils.visible(mBinding.ivChatInfoGender)
                mBinding.ivChatInfoGender.setImageResource(R.drawable.ic_chat_info_female)
            } else {
                ViewUtils.gone(mBinding.ivChatInfoGender)
            }

            mBinding.tvChatInfoTitle.setText(groupInfo?.name)
            if (key?.isSingle() == true) {
                showBlockStatus()
                // A single chat keys the avatar load on the peer uid, or on an empty string if it
                // is null. Missing sizes become 0. The listener stores the load result in the
                // view's tag, which the avatar click reads later.
                mBinding.ivChatInfoAvatar.load(groupInfo?.avatarUrl)
                    .setResourcesId(logic?.conversation?.uid ?: "")
                    .originSize(groupInfo?.avatar?.width ?: 0, groupInfo?.avatar?.height ?: 0)
                    .errorHolder(R.drawable.ic_avatar_guest)
                    .setAvatarLoadListener(object : AvatarLoadListener {
                        override fun onLoadFailed() {
                            mBinding.ivChatInfoAvatar.tag = "loadFailed"
                        }

                        override fun onLoadSuccess() {
                            mBinding.ivChatInfoAvatar.tag = "loadSuccess"
                        }
                    })
                    .defaultStrategy(groupInfo?.avatar?.bucketId, groupInfo?.avatar?.width, groupInfo?.avatar?.height)
                    .showImage()

                // The end drawable is cleared when the conversation is not a customer, so a logo
                // left from an earlier bindData call does not stay.
                if (logic?.conversation?.isCustomer() == true) {
                    mBinding.tvChatInfoTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_bb_sub_logo, 0)
                } else {
                    mBinding.tvChatInfoTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                showGroupQrCode()
                // A group keys the load on chatId and attaches no load listener, so this load
                // leaves the avatar's tag as it was.
                mBinding.ivChatInfoAvatar.load(groupInfo?.avatarUrl)
                    .setResourcesId(groupInfo?.chatId ?: "")
                    .originSize(groupInfo?.avatar?.width ?: 0, groupInfo?.avatar?.height ?: 0)
                    .errorHolder(R.drawable.ic_avatar_guest)
                    .defaultStrategy(groupInfo?.avatar?.bucketId, groupInfo?.avatar?.width, groupInfo?.avatar?.height)
                    .showImage()
            }
            // Runs for single and group chats, but only outside the guest style.
            showSubTitle()
        }
        // Ignores clicks that come within [interval] ms of the previous one
        class DoubleClickListener(private val interval: Long = 600, var clickFun: ((View) -> Unit)) :
            View.OnClickListener {

            /**
             * This is updated on every tap, ignored ones included, so steady taps keep being
             * dropped. With interval 600, a first tap at time 0 fires, taps at 400 and 900 are
             * dropped (gaps 400 and 500), and a tap at 1600 fires.
             */
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // An interval of 0 turns off the timing check completely.
                if (interval == 0L) {
                    clickFun.invoke(v)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    clickFun.invoke(v)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
        mBinding.tvChatInfoTitle.setOnClickListener(
            DoubleClickListener(clickFun = {
                if (logic?.conversation != null && logic.conversation?.isCustomer() != false) {
                    OfficialDetailInfoDialog.show(context, 1)
                }
            }
        ))

        mBinding.ivChatInfoAvatar.setOnClickListener(
            DoubleClickListener(clickFun = { v ->
                if (logic?.canKick() != true) {
                    val url = groupInfo?.avatarUrl
                    if (!url.isNullOrEmpty()) {
                        var fragmentManager: FragmentManager? = null
                        if (context is AppCompatActivity) {
                            fragmentManager = (context as AppCompatActivity).supportFragmentManager
                        } else if (context is ContextThemeWrapper) {
                            // This branch assumes the wrapped base context is an
                            // AppCompatActivity.
                            fragmentManager = ((context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager
                        }
                        if (fragmentManager != null) {
                            MediaPreview.Launcher.builder()
                                .parent(context)
                                .fragmentManager(fragmentManager)
                                .bIsOnlyVideo(true)
                                .bIsNeedLoadAll(true)
                                .isHideShareAndFavorite(false)
                                .bIsNeedPages(false)
                                .targetView(if (mBinding.ivChatInfoAvatar.tag != "loadSuccess") null else v)
                                .url(url)
                                .type(PreviewUrlSource(url))
                                .curTotal(1)
                                .show()
                        }
                    }
                }
            }
        ))
    }


    /**
     * In a single chat, the subtitle shows the identity with a label. A null identity is appended
     * as the text null. The user's own profile uses bindText. Other users use bindUserId only when
     * canInvite() or canClear() is true, and otherwise the subtitle is hidden.
     */
    private fun showSubTitle() {
        val key: ConversationKey? = mViewModel?.chatInfoLogic?.conversationKey
        if (key?.isSingle() == true) {
            val identity = mViewModel?.chatInfoLogic?.conversation?.identity
            val uid = mViewModel?.chatInfoLogic?.conversation?.uid
            val content = context.getString(R.string.just_id) + ":  " + identity
            if (uid == LoginManager.uid) {
                mBinding.tvChatInfoSubTitle.bindText(content)
            } else {
                if (mViewModel?.chatInfoLogic?.canInvite() == true ||
                    mViewModel?.chatInfoLogic?.canClear() == true
                ){
                    mBinding.tvChatInfoSubTitle.bindUserId(uid, content)
                } else {
                    ViewUtils.gone(mBinding.tvChatInfoSubTitle)
                }
            }

            val nickName = mViewModel?.chatInfoLogic?.conversation?.displayName
            val groupName = mViewModel?.chatInfoLogic?.remoteInfo?.userName // 群昵称
            val realNickName = mViewModel?.chatInfoLogic?.conversation?.nickname ?: ""
            // Shown only when a display name (alias) is set, which the title already shows; the
            // line gives the user's own nickname.
            if (nickName.isNullOrEmpty()) {
                ViewUtils.gone(mBinding.tvChatInfoSubName)
            } else {
                ViewUtils.visible(mBinding.tvChatInfoSubName)
                mBinding.tvChatInfoSubName.text = context.getString(R.string.nickname) + ":  " + realNickName
            }

            // The group nickname line comes from remoteInfo and appears only when it is non-empty.
            if (groupName.isNullOrEmpty()) {
                ViewUtils.gone(mBinding.tvChatGroupSubName)
            } else {
                ViewUtils.visible(mBinding.tvChatGroupSubName)
                mBinding.tvChatGroupSubName.text = context.getString(R.string.group_nickname) + ":  " + groupName
            }

            // A long press copies the identity as read at press time, not the labelled subtitle
            // text. The listener is set even when the subtitle is hidden.
            mBinding.tvChatInfoSubTitle.setOnLongClickListener {
                val justId = mViewModel?.chatInfoLogic?.conversation?.identity
                ClipboardUtils.copyText(justId)
                ToastUtils.showLong(context.getString(R.string.copied))
                return@setOnLongClickListener true
            }

        } else {
            // In a group, the member count is formatted into a string resource. A null count is
            // passed to getString as is.
            val member_count = mViewModel?.chatInfoLogic?.memberCount
            mBinding.tvChatInfoSubTitle.text = context.getString(R.string.mp_group_member_num, member_count)
        }
    }

    /**
     * Leaves the guest style and single chats alone. For groups it repeats only the visibility
     * part of showGroupQrCode and does not set the icon image or click listener, so it relies on
     * an earlier showGroupQrCode call.
     */
    fun resetGroupQrCode(){
        val logic = mViewModel?.chatInfoLogic
        val key: ConversationKey? = logic?.conversationKey
        if (logic?.canKick() == true || key?.isSingle() == true) {
            return
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) { // 启动一个协程
            mViewModel?.chatInfoLogic?.setMyGroupInfo()
            withContext(Dispatchers.Main) {
                // The flag is read on the main thread only after setMyGroupInfo has returned on
                // the IO thread.
                if ((mViewModel?.chatInfoLogic?.isUnmuteOn == true)) {
                    ViewUtils.visible(mBinding.ivChatInfoStatus)
                } else {
                    ViewUtils.gone(mBinding.ivChatInfoStatus)
                }
            }
        }
    }

    /**
     * canManage() decides whether the block icon shows.
     */
    private fun showBlockStatus() {
        if (mViewModel?.chatInfoLogic?.canManage() == true) {
            mBinding.ivChatInfoStatus.setImageResource(R.drawable.ic_chat_info_block)
            ViewUtils.visible(mBinding.ivChatInfoStatus) // 显示图标
        } else {
            ViewUtils.gone(mBinding.ivChatInfoStatus) // 隐藏图标
        }

        // The empty listener replaces any link-opening listener set by an earlier group binding,
        // so a tap does nothing here.
        mBinding.ivChatInfoStatus.setOnClickListener {

        }
    }

    /**
     * The click listener is set at once, but the icon image and visibility change only after the
     * IO call finishes. Until then, the icon keeps its earlier state.
     */
    private fun showGroupQrCode() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) { // 启动一个协程
            mViewModel?.chatInfoLogic?.setMyGroupInfo()
            withContext(Dispatchers.Main) {
                // 1. 设置显示状态
                if ((mViewModel?.chatInfoLogic?.isUnmuteOn == true)) {
                    ViewUtils.visible(mBinding.ivChatInfoStatus)
                } else {
                    ViewUtils.gone(mBinding.ivChatInfoStatus)
                }
                // 2. 设置二维码图标
                mBinding.ivChatInfoStatus.setImageResource(R.drawable.ic_chat_icon_link)

            }
        }

        // 3. 设置点击事件
        mBinding.ivChatInfoStatus.setOnClickListener {
            // The flag is checked at tap time. When it is not true, the tap shows a toast instead
            // of opening the invite links screen.
            if (mViewModel?.chatInfoLogic?.isUnmuteOn == true) {
                val key = mViewModel?.chatInfoLogic?.conversationKey
                if (key != null && !key.isValid()) return@setOnClickListener //过滤掉无效群跳转
                // A null conversation key opens the screen with an empty target id.
                GroupInviteLinksActivity.launcher.start(context, key?.targetId ?: "")
            } else {
                ToastUtils.showShort(R.string.error_remind_100007_groupsettinglimit)
            }
        }
    }

    /**
     * These getters hand out the bound views themselves. Any change a caller makes can be
     * overwritten by the next bindData call.
     */
    fun getAvatarView(): View {
        return mBinding.ivChatInfoAvatar
    }

    fun getAvatarViewBg(): View {
        return mBinding.ivChatInfoAvatarBg
    }

    fun getAvatarViewBox(): View {
        return mBinding.ivChatInfoAvatarBox
    }

    fun getChatInfoTitleBox(): View {
        return mBinding.chatInfoTitleBox
    }

    fun getChatInfoGender(): View {
        return mBinding.ivChatInfoGender
    }

    fun getChatInfoSubTitle(): View {
        return mBinding.tvChatInfoSubTitle
    }

    fun getChatInfoStatus(): View {
        return mBinding.ivChatInfoStatus
    }

}
