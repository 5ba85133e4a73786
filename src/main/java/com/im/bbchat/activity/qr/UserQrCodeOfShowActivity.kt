/*
 * Shows the signed-in user's QR code in one of two modes, a temporary face-to-face code with a
 * countdown and a long-lived personal code, and lets the user save it, share it, scan another code
 * or switch modes. Whether the scan button is visible records which mode is active, and most
 * handlers read it to decide what to refresh. A refresh restyles the page, loads the profile
 * through the view model, then fetches or requests the code and hands the result to
 * showQrCodeModel. That method builds the model kept in qrModel, then setMyQrCode and
 * loadQrAvatarAndPost render the avatar and encode the QR bitmap off the main thread. Save and
 * share both compose a poster from qrModel and the views, so they only work after a code has been
 * shown.
 */
package com.im.bbchat.activity.qr

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import chat.ChatTarget
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ImageUtils
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.QrCodeManager
import com.im.bbchat.widget.CheckResult
import com.im.bbchat.widget.ConversationType
import app.common.ColorHelper
import app.common.ViewBindingHelper
import app.common.ViewUtils.dpFloatToPx
import app.common.ToolbarHelper
import common.genderIcon
import common.hide
import common.isVisible
import common.loadCoverImageWithListener
import common.makeInvisible
import common.requestPermissions
import ext.setOnSingleClickListener
import common.shareImage
import common.show
import app.model.SourceType
import ui.binding.UserQrCodeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.contact.ChatItem as QrCodeModel
import app.contact.UserProfile
import com.blankj.utilcode.constant.PermissionConstants
import app.qr.strategy.QrCodeEncoder
import app.qr.strategy.QrCodeGenerateUtil
import app.qr.strategy.QrColor
import app.qrcode.QrCodeInfo
import app.result.Result2
import app.util.TimeSpan
import app.viewmodel.QrCodeOfShowViewModel

class UserQrCodeOfShowActivity : BaseActivity() {
    companion object {
        fun start(id: String) {
            // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
            // for startActivity to be accepted.
            val intent = Intent(Utils.getApp(), UserQrCodeOfShowActivity::class.java)
            intent.putExtra("param_id", id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent, null)
        }
    }

    private lateinit var mBinding: UserQrCodeBinding
    /**
     * Set only by showQrCodeModel; saveQrToGallery and shareQrImage read it to compose the poster.
     */
    private var qrModel: QrCodeModel? = null
    private val shareHelper: QrCodeGenerateUtil = QrCodeGenerateUtil()

    private val viewModel: QrCodeOfShowViewModel by viewModels()

    //个人用户信息ID
    private var userId: String = ""

    //个人账户信息
    private var userInfo: UserProfile? = null

    //二维码信息
    private var qrInfo: QrCodeInfo? = null

