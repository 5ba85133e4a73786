/*
 * Settings entry screen: it sends taps to the account security, notifications, language, block
 * list and about pages, shows the dark mode state, and runs the logout flow. Each entry button
 * gets its own throttled listener built on BaseClickListener, all with a 600 ms window. A logout
 * tap calls observeBindingState, which picks either the two-step reminder dialogs or a single
 * confirm dialog. Every confirm path shows loading and then calls logout(). logout() reports the
 * logout, clears Firebase messaging IDs and opens LoginPageActivity on a cleared task.
 */
package com.im.bbchat.fragment.setting

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.im.bbc.R
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.setting.AccountSecurityActivity
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.dialog.DialogCommon1
import com.im.bbchat.manager.LoginManager
import com.google.firebase.iid.FirebaseInstanceId
import app.common.ColorHelper
import app.common.runOnGlobalIO
import app.language.LanguageManager
import app.result.Result2
import app.viewmodel.UserInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.FirebaseApp
import razerdp.basepopup.BasePopupWindow
import ui.binding.FragmentAppSettingsEnterLayoutBinding

class AppSettingsEnterFragment : BaseFragment<FragmentAppSettingsEnterLayoutBinding>() {

    private val TAG = "AppSettingsEnterFragmen"

    /** 用于退出登录前的绑定状态检测 */
    private val viewModel: UserInfoViewModel by viewModels()

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAppSettingsEnterLayoutBinding {
        return FragmentAppSettingsEnterLayoutBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // 账户安全设置
        val interval = 600L
        // All buttons share the same 600 ms value, but each listener instance keeps its own
        // lastClickTime, so throttling applies per button and not across buttons.
        binding.accountSecurityEnterButton.setOnClickListener(
            AccountSecurityClickListener(interval) {
                AccountSecurityActivity.start()
            }
        )
        // 通知
        binding.messageNotificationEnterButton.setOnClickListener(
            NotificationsClickListener(interval) {
                findNavController().navigate(R.id.action_appSettingsEnterFragment_to_appSettingsNotificationsFragment)
            }
        )
        // 语言
        binding.languageEnterButton.setOnClickListener(
            LanguageClickListener(interval) {
                findNavController().navigate(R.id.action_settings_to_language)
            }
        )
        // 名单
        binding.blockedListEnterButton.setOnClickListener(
            BlockedListClickListener(interval) {
                findNavController().navigate(R.id.action_settings_to_blockList)
            }
        )
        // 关于
        binding.aboutEnterButton.setOnClickListener(
            AboutClickListener(interval) {
                findNavController().navigate(R.id.action_appSettingsEnterFragment_to_appSettingsAboutFragment)
            }
        )

        // A long press copies LoginManager's uid to the clipboard. Returning true consumes the
        // long press, so no ordinary click is delivered after it.
        binding.testButton.setOnLongClickListener { v ->
            ClipboardUtils.copyText(LoginManager.getUid())
            ToastUtils.showLong(getString(R.string.op_succ))
            true
        }

        // 退出登录：先检查绑定状态
        binding.logoutButton.setOnClickListener(
            LogoutClickListener(interval) {
                // The dialog choice waits until the LiveData from UserInfoViewModel delivers a
                // value.
                observeBindingState()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume, so a dark mode change made on another screen shows when the user
        // returns here. Only style 2 shows the "open" text; any other value shows "close".
        val style = LanguageManager.Companion.getInstance().getDarkModeStyle()
        if (style == 2) {
            binding.darkModeText.setText(getString(R.string.open))
        } else {
            binding.darkModeText.setText(getString(R.string.close))
        }
    }

    /** 执行退出登录 */
    private fun logout() {
        // The work starts on IO in lifecycleScope. Every UI call below switches to Main with
        // withContext, and the coroutine is cancelled if the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = LoginManager.logoutAndReport()
            when (result) {
                is Result2.Failure -> {
                    // On failure, loading is always hidden, but a toast appears only when the
                    // throwable exists and carries a message.
                    val failMsg = result.throwable?.message
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        if (failMsg != null) {
                            ColorHelper.showShortToast(failMsg)
                        }
                    }
                }
                else -> {
                    // The messaging token and instance ID are deleted only after logoutAndReport
                    // does not fail. Any exception is caught and printed, so it cannot stop the
                    // navigation below.
                    runOnGlobalIO {
                        try {
                            FirebaseInstanceId.getInstance()
                                .deleteToken(FirebaseApp.getInstance().options.gcmSenderId ?: "", "FCM")
                            FirebaseInstanceId.getInstance().deleteInstanceId()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    withContext(Dispatchers.Main) {
                        hideLoading()
                        val topActivity = ActivityUtils.getTopActivity()
                        // The login page is launched only if it is not already the top activity,
                        // so it is not opened twice. NEW_TASK together with CLEAR_TASK drops the
                        // existing activities, so Back cannot return to settings.
                        if (topActivity !is LoginPageActivity) {
                            val intent = Intent(activity, LoginPageActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /** 退出登录确认弹窗 */
    private fun showLogoutConfirmDialog() {
        // bindContent receives the message, the cancel text and the confirm text. Confirm
        // dismisses the dialog before it shows loading and starts logout.
        DialogCommon1(requireContext(), true).apply {
            setConfirmTextColor(R.color.theme_color_red)
            setCancelAction { dismiss() }
            setConfirmAction {
                dismiss()
                showLoading()
                logout()
            }
        }.bindContent(
            getString(R.string.logout_tip),
            getString(R.string.cancel),
            getString(R.string.logout_app)
        )
    }

    /** 观察绑定状态，决定显示哪种退出弹窗 */
    private fun observeBindingState() {
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        viewModel.isNoPhoneAndOnThird().observe(this) { isNoPhoneAndOnThird ->
            if (isNoPhoneAndOnThird) {
                showFirstReminderDialog()
            } else {
                showLogoutConfirmDialog()
            }
        }
    }

    /** 第一次提醒：引导绑定 */
    private fun showFirstReminderDialog() {
        // 第一个弹窗：提示内容 + 继续退出 + 去绑定
        DialogCommon1(requireContext(), false).apply {
            setConfirmTextColor(R.color.theme_color_blue)
            // The cancel button here is labelled as logout. It does not dismiss this dialog; it
            // hands the dialog to the second reminder, which dismisses it later.
            setCancelAction {
                hideBoxPlane()
                buildSecondReminderDialog(this)
            }
            setConfirmAction {
                dismiss()
                // "Bind" reuses the account security button's click, so it goes through that
                // button's own throttle before opening the page.
                binding.accountSecurityEnterButton.performClick()
            }
        }.bindContent(
            getString(R.string.exiting_remind_first),
            getString(R.string.logout_app),
            getString(R.string.binding_remind)
        )
    }

    /** 第二次提醒：确认要退出 */
    private fun buildSecondReminderDialog(alertDialog: DialogCommon1) {
        // The cancel action and the dismiss listener both dismiss the first dialog, so closing
        // this one by any path also closes the one behind it.
        DialogCommon1(requireContext(), false).apply {
            setBackgroundColor(ColorHelper.getColor(R.color.transparent))
            setConfirmTextColor(R.color.theme_color_red)
            setCancelAction {
                alertDialog.dismiss()
                dismiss()
            }
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    alertDialog.dismiss()
                }
            })
            setConfirmAction {
                showLoading()
                // Loading is shown first. After 100 ms both dialogs are closed and logout starts.
                contentView.postDelayed({
                    alertDialog.dismiss()
                    dismiss()
                    logout()
                }, 100L)
            }
        }.bindContent(
            getString(R.string.exiting_remind_second),
            getString(R.string.cancel),
            getString(R.string.logout_app)
        )
    }

    /** 节流点击监听器，减少样板代码 */
    private open inner class BaseClickListener(
        private val interval: Long,
        private val action: () -> Unit
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first tap passes whenever elapsedRealtime is already larger than the
         * interval.
         */
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            // An interval of 0 turns throttling off, and every click runs the action.
            if (interval == 0L) {
                action()
                return
            }
            // Worked example with interval 600: taps at 1000, 1400 and 2100 ms. At 1000, 1000 - 0
            // > 600, so the action runs. At 1400, 400 is not above 600, so the tap is blocked. At
            // 2100, 700 > 600, so the action runs again.
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                action()
            }
            // The time is updated even on blocked taps, so tapping steadily faster than the
            // interval keeps every tap after the first blocked.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /** 账户安全点击监听器 */
    private inner class AccountSecurityClickListener(
        interval: Long,
        action: () -> Unit
    ) : BaseClickListener(interval, action)

    /** 通知点击监听器 */
    private inner class NotificationsClickListener(
        interval: Long,
        action: () -> Unit
    ) : BaseClickListener(interval, action)

    /** 语言点击监听器 */
    private inner class LanguageClickListener(
        interval: Long,
        action: () -> Unit
    ) : BaseClickListener(interval, action)

    /** 黑名单点击监听器 */
    private inner class BlockedListClickListener(
        interval: Long,
        action: () -> Unit
    ) : BaseClickListener(interval, action)

    /** 关于点击监听器 */
    private inner class AboutClickListener(
        interval: Long,
        action: () -> Unit
    ) : BaseClickListener(interval, action)

    /** 退出登录点击监听器 */
    private inner class LogoutClickListener(
        interval: Long,
        action: () -> Unit
    ) : BaseClickListener(interval, action)

}
