/*
 * Builds the add-contact screen: it binds the layout, labels the toolbar and entry rows, and sends
 * taps to search, phone-contact lookup, QR scanning or the user's own QR code. Every entry row
 * uses the throttled click listener defined at the end of the class, so taps that come too close
 * together are dropped. The scan entry asks for camera permission first and opens the scanner only
 * once it is granted. The user's own ID label is filled later: the current user is read on the IO
 * dispatcher and the text is set on the main thread.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.activity.qr.ScanQrCodeActivity
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import app.common.ColorHelper
import app.common.ToolbarHelper
import app.common.ViewBindingHelper
import common.requestPermissions
import ui.binding.ActivityContactsAddBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.blankj.utilcode.constant.PermissionConstants

/**
 * 添加联系人
 */
class ContactsAddActivity : BaseActivity() {

    private lateinit var mBinding: ActivityContactsAddBinding

    override fun initViews() {
        // The binding must be assigned before any other step here, since every later line reads
        // views through it.
        mBinding = ViewBindingHelper.bind(ActivityContactsAddBinding.inflate(layoutInflater), this)

        ToolbarHelper.setupToolbarWithDefaults(mBinding.toolbar.toolbar, getString(R.string.contacts_add), 0, 0, false, 0, 0, 0, 126, null)
            .setNavigationOnClickListener { onBackPressed() }

        // One label joins both accepted search keys with a slash.
        mBinding.textSearch.text = "${getString(R.string.bb_id)}/${getString(R.string.cellphone)}"

        //让toolbar背景透明
        mBinding.toolbar.toolbar.setBackgroundColor(ColorHelper.getColor(R.color.transparent))

        // 二维码扫描
        mBinding.tvScanTitle.text = getString(R.string.qr_code)
        mBinding.tvScanTips.text = getString(R.string.scan_contacts_qr)

        //查找手机联系人
        mBinding.tvFindPhoneTitle.text = getString(R.string.contacts_search_phone_title)
        mBinding.tvFindPhoneTips.text = getString(R.string.contacts_search_phone_content)

        mBinding.layoutScanQr.setThrottleClickListener(600L) {
            checkCameraPermissionAndScan()
        }

        mBinding.layoutFindPhone.setThrottleClickListener(600L) {
            startActivity(Intent(this, ContactsFindActivity::class.java))
        }

        mBinding.textSearch.setThrottleClickListener(600L) {
            SearchActivity.start(this)
        }
        mBinding.layoutId.setThrottleClickListener(600L) {
            // Shows the QR code for the uid of the logged-in account.
            UserQrCodeOfShowActivity.start(LoginManager.uid)
        }

        initBBId()
    }

    override fun initListeners() {

    }

    override fun initData() {

    }

    override fun initObservers() {

    }

    /**
     * Runs in lifecycleScope, so the lookup is cancelled with the activity. A null user makes
     * StringBuilder append the literal text null after the colon.
     */
    private fun initBBId() {
        lifecycleScope.launch(Dispatchers.IO) {
            val user = UserManager.getInstance().getCurrentUser()
            withContext(Dispatchers.Main) {
                mBinding.addMyId.text = StringBuilder().apply {
                    append(getString(R.string.bb_id))
                    append(":")
                    append(user?.identity)
                }.toString()
            }
        }
    }

    /**
     * A denial and a permanent denial show the same toast. Only the granted callback opens the
     * scanner.
     */
    private fun checkCameraPermissionAndScan() {
        requestPermissions(
            permissions = *PermissionConstants.getPermissions(PermissionConstants.CAMERA),
            onDenied = {
                ToastUtils.showShort(R.string.permission_camera)
            },
            onForeverDenied = {
                ToastUtils.showShort(R.string.permission_camera)
            },
            onGranted = {
                ScanQrCodeActivity.start(this)
            }
        )
    }

    // 点击防抖：间隔为 0 时每次都响应，否则两次点击间隔超过 interval 才响应
    private inline fun View.setThrottleClickListener(interval: Long, crossinline action: () -> Unit) {
        // lastClickTime belongs to each listener object, so each view is throttled on its own.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    action()
                    return
                }
                // The elapsed time must be strictly greater than the interval. With 600 ms, clicks
                // at 1000 and 1400 give a gap of 400, so the second is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    action()
                }
                // This is updated even for dropped clicks, so steady rapid tapping keeps pushing
                // the next accepted click back.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

}
