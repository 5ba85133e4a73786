/*
 * Shows an account security settings screen: a RecyclerView of rows for phone, password, login
 * devices and account deletion, plus a logout button. initListeners builds the rows and starts
 * UserInfoViewModel LiveData observers. Those observers find rows by their key, change the
 * subtitle in place and call notifyItemChanged. initObservers needs mBinding from initViews; it
 * wires the top bar, the item binders, row clicks and two UserManager event subscriptions, which
 * onDestroy releases. Logout opens a confirm dialog, or a two-step dialog when no phone is bound,
 * then reports logout, removes the FCM token and opens the login page on a cleared task.
 */
package com.im.bbchat.activity.setting

import android.content.Intent
import android.os.CountDownTimer
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.im.bbc.R
import com.im.bbchat.activity.AccountCancellationActivity
import com.im.bbchat.activity.login.LoginDevicesManagerActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.login.PhoneChangeActivity
import com.im.bbchat.activity.login.RegisterPageActivity
import com.im.bbchat.activity.login.VerifyPhoneActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogCommon1
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.SignalEvent
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.CheckResult
import com.im.bbchat.widget.TopBarHelper
import app.common.ColorHelper
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import common.gone
import common.hide
import app.common.runOnGlobalIO
import common.visible
import ui.binding.AccountIntervalItemBinding
import ui.binding.AccountSecurityBinding
import ui.binding.ImageOptItemBinding
import ui.binding.ItemAccountSecurityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.listener.SessionEventListener
import app.media.MediaInfo
import multitype.PaddingAdapter
import razerdp.basepopup.BasePopupWindow
import urlsign.MediaUrlBuilder
import app.util.TextMasker
import app.viewmodel.UserInfoViewModel

/**
 * Row state lives in the AccountSecurityItem objects held by the adapter, so observers change
 * those objects rather than rebuilding the list.
 */
class AccountSecurityActivity : BaseActivity() {


