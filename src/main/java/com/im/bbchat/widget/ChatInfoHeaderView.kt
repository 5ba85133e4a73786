/*
 * Builds the header of a chat-info screen for either a single chat or a group. It shows the title,
 * subtitle and avatar, and wires the Edit, More and Back buttons to debounced click listeners. The
 * More button opens a popup whose actions come from getMoreActions, which picks entries from the
 * conversation type and the permission checks on chatInfoLogic. Actions that change state call the
 * shared ChatInfoViewModel and observe its result with the view-tree lifecycle owner. That owner
 * is captured in onAttachedToWindow, and the view model in onFinishInflate, so most calls quietly
 * do nothing before those two steps run. The select-chats callbacks are held strongly in fields,
 * handed out through weak references, and cleared on detach.
 */
package com.im.bbchat.widget

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope
import app.chat.res.IMSdk
import app.chat.res.disbandGroup
import app.chat.res.quitGroupChat
import app.chat.res.shareContactCards
import app.common.ColorHelper
import app.common.ResourceUtils
import app.common.ViewUtils
import app.permission.PermissionDeniedListener
import app.result.Result2
import chat.ChatTarget
import im.ids.MessageIdBuilder
import app.viewmodel.ChatInfoViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.EditConversationInfoActivity
import com.im.bbchat.activity.EditUserRemarkActivity
import com.im.bbchat.activity.GroupManagerActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.ReportUserActivity
import com.im.bbchat.base.BaseConstraintLayout
import com.im.bbchat.dialog.ChatInfoMorePopupWindow
import com.im.bbchat.dialog.ChatInfoMorePopupWindow.ChatInfoMoreAction
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.dialog.MessageEncryptionDialog
import com.im.bbchat.dialog.QuitGroupPop
import chat2.ChatIdsNotifyEvent as ConversationSettingEvent
import im.message.EventCenterRegistry
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ChatInfoHeaderBinding
import java.lang.ref.WeakReference

