/*
 * Searches for a user by phone number. The dialing code comes from the device region at startup,
 * and the country picker's result can replace it. The code and the typed number go to the view
 * model. The observed result either saves the found profile through UserManager on an IO coroutine
 * and then opens ChatInfoActivity, or shows a not-found dialog or an error toast. The loading
 * dialog shown before each search is hidden on every outcome. mBinding is only set in initViews,
 * so everything that touches views depends on initViews having run first.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.Utils
import com.im.bbchat.activity.login.CountryCodeActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.SingleDialogCommon
import com.im.bbchat.manager.UserManager
import app.common.JsonSerializer
import app.common.ToolbarHelper
import app.common.ViewBindingHelper
import app.model.SourceType
import app.network.ErrorCode
import app.result.Result2
import util.RegionHelper
import app.util.ToastHelper
import app.viewmodel.ContactsFindViewModel
import ui.binding.ActivityContactsFindUserBinding
import phone.PhoneUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 联系人查找界面：按手机号搜索用户
 */
class ContactsFindActivity : BaseActivity() {

    /**
     * Lets callers open this screen without holding an Activity, because it starts from the
     * application context.
     */
    companion object Launcher {
        /**
         * 启动页面
         */
        fun launch() {
            val intent = Intent(Utils.getApp(), ContactsFindActivity::class.java)
            // Android needs this flag to start an activity from a non-Activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
        }
    }

    /** ViewModel 实例 */
    private val viewModel: ContactsFindViewModel by viewModels<ContactsFindViewModel>()
    /** 国家区号：默认 65（新加坡） */
    private var countryCode = 0
    /**
     * Assigned in initViews, so any view access before that call throws.
     */
    private lateinit var mBinding: ActivityContactsFindUserBinding

    /**
     * 初始化区号（从 RegionHelper 获取）
     */
    private fun updateCountryCode() {
        // The region is mapped to a dialing code. PhoneUtils returns 0 when it has no match, and
        // that falls back to 65. For example, a code of 44 shows "+44", while 0 stores 65 and
        // shows "+65".
        val region = RegionHelper.currentRegion(this)
        val code = PhoneUtils.getInstance().getCountryCode(region)
        countryCode = if (code == 0) 65 else code
        mBinding.tvCountryCode.text = "+$countryCode"
    }

