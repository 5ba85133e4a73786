/*
 * Shows a group's invite QR code and lets the user save or share it as an image. initViews reads
 * the group id and link id from the intent and calls loadGroupDetail, whose view-model observer
 * fills the header and then calls loadLinkInfo; when the link arrives, buildQrModel packs the
 * profile and link into a ChatItem and showQrModel draws it. The QR itself is encoded off the main
 * thread from the model's nickname field, with the group image as a logo when that image has
 * loaded in time. groupDetail and qrModel are the shared state: the first must be set before the
 * link is handled, and the save and share actions read the second together with whatever images
 * the views hold at click time.
 */
package com.im.bbchat.activity.qr

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import ui.binding.MyQrCodeBinding
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ImageUtils
import com.im.bbc.R
import com.im.bbchat.activity.setting.AppSettingsContainerActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.widget.image.BBImageView
import ext.bindBd
import common.genderIcon
import app.res2.dpToPx
import common.hide
import common.loadCoverImageWithListener
import common.shareImage
import common.show
import ext.setOnSingleClickListener
import app.common.ToolbarHelper
import app.contact.ChatItem
import app.contact.GroupInviteLinkVo
import app.contact.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.qr.strategy.QrCodeEncoder
import app.qr.strategy.QrCodeGenerateUtil
import app.qr.strategy.QrColor
import app.message.MessageSender
import app.util.StatusBarHelper
import app.util.ToastHelper
import app.viewmodel.QrCodeOfShowViewModel

/**
 * This class mainly creates two-dimensional codes
 */
class GroupQrCodeOfShowActivity : BaseActivity() {

    /**
     * Starts the screen from the application context, so FLAG_ACTIVITY_NEW_TASK is added, as
     * Android requires when the caller is not an Activity.
     */
    companion object Starter {
        fun start(groupId: String, linkId:String) {
            val intent = Intent(Utils.getApp(), GroupQrCodeOfShowActivity::class.java)
            // These two extra keys are read back in initViews; a missing extra becomes an empty
            // string there.
            intent.putExtra("param_uid", groupId)
            intent.putExtra("param_id", linkId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent, null)
        }
    }

    /**
     * Assigned in initViews; every other method that touches the views relies on that having run
     * first.
     */
    private lateinit var mBinding: MyQrCodeBinding

    /**
     * Model of the QR code currently shown
     */
    private var qrModel: ChatItem? = null
    /**
     * Set by the loadGroupDetail observer before loadLinkInfo runs, so buildQrModel receives the
     * loaded profile instead of null.
     */
    private var groupDetail:UserProfile? = null
    /**
     * Used for the storage permission request and for writing composed bitmaps to storage in the
     * save and share actions.
     */
    private val qrHelper = QrCodeGenerateUtil()
    private val viewModel by viewModels<QrCodeOfShowViewModel>()
    private var groupId: String = ""
    private var linkId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, sets up the toolbar and light status bar, then reads the ids and starts
     * loading; the ids must be read before loadGroupDetail uses groupId.
     */
    override fun initViews() {
        mBinding = MyQrCodeBinding.inflate(layoutInflater).bindBd(this)
        ToolbarHelper.setupToolbarWithDefaults(
            mBinding.toolbar, "", 0,
            R.drawable.ic_bb_back, false, 0, 0,
            R.color.black, 58, null
        )
        StatusBarHelper.INSTANCE.setupStatusBarLight(this)
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        groupId = intent.getStringExtra("param_uid").orEmpty()
        linkId = intent.getStringExtra("param_id").orEmpty()
        loadGroupDetail()
    }

    /**
     * Picks encodeWithLogo when an avatar bitmap is given and plain encode otherwise, both in
     * orange at qrSize pixels. Callers run it on Dispatchers.IO, so the view updates are switched
     * to Main, where Android requires them; the progress view ends up hidden either way.
     */
    private suspend fun createQrCode(model: ChatItem, qrSize: Int,avatar : Bitmap?) {
        val avatarBitmap:Bitmap? =
            if(avatar!=null){
                QrCodeEncoder.encodeWithLogo(
                    model.nickname,
                    qrSize,
                    avatar,
                    QrColor.orange
                )
            }
            else{
                QrCodeEncoder.encode(
                    model.nickname,
                    qrSize,
                    QrColor.orange
                )
            }
        withContext(Dispatchers.Main) {
            mBinding.qrCodeImage.setImageBitmap(avatarBitmap)
            mBinding.viewShowProgress.showFailed()
            mBinding.viewShowProgress.hide()
        }
    }