class ChatInfoHeaderView : BaseConstraintLayout {
    
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The view model is taken from the host activity's ViewModelProvider, so the header shares
        // one ChatInfoViewModel instance with that activity. The cast throws ClassCastException if
        // the context is not an AppCompatActivity. Until this runs, mViewModel stays null, which
        // is why every access below uses ?..
        mViewModel = ViewModelProvider(context as AppCompatActivity).get(ChatInfoViewModel::class.java)
    }
    private lateinit var mBinding: ChatInfoHeaderBinding
     /**
      * Nullable and public because the nested click listeners read it through their view
      * reference; it stays null until onFinishInflate.
      */
     var mViewModel: ChatInfoViewModel? = null
    /**
     * Cache of the popup actions. bindData, the conversation-setting listener and every More click
     * overwrite it with a fresh getMoreActions result.
     */
    var actionList: List<ChatInfoMorePopupWindow.ChatInfoMoreAction> = ArrayList()
    /**
     * Set in onAttachedToWindow. addBlock, deleteFriend, removeBlock, quitGroup, createGroup and
     * shareContacts return early while it is null, and group creation in the select-chats callback
     * does too.
     */
    private var lifecycleOwner : LifecycleOwner? = null
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The binding is inflated with this layout as its parent, so the header's child views live
        // directly inside this ConstraintLayout.
        mBinding = ChatInfoHeaderBinding.inflate(
            LayoutInflater.from(context), this
        )


        // Each button gets a 600 ms debounce window; see EditClickListener for how repeated clicks
        // are counted.
        mBinding.btnChatInfoEdit.setOnClickListener(EditClickListener(600,this,context))
        mBinding.btnChatInfoMore.setOnClickListener(MoreClickListener(600,this,context))
        mBinding.btnChatInfoBack.setOnClickListener(BackClickListener(600,context))
        // contacts管理
        selectChatsCallBack = object : PermissionDeniedListener {
            // Receives the ids picked in the selection screen launched by createGroup. An empty
            // selection does nothing.
            override fun onPermissionsDenied(list: List<String>) {
                if (list.isEmpty()){
                    return
                }

                // 自己 + 对方 + 选择的指定好友 大于等于2 创建群聊，否则创建single chat
                val chatIds = list.map { ChatTarget.parse(it).targetId }.toMutableSet()
                // Falls back to an empty string when there is no conversation key; that empty
                // string is still added to the set and counted.
                val chatId = mViewModel?.chatInfoLogic?.conversationKey?.targetId ?: ""
                chatIds.add(chatId)
                val createGroupOrSingleChatId: String?
                if(chatIds.size >= 2){
                    // 创建群聊

                    showLoading()
                    // Group creation needs both an attached lifecycle owner to observe with and a
                    // view model; without either, the method returns before any request is sent.
                    val activity = lifecycleOwner ?: return
                    val viewModel = mViewModel ?: return
                   // The current user's uid is passed separately from chatIds. The set holds only
                   // the picked users plus this profile's user (user ids, as createGroup takes them).
                   viewModel.createGroupChat(LoginManager.getUid(),chatIds.toList())?.observe(activity){
                       // The loading indicator is hidden on every result, before branching on
                       // success or failure.
                       hideLoading()
                       when (it) {
                            is Result2.Success -> {
                                // create is success: the group's chat is "g_" and its id
                                ChatListActivity.start(context,ChatTarget.GROUP_PREFIX + it.value)
                            }
                           else->{
                               // Any non-Success result only shows the generic failure toast; no
                               // error detail is surfaced.
                               ColorHelper.showShortToast(ResourceUtils.getString(R.string.create_group_fail))

                           }
                       }
                   }
                }else{
                    // single chat
                     createGroupOrSingleChatId= list.getOrNull(0)?.let { id->ChatTarget.parse(id).chatId }
                    // The single-chat path opens the chat named by the chatId parsed from the
                    // first selected entry.
                    ChatListActivity.start(context ,createGroupOrSingleChatId)
                }


            }
        }
        // SelectChatsUtils receives only this weak reference. The strong field above is what keeps
        // the listener object alive while the view is attached.
        selectChatsCallBackWeakReference = WeakReference(selectChatsCallBack)
        // share contacts
         selectShareChatsCallBack = object : PermissionDeniedListener {
            // Receives the uids chosen in the selection screen launched by shareContacts. The card
            // being shared is the current single conversation's contact.
            override fun onPermissionsDenied(uids: List<String>) {

                if (uids.isEmpty()){
                    return
                }

                // Sharing is limited to single conversations. A null key makes this comparison
                // false rather than true, so the method continues in that case.
                if (mViewModel?.chatInfoLogic?.conversationKey?.isSingle() == false) {
                    return
                }

                val mineUid = LoginManager.getUid()
                val chatId = mViewModel?.chatInfoLogic?.conversationKey?.chatId ?: ""
                // Each recipient gets its own ShareTarget with a fresh id from
                // MessageIdBuilder.nextMessageId for the current user. All targets carry the same
                // chatId, the current conversation's.
                val targets = uids.map {to_uid->
                    val sendEncryptedUid = MessageIdBuilder.nextMessageId(mineUid)
                    IMSdk.ShareTarget(to_uid,sendEncryptedUid,chatId)
                }
                val im = IMManager.instance.imClient
                // Both completion callbacks are empty, so neither success nor failure is reported
                // to the user. If imClient is null nothing is sent, but the delayed navigation
                // below still runs.
                im?.shareContactCards(targets, { _, _ -> }, { })
               // 发送名片消息之后，打开私聊 展示到第一个消息
                ThreadUtils.runOnUiThreadDelayed({
                    // Only the first selected uid is opened. With several recipients, the rest
                    // receive the card, but their chats are not opened.
                    val targetUid =  uids.getOrNull(0) ?:""

                    // single chat
                    if(targetUid.isEmpty()){
                       return@runOnUiThreadDelayed
                    }
                    ChatListActivity.start(context ,targetUid)
                },100)
            }
        }
        selectShareChatsCallBackWeakReference = WeakReference(selectShareChatsCallBack)
    }


    /**
     * These four fields pair a strong and a weak reference for each select-chats listener;
     * onDetachedFromWindow nulls the strong ones and clears the weak ones.
     */
    private lateinit var selectChatsCallBackWeakReference: WeakReference<PermissionDeniedListener?>
    private  var selectChatsCallBack: PermissionDeniedListener? = null
    private lateinit var selectShareChatsCallBackWeakReference: WeakReference<PermissionDeniedListener?>
    private  var selectShareChatsCallBack: PermissionDeniedListener? = null

    /**
     * Both confirmation dialogs are built lazily on first use and then reused; only their content
     * is reset on each call.
     */
    private var blockSureDialog: DialogCommon? = null
    private var deleteSureDialog: DialogCommon? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // findViewTreeLifecycleOwner returns null when no owner is set on the view tree. In that
        // case the lifecycle-dependent actions above all return early.
        lifecycleOwner = findViewTreeLifecycleOwner()
        // The listener is bound together with the lifecycle owner, so its registration is tied to
        // that owner rather than being removed in onDetachedFromWindow.
        EventCenterRegistry.INSTANCE.bindGroupListener(lifecycleOwner, object : ConversationSettingEvent.ChatIdsNotifyListener {
            override fun onEvent(event: ConversationSettingEvent.ChatIdsNotifyData?) {
                val chatIds = event?.chatIds
                // 只处理当前会话的设置变化
                if (chatIds != null && !chatIds.contains(mViewModel?.chatInfoLogic?.title)) {
                    return
                }
                // The conversation info is reloaded on the IO dispatcher, and actionList is
                // rebuilt from it there. Nothing on screen is redrawn here; the next More click
                // rebuilds the list again anyway.
                mViewModel?.viewModelScope?.launch(Dispatchers.IO) {
                    mViewModel?.chatInfoLogic?.getConversationInfo()
                    actionList = getMoreActions()
                }
            }
        })
    }

    /**
     * Dropping both strong references lets the listeners be collected. After this, the weak
     * references return null, so a later createGroup or shareContacts passes a null listener.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        selectChatsCallBack = null
        selectChatsCallBackWeakReference.clear()
        selectShareChatsCallBack = null
        selectShareChatsCallBackWeakReference.clear()
    }

    /** 更多操作列表  */
    fun getMoreActions(): List<ChatInfoMoreAction> {
        // Two paths. A null logic, or any conversation that is not single, gets the group list and
        // returns it unfiltered. A single conversation gets the contact list, which is then
        // reduced by the permission filter at the end.
        val logic = mViewModel?.chatInfoLogic
        logic?.groupInfo
        val result: MutableList<ChatInfoMoreAction> = ArrayList()

        if (logic == null || logic.conversationKey?.isSingle() != true) {

            // The manage-group entry is offered only when muteType is 1 or 2; a null logic yields
            // null here, so it is skipped.
            if (logic?.muteType == 1||logic?.muteType == 2) {
                val chatInfoMoreAction1 = ChatInfoMoreAction()
                chatInfoMoreAction1.textStyle = R.drawable.ic_chat_info_more_manage_group
                chatInfoMoreAction1.secondaryText = ACTION_TYPE_MANAGE_GROUP
                chatInfoMoreAction1.text =
                    ResourceUtils.getString(R.string.mp_group_ma)
                // The callback reads permissions, the manager count and muteType at click time,
                // not when the list was built.
                chatInfoMoreAction1.callback = {
                    val permissions = mViewModel?.chatInfoLogic?.groupInfo?.permissions
                    val managerCount = mViewModel?.managerIds?.size
                    val muteType = mViewModel?.chatInfoLogic?.muteType
                    GroupManagerActivity.start(
                        context,
                        logic?.conversationKey?.targetId ?: "",
                        permissions,
                        managerCount,
                        managerCount,
                        muteType
                    )
                }
                result.add(chatInfoMoreAction1)
            }


            // In the group list, this entry has no secondaryText tag; that is harmless because the
            // group path never reaches the tag-based filter.
            val actionMessageEncryption = ChatInfoMoreAction()
            actionMessageEncryption.textStyle = R.drawable.ic_chat_info_more_encryption
            actionMessageEncryption.text=ResourceUtils.getString(R.string.chat_safe_tip_item)
            actionMessageEncryption.callback = {
                showMessageEncryption()
            }
            result.add(actionMessageEncryption)

            val reportAction = ChatInfoMoreAction()
            reportAction.secondaryText = ACTION_TYPE_REPORT
            reportAction.textStyle = R.drawable.ic_chat_info_more_report_user
            reportAction.text = ResourceUtils.getString(R.string.report)
            reportAction.callback = {
                ReportUserActivity.startType3(context, logic?.title )
            }
            result.add(reportAction)


            val actionQuitGroup = ChatInfoMoreAction()
            actionQuitGroup.textStyle = R.drawable.ic_chat_info_more_leave_group
            actionQuitGroup.text = ResourceUtils.getString(R.string.mp_group_out)
            actionQuitGroup.textColor = ColorHelper.getColor(R.color.color_FF4A4A)
            actionQuitGroup.callback = {
                showQuitGroupConfirm()
            }

            result.add(actionQuitGroup)
            // Returning here skips the permission filter, so group members always see encryption,
            // report and quit, plus manage-group when muteType allows it.
            return result.toList()
        }


        //分享名片
        if (logic.conversation?.isOnOrOff() == true && !logic.canManage() ) {
            val shareContactsAction = ChatInfoMoreAction()
            shareContactsAction.textStyle = R.drawable.ic_chat_info_more_share_contact
            shareContactsAction.text = ResourceUtils.getString(R.string.share_contacts)

            shareContactsAction.secondaryText = ACTION_TYPE_SHARE_CONTACTS
            shareContactsAction.callback = {
               shareContacts()
            }
            result.add(shareContactsAction)
        }

        // 创建群聊
        val action = ChatInfoMoreAction()
        action.textStyle = R.drawable.ic_chat_info_more_create_group
        action.text = ResourceUtils.getString(R.string.create_group)
        action.secondaryText = ACTION_TYPE_CREATE_GROUP
        action.callback = {
            createGroup()
        }
        result.add(action)
        // add message encryption
        val actionMessageEncryption = ChatInfoMoreAction()
        actionMessageEncryption.secondaryText = ACTION_TYPE_ENCRYPTION
        actionMessageEncryption.textStyle = R.drawable.ic_chat_info_more_encryption
        actionMessageEncryption.text=ResourceUtils.getString(R.string.chat_safe_tip_item)
        actionMessageEncryption.callback = {
            showMessageEncryption()
        }
        result.add(actionMessageEncryption)


        // report
        val reportAction = ChatInfoMoreAction()
        reportAction.secondaryText = ACTION_TYPE_REPORT
        reportAction.textStyle = R.drawable.ic_chat_info_more_report_user
        reportAction.text = ResourceUtils.getString(R.string.report)
        reportAction.callback = {
            ReportUserActivity.startType2(context,logic.conversation?.uid)
        }
        result.add(reportAction)



        // block
        val blockAction = ChatInfoMoreAction()
        blockAction.secondaryText = ACTION_TYPE_BLOCK
        blockAction.textStyle = R.drawable.ic_chat_info_more_block
        // The label is fixed from canManage() when the list is built, but the callback re-checks
        // canManage() at click time before choosing removeBlock or the add-block confirmation.
        blockAction.text =
            if(logic.canManage()) ResourceUtils.getString(R.string.unblock) else ResourceUtils.getString(
                R.string.block
            )
        blockAction.callback = {
            if(logic.canManage()){
                removeBlock()
            }else{
                showAddBlockSure()
            }
        }

        result.add(blockAction)


        // delete contact
        val deleteContact = ChatInfoMoreAction()
        deleteContact.textStyle = R.drawable.ic_chat_info_more_delete_contact
        deleteContact.textColor = ColorHelper.getColor(R.color.color_FF4A4A)
        deleteContact.text = ResourceUtils.getString(R.string.delete_contact)
        deleteContact.secondaryText = ACTION_TYPE_DELETE_CONTACT
        deleteContact.callback = {
            onDeleteFriendSure(logic.conversation?.titleTextWithFallback ?: "")
        }
        result.add(deleteContact)

        // The first matching branch decides which tagged entries survive. canKick and canModify
        // together keep only report. canKick alone keeps report, delete and block.
        // canTransferOwner or canModify keeps block and report. canClear keeps share, block,
        // report and delete. Otherwise every entry stays. Create-group and encryption therefore
        // appear only in the last case.
        return result.filter {
                when{
                    logic.canKick() &&  logic.canModify()->{
                        return@filter  it.secondaryText == ACTION_TYPE_REPORT
                    }
                    logic.canKick()->{
                        if(it.secondaryText == ACTION_TYPE_REPORT
                            || it.secondaryText == ACTION_TYPE_DELETE_CONTACT|| it.secondaryText == ACTION_TYPE_BLOCK
                            )
                            return@filter true
                        else
                        {
                            return@filter false
                        }
                    }
                        logic.canTransferOwner() || logic.canModify()->{
                            if(it.secondaryText == ACTION_TYPE_BLOCK || it.secondaryText == ACTION_TYPE_REPORT
                                ){
                                return@filter true
                            }else {
                                return@filter false
                            }
                    }
                    logic.canClear()->{
                        if(it.secondaryText == ACTION_TYPE_SHARE_CONTACTS || it.secondaryText == ACTION_TYPE_BLOCK || it.secondaryText == ACTION_TYPE_REPORT || it.secondaryText == ACTION_TYPE_DELETE_CONTACT
                        ){
                            return@filter true
                        }else
                            return@filter  false
                    }

                    else->{
                        return@filter true
                    }
                }}.toList()
    }


    /** 删除朋友  */
    private fun onDeleteFriendSure(chatName: String) {
        // The confirm action calls deleteFriend; the cancel action is empty.
        if (deleteSureDialog == null) {
            deleteSureDialog = DialogCommon(context)
                .setConfirmColor(R.color.theme_color_red)
                .setCancelAction {

                }.setConfirmAction {
                    deleteFriend()
                }
        }

        // The content is set on every call so the prompt names the current chatName, even though
        // the dialog object is reused.
        deleteSureDialog?.setContent(
            String.format(
                ResourceUtils.getString(R.string.delete_contact_tip), chatName
            ),
            cancelText = ResourceUtils.getString(R.string.cancel)
        )

    }


    /**
     * The same pattern as deleteFriend and removeBlock: it needs the lifecycle owner, shows
     * loading, and observes the view model's result. Any non-Failure result counts as success and
     * shows the success toast.
     */
    private fun addBlock() {
        val owner = lifecycleOwner ?: return
        showLoading()
        mViewModel?.addBlock()?.observe(owner){
            hideLoading()
            if (it is Result2.Failure) {

                // A Failure whose throwable has no message shows no toast at all, only the loading
                // indicator is hidden.
                it.throwable?.message?.let { message -> ColorHelper.showShortToast(message) }
            } else {
                ColorHelper.showShortToast(ResourceUtils.getString(R.string.block_succ))
            }
        }
    }

    private fun deleteFriend() {
        val owner = lifecycleOwner ?: return
        showLoading()
        mViewModel?.deleteFriend()?.observe(owner){
            hideLoading()
            if (it is Result2.Failure) {
                it.throwable?.message?.let { message -> ColorHelper.showShortToast(message) }
            } else {
                // After a successful delete, the user is sent to MainActivity instead of staying
                // on this screen.
                MainActivity.start(context)
            }
        }
    }

    fun removeBlock() {
        val owner = lifecycleOwner ?: return

        showLoading()
        mViewModel?.removeBlock()?.observe(owner){
            hideLoading()
            if (it is Result2.Failure) {
                it.throwable?.message?.let { message -> ColorHelper.showShortToast(message) }
            } else {
                ColorHelper.showShortToast(ResourceUtils.getString(R.string.unblock_succ))
            }
        }


    }

    /**
     * deleteGroup comes from the QuitGroupPop choice. True disbands the group and false only
     * leaves it, in both the view model call and the IM client call below.
     */
    private fun quitGroup(deleteGroup: Boolean = false) {
        val owner = lifecycleOwner ?: return

        showLoading()
        mViewModel?.quitGroup(deleteGroup)?.observe(owner){

            hideLoading()
            if (it is Result2.Failure) {

                it.throwable?.message?.let { message -> ColorHelper.showShortToast(message) }
            } else {
                // The IM client is told only after the view model reports success, using the
                // group's chatId and the current uid. A null groupInfo yields an empty chatId.
                val chatId = mViewModel?.chatInfoLogic?.groupInfo?.chatId ?: ""
                val uid = LoginManager.getUid()
                if(deleteGroup){
                    IMManager.instance.imClient?.disbandGroup(chatId,uid )
                }else{
                    IMManager.instance.imClient?.quitGroupChat(chatId, uid)
                }

                // The host activity is finished after MainActivity starts, so Back does not return
                // to this group's info screen; the cast assumes the same AppCompatActivity host as
                // onFinishInflate.
                MainActivity.start(context )
                (context as AppCompatActivity).finish()
            }

        }



    }

    private fun showQuitGroupConfirm() {
        val quitGroupPop =QuitGroupPop(context).setConfirmCallback { quitAndDisband ->
            quitGroup(quitAndDisband)
        }.setCancelCallback {
        }
        // Touching outside does not dismiss the popup, so the user must pick confirm or cancel,
        // and the popup is destroyed when dismissed.
        com.lxj.xpopup.XPopup.Builder(context).dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(quitGroupPop).show()
    }

    private  fun createGroup(){
        // The current conversation's chatId is passed as the preselected entry; an empty string is
        // used when there is no key.
        val selected = listOf(mViewModel?.chatInfoLogic?.conversationKey?.chatId ?: "")
        val owner = lifecycleOwner ?: return
        // The result arrives in selectChatsCallBack through the weak reference.
        // CreateGroupSelectChatsCallback adds a confirmation step before the selection screen
        // finishes.
        SelectChatsUtils.getInstance().configure("type_invite_user",
            selected, "", ArrayList(), 32).bindLifecycle(
            owner).setListener(selectChatsCallBackWeakReference.get()).setStrategy(CreateGroupSelectChatsCallback()).launchActivity()
    }

    private    fun shareContacts(){
        val owner = lifecycleOwner ?: return
        // Unlike createGroup, nothing is preselected, and the plain FinishSelectStrategy is used,
        // so selected uids go straight to selectShareChatsCallBack.
        SelectChatsUtils.getInstance().configure("type_select_chat", ArrayList(), "", ArrayList(), 8).bindLifecycle(
            owner).setListener(selectShareChatsCallBackWeakReference.get()).setStrategy(FinishSelectStrategy()).launchActivity()
    }

    /**
     * Call this after chatInfoLogic is loaded. It rebuilds actionList, then sets button visibility
     * from the first matching case: isBBChat, isOwner, canKick, or everyone else.
     */
    fun bindData() {
        actionList = getMoreActions()
        val chatInfoLogic = mViewModel?.chatInfoLogic
        if(chatInfoLogic?.conversationKey?.isBBChat() == true){
            ViewUtils.gone(mBinding.btnChatInfoMore)
            ViewUtils.gone(mBinding.btnChatInfoEdit)

        }else
        if (chatInfoLogic?.isOwner == true) {
            ViewUtils.gone(mBinding.btnChatInfoMore)
            ViewUtils.gone(mBinding.btnChatInfoEdit)
        } else if (chatInfoLogic?.canKick() == true) {
            ViewUtils.visible(mBinding.btnChatInfoMore)
            ViewUtils.gone(mBinding.btnChatInfoEdit)
        } else {
            ViewUtils.visible(mBinding.btnChatInfoMore)
            ViewUtils.visible(mBinding.btnChatInfoEdit)
        }
        // The title always comes from groupInfo.name, for single chats as well as groups.
        mBinding.tvChatInfoTitle.setText(chatInfoLogic?.groupInfo?.name)
        if (chatInfoLogic?.conversationKey?.isSingle() == true) {
            mBinding.tvChatInfoSubTitle.text = "ID:  " + chatInfoLogic.conversation?.identity
            if(chatInfoLogic.conversation?.isCustomer() == true){
                // The end drawable is set for customers and explicitly cleared otherwise, so a
                // rebind for a different conversation does not keep a stale badge.
                mBinding.tvChatInfoTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_bb_sub_logo,
                    0
                )
            }else{
                mBinding.tvChatInfoTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0,
                    0,
                    0)
            }
        } else {

            // Groups show the member count in the subtitle; a later setDetailsNum call can replace
            // this text.
            mBinding.tvChatInfoSubTitle.text = context.getString(
                R.string.mp_group_member_num,
                mViewModel?.chatInfoLogic?.memberCount
            )
        }
    }

    private fun showMessageEncryption() {
        val dialog=MessageEncryptionDialog(context)
        var title_text_resource = StringUtils.getString(R.string.chat_safe_tip_title)
        var title_content = StringUtils.getString(R.string.chat_safe_tip_content)
        dialog.setPrompt(title_text_resource,title_content)
        // The OK button dismisses the dialog through the same 600 ms debounce used by the header
        // buttons.
        dialog.getPromptOkView().setOnClickListener(EncryptionClickListener(600, dialog))
        dialog.showPopupWindow()
    }
    /** 显示拉黑确认提示  */
    fun showAddBlockSure() {
        if (blockSureDialog == null) {
            blockSureDialog = DialogCommon(context)
                .setTitleColor(R.color.text_0D1324)
                .setConfirmColor(R.color.theme_color_red)
                .setConfirmAction {   addBlock() }.setCancelAction {
                    }
        }
        blockSureDialog?.setContent(ResourceUtils.getString(R.string.block_tip), ResourceUtils.getString(R.string.block), ResourceUtils.getString(R.string.cancel))
    }

    /**
     * Exposes the back button so callers can position or style it, without giving them the whole
     * binding.
     */
    val chatInfoBack: View
        get() = mBinding.btnChatInfoBack

    /**
     * Writes the subtitle only when it differs from the current text, which skips redundant
     * updates when the same value is set repeatedly.
     */
    fun setDetailsNum(subTitle: String = "") {
        if (subTitle != mBinding.tvChatInfoSubTitle.text) {
            mBinding.tvChatInfoSubTitle.text = subTitle
        }
    }


    /**
     * The avatar's visibility is the state flag for the expanded header, so repeated calls return
     * early. INVISIBLE keeps the layout space, unlike GONE.
     */
    fun hideDetailInfo() {
        if (!ViewUtils.isVisible(mBinding.ivChatInfoAvatar)) {
            return
        }
        ViewUtils.invisible(mBinding.ivChatInfoAvatar)
        ViewUtils.invisible(mBinding.tvChatInfoTitle)
        ViewUtils.invisible(mBinding.topChatInfoLineView)
        ViewUtils.invisible(mBinding.tvChatInfoSubTitle)
        setBackgroundResource(R.color.transparent)
        // Hiding also makes the background transparent and fades out the header box, leaving only
        // the buttons over the content below.
        ViewUtils.fadeOutWithDefaults(mBinding.viewChatInfoHeaderBox, 0, 1, null)
    }

    /**
     * Uses GONE, while hideDetailInfo uses INVISIBLE; showDetailInfo makes the divider visible
     * again.
     */
    fun hideDividerView() {
        ViewUtils.gone(mBinding.topChatInfoLineView)
    }

    /**
     * Mirrors hideDetailInfo: it returns early if the avatar is already visible, then restores the
     * views and the opaque background, and reloads the avatar on each show.
     */
    fun showDetailInfo() {
        if (ViewUtils.isVisible(mBinding.ivChatInfoAvatar)) {
            return
        }
        ViewUtils.visible(mBinding.ivChatInfoAvatar)
        ViewUtils.visible(mBinding.tvChatInfoTitle)
        ViewUtils.visible(mBinding.topChatInfoLineView)
        ViewUtils.visible(mBinding.tvChatInfoSubTitle)
        setBackgroundResource(R.color.color_EFF0F3)
        ViewUtils.fadeAlphaWithDefaults(mBinding.viewChatInfoHeaderBox, 0, 0f, 0f, 7, null)
        val chatInfoLogic = mViewModel?.chatInfoLogic
        val groupInfo = chatInfoLogic?.groupInfo
        // Missing avatar metadata falls back to a size of 0 x 0 and an empty resource id. The
        // group icon is used both as the placeholder and on error.
        mBinding.ivChatInfoAvatar.load(groupInfo?.avatarUrl)
            .setResourcesId(groupInfo?.uid ?: "")
            .originSize(groupInfo?.avatar?.width ?: 0, groupInfo?.avatar?.height ?: 0)
            .errorHolder(R.drawable.icon_group_avatar).placeHolder(R.drawable.icon_group_avatar)
            .defaultStrategy(
                groupInfo?.avatar?.bucketId,
                groupInfo?.avatar?.width,
                groupInfo?.avatar?.height
            ).showImage()
    }

    /**
     * The divider is restored only while the detail info is shown, so it cannot reappear over a
     * hidden header.
     */
    fun showDividerView() {
        if (ViewUtils.isVisible(mBinding.ivChatInfoAvatar)) {
            ViewUtils.visible(mBinding.topChatInfoLineView)
        }
    }

    /**
     * An intervalMs of 0 disables debouncing. Single chats open the remark editor for the peer
     * uid; groups open the conversation editor with title, permissions and muteType.
     */
    class EditClickListener  @JvmOverloads constructor
        (
        private val intervalMs: Long,private val view: ChatInfoHeaderView,private val context: Context
    ) :
        View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (intervalMs == 0L) {
                if (view.mViewModel?.chatInfoLogic?.conversationKey?.isSingle() == true) {
                    // first for user remark,second for group info edit
                    EditUserRemarkActivity.launcher.start(
                        context ,
                        view.mViewModel?.chatInfoLogic?.conversation?.uid ?: ""
                    )
                } else {
                    EditConversationInfoActivity.start(
                        context,
                        view.mViewModel?.chatInfoLogic?.title,
                        view.mViewModel?.chatInfoLogic?.groupInfo?.permissions,
                        view.mViewModel?.chatInfoLogic?.muteType
                    )
                }
                return
            }
            // lastClickTime starts at 0, so the first click passes. With a 600 ms window, a click
            // at 10000 runs, one at 10300 is skipped (300 is not greater than 600), and one at
            // 10800 is also skipped.
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                if (view.mViewModel?.chatInfoLogic?.conversationKey?.isSingle() == true) {
                    // first for user remark,second for group info edit
                    EditUserRemarkActivity.launcher.start(
                        context,
                        view.mViewModel?.chatInfoLogic?.conversation?.uid  ?: ""
                    )
                } else {
                    EditConversationInfoActivity.start(
                        context ,
                        view.mViewModel?.chatInfoLogic?.title,
                        view.mViewModel?.chatInfoLogic?.groupInfo?.permissions,
                        view.mViewModel?.chatInfoLogic?.muteType
                    )
                }
            }
            // Skipped clicks still move lastClickTime forward, so a burst of taps keeps extending
            // the window until there is a 600 ms pause.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 防重复点击：intervalMs 毫秒内不重复执行点击事件
     */
    class MoreClickListener  @JvmOverloads constructor
        (
        private val intervalMs: Long,private val view: ChatInfoHeaderView,private val context: Context) : View.OnClickListener {
        private var lastClickTime: Long = 0
        // Rebuilds actionList on every accepted click, so the popup reflects the current
        // permissions. It scales in from the top-right corner over 150 ms, anchored to the More
        // button.
        override fun onClick(v: View) {
            if (intervalMs == 0L) {
                view. actionList = view.getMoreActions()
                val window = ChatInfoMorePopupWindow(context)
                window.bindItems(view.actionList)
                window.setBackgroundColor(ColorHelper.getColor(R.color.color_000000_alpha_20))

                window.setShowAnimation(
                    razerdp.util.animation.AnimationHelper.asAnimation().withScale(razerdp.util.animation.ScaleConfig()
                        .from(razerdp.util.animation.Direction.TOP, razerdp.util.animation.Direction.RIGHT)
                        .scale(0f, 1f)).toShow().apply { duration = 150 }
                )
                window.setDismissAnimation(
                    razerdp.util.animation.AnimationHelper.asAnimation().withScale(
                        razerdp.util.animation.ScaleConfig()
                            .to(razerdp.util.animation.Direction.TOP, razerdp.util.animation.Direction.RIGHT)
                    ).toDismiss().apply { duration = 150 }
                )
                window.showPopupWindow(view.mBinding.btnChatInfoMore)

                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {

                view.actionList = view.getMoreActions()
                val window = ChatInfoMorePopupWindow(context)
                window.bindItems(view.actionList)
                window.setBackgroundColor(ColorHelper.getColor(R.color.color_000000_alpha_20))

                window.setShowAnimation(
                    razerdp.util.animation.AnimationHelper.asAnimation().withScale(razerdp.util.animation.ScaleConfig()
                        .from(razerdp.util.animation.Direction.TOP, razerdp.util.animation.Direction.RIGHT)
                        .scale(0f, 1f)).toShow().apply { duration = 150 }
                )
                window.setDismissAnimation(
                    razerdp.util.animation.AnimationHelper.asAnimation().withScale(
                        razerdp.util.animation.ScaleConfig()
                            .to(razerdp.util.animation.Direction.TOP, razerdp.util.animation.Direction.RIGHT)
                    ).toDismiss().apply { duration = 150 }
                )
                window.showPopupWindow(view.mBinding.btnChatInfoMore)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 防重复点击：intervalMs 毫秒内不重复执行点击事件
     */
    class BackClickListener  @JvmOverloads constructor
        (
        private val intervalMs: Long,
        private val context: Context
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        // Only finishes the host when the context is an AppCompatActivity; with any other context
        // the click does nothing.
        override fun onClick(v: View) {
            if (intervalMs == 0L) {
                if (context is AppCompatActivity) {
                    context.finish()
                }
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                // 如果是Activity
                if (context is AppCompatActivity) {
                    context.finish()
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }


    class EncryptionClickListener  @JvmOverloads constructor
        (
        private val intervalMs: Long,
        private val dialog: MessageEncryptionDialog
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        // Dismisses the encryption dialog, using the same debounce rules as the other listeners;
        // with intervalMs 0 every click dismisses.
        override fun onClick(v: View) {
            if (intervalMs == 0L) {
                dialog.dismissDialog()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                dialog.dismissDialog()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }



    /**
     * Adds a confirmation step to the selection screen when at least one identity is picked. The
     * dialog is built on the application context from Utils.getApp().
     */
    class CreateGroupSelectChatsCallback: FinishSelectStrategy(){

            override fun onPermissionsGranted(activity: Activity, identities: List<String>) {
                if(identities.size > 0 ){
                    DialogCommon.create(Utils.getApp())
                        .setContent(StringUtils.getString(R.string.create_group_tip), StringUtils.getString(R.string.ok),StringUtils.getString(R.string.cancel))
                        .setCancelAction {
                        }.setConfirmAction {
                            // On confirm, the selection activity is finished first and only then
                            // is the selection passed to the base strategy; cancel passes nothing
                            // on.
                            activity.finish()
                            super.onPermissionsGranted(activity, identities)
                        }
                }else{
                    // An empty selection is handed to the base strategy at once, without asking
                    // for confirmation.
                    super.onPermissionsGranted(activity, identities)
                }

            }

    }

    /**
     * Tags stored in secondaryText so the filter at the end of getMoreActions can identify actions
     * independently of their displayed text.
     */
    companion object {
        private val ACTION_TYPE_MANAGE_GROUP = "action_type_manage_group"
        private val ACTION_TYPE_ENCRYPTION = "action_type_encryption"
        private val ACTION_TYPE_SHARE_CONTACTS = "action_type_share_contacts"
        private val ACTION_TYPE_CREATE_GROUP = "action_type_create_group"
        private val ACTION_TYPE_REPORT = "action_type_report"
        private val ACTION_TYPE_BLOCK = "action_type_block"
        private val ACTION_TYPE_DELETE_CONTACT = "action_type_delete_contact"
    }
}