    //是否首次进入页面
    private var firstResume: Boolean = true

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(UserQrCodeBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {

    }

    override fun initData() {
        ToolbarHelper.setupToolbarWithDefaults(
            mBinding.toolbar, "", 0,
            R.drawable.ic_bb_back, false, 0, 0,
            R.color.black, 58, null
        )
        mBinding.toolbar.setNavigationOnClickListener { finish() }

        // Left with an empty body, so a tap is consumed with no action.
        mBinding.setOpenQrCode.setOnSingleClickListener {

        }

        mBinding.layoutSave.setOnSingleClickListener {
            // The grant and denial handlers differ only in their messages: saving names the
            // gallery permission, sharing shows a generic failure.
            shareHelper.requestStoragePermission(
                {
                    saveQrToGallery()
                },
                {
                    Toast.makeText(
                        this,
                        getString(R.string.permission_gallery_2), Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }

        mBinding.layoutShare.setOnSingleClickListener {
            shareHelper.requestStoragePermission(
                {
                    shareQrImage()
                },
                {
                    Toast.makeText(this, getString(R.string.op_fail), Toast.LENGTH_SHORT).show()
                }
            )
        }

        mBinding.layoutScanBtn.setOnSingleClickListener {
            requestPermissions(
                *PermissionConstants.getPermissions("CAMERA"),
                onGranted = {
                    ScanQrCodeActivity.start(this)
                },
                onDenied = {
                    ToastUtils.showLong(getString(R.string.permission_camera_2))
                },
                onForeverDenied = {
                    ToastUtils.showLong(getString(R.string.permission_camera_2))
                }
            )
        }

        mBinding.switchBtn.setOnSingleClickListener {
            toggleQrScanLayout()
        }

        // Reset on the personal progress view always reloads the personal code.
        mBinding.viewShowProgress.setResetCallBack {
            refreshQrStyle(false)
        }

        mBinding.tempViewShowProgress.setResetCallBack {
            // Skipped when the personal mode is active, so a stale temporary reset cannot switch
            // the page back to the temporary code.
            if (mBinding.layoutScanBtn.isVisible()) {
                mBinding.tempViewShowProgress.showLoading()
                refreshQrStyle()
            }
        }

        mBinding.myQrCodeTip.setClickCallback {
            // Type 2 opens a chat with the scanned user through ChatTarget's chat id for the pair;
            // any other type opens their profile tagged with the SCAN_QR source.
            if (it.type != 2) {
                ChatInfoActivity.start(
                    this,
                    it.uid ?: "",
                    SourceType.SCAN_QR.value
                )
            } else {
                val targetId = ChatTarget.create(LoginManager.uid, it.uid ?: "").chatId
                ChatListActivity.start(this, targetId)
            }
        }
    }

    override fun initObservers() {
        val strId = intent.getStringExtra("param_id") ?: ""

        // 监听扫码结果
        observeScanResult()

        //监听新增扫码用户
        observeNewScanUsers()

        // Both managers' observers are registered before this check, so an empty id still listens
        // but loads no code.
        if (strId.isEmpty()) {
            return
        }
        userId = strId
        // No argument means the temporary code is shown first.
        refreshQrStyle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases state held by the two progress views and the scan list, for example a running
        // countdown.
        mBinding.viewShowProgress.clear()
        mBinding.tempViewShowProgress.clear()
        mBinding.myQrCodeTip.clear()
    }

    override fun onResume() {
        super.onResume()
        // initObservers already started the first load, so the first resume is skipped to avoid
        // loading twice.
        if (firstResume) {
            firstResume = false
        } else {
            if (mBinding.layoutScanBtn.isVisible())
                // The argument is always true inside this check, so only the temporary code is
                // refreshed on return to the page.
                refreshQrStyle(mBinding.layoutScanBtn.isVisible())
        }
    }

    /**
     * @param isTemp true 刷新临时二维码样式 false 刷新用户二维码样式
     */
    private fun refreshQrStyle(isTemp: Boolean = true) {
        // Defaults to true, so initObservers and the temporary reset callback, which pass no
        // argument, show the temporary code.
        if (isTemp) showTempQrStyle()
        else showPersonalQrStyle()
    }

    /**
     * 临时二维码样式
     * 1. 二维码保持默认样式，变更样式
     * 2. 获取临时码中，如果有，直接显示
     * 3. 如果没有获取到，显示加载中界面
     * 4. 获取
     */
    private fun showTempQrStyle() {
        mBinding.layout.setBackgroundResource(R.drawable.bg_qrcode_show_top_temp)
        mBinding.switchAlertText.setText(R.string.sqcode_facetoface_remind)
        mBinding.myQrCodeTip.isTemp = true
        mBinding.switchIcon.setImageResource(R.drawable.qr_icon_switch_svg_green)
        mBinding.switchText.setTextColor(ColorHelper.getColor(R.color.color_34C759))
        // The scan button doubles as the mode flag; other handlers treat it being visible as
        // temporary mode.
        mBinding.layoutScanBtn.visibility = View.VISIBLE
        mBinding.switchBtnBox.visibility = View.GONE
        mBinding.codeBgView.setBackgroundResource(R.drawable.bg_dadce7_border_0_5_dadce7)
        // The progress views swap visibility below, so only one countdown or loading state is on
        // screen at a time.
        mBinding.tempViewShowProgress.setQrType(ConversationType.temp)

        //加载
        mBinding.tempViewShowProgress.visibility = View.VISIBLE
        mBinding.viewShowProgress.visibility = View.GONE
        val info = qrInfo
        if (info != null) {
            //倒计时仍在进行即未过期
            val isUnexpired = mBinding.tempViewShowProgress.isTimerRunning
            if (isUnexpired) {
                //未过期，直接重新显示二维码
                mBinding.myQrCode.makeInvisible()
                showQrCodeModel(
                    userInfo,
                    info,
                    QrCodeModel.ChatType.PERSONS.ordinal,
                    QrColor.green
                )
            } else {
                //过期直接刷新
                mBinding.tempViewShowProgress.showLoading()
                mBinding.viewShowProgress.visibility = View.GONE
                mBinding.myQrCode.makeInvisible()
                // true makes loadUserInfo fetch the temporary code after the profile.
                loadUserInfo(true)
            }
        } else {
            //刷新界面
            mBinding.tempViewShowProgress.showLoading()
            mBinding.viewShowProgress.visibility = View.GONE
            mBinding.myQrCode.makeInvisible()
            loadUserInfo(true)
        }
    }

    /**
     * 个人二维码样式
     * 显示加载中界面后重新获取
     */
    private fun showPersonalQrStyle() {
        mBinding.layout.setBackgroundResource(R.drawable.bg_qrcode_show_top_person)
        mBinding.switchAlertText.setText(R.string.sqcode_sharelong_remind)
        mBinding.myQrCodeTip.isTemp = false

        mBinding.viewShowProgress.setQrType(ConversationType.user)
        mBinding.switchIcon.setImageResource(R.drawable.qr_icon_switch_svg_blue)
        mBinding.switchText.setTextColor(ColorHelper.getColor(R.color.color_4f80ff))
        mBinding.layoutScanBtn.visibility = View.GONE
        mBinding.switchBtnBox.visibility = View.VISIBLE
        mBinding.codeBgView.setBackgroundResource(R.drawable.bg_dadce7_border_0_5_dadce7)

        //加载
        mBinding.viewShowProgress.visibility = View.VISIBLE
        mBinding.viewShowProgress.showLoading()
        mBinding.tempViewShowProgress.visibility = View.GONE
        mBinding.myQrCode.makeInvisible()
        // false makes loadUserInfo fetch the stored personal code after the profile.
        loadUserInfo(false)
    }

    private fun loadUserInfo(isTemp: Boolean) {
        // userInfo is set before rendering and before the code fetch, because renderUserQrInfo and
        // showQrCodeModel read the field rather than their own argument.
        viewModel.getUserInfo(userId).observe(this) {
            userInfo = it
            renderUserQrInfo(it)
            if (isTemp) {
                observeQrCodeInfo()
            } else {
                observeScanInfo()
            }
        }
    }

    private fun observeScanInfo() {
        viewModel.getUserQrCode(userId).observe(this) {
            // A null response or an empty qrcode counts as having no personal code, so one is
            // requested instead of drawing an empty image.
            if (it == null || it.qrcode.isEmpty()) {
                observeGenerateResponse()
            } else {
                showQrCodeModel(
                    userInfo,
                    it,
                    QrCodeModel.ChatType.PERSONS.ordinal,
                    QrColor.blue
                )
            }
        }
    }

    private fun observeQrCodeInfo() {
        viewModel.getUserTempInfo().observe(this) { info ->
            if (info != null && info.qrcode.isNotEmpty()) {
                // Cached only when it has content, so showTempQrStyle can reuse it while the
                // countdown still runs.
                qrInfo = info
                showQrCodeModel(
                    userInfo,
                    info,
                    QrCodeModel.ChatType.PERSONS.ordinal,
                    QrColor.green
                )
            } else {
                mBinding.tempViewShowProgress.showFailed()
            }
        }
    }

    private fun observeGenerateResponse() {
        // Only a Failure is acted on here; a successful creation is picked up when
        // observeScanResult sees a change for this user and calls observeScanInfo again.
        viewModel.createUserQrCode().observe(this) { data ->
            when (data) {
                is Result2.Failure -> {
                    mBinding.viewShowProgress.showFailed()
                    ToastUtils.showShort(R.string.net_something)
                }

                else -> {}
            }
        }
    }

    private fun observeScanResult() {
        QrCodeManager.getInstance().observeQrCodeChanges(this) {
            val uid = it?.uid
            // An event with a null or empty uid is ignored and leaves any loading dialog in place.
            if (!uid.isNullOrEmpty()) {
                hideLoadingDialog()
                if (uid == userId) {
                    observeScanInfo()
                }
            }
        }
    }


    private fun observeNewScanUsers() {
        QrCodeManager.getInstance().observeQrCodeScans(this) {
            val data = it?.dto
            if (data != null) {
                // Scans by the signed-in account itself are not added to the scan list.
                if (data.uid != LoginManager.uid)
                    mBinding.myQrCodeTip.addData(data)
            }
        }
    }

    private fun showQrCodeModel(user: UserProfile?, info: QrCodeInfo, type: Int, colorType: QrColor) {
        // Every caller in this class passes PERSONS, so the summary is the add-me text and the
        // title is the my-code text; the expiry text is used only for GROUP.
        val summary =
            if (type == QrCodeModel.ChatType.GROUP.ordinal) getString(
                R.string.qr_validity_time,
                TimeSpan.formatDateTime(info.expireTime)
            ) else getString(R.string.sacn_add_me)
        val title =
            if (type == QrCodeModel.ChatType.GROUP.ordinal) getString(R.string.group_qr) else getString(
                R.string.my_qr
            )
        val model = QrCodeModel(
            user?.signature,
            info.qrcode,
            user?.remark,
            user?.aliasName,
            user?.gender,
            summary,
            type,
            title,
            "",
            user?.avatarThumb,
        )
        qrModel = model
        setMyQrCode(model, colorType)
    }

    private fun setMyQrCode(model: QrCodeModel, colorType: QrColor) {

        // The dimension is converted to pixels and truncated, and is later passed to the encoder
        // as the size of the code.
        val qrSize = resources.getDimension(R.dimen.dp_250).toInt()
        // A 100 ms delay here and another in loadQrAvatarAndPost give the avatar load time to
        // return a drawable before the code is encoded.
        mBinding.myAvatar.postDelayed({
            loadQrAvatarAndPost(model, qrSize, colorType)
        }, 100)

        // Repeats the name, badge and gender steps of renderUserQrInfo, but the last line shows
        // the model's remark where that method shows the alias.
        mBinding.myName.setText(userInfo?.nickname ?: "")
        if(userInfo?.isCustomer == true){
            mBinding.myName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_bb_sub_logo, 0)
        }else{
            mBinding.myName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        val gender = genderIcon(this, userInfo?.gender ?: 0)
        if (null != gender) {
            mBinding.myGender.setImageDrawable(gender)
            mBinding.myGender.show()
        } else {
            mBinding.myGender.hide()
        }
        // The line is hidden when the remark is empty but is never shown again here, so once
        // hidden it stays hidden until something else shows it.
        if (model.remark.isNullOrEmpty()) {
            mBinding.myLocation.hide()
        } else {
            mBinding.myLocation.setText(model.remark)
        }
    }

    private fun renderUserQrInfo(user: UserProfile?) {
        // The parameter is not read; every value comes from the userInfo field, which loadUserInfo
        // sets to the same object just before calling.
        mBinding.myAvatar
            .load(userInfo?.signature)
            .setResourcesId(userInfo?.uid ?: "")
            .defaultStrategy(userInfo?.avatarThumb?.bucketId, userInfo?.avatarThumb?.width, userInfo?.avatarThumb?.height)
            .showImage()

        mBinding.myName.setText(userInfo?.nickname ?: "")
        // Customers get a badge drawn at the end of the name; otherwise all compound drawables are
        // cleared, so the badge does not stay from an earlier profile.
        if(userInfo?.isCustomer == true){
            mBinding.myName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_bb_sub_logo, 0)
        }else{
            mBinding.myName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        // A gender code of 0 is used when the profile is missing, and the icon is hidden whenever
        // genderIcon returns null.
        val gender = genderIcon(this, userInfo?.gender ?: 0)
        if (null != gender) {
            mBinding.myGender.setImageDrawable(gender)
            mBinding.myGender.show()
        } else {
            mBinding.myGender.hide()
        }
        if (userInfo?.aliasName.isNullOrEmpty()) {
            mBinding.myLocation.hide()
        } else {
            mBinding.myLocation.setText(userInfo?.aliasName)
        }
    }

    private fun loadQrAvatarAndPost(model: QrCodeModel, qrSize: Int, colorType: QrColor) {
        // Written by the image-load callback on the main thread and read about 100 ms later; if
        // the load has not finished by then, it is still null.
        var avatarDrawable: Drawable? = null
        mBinding.myAvatar.load(model.userName)
            .setResourcesId(userId)
            .originSize(model.extra?.width ?: 0, model.extra?.height ?: 0)
            .defaultStrategy(model.extra?.bucketId, model.extra?.width, model.extra?.height)
            .showImage()

        mBinding.myQrCodeAvatar.show()

        val layoutParams = mBinding.myQrCodeAvatar.layoutParams
        // dpFloatToPx turns 64 dp into pixels for the screen density, for example 192 px at a
        // density of 3, and the same size is used for the logo bitmap below.
        layoutParams.height = dpFloatToPx(64.0f)
        layoutParams.width = dpFloatToPx(64.0f)
        mBinding.myQrCodeAvatar.layoutParams = layoutParams

        // The listener saves the drawable that becomes the logo in the middle of the code.
        mBinding.myQrCodeAvatar.loadCoverImageWithListener(
            data = model.userName,
        ) { drawable -> avatarDrawable = drawable }

        mBinding.myAvatar.postDelayed({
            lifecycleScope.launch(Dispatchers.IO) {
                // Converted on the IO dispatcher, so a null drawable gives a null bitmap and the
                // code is encoded without a logo.
                val bitmap: Bitmap? = avatarDrawable?.toBitmap(
                    width = dpFloatToPx(64.0f),
                    height = dpFloatToPx(64.0f)
                )
                createQrCode(model, qrSize, bitmap, colorType)
            }
        }, 100)
    }

    private suspend fun createQrCode(model: QrCodeModel, type: Int, bitmap: Bitmap?, colorType: QrColor) {

        // The parameter bitmap is the avatar logo; this local with the same name hides it and
        // holds the finished QR image.
        val bitmap = withContext(Dispatchers.IO) {
            // With a logo the avatar is drawn in the middle of the code; without one the plain
            // encoder is used, so a failed avatar load still produces a code.
            if (bitmap != null) {
                QrCodeEncoder.encodeWithLogo(
                    model.nickname,
                    type,
                    bitmap,
                    colorType
                )
            } else {
                QrCodeEncoder.encode(model.nickname, type, colorType)
            }
        }

        // View updates need the main thread, so the result is posted back before it is shown.
        withContext(Dispatchers.Main) {
            mBinding.myQrCode.show()

            mBinding.myQrCode.setImageBitmap(bitmap)

            // In temporary mode the success state is set only if it is not already set; in
            // personal mode the progress view is marked and hidden so only the code shows.
            if (mBinding.layoutScanBtn.isVisible()) {
                if (mBinding.tempViewShowProgress.status != CheckResult.Succeed) {
                    mBinding.tempViewShowProgress.showSuccess()
                }
            } else {
                mBinding.viewShowProgress.showFailed()
                mBinding.viewShowProgress.hide()
            }
            // The white border marks the code as loaded; both style methods set the grey border
            // while loading.
            mBinding.codeBgView.setBackgroundResource(R.drawable.bg_white_border_0_5_dadce7)
        }
    }

    private fun toggleQrScanLayout() {
        // The scan button is visible only in temporary mode, so negating it switches modes: from
        // temporary it passes false and shows the personal code, and the reverse.
        refreshQrStyle(!mBinding.layoutScanBtn.isVisible())
    }

    // 保存二维码到相册
    private fun saveQrToGallery() {
        // The avatar currently shown is cropped to a circle for the poster, so it has to be loaded
        // before saving.
        val avatarBitmap = ImageUtils.toRound(ImageUtils.drawable2Bitmap(mBinding.myAvatar.drawable))
        val model = qrModel
        if (model != null) {
            val bitmap = shareHelper.createQrBitmap(
                this,
                mBinding.myQrCode.getDrawable(),
                ImageUtils.bitmap2Drawable(avatarBitmap),
                model.avatarUrl ?: "",
                genderIcon(context = this, gender = (model.priority ?: -1)),
                model.remark,
                model.summary,
                R.drawable.bg_qrcode_show_top_person,
                R.drawable.bg_qrcode_show_top_person,
                userInfo?.isCustomer == true
            )
            val path = shareHelper.saveBitmap(bitmap)
            // An empty path from saveBitmap counts as a failed save.
            if (path.isNotEmpty()) {
                ToastUtils.showLong(getString(R.string.op_succ))
            } else {
                ToastUtils.showLong(getString(R.string.op_fail))
            }
        } else {
            ToastUtils.showLong(getString(R.string.op_fail))
        }
    }

    // 分享二维码图片
    private fun shareQrImage() {
        // Builds the same poster as saveQrToGallery except for the first background drawable, then
        // saves it so there is a file path to share.
        val avatarBitmap = ImageUtils.toRound(ImageUtils.drawable2Bitmap(mBinding.myAvatar.drawable))
        val model = qrModel
        // If no code has been shown yet, nothing happens and no message is shown, unlike saving.
        if (model != null) {
            val bitmap: Bitmap = shareHelper.createQrBitmap(
                this,
                mBinding.myQrCode.getDrawable(),
                ImageUtils.bitmap2Drawable(avatarBitmap),
                model.avatarUrl ?: "",
                genderIcon(context = this, gender = (model.priority ?: -1)),
                model.remark,
                model.summary,
                R.drawable.drawable_qr_bg_no_temp,
                R.drawable.bg_qrcode_show_top_person,
                userInfo?.isCustomer == true
            )
            val path = shareHelper.saveBitmap(bitmap)
            // Only a non-empty saved path is handed to the share sheet; an empty one shows the
            // failure message instead.
            if (path.isEmpty()) {
                ToastUtils.showLong(getString(R.string.op_fail))
            }
            if (path.isNotEmpty()) {
                shareImage(this, path)
            }
        }
    }
}