    /**
     * formatLeftTime combines the link's update time, end time, duration and remaining time into
     * text; a null duration is passed as 0.
     */
    private fun buildQrModel(vo:UserProfile?,it : GroupInviteLinkVo){
        val endStr = MessageSender.formatLeftTime(
            it.updateTime,
            it.endTime,
            it.duration?:0L,
            it.leftTime
        )
        // The formatted expiry text is stored in summary and is not shown by this screen.
        val expireDateStr = endStr

        // The fields are filled crosswise. userName takes the group signature, which is used as
        // the image to load; avatarUrl takes the group's name (the profile's nickname); remark takes
        // region, shown as the location. showQrModel and the save/share blocks read them in that same
        // crossed way.
        val qrModel = ChatItem(
            vo?.signature,
            it.linkUrl,
            vo?.nickname,
            vo?.region,
            vo?.gender,
            expireDateStr,
            ChatItem.ChatType.GROUP.ordinal,
            getString(R.string.group_qr),
            "",
            vo?.avatar
        )
        // Hands the finished model to showQrModel, which stores it for the save and share actions.
        showQrModel(qrModel)
    }

    /**
     * Shows the progress view in its loading state before either request starts; createQrCode
     * hides it once a code is drawn, and loadLinkInfo switches it to failed if no link arrives.
     */
    private fun loadGroupDetail() {
        mBinding.viewShowProgress.visibility = View.VISIBLE
        mBinding.viewShowProgress.showLoading()
        // Each emission refreshes the header and requests the link again, so the code is rebuilt
        // whenever the group data changes.
        viewModel.getGroupInfo(groupId).observe(this){vo ->
            groupDetail = vo
            showGroupDetail(vo)
            loadLinkInfo()
        }


    }

