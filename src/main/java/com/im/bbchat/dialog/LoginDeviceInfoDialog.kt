/*
 * A bottom popup that shows details of one logged-in device and, for any device other than this
 * one, lets the user end that session. onCreate binds the layout, fills the header from the
 * DeviceInfo, builds four DeviceInfoItem rows that DeviceInfoItemBinder renders through
 * SpacerAdapter, and attaches two throttled click listeners. The logout listener opens a
 * confirmation dialog, and its confirm action calls loginOut. loginOut calls the API and refreshes
 * LoginDevicesManager on the IO dispatcher, then shows a toast on the main thread and dismisses
 * the popup only on success.
 */
package com.im.bbchat.dialog

import multitype.SpacerAdapter
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.LoginOutOtherDeviceApi
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.DeviceUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.api.LoginOutOtherDeviceRequest
import com.lxj.xpopup.core.BottomPopupView
import app.common.ResourceUtils
import app.common.ViewUtils
import ui.binding.LoginDeviceInfoItemBinding
import ui.binding.ViewDeviceInfoDialogBinding
import app.entity.DeviceInfo
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.result.Result2
import app.chat.store.LoginDevicesManager
import app.util.ToastHelper

internal class LoginDeviceInfoDialog(context: Context, internal val loginDeviceVo: DeviceInfo) :
  BottomPopupView(context) {
  private val mAdapter = SpacerAdapter()
  var recyclerView: RecyclerView? = null
  /**
   * Assigned in onCreate; any access before onCreate throws because the property is lateinit.
   */
  private lateinit var mBinding: ViewDeviceInfoDialogBinding
  override fun getImplLayoutId(): Int {
    return R.layout.view_device_info_dialog
  }

  override fun onCreate() {
    super.onCreate()
    // 获取视图对象
    mBinding = ViewDeviceInfoDialogBinding.bind(popupImplView)

    mBinding.deviceRecyclerView.layoutManager = LinearLayoutManager(context)
    mBinding.deviceRecyclerView.adapter = mAdapter

    // The binder must be registered before setList so that DeviceInfoItem rows have a binder to
    // render them.
    mAdapter.addItemBinder(DeviceInfoItem::class.java, DeviceInfoItemBinder(), null)
    // The logout button is hidden when this device matches the one DeviceUtils.getUniqueDeviceId() returns, so the
    // confirmation path is only reachable for other devices.
    if (loginDeviceVo.tn == DeviceUtils.getUniqueDeviceId()) {
      ViewUtils.gone(mBinding.logoutButton)
    } else {
      ViewUtils.visible(mBinding.logoutButton)
    }
    // TextUtils.isEmpty treats null as empty, so the elvis fallback is reached only with a
    // non-empty name.
    mBinding.title.text = if (TextUtils.isEmpty(loginDeviceVo.decodedDeviceName)) {
      ResourceUtils.getString(R.string.unknown_device)
    } else {
      loginDeviceVo.decodedDeviceName ?: ResourceUtils.getString(R.string.unknown_device)
    }
    mBinding.subTitle.text = if (TextUtils.isEmpty(loginDeviceVo.version)) {
      ResourceUtils.getString(R.string.unknown_version)
    } else {
      // For example, version "3.2.1" yields the app name followed by " V3.2.1".
      ResourceUtils.getString(R.string.app_name) + " V" + (loginDeviceVo.version ?: "")
    }
    // The match is exact and case-sensitive, so "Android", null or any other value gets the
    // default icon.
    val iconRes = when (loginDeviceVo.os) {
      "android" -> R.drawable.login_device_android_svg
      "ios" -> R.drawable.login_device_ios_svg
      "mac" -> R.drawable.login_device_mac_svg
      "win" -> R.drawable.login_device_win_svg
      else -> R.drawable.login_device_default_image_svg
    }
    mBinding.iconImage.setImageResource(iconRes)
    val items = mutableListOf<DeviceInfoItem>()
    // Unknown is shown only when all three parts are empty; otherwise null parts become empty
    // strings, so country "China", regionName null and city "Beijing" give "China  Beijing" with a
    // double space.
    var text =
      if (TextUtils.isEmpty(loginDeviceVo.country) && TextUtils.isEmpty(loginDeviceVo.regionName) && TextUtils.isEmpty(
          loginDeviceVo.city
        )
      ) {
        ResourceUtils.getString(R.string.unknown)
      } else {
        "${loginDeviceVo.country ?: ""} ${loginDeviceVo.regionName ?: ""} ${loginDeviceVo.city ?: ""}"
      }
    items.add(
      DeviceInfoItem().apply {
        titleRes = R.string.ip_location
        this.iconRes = R.drawable.ip_address_svg
        this.text = text
      }
    )
    text = if (TextUtils.isEmpty(loginDeviceVo.ip)) {
      ResourceUtils.getString(R.string.unknown)
    } else {
      loginDeviceVo.ip ?: ResourceUtils.getString(R.string.unknown)
    }
    items.add(
      DeviceInfoItem().apply {
        titleRes = R.string.ip_address
        this.iconRes = R.drawable.ip_svg
        this.text = text
      }
    )
    items.add(
      DeviceInfoItem().apply {
        titleRes = R.string.last_active_time
        this.iconRes = R.drawable.last_active_time_svg
        // A null lastActiveTime shows unknown; the ?: 0L only satisfies the type and is never
        // used.
        this.text =
          if (loginDeviceVo.lastActiveTime == null) ResourceUtils.getString(R.string.unknown) else TimeUtils.millis2String(loginDeviceVo.lastActiveTime ?: 0L)
      }
    )
    items.add(
      DeviceInfoItem().apply {
        titleRes = R.string.authorization_usage_deadline
        this.iconRes = R.drawable.usage_deadline_svg
        // null means unknown, 0 means no limit, and any other value is formatted as a date.
        this.text = when (loginDeviceVo.expireTime) {
          null -> {
            // 未知
            ResourceUtils.getString(R.string.unknown)
          }
          0L -> {
            // 不限
            ResourceUtils.getString(R.string.unlimited)
          }
          else -> {
            // 有限
            TimeUtils.millis2String(loginDeviceVo.expireTime ?: 0L)
          }
        }
      }
    )
    // Replaces the list, showing rows in this order: location, IP, last active time, usage
    // deadline.
    mAdapter.setList(items)

    // Both buttons ignore a click that comes within 600 ms of the previous click.
    mBinding.closeButton.setOnClickListener(DismissClickListener(600, this))
    mBinding.logoutButton.setOnClickListener(LogoutClickListener(600, this))

  }

  /**
   * internal so that LogoutClickListener can call it; the cancel action does nothing and only lets
   * the dialog close.
   */
  internal fun showLogoutBtnDialog() {
    DialogCommon.create(context)
      .setConfirmAction(true) {

        loginOut()
      }.setCancelAction {
      }.setContent(
        StringUtils.getString(R.string.terminate_session_remind),
        StringUtils.getString(R.string.ok),
        StringUtils.getString(R.string.cancel)
      )
  }

  // Ignores clicks that follow the previous one within throttleMillis
  private class DismissClickListener(
    private val throttleMillis: Long,
    private val dialog: LoginDeviceInfoDialog,
  ) :
    View.OnClickListener {
    /**
     * Starts at 0, so the first click passes whenever elapsedRealtime already exceeds
     * throttleMillis.
     */
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
      if (throttleMillis == 0L) {
        dialog.dismiss()
        return
      }
      if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis) {
        dialog.dismiss()
      }
      // Updated on every click, including ignored ones. With clicks at 1000, 1500 and 2000 ms,
      // only the first passes, because each later click is 500 ms after the one before it.
      lastClickTime = SystemClock.elapsedRealtime()
    }

  }

  // Ignores clicks that follow the previous one within throttleMillis
  private class LogoutClickListener(
    private val throttleMillis: Long,
    private val dialog: LoginDeviceInfoDialog,
  ) :
    View.OnClickListener {
    /**
     * Same throttling rule as DismissClickListener; repeated taps cannot stack confirmation
     * dialogs within the window.
     */
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
      if (throttleMillis == 0L) {
        dialog.showLogoutBtnDialog()
        return
      }
      if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis) {
        dialog.showLogoutBtnDialog()
      }
      lastClickTime = SystemClock.elapsedRealtime()
    }

  }

  /**
   * Data for one row. titleRes and iconRes are resource ids, and 0 stands until they are set
   * before the row is added.
   */
  class DeviceInfoItem {
    var titleRes: Int = 0
    var text: String = ""
    var iconRes: Int = 0
  }

  /**
   * convert copies the title, text and icon of each DeviceInfoItem into its row views.
   */
  inner class DeviceInfoItemBinder : QuickViewBindingItemBinder<DeviceInfoItem, LoginDeviceInfoItemBinding>() {
    override fun convert(holder: BinderVBHolder<LoginDeviceInfoItemBinding>, data: DeviceInfoItem) {
      holder.viewBinding.titleText.setText(data.titleRes)
      holder.viewBinding.subTitleText.text = data.text
      holder.viewBinding.iconImage.setImageResource(data.iconRes)
    }

    override fun onCreateViewBinding(
      layoutInflater: LayoutInflater,
      parent: ViewGroup,
      viewType: Int
    ): LoginDeviceInfoItemBinding {
      // attachToParent is false because RecyclerView attaches the row view itself.
      return LoginDeviceInfoItemBinding.inflate(layoutInflater, parent, false)
    }
  }

  override fun onDismiss() {

  }

  override fun onBackPressed(): Boolean {
    return true
  }

  override fun onShow() {
    super.onShow()

  }

  // Logs the device out in the background, refreshes the device list, then reports the result on the main thread
  private fun loginOut() {

    // The job is bound to this popup's lifecycleScope, and the network call runs on the IO
    // dispatcher.
    lifecycleScope.launch(Dispatchers.IO) {
      val res = LoginOutOtherDeviceApi.execute(LoginOutOtherDeviceRequest(loginDeviceVo.id))
      // The device list is refreshed whatever the result, before the main-thread branch runs.
      LoginDevicesManager.refreshLoginDevices()
      withContext(Dispatchers.Main) {
        // Any result that is not Result2.Success shows the generic error toast and leaves the
        // popup open.
        if (res is Result2.Success) {
          ToastHelper.showShortToast(StringUtils.getString(R.string.succ_remind_200_pc_logout, loginDeviceVo.decodedDeviceName ?: StringUtils.getString(R.string.unknown_device)))
          dismiss()
        } else {
          ToastHelper.showShortRes(R.string.error_remind_500_pc_logout)
        }
      }
    }
  }
}
