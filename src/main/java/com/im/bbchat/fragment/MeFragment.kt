/*
 * Shows the signed-in user's profile (avatar, nickname, id and an official badge) and sends taps
 * on the page to the settings, QR code, scanner, feedback and profile-edit screens. Profile data
 * arrives as LiveData from the activity-scoped meViewModel. Each emission hides the loading view,
 * is bound into the views and is stored in LoginManager.userInfo. loadUserInfo runs on activity
 * creation with refresh true, on every resume with false, and again when a UserManager event lists
 * the current uid. Every tap goes through a private listener class that keeps its own
 * lastClickTime and ignores a tap that comes 600 ms or less after the previous one. bindUserInfo
 * reattaches the badge, QR and id listeners each time data arrives.
 */
package com.im.bbchat.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.CollectionUtils
import com.im.bbc.R
import com.im.bbchat.activity.FeedbackActivity
import com.im.bbchat.activity.MyProfileActivity
import com.im.bbchat.activity.qr.ScanQrCodeActivity
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity
import com.im.bbchat.activity.setting.AccountSecurityActivity
import com.im.bbchat.activity.setting.AppSettingsAboutActivity
import com.im.bbchat.activity.setting.AppSettingsBlackListActivity
import com.im.bbchat.activity.setting.AppSettingsLanguageActivity
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.dialog.OfficialDetailInfoDialog
import com.im.bbchat.manager.UserManager
import com.im.bbchat.manager.LoginManager
import ui.binding.MineBinding
import app.viewmodel.UserInfoViewModel
import app.viewmodel.UserViewModel
import app.contact.UserProfile
import com.blankj.utilcode.constant.PermissionConstants
import app.common.ResourceUtils
import app.common.ViewUtils
import common.requestPermissions

class MeFragment : BaseFragment<MineBinding>(), Toolbar.OnMenuItemClickListener {
    private val tag: String = "MeFragment"
    /**
     * Scoped to the host activity, so it outlives this fragment's view and is the same instance
     * that other fragments of that activity get.
     */
    private val meViewModel: UserViewModel by activityViewModels()

    private val userViewModel: UserInfoViewModel by viewModels()
    private var keyword: String = ""

    private var blockedIds: List<String> = arrayListOf()

    override fun initView() {
        // Listeners that need a context, a launch source or a private method of this fragment take
        // it as a constructor argument, because these are nested (not inner) classes with no
        // implicit outer reference.
        binding.mineScan.setOnClickListener(ScanClickListener(600L ,this@MeFragment))
        binding.mineAvatar.setOnClickListener(AvatarClickListener(600L ,this@MeFragment))
        binding.mineName.setOnClickListener(NameClickListener(600L ,this@MeFragment))
        binding.mineEdit.setOnClickListener(EditClickListener(600L ,this@MeFragment))
        binding.ivEditAvatar.setOnClickListener(EditAvatarClickListener(600L ,this@MeFragment))
        binding.mineNearby.setOnClickListener(NearbyClickListener(600L ))
        binding.lvBlackView.setOnClickListener(BlackListClickListener(600L ))
        binding.lvLanguageView.setOnClickListener(LanguageClickListener(600L ))
        binding.lvAccountSecurityView.setOnClickListener(AccountSecurityClickListener(600L ))
        binding.feedbackBtn.setOnClickListener(FeedbackClickListener(600L ,this@MeFragment))
        binding.lvAboutView.setOnClickListener(AboutClickListener(600L ))
        // Replaced by a QrCodeClickListener in bindUserInfo once a profile arrives; both open the
        // same screen for LoginManager.uid.
        binding.mineQrCode.setOnClickListener(MineQrClickListener(600L ))
        // The top bar's height is replaced by the value from BarUtils.getStatusBarHeight(). The params must be assigned
        // back for the change to take effect.
        val layoutParams = binding.topBar.layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight()
        binding.topBar.layoutParams = layoutParams
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewLifecycleOwner exists by this point because onActivityCreated runs after the view is
        // created; loadUserInfo needs it.
        loadUserInfo()
        observeBlockChanges()
    }