    /**
     * start uses the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK is required;
     * Android refuses a plain startActivity from a non-activity context.
     */
    companion object Launcher {
        fun start() {
            Utils.getApp().startActivity(Intent(Utils.getApp(), AccountSecurityActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }

        /** Tells the open account security screens that the bound phone changed: they read the phone row again. */
        fun onPhoneChanged() {
            // Each call adds another observer on getLoginUserInfo for every open instance of this
            // screen, and that LiveData delivers its current value to each new observer.
            ActivityUtils.getActivityList().filterIsInstance<AccountSecurityActivity>().forEach { it.observePhoneBinding() }
        }
    }


    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: AccountSecurityBinding

    /**
     * Holds a mixed list of ListItem rows; each binder is looked up by item class, and code finds
     * rows by key rather than by fixed position.
     */
    private val adapter = PaddingAdapter()
    private var eventCenter: EventCenter<*>? = null
    /**
     * Both subscriptions are created at most once, because of the null checks in the subscribe
     * methods, and are released and cleared in onDestroy.
     */
    private var kickEventCenter: EventCenter<UidsActionEvent>? = null
    private var phoneEventCenter: EventCenter<SignalEvent>? = null
    private var countDownTimer: CountDownTimer? = null
    private val countdownMillis: Long = 15_000L // 15 seconds

    /**
     * A missing user info, or an empty alias or realName, becomes an empty string, so the register
     * page always gets non-null arguments.
     */
    private fun startRegisterPage() {
        val userInfoVo = LoginManager.userInfo
        val account = userInfoVo?.alias?.takeIf { it.isNotEmpty() } ?: ""
        val phone = userInfoVo?.realName?.takeIf { it.isNotEmpty() } ?: ""
        RegisterPageActivity.starter.start(this, account, phone, 1)
    }

    /**
     * The ChangePhoneVo built here decides what happens after the code request succeeds: its
     * onRequestCode opens PhoneChangeActivity with the new value.
     */
    private fun startVerifyPhone() {
        val parcelable = ChangePhoneVo(5)
        val userInfoVo = LoginManager.userInfo
        val account = userInfoVo?.alias?.takeIf { it.isNotEmpty() } ?: ""
        val phone = userInfoVo?.realName?.takeIf { it.isNotEmpty() } ?: ""
        VerifyPhoneActivity.Companion.start(
            this,
            account,
            phone,
            parcelable,
            2
        )
    }

    private fun startAccountCancellation() {
        AccountCancellationActivity.Companion.start()
    }

    private val viewModelLazy = viewModels<UserInfoViewModel>()

    private fun getViewModel(): UserInfoViewModel {
        return viewModelLazy.value
    }

    /**
     * Only AccountSecurityItem rows react to a click, through their own onClick lambda; divider
     * rows and rows with a null onClick do nothing.
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (val item = adapter.getItem(position)) {
            is AccountSecurityItem -> item.onClick?.invoke()
        }
    }

    /**
     * Called on each tap of the phone row. LiveData delivers any value it already holds to the new
     * observer once the activity is started, so the verify screen opens at once if user info has
     * loaded.
     */
    private fun observePhoneChange() {
        getViewModel().getLoginUserInfo().observe(this, Observer {
            startVerifyPhone()
        })
    }

    private fun openLoginDevices() {
        LoginDevicesManagerActivity.start()
    }

    /**
     * Runs in lifecycleScope on the IO dispatcher, so destroying the activity cancels the
     * coroutine, and the Main step that hides the loading dialog and opens the login page then
     * does not run.
     */
    private fun logout() {
        // 在IO线程处理登出操作
        lifecycleScope.launch(Dispatchers.IO) {
            // 执行登出
            LoginManager.logoutAndReport()
            runOnGlobalIO {
                try {
                    // 解绑FCM Token
                    val instanceId = FirebaseInstanceId.getInstance()
                    // The Firebase sender ID is passed as the authorized entity with scope "FCM";
                    // a null sender ID becomes "". deleteInstanceId then drops the whole instance
                    // ID. Errors are only printed, so logout still continues.
                    val fcmToken = FirebaseApp.getInstance().options.gcmSenderId
                    instanceId.deleteToken(fcmToken ?: "", "FCM")
                    // 删除FCM实例
                    FirebaseInstanceId.getInstance().deleteInstanceId()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 切换回主线程处理UI相关操作
            withContext(Dispatchers.Main) {
                // Matches the showLoadingDialog call that the confirm actions make before calling
                // logout.
                hideLoadingDialog()

                // 跳转到登录页面
                if (ActivityUtils.getTopActivity() !is LoginPageActivity) {
                    // NEW_TASK together with CLEAR_TASK clears the back stack, this screen
                    // included, so Back cannot return to the logged-out account. The check above
                    // skips this when the login page is already on top.
                    val intent = Intent(this@AccountSecurityActivity, LoginPageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The plain logout path. bindContent takes the message, then the cancel label, then the
     * confirm label. Confirm dismisses the dialog, shows loading and logs out; cancel only
     * dismisses.
     */
    private fun showLogoutConfirmDialog() {
        val dialogCommon1 = DialogCommon1(this, true)
        dialogCommon1.setConfirmTextColor(R.color.theme_color_red)
        dialogCommon1.setCancelAction {
            dialogCommon1.dismiss()
        }
        dialogCommon1.setConfirmAction {
            dialogCommon1.dismiss()
            showLoadingDialog()
            logout()
        }
        dialogCommon1.bindContent(
            getString(R.string.logout_tip),
            getString(R.string.cancel),
            getString(R.string.logout_app)
        )

    }

    /**
     * Shown when no phone is bound. Here the cancel button is labelled as logout: it hides this
     * dialog's content without dismissing it and stacks the second confirmation on top. Confirm
     * launches a new instance of this screen through Launcher.start.
     */
    private fun showPhoneBindingDialog() {
        val dialogCommon1 = DialogCommon1(this, false)
        dialogCommon1.setConfirmTextColor(R.color.theme_color_blue)
        dialogCommon1.setCancelAction {
            dialogCommon1.contentView.hide()
            // 显示二次确认对话框
            showSecondaryLogoutDialog(dialogCommon1)
        }
        dialogCommon1.setConfirmAction {
            dialogCommon1.dismiss()
            AccountSecurityActivity.Launcher.start()
        }
        dialogCommon1.bindContent(
            getString(R.string.exiting_remind_first),
            getString(R.string.logout_app),
            getString(R.string.binding_remind)
        )

    }

    /**
     * The second confirmation is tied to the first one. Its dismiss listener dismisses
     * alertDialog, so closing it in any way also closes the first dialog, and cancel closes both
     * directly.
     */
    private fun showSecondaryLogoutDialog(alertDialog: DialogCommon1) {
        val secondaryDialog = DialogCommon1(this, false)
        secondaryDialog.setBackgroundColor(ColorHelper.getColor(R.color.transparent))
        secondaryDialog.setConfirmTextColor(R.color.theme_color_red)
        secondaryDialog.setCancelAction {
            alertDialog.dismiss()
            secondaryDialog.dismiss()
        }
        secondaryDialog.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                alertDialog.dismiss()
            }
        })
        secondaryDialog.setConfirmAction {
            showLoadingDialog()
            // 在100ms后执行logout操作
            secondaryDialog.contentView.postDelayed({
                alertDialog.dismiss()
                secondaryDialog.dismiss()
                logout()
            }, 100)
        }
        secondaryDialog.bindContent(
            getString(R.string.exiting_remind_second),
            getString(R.string.cancel),
            getString(R.string.logout_app)
        )
    }

    /**
     * Each logout tap adds a new observer, and LiveData delivers the current value to it: true
     * picks the phone-binding dialog, false picks the plain confirm. If the value is emitted again
     * later, every observer registered so far shows a dialog.
     */
    private fun observeLogoutRequirement() {
        getViewModel().isNoPhoneAndOnThird().observe(this, Observer { isNoPhoneAndOnThird ->
            if (isNoPhoneAndOnThird) {
                showPhoneBindingDialog()
            } else {
                showLogoutConfirmDialog()
            }
        })
    }

    /**
     * Writes the device count as the subtitle of the "loginDeviceId" row. For example, a list of 3
     * devices gives "3". A null list gives " ", a single space. Being non-null, that still hides
     * the row's progress indicator in AccountItemBinder.
     */
    private fun observeDeviceCount() {
        getViewModel().getLoginDevices().observe(this, Observer { devices ->
            // 设备列表更新，更新视图数量
            var indexOf = adapter.data.indexOfFirst { it is AccountSecurityItem && it.key == "loginDeviceId" }
            // -1 means the row list has not been set yet, so there is nothing to update.
            if (indexOf==-1){
                return@Observer
            }
            val loginDeviceItem = adapter.data.get(indexOf) as AccountSecurityItem
            loginDeviceItem.subtitle = devices?.size?.toString() ?: " "
            adapter.notifyItemChanged(indexOf)
        })
    }

    /**
     * Also stores the emitted user info back into LoginManager.userInfo, so startRegisterPage and
     * startVerifyPhone read the latest alias and phone.
     */
    private fun observePhoneBinding() {
        // 观察用户信息变化
        getViewModel().getLoginUserInfo().observe(this, Observer { ui ->
            LoginManager.userInfo = ui
            // 更新手机号条目显示
            var indexOf = adapter.data.indexOfFirst { it is AccountSecurityItem && it.key == "phone" }
            if (indexOf == -1) {
                return@Observer
            }
            if (!TextUtils.isEmpty(ui?.realName)) {
                // The subtitle is "+", then the prefix (alias), then a space, then the phone
                // (realName) passed through `TextMasker.maskMiddle`. An empty or null phone takes
                // the else branch instead.
                val phoneContent = "+${ui?.alias} ${TextMasker.instance.maskMiddle(ui?.realName)}"
                val phoneVo = adapter.data.get(indexOf) as AccountSecurityItem
                phoneVo.subtitle = phoneContent
            } else {
                val phoneVo = adapter.data.get(indexOf) as AccountSecurityItem
                // With no phone bound, the row shows the binding reminder text in place of a
                // number.
                phoneVo.subtitle = ResourceUtils.getString(R.string.binding_remind)
            }

            adapter.notifyItemChanged(indexOf)
        })
    }

    /**
     * Despite the name, this listens for contact events through observeContactEvents. Each event
     * calls observeDeviceCount again, which observes getLoginDevices anew.
     */
    private fun subscribePhoneEvents() {
        // 订阅登录设备事件
        if (phoneEventCenter == null) {
            phoneEventCenter = UserManager.getInstance()
                .observeContactEvents(this, object : SignalEvent.Listener {
                    override fun onData(data: SignalEvent.EventData?) {
                        // 设备事件发生变化，刷新设备列表
                        observeDeviceCount()
                    }
                })
        }
    }

    private fun subscribeKickEvents() {
        // 订阅用户事件，涉及当前用户时刷新手机号
        if (kickEventCenter == null) {
            kickEventCenter = UserManager.getInstance()
                .observeUserEvents(this, object : SessionEventListener {
                    override fun onSessionEvent(event: UidsActionEvent.EventData?) {
                        // Refreshes only when the event's uid list contains the current
                        // LoginManager.uid; a null event or a null uid list compares as not true
                        // and is ignored.
                        if (event?.uids?.contains(LoginManager.uid) == true) {
                            observePhoneBinding()
                        }
                    }
                })
        }
    }

    /**
     * Each reference is released and then set to null so the subscribe methods' null checks see a
     * clean state.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventCenter?.release()
        eventCenter = null
        kickEventCenter?.release()
        kickEventCenter = null
        phoneEventCenter?.release()
        phoneEventCenter = null
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(AccountSecurityBinding.inflate(layoutInflater),this)
    }

    /**
     * The rows are built here. Setting the list before observePhoneBinding and observeDeviceCount
     * matters: their observers look rows up by key and return early when the list is still empty.
     */
    override fun initListeners() {
        val dataList = mutableListOf<ListItem>()
        // 第一组
        val phoneItem = AccountSecurityItem().apply {
            key = "phone"
            title = getString(R.string.privacy_phone)
            type = AccountSecurityItem.StatusType.Phone
            topLineVisible = true
            noMatchBottomLineVisible = true
            onClick = {
                observePhoneChange()
            }
        }
        dataList.add(phoneItem)
        // No type is set, so with a null subtitle the binder hides the progress indicator and
        // shows only the title.
        val passwordItem = AccountSecurityItem().apply {
            key = "password"
            title = getString(R.string.input_password)
            phoneItem.noMatchBottomLineVisible = true
            onClick = {
                startRegisterPage()
            }
        }
        dataList.add(passwordItem)
        val deviceItem = AccountSecurityItem().apply {
            key = "loginDeviceId"
            title = getString(R.string.my_device)
            bottomLineVisible = true
            type = AccountSecurityItem.StatusType.Phone
            onClick = {
                openLoginDevices()
            }
        }
        dataList.add(deviceItem)

        dataList += DividerItem()

        // textColorRes turns this row's title red; rows without it keep the layout's default
        // color.
        val deleteItem = AccountSecurityItem().apply {
            key = "delete"
            title = getString(R.string.delete_account_title)
            topLineVisible = true
            bottomLineVisible = true
            textColorRes = R.color.color_FF4A4A
            onClick = {
                startAccountCancellation()
            }
        }
        dataList.add(deleteItem)
        adapter.setList(dataList)

        observePhoneBinding()
        observeDeviceCount()

        // 触发登录设备刷新，结果无需处理
        getViewModel().refreshLoginDevices().observe(this, Observer {

        })

    }

    override fun initData() {

    }

    /**
     * Reads mBinding, so initViews must have run before this. The back icon in the top bar
     * finishes the activity.
     */
    override fun initObservers() {
        val topBarHelper = TopBarHelper()
        topBarHelper.bindLinearLayout(
            mBinding.root,
            ResourceUtils.getString(R.string.delete_account_security),
            R.drawable.ic_bb_back,
            "",
            {
                finish()
            },
            0, "", null, 0, null
        )

        mBinding.rvAccountSecurity.layoutManager = LinearLayoutManager(this)
        mBinding.rvAccountSecurity.adapter = adapter
        // Each item class is mapped to its binder; an item whose class has no binder registered
        // cannot be shown by this adapter.
        adapter.addItemBinder(AccountSecurityItem::class.java, AccountItemBinder(), null)
        adapter.addItemBinder(DividerItem::class.java, DividerBinder(), null)
        adapter.addChildClickViewIds(R.id.progressBar)
        adapter.addItemBinder(TextItem::class.java, TextItemBinder(), null)
        adapter.setOnItemClickListener { baseBinderAdapter, view, position ->
            handleItemClick(baseBinderAdapter, view, position)
        }


        subscribeKickEvents()
        subscribePhoneEvents()

        // Debounces logout taps with a 600 ms window measured on elapsedRealtime. lastClickTime is
        // updated on every tap, ignored ones included. Taps at 1000 and 1400 ms: the second is
        // ignored, and the next tap must come after 2000 ms.
        mBinding.rlLogoutBtn.setOnClickListener(object : View.OnClickListener{
            private val interval = 600L
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if (interval == 0L) {
                    // interval 为 0 时不校验，直接执行
                    observeLogoutRequirement()
                    return
                }

                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    observeLogoutRequirement()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })



    }


    /**
     * Inflates a spacer row; it has no data to bind, so convert is empty.
     */
    class DividerBinder :
        QuickViewBindingItemBinder<DividerItem, AccountIntervalItemBinding>() {
        override fun convert(
            holder: BinderVBHolder<AccountIntervalItemBinding>,
            data: DividerItem
        ) {

        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): AccountIntervalItemBinding {
            return AccountIntervalItemBinding.inflate(layoutInflater, parent, false)

        }
    }

    class DividerItem : ListItem()

    /**
     * Common base type for the adapter's rows; DividerItem carries no fields and only selects
     * DividerBinder.
     */
    open class ListItem

    /**
     * Maps an AccountSecurityItem onto a row: title and optional color, optional icon, then either
     * a subtitle or a status indicator, then the three separator lines.
     */
    class AccountItemBinder : QuickViewBindingItemBinder<AccountSecurityItem, ItemAccountSecurityBinding>() {


        override fun convert(
            holder: QuickViewBindingItemBinder.BinderVBHolder<ItemAccountSecurityBinding>,
            data: AccountSecurityItem,
        ) {


            holder.viewBinding.accountSecurityText.setText(data.title)
            data.textColorRes?.let {
                holder.viewBinding.accountSecurityText.setTextColor(ColorHelper.getColor(it))
            }


            data.icon?.let {
                val info = it
                // The icon URL is signed from the MediaInfo text and file type. A missing width or
                // height is passed to originSize as 0, while defaultStrategy gets the raw nullable
                // values.
                val url = MediaUrlBuilder.instance.buildSignedUrl(info.text, info.fileType)
                holder.viewBinding.thirdPartIcon
                    .load(url = url)
                    .setResourcesId(data.key)
                    .originSize(
                        width = info.width ?: 0,
                        height = info.height ?: 0
                    )
                    .defaultStrategy(
                        info.bucketId,
                        info.width,
                        info.height
                    )
                    .showImage()
                holder.viewBinding.thirdPartIcon.visible()
            } ?: run { holder.viewBinding.thirdPartIcon.hide() }

            // A non-null subtitle, even " ", shows the subtitle and hides the progress indicator.
            // The right arrow appears only for Phone or Fail rows.
            if (data.subtitle != null) {
                holder.viewBinding.subtitle.setText(data.subtitle)
                holder.viewBinding.subtitle.visible()
                holder.viewBinding.progressBar.setGone()
                if (data.type == AccountSecurityItem.StatusType.Phone || data.type == AccountSecurityItem.StatusType.Fail)
                    holder.viewBinding.rightIcon.visible()
                else
                    holder.viewBinding.rightIcon.gone()
            } else {
                // With no subtitle, the type picks the status: Fail shows the fail state, any
                // other non-null type shows Checking, and a null type hides the indicator.
                holder.viewBinding.subtitle.gone()
                data.type?.also {
                    when (it) {
                        AccountSecurityItem.StatusType.Fail -> {
                            holder.viewBinding.progressBar.showMessageStatus(CheckResult.Fail)
                        }

                        else -> {
                            holder.viewBinding.progressBar.showMessageStatus(CheckResult.Checking)
                        }
                    }
                } ?: run {
                    holder.viewBinding.progressBar.setGone()
                }
            }

            // All three separator lines are set on every bind, in both directions, so a recycled
            // view never keeps another row's lines.
            if (data.topLineVisible) {
               holder.viewBinding.topLine.visible()
            } else {
                holder.viewBinding.topLine.gone()
            }

            if (data.bottomLineVisible) {
                holder.viewBinding.bottomLine.visible()
            } else {
                holder.viewBinding.bottomLine.gone()
            }

            if (data.noMatchBottomLineVisible) {
                holder.viewBinding.noMatchBottomLine.visible()
            } else {
                holder.viewBinding.noMatchBottomLine.gone()
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemAccountSecurityBinding {
            return ItemAccountSecurityBinding.inflateAndAttach(layoutInflater, parent, false)
        }
    }

    /**
     * A mutable row model. key is how observers find the row, and onClick is what handleItemClick
     * runs.
     */
    class AccountSecurityItem() : ListItem() {

        var icon: MediaInfo? = null
        var type: StatusType? = null
        var title: String = ""
        var key: String = ""
        var subtitle: String? = null
        var onClick : (() -> Unit)? = null
        var textColorRes: Int? = null
        var bottomLineVisible: Boolean = false
        var noMatchBottomLineVisible: Boolean = false
        var topLineVisible: Boolean = false

        enum class StatusType {
            Password,
            Phone,
            Fail
        }
    }

    /**
     * Carries only action through the Parcel. The description passed to the parent is always "",
     * and CREATOR rebuilds the object from that single int.
     */
    class ChangePhoneVo(private val action: Int) : VerifyPhoneActivity.VerifyActionVo(action, "") {

        /**
         * Equality and hashCode depend only on action, so two instances with the same action are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangePhoneVo) return false

            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            return action
        }

        override fun toString(): String {
            return "ChangePhoneVerifyPhoneVo(mAction=$action)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(action)
        }

        /**
         * After the parent handling, this opens PhoneChangeActivity with the new value, where null
         * becomes "", and then closes the verify screen through the callback if one was given.
         */
        override fun onRequestCode(
            newValue: String?,
            closeCallback: VerifyPhoneActivity.CloseCallback?,
        ) {
            super.onRequestCode(newValue, closeCallback)
            PhoneChangeActivity.start(newValue ?: "")
            closeCallback?.onClose()
        }


        companion object {
            @JvmField
            val CREATOR = ChangePhoneVoCreator()
        }

        class ChangePhoneVoCreator : Parcelable.Creator<ChangePhoneVo> {
            override fun createFromParcel(parcel: Parcel): ChangePhoneVo {
                return ChangePhoneVo(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ChangePhoneVo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Not a ListItem; it is shown only through TextItemBinder, which puts content into rootText.
     */
    class TextItem(
        private val id: String = "",
        val content: String = "",
    ) {
        companion object TextItemFactory

    }

    class TextItemBinder : QuickViewBindingItemBinder<TextItem, ImageOptItemBinding>() {
        override fun convert(
            holder: BinderVBHolder<ImageOptItemBinding>,
            data: TextItem,
        ) {

            holder.viewBinding.rootText.setText(data.content)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): ImageOptItemBinding {
            return ImageOptItemBinding.inflate(layoutInflater, parent, false)

        }
    }

}