    /**
     * A null link leaves the progress view visible in its failed state and no QR code is drawn.
     */
    private fun loadLinkInfo(){
        viewModel.getGroupInviteLinkQrCode(
            linkId
        ).observe(this) {
            it?.let {
                buildQrModel(groupDetail, it)
            } ?: run {
                mBinding.viewShowProgress.showFailed()
            }
        }
    }
    /**
     * Stores the model for later clicks, then loads the images, encodes the code and fills the
     * name, location and tip text.
     */
    private fun showQrModel(qrModel: ChatItem) {
        this.qrModel = qrModel
        // The dp_250 dimension converted to whole pixels, used as the QR bitmap's side.
        val qrSize = resources.getDimension(R.dimen.dp_250).toInt()
        // The outer 100 ms delay loads the group image and starts the cover load; the inner 100 ms
        // delay gives onLoaded a chance to set avatar first. If the cover arrives later than that,
        // avatar is still null and createQrCode falls back to a code with no logo.
        mBinding.avatarImage.postDelayed({
            mBinding.avatarImage.load(qrModel.userName)
                .setResourcesId(qrModel.id)
                .originSize(qrModel.extra?.width?:0,qrModel.extra?.height?:0)
                .defaultStrategy(
                        qrModel.extra?.bucketId,
                        qrModel.extra?.width,
                        qrModel.extra?.height
                    ).showImage()

            mBinding.myQrCodeAvatar.show()
            mBinding.myQrCodeAvatar.layoutParams =
                mBinding.myQrCodeAvatar.layoutParams.apply {
                    height =
                        dpToPx(64f)
                    width =
                        dpToPx(64f)
                }
            // Captured by the load callback and read later inside the delayed block, so it holds
            // the drawable only if the callback has already fired.
            var avatar: Drawable? = null
            mBinding.myQrCodeAvatar.loadCoverImageWithListener(
                qrModel.userName,
                onLoaded = {
                    avatar = it
                },
            )
            mBinding.avatarImage.postDelayed({
                // Encoding runs on the IO dispatcher under lifecycleScope, so it is cancelled if
                // the screen is destroyed first.
                lifecycleScope.launch(Dispatchers.IO) {
                    createQrCode(
                        qrModel,
                        qrSize,
                        avatar?.toBitmap(
                            dpToPx(64f),
                            dpToPx(64f)
                        )
                    )
                }
            }, 100)
        }, 100)

        // priority carries the profile's gender from buildQrModel; a null value is treated as 0
        // here but as -1 in the save and share blocks.
        val resId = genderIcon(this, qrModel.priority?:0)
        val userName = qrModel.avatarUrl.orEmpty()
        // The gender icon, when genderIcon returns one, follows the name after 10 units of space.
        mBinding.nameText.text = if (resId != null) {
            SpanUtils().append(userName).appendSpace(10).appendImage(resId).create()
        } else {
            SpanUtils().append(userName).create()
        }

       // The location line is hidden when the region text is null or empty.
       if (qrModel.remark.isNullOrEmpty()){
           mBinding.myLocation.hide()
       }
       else{
           mBinding.myLocation.text = qrModel.remark
       }


        mBinding.qrCodeTipText.text = qrModel.title
        // Opens the settings container screen.
        mBinding.setOpenQrCode.setOnSingleClickListener {
            startActivity(Intent(this, AppSettingsContainerActivity::class.java))
        }
        // After permission is granted, composes an image from the QR drawable, the rounded group
        // image, the name, gender icon, region and title, then saves it; an empty path from
        // saveBitmap counts as failure.
        mBinding.layoutSave.setOnSingleClickListener {
            qrHelper.requestStoragePermission(
                {
                    // Save QR code
                    var avatar = ImageUtils.toRound(ImageUtils.drawable2Bitmap(mBinding.avatarImage.drawable))
                    this@GroupQrCodeOfShowActivity.qrModel?.let {
                        val qrCode = mBinding.qrCodeImage.drawable
                        val shareBitmap = QrCodeGenerateUtil.createQrBitmapWithDefaults(
                            qrHelper,
                            this@GroupQrCodeOfShowActivity,
                            qrCode,
                            ImageUtils.bitmap2Drawable(avatar),
                            it.avatarUrl.orEmpty(),
                            genderIcon(this@GroupQrCodeOfShowActivity, it.priority?:-1),
                            it.remark,
                            it.title,
                            0, 0, false, 896, null
                        )
                        val path = qrHelper.saveBitmap(shareBitmap)
                        if (path.isNotEmpty()) {
                            ToastHelper.showShortToast(getString(R.string.op_succ))
                        } else {
                            ToastHelper.showShortToast(getString(R.string.op_fail))
                        }

                    }

                    // Without a model nothing was composed, so only the failure toast shows.
                    if(this@GroupQrCodeOfShowActivity.qrModel==null){
                        ToastHelper.showShortToast(getString(R.string.op_fail))
                    }
                },
                {
                    Toast.makeText(
                        this@GroupQrCodeOfShowActivity,
                        getString(R.string.permission_gallery_2),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            )
        }
        // Builds the same composed image as the save action, writes it to storage, and shares the
        // saved file; an empty path shows a failure toast instead.
        mBinding.layoutShare.setOnSingleClickListener {
            qrHelper.requestStoragePermission(
                {
                    // Generate sharing QR code
                    var avatar = ImageUtils.toRound(ImageUtils.drawable2Bitmap(mBinding.avatarImage.drawable))
                    this@GroupQrCodeOfShowActivity.qrModel?.let {
                        val qrCode = mBinding.qrCodeImage.drawable
                        val shareBitmap = QrCodeGenerateUtil.createQrBitmapWithDefaults(
                            qrHelper,
                            this@GroupQrCodeOfShowActivity,
                            qrCode,
                            ImageUtils.bitmap2Drawable(avatar),
                            it.avatarUrl.orEmpty(),
                            genderIcon(this@GroupQrCodeOfShowActivity, it.priority?:-1),
                            it.remark,
                            it.title,
                            0, 0, false, 896, null
                        )
                        val path = qrHelper.saveBitmap(shareBitmap)
                        if (path.isEmpty()) {
                            ToastHelper.showShortToast(getString(R.string.op_fail))
                        }
                        if (path.isNotEmpty()) {
                            shareImage(this@GroupQrCodeOfShowActivity, path)
                        }
                    }
                },
                {
                    // Denied permission shows the generic failure text here, unlike the save
                    // action's gallery-permission message.
                    Toast.makeText(this@GroupQrCodeOfShowActivity,
                        getString(R.string.op_fail), Toast.LENGTH_SHORT).show()
                }
            )

        }
    }

    override fun initData() {

    }

    override fun initListeners() {
    }

    override fun initObservers() {
    }

    /**
     * Draws the header before the link loads. It reads groupDetail, which the caller set to vo
     * just before, and uses vo only for the resource id.
     */
    private fun showGroupDetail(vo: UserProfile?) {
        mBinding.avatarImage.load(groupDetail?.signature)
            .setResourcesId(vo?.uid ?: "")
            .defaultStrategy(
                    groupDetail?.avatar?.bucketId,
                    groupDetail?.avatar?.width,
                    groupDetail?.avatar?.height
                ).showImage()

        // A null gender is treated as 0 when choosing the icon.
        val resourseId = genderIcon(this, groupDetail?.gender?:0)
        val userName = groupDetail?.nickname.orEmpty()
        mBinding.nameText.text = if (resourseId != null) {
            SpanUtils().append(userName).appendSpace(10).appendImage(resourseId).create()
        } else {
            SpanUtils().append(userName).create()
        }

        if (groupDetail?.region.isNullOrEmpty()){
            mBinding.myLocation.hide()
        }
        else{
            mBinding.myLocation.text = groupDetail?.region
        }

    }


    /**
     * Clears the progress view when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.viewShowProgress.clear()
    }
}
