/*
 * Shows the entry page for a signed-out user, where the phone login button opens
 * PhoneLoginPageActivity. The page loads no data and observes nothing.
 */
package com.im.bbchat.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.common.ViewBindingHelper
import com.im.bbchat.base.BaseActivity
import ui.binding.ActivityLoginPageBinding

/** The entry page shown when nobody is signed in; it leads to the phone login. */
class LoginPageActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginPageBinding

    override fun initViews() {
        binding = ViewBindingHelper.bind(ActivityLoginPageBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
        // Each tap starts a new PhoneLoginPageActivity.
        binding.tvPhoneLoginBtn.setOnClickListener { PhoneLoginPageActivity.start(this) }
    }

    override fun initData() {
    }

    override fun initObservers() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginPageActivity::class.java))
        }

        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            // When this page finishes, the caller's onActivityResult receives requestCode.
            activity.startActivityForResult(Intent(activity, LoginPageActivity::class.java), requestCode)
        }
    }
}
