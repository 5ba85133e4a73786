/*
 * Runs the app's launch screen. If the application is already initialized, it loads the app config
 * directly. Otherwise it calls Kiwi to resolve three server endpoints, writes them and one shared
 * key into IMManager's configs, and exchanges keys through LoginManager. The user profile that
 * comes back picks the next screen: null opens LoginPageActivity, otherwise the IM client gets the
 * user id and the first messageStream emission opens MainActivity. Any failed init step shows an
 * error layout with retry and exit buttons. The errorVisible flag is shared by the state methods
 * and the splash keep condition.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.audio.FileLogger
import ui.binding.LauncherBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.base.BBApplication
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.encrypt.Default
import com.kiwi.sdk.Kiwi
import app.common.ColorHelper
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import app.common.ViewUtils
import app.common.runOnGlobalIO
import app.contact.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.result.Result2
import app.viewmodel.LauncherViewModel
import app.viewmodel.LoginViewModel

class LauncherActivity : BaseActivity() {

    /**
     * Set in initViews; onInitArguments and every state method read it, so initViews must have run
     * before them.
     */
    private lateinit var mBinding: LauncherBinding
    private val pageName = "LauncherPage"
    private val launcherViewModel: LoginViewModel by viewModels()
    private val userViewModel: LauncherViewModel by viewModels()
    /**
     * Filled by setupAppConfig's result; null routes to the login page in startSplashScreenExit.
     */
    private var currentUser: UserProfile? = null
    /**
     * True only while the error layout is shown; the splash keep condition reads it, so setting it
     * to true releases the system splash.
     */
    private var errorVisible = false

    override fun initViews() {
        val binding = LauncherBinding.inflate(layoutInflater)
        mBinding = ViewBindingHelper.bind(binding, this)
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun initObservers() {
    }

    /**
     * Both listeners ignore a click unless more than 600 ms passed since the previous click, and
     * lastClickTime is updated even on ignored clicks. Example: clicks at 1000, 1400 and 1900 ms:
     * the second is 400 ms after the first and the third is 500 ms after the second, so both are
     * ignored.
     */
    private fun initClickListeners() {
        mBinding.tvRefresh.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val interval = 600L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    showLoadingState()
                    // The loading state is shown first, and init is retried on the UI thread 500
                    // ms later.
                    ThreadUtils.runOnUiThreadDelayed({ init() }, 500L)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    showLoadingState()
                    ThreadUtils.runOnUiThreadDelayed({ init() }, 500L)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.tvCancel.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val interval = 600L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    AppUtils.exitApp()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    AppUtils.exitApp()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun onInitArguments(intent: Bundle?) {
        errorVisible = false
        // When already initialized, server setup is skipped and no click listeners are registered.
        // Only the config load runs.
        if (BBApplication.isInitialized()) {
            if (Build.VERSION.SDK_INT >= 31) {
                ViewUtils.visible(mBinding.ivLauncher)
            } else {
                window.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.layer_app_launcher))
            }
            userViewModel.setupAppConfig(launcherViewModel.isLoggedIn()).observe(this) { userProfile ->
                currentUser = userProfile
                startSplashScreenExit()
            }
        } else {
            // The splash is installed only on API 31+ and only with no arguments bundle. It stays
            // on screen until an error sets errorVisible; on success the activity finishes
            // instead.
            if (Build.VERSION.SDK_INT >= 31 && intent == null) {
                try {
                    installSplashScreen().setKeepOnScreenCondition { !errorVisible }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ViewUtils.visible(mBinding.ivLauncher)
            }
            // Listeners are registered before init so that refresh and cancel already work if the
            // error layout appears.
            initClickListeners()
            init()
        }
    }

    /**
     * Returns true only when Kiwi.Init returns 0, all three ServerToLocal calls return 0 and
     * exchangeKeys yields Result2.Success. Any other code, or any exception, returns false.
     */
    private suspend fun initServer(): Boolean {
        val initResult: Int = Kiwi.Init(Default.shieldValue())
        if (initResult != 0) {
            return false
        }
        try {
            // 获取秘钥
            val key: String = Default.createValue()
            val altConfig = IMManager.getInstance().altSdkConfig

            // web和sdk的端口需要动态获取
            val imServerName = "im_pro"
            val imPortBuffer = StringBuffer("")
            val imHostBuffer = StringBuffer()
            // ServerToLocal fills the buffers passed to it; a nonzero result aborts setup with the
            // earlier configs only partly updated.
            val altImHostResult = Kiwi.ServerToLocal(imServerName, imPortBuffer, imHostBuffer)
            if (altImHostResult != 0) {
                return false
            }
            altConfig.apiHost = "http://$imPortBuffer:$imHostBuffer"
            altConfig.aesConfig.aesKey = key

            val sdkConfig = IMManager.getInstance().sdkConfig
            // Buffers are seeded with the config's current values. For this lookup and the meeting
            // lookup, the host buffer is passed before the port buffer.
            val imPort = StringBuffer(sdkConfig.timeout)
            val imHost = StringBuffer(sdkConfig.apiHost)
            val imHostResult = Kiwi.ServerToLocal("im_pro_web", imHost, imPort)
            if (imHostResult != 0) {
                return false
            }
            sdkConfig.apiHost = "ws://$imHost"
            // toInt throws NumberFormatException on a non-numeric buffer, and the catch below
            // turns that into false. Example: "8080" becomes 8080.
            sdkConfig.timeout = imPort.toString().toInt()
            sdkConfig.aesConfig.aesKey = key

            val meetingConfig = IMManager.getInstance().meetingConfig

            val meetingServerName: String = "sdk-websocket"
            val meetingPort = StringBuffer(meetingConfig.timeout)
            val meetingHost = StringBuffer(meetingConfig.apiHost)
            val meetingHostResult = Kiwi.ServerToLocal(meetingServerName, meetingHost, meetingPort)

            if (meetingHostResult != 0) {
                return false
            }
            meetingConfig.apiHost = "ws://$meetingHost"
            meetingConfig.timeout = meetingPort.toString().toInt()
            meetingConfig.aesConfig.aesKey = key

            FileLogger.getInstance().debug(
                "1111111",
                "imServerName = im_pro_web " +
                        "imHost = $imHost imPort = $imPort meetingServerName = $meetingServerName"
            )

            // The key exchange runs last, after all three configs hold their new hosts and the
            // key.
            val exchangeResult = LoginManager.exchangeKeys()
            val exchangeKeysResult: Result2<*> = exchangeResult
            if (exchangeKeysResult is Result2.Success<*>) {
                return true
            }

            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun init() {
        // initServer runs on IO. Observing and error display switch to Main because they touch the
        // lifecycle owner and views.
        lifecycleScope.launch(Dispatchers.IO) {
            if (initServer()) {
                withContext(Dispatchers.Main) {
                    userViewModel.setupAppConfig(launcherViewModel.isLoggedIn())
                        .observe(this@LauncherActivity) { userProfile ->
                            currentUser = userProfile
                            startSplashScreenExit()
                        }
                }
            } else {
                withContext(Dispatchers.Main) {
                    showErrorState()
                }
            }
        }
    }

    /**
     * Clears errorVisible and hides the error layout. On API 31+ the launcher image is shown; on
     * older versions the launcher drawable becomes the window background.
     */
    private fun showLoadingState() {
        errorVisible = false
        mBinding.layout.setBackgroundColor(ColorHelper.getColor(R.color.transparent))
        ViewUtils.gone(mBinding.layoutError)
        if (Build.VERSION.SDK_INT >= 31) {
            ViewUtils.visible(mBinding.ivLauncher)
            return
        }
        window.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.layer_app_launcher))
    }

    /**
     * Mirror of showLoadingState. The white layout background replaces the launcher image or
     * window drawable.
     */
    private fun showErrorState() {
        errorVisible = true
        mBinding.layout.setBackgroundColor(ColorHelper.getColor(R.color.white))
        ViewUtils.visible(mBinding.layoutError)
        if (Build.VERSION.SDK_INT >= 31) {
            ViewUtils.gone(mBinding.ivLauncher)
            return
        }
        window.setBackgroundDrawable(null)
    }

    private fun startSplashScreenExit() {
        // A null profile sends the user to login and finishes without touching the IM client.
        if (currentUser == null) {
            LoginPageActivity.start(this)
            try {
                overridePendingTransition(0, 0)
            } catch (e: Exception) {
                // the transition override is optional
            }
            finish()
            return
        }
        runOnGlobalIO {
            // Runs on a background IO task. A null uid is passed as an empty string.
            IMManager.getInstance().imClient?.setUserId(currentUser?.uid ?: "")
        }
        // MainActivity opens only on the first messageStream emission. If imClient or its stream
        // is null, nothing is collected and this screen stays open.
        lifecycleScope.launch(Dispatchers.Main) {
            // The collector keeps running after finish(), but once the activity is finishing, later
            // emissions are ignored, so MainActivity is started only once.
            IMManager.getInstance().imClient?.messageStream?.collect { conversationCount ->
                if (isFinishing) return@collect
                MainActivity.start(this@LauncherActivity)
                try {
                    overridePendingTransition(0, 0)
                } catch (e: Exception) {
                    // the transition override is optional
                }
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed so the launch screen cannot be dismissed. Other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only delegates, so a new intent does not rerun initialization.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