    /**
     * 搜索用户：仅按手机号搜索
     */
    private fun searchUser() {
        // An empty field stops the search with a toast before any loading dialog or request.
        val phone = mBinding.etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showShortToast(getString(com.im.bbc.R.string.phone_input))
            return
        }
        // The loading dialog stays up until one of the result branches below hides it.
        showLoadingDialog()
        // The code goes as plain digits without "+". Each call attaches a new observer bound to
        // this activity's lifecycle.
        val result = viewModel.searchUserByPhone(countryCode.toString(), phone)
        result.observe(this) { res ->
            when (res) {
                is Result2.Success -> {
                    val response = res.value
                    // A success with no items, or an item with a null or empty id, is treated as
                    // user not found.
                    val user = response?.items
                    if (user != null) {
                        val fullId = user.id
                        if (fullId != null && fullId.isNotEmpty()) {
                            // The profile is written off the main thread. Navigation and hiding
                            // the dialog wait in the Main block until insertUser returns.
                            lifecycleScope.launch(Dispatchers.IO) {
                                // The avatar is serialized only when it has non-empty text,
                                // otherwise an empty string is stored.
                                val avatarJson = if (user.avatar != null && !user.avatar?.text.isNullOrEmpty()) {
                                    "${user.avatar?.let { JsonSerializer.toJsonObject(it) }}"
                                } else {
                                    ""
                                }
                                // This has no such check, so a null defAvatar becomes the text
                                // "null" through the string template.
                                val defAvatarJson = "${user.defAvatar?.let { JsonSerializer.toJsonObject(it) }}"
                                // The last argument is the number the user typed, stored next to
                                // the server's phone field.
                                UserManager.instance.insertUser(
                                    fullId,
                                    avatarJson,
                                    defAvatarJson,
                                    user.fName,
                                    user.lName,
                                    user.bbId,
                                    user.gender,
                                    user.phone,
                                    user.issetBBId,
                                    user.qrCode,
                                    user.regionId,
                                    user.signature,
                                    phone
                                )
                                // 切回主线程
                                withContext(Dispatchers.Main) {
                                    ChatInfoActivity.start(this@ContactsFindActivity, fullId, SourceType.SEARCH_PHONE.value)
                                    hideLoadingDialog()
                                }
                            }
                        } else {
                            // The dialog is hidden before the not-found dialog so the two never
                            // overlap.
                            hideLoadingDialog() // 明确隐藏对话框
                            showUserNotExistDialog()
                        }
                    } else {
                        hideLoadingDialog() // 明确隐藏对话框
                        showUserNotExistDialog()
                    }
                }

                is Result2.Failure -> {
                    hideLoadingDialog() // 明确隐藏 loading
                    // A failure whose error code matches ERROR_NETWORK gets a network message.
                    // Every other case, a null throwable included, shows the server error message.
                    val e = res.throwable
                    // 网络错误单独提示，其它提示服务器错误
                    if (e?.code == ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortToast(getString(com.im.bbc.R.string.net_something))
                    } else {
                        ToastHelper.showShortToast(getString(com.im.bbc.R.string.error_remind_500_server))

                    }
                }

            }
        }
    }

    /**
     * 显示用户不存在对话框
     */
    fun showUserNotExistDialog() {
        // The confirm listener is empty, so tapping confirm only closes the dialog.
        var dialog = SingleDialogCommon(this)
        dialog.setConfirmClickListener { }
        dialog.showContent(getString(com.im.bbc.R.string.user_not_exist), null)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Only request code 1400 carrying data updates
        // the code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1400 -> {
                if (data != null) {
                    // The number and the label are set separately. A missing int extra makes
                    // countryCode 0, and a missing string clears the label.
                    countryCode = data.getIntExtra("RESPONSE_COUNTRY_CODE", 0)
                    val countryCodeString = data.getStringExtra("RESPONSE_COUNTRY_CODE_STRING")
                    // 同时更新区号数字和UI显示字符串，让UI显示与实际值一致
                    mBinding.tvCountryCode.text = countryCodeString ?: ""
                }
            }
        }
    }

    override fun initViews() {
        // The toolbar is looked up by id inside the bound layout. If it is absent, setup and the
        // back handler are skipped.
        mBinding = ViewBindingHelper.bind(ActivityContactsFindUserBinding.inflate(layoutInflater), this)
        val toolbar = mBinding.root.findViewById<com.google.android.material.appbar.MaterialToolbar>(com.im.bbc.R.id.toolbar)
        toolbar?.let {
            ToolbarHelper.setupToolbarWithDefaults(it, getString(com.im.bbc.R.string.contacts_find_user), 0, 0, false, 0, 0, 0, 126, null)
        }
        // 工具栏返回按钮点击事件
        toolbar?.setNavigationOnClickListener {
            finish()
        }
        // Debounced click: lastClickTime is updated even on ignored clicks. With 600 ms, clicks at
        // 1000, 1400, 1900 and 2600 ms open the picker at 1000 and 2600 only.
        mBinding.tvCountryCode.setOnClickListener(object : View.OnClickListener {
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 防重复点击：间隔内的点击被忽略
                if (interval == 0L) {
                    CountryCodeActivity.start(this@ContactsFindActivity)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    CountryCodeActivity.start(this@ContactsFindActivity)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Same debounce as the country code label, applied to searchUser, so fast repeated taps
        // cannot start overlapping searches.
        mBinding.btSearch.setOnClickListener(object : View.OnClickListener {
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 防重复点击：间隔内的点击被忽略
                if (interval == 0L) {
                    searchUser()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    searchUser()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Runs after binding because it writes to tvCountryCode.
        updateCountryCode()
    }

    override fun initData() {
        // 无需初始化数据
    }

    override fun initListeners() {

    }

     override fun initObservers() {
    }
}
