/*
 * Final account-deletion screen. It shows the user's alias and masked phone in a checkbox whose
 * state enables the delete button. A debounced click sends the delete request with the text passed
 * to start. The work runs on the IO dispatcher, where success also logs out and closes the app
 * database. DeleteResultHandler then reports the outcome on the main thread. initObservers uses
 * the binding, so initViews must have run first.
 */
package com.im.bbchat.activity

import app.api.DeleteUserApi
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.widget.TopBarHelper
import app.common.ViewBindingHelper
import app.database.AppDatabaseManager
import ui.binding.ConfirmDeleteBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.PhoneMaskUtils
import app.result.Result2

class ConfirmDeleteActivity : BaseActivity() {

    /**
     * Assigned in initViews; any access before that throws.
     */
    private lateinit var binding: ConfirmDeleteBinding

    /** 参数文本 */
    var paramText: String = ""
            private set

    override fun initViews() {
        binding = ViewBindingHelper.bind(ConfirmDeleteBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {

    }

    override fun initData() {
        // A missing extra, including a null passed to start, becomes an empty string.
        paramText = intent.getStringExtra(PARAM_TEXT).orEmpty()
    }

    override fun initObservers() {
        TopBarHelper()
            .bindLinearLayout(
                binding!!.root,
                getString(R.string.confirm_deletion),
                R.drawable.ic_bb_back,
                "",
                {
                    finish()
                },
                0, "", null, 0, null
            )

        val userInfo = LoginManager.userInfo
        val masked = "+${userInfo?.alias} ${PhoneMaskUtils.instance.maskPhone(userInfo?.realName)}"
        binding!!.cbConfirmDeleteAccount.text = getString(R.string.delete_account_3_2_tip, masked)
        binding!!.cbConfirmDeleteAccount.setOnCheckedChangeListener { _, isChecked ->
            binding!!.btnConfirmDeleteAccount.isEnabled = isChecked
        }
        // Deletion starts unconfirmed on every load.
        binding!!.cbConfirmDeleteAccount.isChecked = false

        setupConfirmButton()
    }

    private fun setupConfirmButton() {
        // Clicks within 600 ms of the previous one are ignored.
        binding.btnConfirmDeleteAccount.setOnClickListener(ConfirmClickListener(600L, this))
    }

    private fun deleteAccount() {
        // Re-checked here because the click can reach this method independently of the button's
        // enabled state.
        if (!binding.cbConfirmDeleteAccount.isChecked) {
            return
        }
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs before the request, whatever its outcome.
            LoginManager.prepareLogout()
            val response = DeleteUserApi.deleteUser(paramText)
            // Local logout and database close happen only on success.
            if (response is Result2.Success) {
                logout()
            }
            // The handler touches views, so it must run on the main thread.
            withContext(Dispatchers.Main) {
                DeleteResultHandler(this@ConfirmDeleteActivity, response).handle()
            }
        }
    }

    private suspend fun logout() {
        LoginManager.logoutAction()
        AppDatabaseManager.getInstance().closeAppDatabase()
    }

    /**
     * Same debounce scheme as DebouncedClickListener. The last-click time is refreshed even for
     * ignored clicks.
     */
    private class ConfirmClickListener(
        private val interval: Long,
        private val activity: ConfirmDeleteActivity
    ) : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (interval == 0L) {
                activity.deleteAccount()
                return
            }
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - lastClickTime > interval) {
                activity.deleteAccount()
            }
            lastClickTime = android.os.SystemClock.elapsedRealtime()
        }
    }

    companion object {
        private const val PARAM_TEXT = "param_text"

        /**
         * Starts from the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK
         * is required.
         */
        fun start(call: String?) {
            val intent = Intent(Utils.getApp(), ConfirmDeleteActivity::class.java).apply {
                putExtra(PARAM_TEXT, call)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            Utils.getApp().startActivity(intent)
        }
    }
}