    /**
     * refresh is true on first creation, and false on every resume and after an update event for this
     * user (a fetch from the server posts that event again).
     */
    private fun loadUserInfo(refresh: Boolean= true) {
        // Each call registers a fresh observer tied to the view lifecycle, so updates stop
        // reaching the binding once the view is destroyed.
        meViewModel.loadUserInfo(refresh).observe(viewLifecycleOwner) {
            hiddenLoadingView()
            // bindUserInfo skips a null profile, but the line below still writes that null into
            // LoginManager.userInfo.
            bindUserInfo(it)
            // 保存用户信息到管理器中
            LoginManager.userInfo = it
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    private class AboutClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        /**
         * A tap acts only when more than clickInterval ms have passed since the last recorded tap,
         * and the time is recorded even for ignored taps. With 600: a tap at 1000 passes (1000 − 0
         * > 600); a tap at 1400 is ignored (400) but moves lastClickTime to 1400; a tap at 1900 is
         * ignored again (500). Steady rapid tapping therefore keeps the page locked. An interval
         * of 0 disables the check.
         */
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                AppSettingsAboutActivity.Companion.start()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    AppSettingsAboutActivity.Companion.start()
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Shown on the official badge by bindUserInfo; requireContext throws if the fragment is no
     * longer attached when the tap arrives.
     */
    private class AboutOfficialThumbClickListener(private val clickInterval: Long, private val clickFragment: MeFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                OfficialDetailInfoDialog.show(clickFragment.requireContext(), 1)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    OfficialDetailInfoDialog.show(clickFragment.requireContext(), 1)
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }


    /**
     * Same debounce as AboutClickListener, opening the account security screen.
     */
    private class AccountSecurityClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                AccountSecurityActivity.start()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    AccountSecurityActivity.start()
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }

    /**
     * Same debounce, opening the blacklist settings screen.
     */
    private class BlackListClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                AppSettingsBlackListActivity.Companion.start()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    AppSettingsBlackListActivity.Companion.start()
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }


    /**
     * Same debounce, opening the language settings screen.
     */
    private class LanguageClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                AppSettingsLanguageActivity.Companion.start()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    AppSettingsLanguageActivity.Companion.start()
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }


    private class NearbyClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {

            } else {

            }
            SystemClock.elapsedRealtime()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Reads LoginManager.uid at tap time rather than at construction, so it follows the uid
     * current when tapped.
     */
    private class QrCodeClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                UserQrCodeOfShowActivity.start(LoginManager.uid)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    UserQrCodeOfShowActivity.start(LoginManager.uid)
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }

    /**
     * This listener and the edit-avatar, name and avatar listeners all open the same profile
     * destination. Each keeps its own lastClickTime, so taps on two different views are not
     * debounced against each other.
     */
    private class EditClickListener(private val clickInterval: Long, private val clickFragment: MeFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

    }

    /**
     * Same behavior as EditClickListener, attached to the edit-avatar icon.
     */
    private class EditAvatarClickListener(private val clickInterval: Long, private val clickFragment: MeFragment) :
        View.OnClickListener {

        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

    }

    /**
     * Same behavior as EditClickListener, attached to the nickname.
     */
    private class NameClickListener(
        private val clickInterval: Long,
        private val clickFragment: MeFragment
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Same behavior as EditClickListener, attached to the avatar image.
     */
    private class AvatarClickListener(private val clickInterval: Long, private val clickFragment: MeFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    MyProfileActivity.Companion.launch(clickFragment, R.id.myProfileFragment)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Calls the fragment's private scanQrWithPermission through the passed reference; Kotlin lets
     * a nested class reach private members of its outer class this way.
     */
    private class ScanClickListener(private val clickInterval: Long, private val clickFragment: MeFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                clickFragment.scanQrWithPermission()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    clickFragment.scanQrWithPermission()
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

    }

    /**
     * requireActivity throws if the fragment has been detached by the time a tap passes the
     * debounce.
     */
    private class FeedbackClickListener(private val clickInterval: Long, private val clickFragment: MeFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                FeedbackActivity.start(clickFragment.requireActivity())
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    FeedbackActivity.start(clickFragment.requireActivity())
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Copies the identity of the profile it was built with. Because bindUserInfo builds a new one
     * on each emission, the copied value follows the latest profile.
     */
    private class MineIdClickListener(private val clickInterval: Long, private val userInfo: UserProfile, private val clickFragment: MeFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                ClipboardUtils.copyText(userInfo.identity)
                ToastUtils.showLong(clickFragment.getString(R.string.copied))
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    ClipboardUtils.copyText(userInfo.identity)
                    ToastUtils.showLong(clickFragment.getString(R.string.copied))
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }

    /**
     * The permission array from PermissionConstants is spread into the vararg. Granting starts the
     * scanner, and both a plain denial and a permanent denial show the same short toast.
     */
    private fun scanQrWithPermission() {
        requestPermissions(
            *PermissionConstants.getPermissions("CAMERA"),
            onGranted = {
                ScanQrCodeActivity.Launcher.start(requireActivity())
            },
            onDenied = {
                Toast.makeText(
                    requireContext(), ResourceUtils.getString(R.string.permission_camera_2), Toast.LENGTH_SHORT
                ).show()
            },
            onForeverDenied = {
                Toast.makeText(requireContext(), ResourceUtils.getString(R.string.permission_camera_2), Toast.LENGTH_SHORT)
                    .show()
            }
        )
    }

    private fun bindUserInfo(userInfo: UserProfile?) {
        // A null profile leaves whatever the views showed before.
        if (userInfo == null) return
        // The image source passed to load is signature, and uid is the resource id. Missing avatar
        // sizes fall back to 0 for originSize, but defaultStrategy receives the raw nullable
        // bucket and size values.
        binding.mineAvatar.load(userInfo.signature?: "")
            .setResourcesId(userInfo.uid ?: "")
            .originSize(userInfo.avatar?.width?: 0 , userInfo.avatar?.height?: 0)
            .defaultStrategy(userInfo.avatar?.bucketId,userInfo.avatar?.width, userInfo.avatar?.height ).showImage()
        binding.mineName.text = userInfo.nickname
        // The badge is visible only for profiles with isCustomer set; otherwise it is hidden.
        if (userInfo.isCustomer) ViewUtils.show(binding.ivOfficialThumb) else ViewUtils.hide(binding.ivOfficialThumb)
        // Joins the localized label, ": " and the identity; a label "X" and identity "123" give
        // "X: 123".
        binding.mineId.text = getString(R.string.just_id) + ": " + userInfo.identity
        // New listener objects are installed on every bind, which also resets their debounce times
        // to 0.
        binding.ivOfficialThumb.setOnClickListener(AboutOfficialThumbClickListener(600L ,this@MeFragment))
        binding.mineQrCode.setOnClickListener(QrCodeClickListener(600L ))
        binding.mineId.setOnClickListener(MineIdClickListener(600L ,userInfo,this@MeFragment))
    }


    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MineBinding {
        // attachToParent is false because the fragment machinery adds the returned root view to
        // the container itself.
        return MineBinding.inflate(inflater, container, false)
    }

    /**
     * Attached in initView, before any profile is loaded, and replaced by QrCodeClickListener once
     * bindUserInfo runs.
     */
    private class MineQrClickListener(private val clickInterval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (clickInterval == 0L) {
                UserQrCodeOfShowActivity.start(LoginManager.uid)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    UserQrCodeOfShowActivity.start(LoginManager.uid)
                }
            }
            lastClickTime =  SystemClock.elapsedRealtime()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads without refresh each time the page comes back into view, such as when returning
        // from the profile editor.
        loadUserInfo(false)
        onResumeRefresh()
    }

    private fun onResumeRefresh() {
    }

    /**
     * Registered with the fragment itself rather than its view lifecycle. The profile reloads only
     * when an event's uid list is non-empty and contains the current uid. Uids ["7","9"] with
     * LoginManager.uid "9" reload, while ["7"] does not. A null event or list is skipped by the
     * isEmpty check, and the ?: false default also covers a null list.
     */
    private fun observeBlockChanges() {
        UserManager.instance.observeUserEvents(this) {
            if (!CollectionUtils.isEmpty(it?.uids)) {
                val flag = it?.uids?.contains(LoginManager.uid)?: false
                if (flag) {
                    loadUserInfo(false)
                }
            }
        }
    }

    companion object {
    }

}
