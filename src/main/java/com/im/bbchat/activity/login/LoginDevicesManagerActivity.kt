/*
 * Shows the account's signed-in devices as a list split into this device and other active devices,
 * and lets the user open a device's details or scan a QR code. Data flows from UserInfoViewModel's
 * getLoginDevices LiveData into initListeners, which wraps each DeviceInfo in DeviceItem rows
 * under TitleItem headers for the adapter, and its two binders draw those rows. A Timer asks
 * LoginDevicesManager for a refresh every 10 seconds, and signal events from UserManager re-run
 * initListeners, so the list keeps updating while the screen is open. selectedDevice and popupView
 * are shared by the item click path and the list observer, so the details dialog closes when its
 * device leaves the list.
 */
package com.im.bbchat.activity.login

import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.DeviceUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.qr.ScanQrCodeActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.LoginDeviceInfoDialog
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.SignalEvent
import com.im.bbchat.manager.UserManager
import com.lxj.xpopup.core.BasePopupView
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import common.requestPermissions
import ui.binding.ItemLoginDeviceItemViewBinding
import ui.binding.ItemLoginDeviceTitleViewBinding
import ui.binding.LoginDevicesManagerBinding
import dq.f_2
import app.entity.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import multitype.SpacerAdapter
import com.blankj.utilcode.constant.PermissionConstants
import app.chat.store.LoginDevicesManager
import app.util.ToastHelper
import app.viewmodel.UserInfoViewModel
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class LoginDevicesManagerActivity : BaseActivity() {
    private lateinit var mBinding: LoginDevicesManagerBinding
    /**
     * Kept so subscribeEvents registers at most once and onDestroy can release the subscription.
     */
    private var eventCenter: EventCenter<SignalEvent>? = null
    /**
     * Device whose details dialog is open; compared by id against each new list.
     */
    private var selectedDevice: DeviceInfo? = null
    private var popupView: BasePopupView? = null
    private val viewModel by viewModels<UserInfoViewModel>()
    private val adapter = SpacerAdapter()

    //定时刷新在线设备
    private val refreshTimer = Timer()
    /**
     * Runs on the Timer's own thread, so the refresh is moved into a coroutine on lifecycleScope
     * with Dispatchers.IO.
     */
    private val refreshTask = object : TimerTask() {
        override fun run() {
            this@LoginDevicesManagerActivity.lifecycleScope.launch(Dispatchers.IO) {
                LoginDevicesManager.refreshLoginDevices()
            }
        }
    }

    /**
     * Called only with a non-empty list. With nothing selected, any popup is closed; otherwise the
     * popup is closed and the selection cleared when no device in the list has the selected id.
     */
    private fun checkSelectedDevice(devices: List<DeviceInfo>?) {
        if (selectedDevice == null) {
            dismissPopup()
            return
        }

        val exists = devices?.filter { it.id == selectedDevice?.id }?.toList()?.isNotEmpty() == true
        if (!exists) {
            selectedDevice = null
            dismissPopup()
        }
    }

    /**
     * Dropping the reference after dismissing keeps a later dismissPopup call from acting on an
     * old dialog.
     */
    private fun dismissPopup() {
        popupView?.dismiss()
        popupView = null
    }

    private fun subscribeEvents() {
        if (eventCenter == null) {
            eventCenter = UserManager.instance.observeContactEvents(this, object : SignalEvent.Listener {
                override fun onData(data: SignalEvent.EventData) {
                    // Each signal event calls initListeners again, which adds another observer on
                    // getLoginDevices.
                    initListeners()
                }
            })
        }
    }

    private fun showDeviceInfo(device: DeviceInfo) {
        // The selection is stored before the dialog opens so the list observer can close this
        // dialog when the device disappears.
        selectedDevice = device
        // Closes any dialog already open, so at most one details dialog is referenced by
        // popupView.
        dismissPopup()
        popupView = f_2.a_2(this)
            .g(true)
            .k(false)
            .j(true)
            .h(true)
            .c(LoginDeviceInfoDialog(this, device))
            .show()
    }

    companion object Launcher {
        fun start() {
            val intent = Intent(Utils.getApp(), LoginDevicesManagerActivity::class.java).apply {
                // The application context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ContextCompat.startActivity(Utils.getApp(), intent, null)
        }
    }

    private fun requestCameraPermission() {
        val permissions = PermissionConstants.getPermissions(PermissionConstants.CAMERA)
        // Both denial paths show the same camera-permission toast; only a grant opens the QR
        // scanner.
        requestPermissions(
            *permissions,
            onGranted = { //权限允许的相关处理
                ScanQrCodeActivity.start(this)
            },
            onDenied = {
                ToastHelper.showShortRes(R.string.permission_camera)
            },
            onForeverDenied = {
                ToastHelper.showShortRes(R.string.permission_camera)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        eventCenter?.release()
        eventCenter = null
        // Cancelling the Timer stops its thread; no further refreshes are launched after the
        // screen is destroyed.
        refreshTimer.cancel()
        refreshTask.cancel()
        mBinding.imageView.cancelAnimation()
    }

    override fun initViews() {
        // mBinding is lateinit, so its uses in initData, initObservers and onDestroy depend on
        // this having run first.
        mBinding = ViewBindingHelper.bind(LoginDevicesManagerBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
        viewModel.getLoginDevices().observe(this) {
            val items = mutableListOf<Any>()
            // An empty or null list leaves items empty, so the adapter is cleared and
            // checkSelectedDevice is not called.
            it?.takeIf { list -> list.isNotEmpty() }?.let { list ->
                val currentDevices = mutableListOf<DeviceItem>()
                val otherDevices = mutableListOf<DeviceItem>()
                list.forEach { device ->
                    val item = DeviceItem(device)
                    if (item.isCurrentDevice) {
                        currentDevices.add(item)
                    } else {
                        otherDevices.add(item)
                    }
                }
                // Example: three devices with one matching this phone give five rows: the
                // this-device title, that device, the active-device title ending in " 2", then the
                // other two.
                if (currentDevices.isNotEmpty()) {
                    items.add(TitleItem(ResourceUtils.getString(R.string.this_device)))
                    items.addAll(currentDevices)
                }
                if (otherDevices.isNotEmpty()) {
                    items.add(TitleItem("${ResourceUtils.getString(R.string.active_device)} ${otherDevices.size}"))
                    items.addAll(otherDevices)
                }
                checkSelectedDevice(it)
            } ?: run {
                items.clear()
            }
            adapter.setList(items)
        }
    }

    override fun initData() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        // The adapter picks a binder by the row's class, so only DeviceItem and TitleItem rows can
        // be shown.
        adapter.addItemBinder(DeviceItem::class.java, DeviceItemBinder(), null)
        adapter.addItemBinder(TitleItem::class.java, TitleItemBinder(), null)

        subscribeEvents()
        // The empty observer keeps the returned LiveData observed for the activity's lifecycle;
        // its value is not used here.
        viewModel.refreshLoginDevices().observe(this) {}
        mBinding.imageView.setRepeatCount(LottieDrawable.INFINITE)
        mBinding.imageView.playAnimation()
        try {
            // Timer.schedule throws if the timer was cancelled or the task was already scheduled;
            // the catch only logs that case.
            refreshTimer.schedule(
                refreshTask,
                TimeUnit.SECONDS.toMillis(10), // 首次等待 10 秒
                TimeUnit.SECONDS.toMillis(10)  // 每 10 秒触发一次
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initObservers() {
        // Clicks within the interval of the last one are ignored
        mBinding.scanViewBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val interval = 600L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    requestCameraPermission()
                    return
                }
                // lastClickTime is updated on every click, even ignored ones. Example: taps at 0,
                // 500 and 1000 ms start the permission request only on the first, because each
                // later tap is 500 ms after the one before it.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    requestCameraPermission()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            // Title rows have no click action; only device rows open the details dialog.
            when (item) {
                is DeviceItem -> {
                    showDeviceInfo(item.item)
                }
            }
        }
        // Same 600 ms throttle as the scan button, here guarding finish.
        mBinding.backBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val interval = 600L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    finish()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    finish()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    inner class DeviceItemBinder : QuickViewBindingItemBinder<DeviceItem, ItemLoginDeviceItemViewBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemLoginDeviceItemViewBinding>,
            data: DeviceItem
        ) {
            // A null or empty decoded name shows the unknown-device string.
            holder.viewBinding.title.text =
                if (TextUtils.isEmpty(data.item.decodedDeviceName)) ResourceUtils.getString(R.string.unknown_device) else (data.item.decodedDeviceName
                    ?: ResourceUtils.getString(R.string.unknown_device))
            // Example: version "2.1" gives the app name followed by " V2.1"; a null or empty
            // version shows the unknown-version string.
            holder.viewBinding.subTitle.text =
                if (TextUtils.isEmpty(data.item.version)) ResourceUtils.getString(R.string.unknown_version) else ResourceUtils.getString(R.string.app_name) + " V" + (data.item.version
                    ?: "")
            // The match is exact and case-sensitive, so any other os value, including null, uses
            // the default icon.
            holder.viewBinding.iconImageView.setImageResource(
                when (data.item.os) {
                    "android" -> R.drawable.login_device_android_svg
                    "ios" -> R.drawable.login_device_ios_svg
                    "mac" -> R.drawable.login_device_mac_svg
                    "win" -> R.drawable.login_device_win_svg
                    else -> R.drawable.login_device_default_image_svg
                }
            )
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemLoginDeviceItemViewBinding {
            return ItemLoginDeviceItemViewBinding.inflate(layoutInflater, parent, false)
        }
    }

    inner class TitleItemBinder : QuickViewBindingItemBinder<TitleItem, ItemLoginDeviceTitleViewBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemLoginDeviceTitleViewBinding>,
            data: TitleItem
        ) {
            holder.viewBinding.title.text = data.title
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemLoginDeviceTitleViewBinding {
            return ItemLoginDeviceTitleViewBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Common base for the two row types the adapter holds.
     */
    open class ListItem
    class TitleItem(val title: String) : ListItem()
    class DeviceItem(val item: DeviceInfo) : ListItem() {
        /**
         * Recomputed on every read; a device counts as current when its tn matches the value
         * returned by DeviceUtils.getUniqueDeviceId().
         */
        val isCurrentDevice: Boolean get() = DeviceUtils.getUniqueDeviceId() == item.tn
    }
}
