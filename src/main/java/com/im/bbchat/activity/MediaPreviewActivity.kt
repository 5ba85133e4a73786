/*
 * Shows a full-screen pager for the images and videos described by a StrategyVo, with a title bar,
 * a page counter, a save button, an original-image download control and a "more" menu laid over
 * it. The IM client builds the PagerTransitionView, and its delegate callbacks drive the overlay:
 * page changes read the action data again, drags fade the bars, and removal closes the screen.
 * Reads from the pager run on IO coroutines in lifecycleScope, and view updates switch back to
 * Main. setSaveShow and setOriginShow set isImage and hasOriginal, and setBarsVisibility reads
 * them. Closing goes through the overridden finish(), which lets the pager play its exit before
 * the views are released.
 */
package com.im.bbchat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.im.mediapreview.createMediaPreview
import com.im.sdk.view.mediapreview.MediaPreview

import callback.TotalSelectCallback

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.FileDownloadManager
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.sdk.view.mediapreview.dialog.IMDialogMediaOperate
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.StrategyVo

import databinding.ActivityMediaPreviewBinding

import app.media4.DownloadPrompter

import app.common3.OnDownloadListener as DownloadStatusListener

import ext.bindBd
import app.res2.getColor as getResColor
import ext.resString as getResString
import common.gone
import ext.md5
import common.visible

import hash.HashUtils

import app.util.MediaSaver as MediaSaveHelper
import app.util.MediaActions
import common.shareImage

import eo.TextChecker as ImageTypeUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import menu.ActionClickListener
import menu.ActionDialog
import menu.ActionItem

import app.chat.AmidPair as ForwardMessageVo
import app.chat.res.forwardMessages
import app.chat.MediaFileType

import app.qr.strategy.QrCodeGenerateUtil

import imagescan.ImageScanManager

import app.download2.AwsFileTransferManager

import time.TimeHelper

import ui.ActivityHelper

class MediaPreviewActivity : AppCompatActivity() {
    companion object launcher {
        /**
         * 传入数据，打开页面
         * @param context
         * @param strategyVo
         */
        fun start(context: Context, strategyVo: StrategyVo) {
            val intent = Intent()
            intent.setClass(context, MediaPreviewActivity::class.java)
            // The key "strategyVo" has to match the key that onCreate reads back with
            // getParcelableExtra.
            intent.putExtra("strategyVo", strategyVo)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    /**
     * Stays null when the intent has no extra, and is then passed to createMediaPreview as null.
     */
    private var strategyVo: StrategyVo? = null
    /**
     * Null when imClient is null or no view is built; every use goes through ?., so overlay
     * actions do nothing then. releaseViews sets it back to null.
     */
    private var pagerView: PagerTransitionView? = null
    /**
     * Holds at most one menu dialog; showOperateDialog dismisses and replaces it on each opening,
     * and releaseViews dismisses it.
     */
    private var operateDialog: IMDialogMediaOperate? = null
    /**
     * True only when the current page has an original that is not downloading; setBarsVisibility
     * reads it to decide whether vOriginal may reappear.
     */
    private var hasOriginal = false
    /**
     * True when the current page's action data reports an image file type; it decides whether
     * imgSave reappears with the bars.
     */
    private var isImage = false
    private lateinit var binding: ActivityMediaPreviewBinding
    /**
     * Strong reference that keeps the callback alive while the chat selector is open, because the
     * selector's listener reaches it only through forwardCallbackRef.
     */
    private var forwardCallback : TotalSelectCallback? = null
    /**
     * Weak handle used by the selection listener; onDestroy clears both fields, so a selection
     * that arrives afterwards is dropped.
     */
    private var forwardCallbackRef : WeakReference<TotalSelectCallback?>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaPreviewBinding.inflate(layoutInflater).bindBd(this)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 8.0 系统上不设置屏幕方向
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        ActivityHelper.init(this)
        BarUtils.setNavBarColor(window, getResColor(R.color.text_0D1324))
        BarUtils.setNavBarLightMode(window, false)
        // Null if the launching intent carried no StrategyVo.
        strategyVo = intent?.getParcelableExtra("strategyVo")
        // The builder sets the default background and turns on the settings bar on the shared
        // MediaPreview instance; getShowSettingBar() later gates imgSave and vOriginal.
        pagerView = IMManager.getInstance().imClient?.createMediaPreview(this, this, strategyVo) {
            defaultBackgroundColor = getResColor(R.color.text_0D1324)
            MediaPreview.instance.setShowSettingBar(true)
        }
        // Clears the layout's own children of rlRoot so the pager is its only child, stretched to
        // fill it.
        binding.rlRoot.removeAllViews()
        if (pagerView != null) {
            binding.rlRoot.addView(pagerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Top padding equal to the status bar height keeps the title row below the status bar.
        binding.rlTitle.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // The delegate is installed before the first setSaveShow and setOriginShow calls, which
        // read the current page from the pager.
        setPagerDelegate()
        setSaveShow()
        setOriginShow()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        forwardCallbackRef?.clear()
        forwardCallback = null
    }

    private fun setPagerDelegate() {
        pagerView?.setPreviewDelegate(object : PagerTransitionView.PreviewDelegate {
            override fun onShowStart() {
                // A null argument toggles the bars against groupBar's current visibility.
                setBarsVisibility(null)
            }

            override fun onShowEnd() {
                // Simulates a tap on the more button, so the debounced MoreButtonClickListener
                // loads the action data and opens the menu.
                binding.btnMore.performClick()
            }

            override fun onHideViewChanged(visible: Boolean?) {
                // True shows the bars, false uses INVISIBLE so the layout keeps its space, and
                // null toggles them.
                if (visible != null) {
                    setBarsVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
                } else {
                    setBarsVisibility(null)
                }
            }

            override fun onFinishAnimationStart() {
                // As the exit animation begins, the status bar switches to light mode on the f7f8
                // color.
                BarUtils.setStatusBarLightMode(this@MediaPreviewActivity, true)
                BarUtils.setStatusBarColor(this@MediaPreviewActivity, getResColor(R.color.color_f7f8))
            }

            override fun onRemoved() {
                // pagerView is released and cleared before finish() so the overridden finish() takes the
                // immediate branch and does not start finishView a second time on a view that has
                // already played its exit.
                releaseViews()
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            override fun onPageSelected(pos: Int, total: Int) {
                // pos and total are shown as given, e.g. pos 3 and total 10 give "3/10"; no offset
                // is applied here.
                binding.tvCount.text = String.format("%s%s%s", pos.toString(), "/", total.toString()) //更新显示当前查看个数：x/len
                // Both checks run again so the save button and the original control match the
                // newly selected page.
                setSaveShow()
                setOriginShow()
            }

            override fun onDrag(progress: Float) {
                //根据拖动进度更新控件显示和颜色
                updateBarsByAlpha(progress)
                pagerView?.let {
                    // Skipped when the pager reports no current color.
                    val colorInt = it.getBackgroundCurrentColor()?.toInt()
                    if (colorInt != null) {
                        BarUtils.setStatusBarColor(this@MediaPreviewActivity, colorInt)
                    }

                }
            }

        })
    }

    private fun updateBarsByAlpha(progress: Float) {
        // Exact comparison: only a progress of exactly 0f restores the bars, while 0.01f already
        // hides them.
        if (progress == 0f) {
            setBarsVisibility(View.VISIBLE)
        } else {
            setBarsVisibility(View.INVISIBLE)
        }
    }

    /**
     * A concrete value applies to all overlay controls; null toggles them by recursing once with
     * VISIBLE or INVISIBLE, based on groupBar.
     */
    private fun setBarsVisibility(visibility: Int?) {
        if (visibility != null) {
            binding.groupBar.visibility = visibility
            binding.btnMore.visibility = visibility
            binding.tvCount.visibility = visibility
            binding.imgCloseButton.visibility = visibility
            // When showing, vOriginal and imgSave are only ever turned on here and never off, so
            // they keep what setOriginShow/setSaveShow left. For example, hasOriginal=false and
            // isImage=true shows imgSave and llBottom but leaves vOriginal as it was.
            if (visibility == View.VISIBLE) {
                if (hasOriginal) {
                    binding.vOriginal.visibility = visibility
                }
                if (isImage) {
                    binding.imgSave.visibility = visibility
                }
                // With neither an original nor an image there is nothing for the bottom row, so it
                // stays INVISIBLE while the other bars show.
                if (!hasOriginal && !isImage) {
                    binding.llBottom.visibility = View.INVISIBLE
                } else {
                    binding.llBottom.visibility = visibility
                }
            } else {
                // Hiding applies to every control, whatever the flags say.
                binding.vOriginal.visibility = visibility
                binding.imgSave.visibility = visibility
                binding.llBottom.visibility = visibility
            }
        } else {
            binding.let {
                if (it.groupBar.visibility == View.VISIBLE) {
                    setBarsVisibility(View.INVISIBLE)
                } else {
                    setBarsVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Reads action data on IO and then sets isImage and imgSave on Main; imgSave is visible only
     * for an image page while the settings bar is enabled.
     */
    private fun setSaveShow() {
        lifecycleScope.launch(Dispatchers.IO) {
            //更新文件操作信息
            val mediaMoreActionVo = pagerView?.getActionData()
            withContext(Dispatchers.Main) {
                (mediaMoreActionVo?.fileType == MediaFileType.MEDIA_FILE_IMAGE).also {
                    isImage = it
                }
                if (isImage && pagerView?.getShowSettingBar() == true) {
                    binding.imgSave.visible()
                } else {
                    binding.imgSave.gone()
                }
            }
        }
    }

    /**
     * If the pager or its action data is null, nothing reaches Main, and hasOriginal and vOriginal
     * keep the state of the previous page.
     */
    private fun setOriginShow() {
        lifecycleScope.launch(Dispatchers.IO) {
            pagerView?.getActionData()?.apply {
                //更新文件操作信息
                val currentImgUrl = pagerView?.getCurrentOriginImage()
                // The md5 of the original image URL is the id given to vOriginal; startDownload
                // and pauseDownload take the same md5 from the same URL, so all three address one
                // download.
                val imageViewId = currentImgUrl.md5()
                val mid = pagerView?.getCurrentMid()
                // isHaveOrigin, originalDownloadStatus and originalFileSize come from the action
                // data receiver of the apply block.
                withContext(Dispatchers.Main) {
                    if (isHaveOrigin) {
                        // While a download is running, the control is hidden and hasOriginal is
                        // cleared, so setBarsVisibility will not bring it back.
                        if (originalDownloadStatus == IMMediaMoreActionVo.DownloadStatus.DOWNLOADING) {
                            binding.vOriginal.visibility = View.GONE
                            hasOriginal = false
                            return@withContext
                        }
                        hasOriginal = true
                        // Turns the byte count into a size text with one decimal, e.g. 1572864
                        // bytes gives about 1.5MB, which is then inserted into the img_original
                        // format string.
                        val fileSizeStr = ConvertUtils.byte2FitMemorySize(originalFileSize, 1)
                        // Clears the status listener before initData and addStatusListener set it
                        // up again for this page.
                        binding.vOriginal.removeStatusListener()
                        // A null URL or mid becomes an empty string; the trailing lambda starts
                        // the download when the control asks for it.
                        binding.vOriginal.initData(
                            imageViewId,
                            currentImgUrl ?: "",
                            mid ?: ""
                        ) {
                            this@MediaPreviewActivity.startDownload()
                        }
                        // Cancel pauses the transfer, start begins it, and finish removes the task
                        // by the view's fileObjectId.
                        binding.vOriginal.addStatusListener(object : DownloadStatusListener() {
                            override fun onCancelDownload() {
                                super.onCancelDownload()
                                pauseDownload()
                            }

                            override fun onStartDownload() {
                                super.onStartDownload()
                                this@MediaPreviewActivity.startDownload()
                            }

                            override fun onFinish() {
                                super.onFinish()
                                // Once finished, the task is dropped from the download tasks using the
                                // view's fileObjectId.
                                AwsFileTransferManager.instance.cancelDownload(binding.vOriginal.fileObjectId)
                            }
                        })
                        // As with imgSave, the original control shows only while the settings bar
                        // is enabled.
                        if (pagerView?.getShowSettingBar() == true) {
                            binding.vOriginal.visibility = View.VISIBLE
                        } else {
                            binding.vOriginal.visibility = View.GONE
                        }
                        binding.vOriginal.setAlertText(
                            String.format(
                                getString(
                                    R.string.img_original
                                ), fileSizeStr
                            )
                        )
                    } else {
                        binding.vOriginal.visibility = View.GONE
                        hasOriginal = false
                    }
                }
            }
        }
    }

    /**
     * Reads the page data on IO, then downloads small files at once and asks the user to confirm
     * larger ones on Main.
     */
    private fun startDownload() {
        // 数据的读取不放在主线程
        lifecycleScope.launch(Dispatchers.IO) {
            val messageInfoVo = pagerView?.getActionData()
            // A deleted message cannot be downloaded: the code shows a toast and stops.
            if (messageInfoVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                ToastUtils.showShort(getString(R.string.ass_miss_remind))
                return@launch
            }
            // A missing URL or bucket id stops silently; a missing mid becomes "" and a missing
            // size becomes 0, which counts as small.
            val currentImgUrl = pagerView?.getCurrentOriginImage() ?: return@launch
            val imageMd5 = currentImgUrl.md5()
            val mid = pagerView?.getCurrentMid() ?: ""
            val bucketId = pagerView?.getCurrentBucketId() ?: return@launch
            val fileSize = pagerView?.getCurrentFileSize() ?: 0L
            // 小于 100KB 直接下载
            if (fileSize < 102400L) {
                grabDownload(imageMd5, bucketId, mid)
                return@launch
            }
            withContext(Dispatchers.Main) {
                DownloadPrompter.showDownloadPrompt(
                    this@MediaPreviewActivity,
                    { grabDownload(imageMd5, bucketId, mid, 2) },
                    {}
                )
            }
        }
    }


    /**
     * Every button uses a 600 ms debounce; the more and save handlers run their body in an IO
     * coroutine and switch to Main for UI work.
     */
    private fun bindClickListeners() {
        binding.btnMore.setOnClickListener(object : MoreButtonClickListener(600L, this) {
            override suspend fun onViewClick(view: View) {
                val mediaVo = pagerView?.getActionData()
                withContext(Dispatchers.Main) {
                    // No action data means no menu opens.
                    if (mediaVo != null) {
                        showOperateDialog(mediaVo)
                    }
                }
            }
        })
        // The root listener is the base class with its empty onViewClick, so taps on rootView only
        // update its debounce time.
        binding.rootView.setOnClickListener(RootViewClickListener(600L))
        binding.imgCloseButton.setOnClickListener(object : CloseButtonClickListener(600L, this) {
            override fun onViewClick(view: View) {
                // This goes through the overridden finish(), so the pager plays its exit before
                // the activity closes.
                finish()
            }
        })
        binding.imgSave.setOnClickListener(object : SaveButtonClickListener(600L, this) {
            override suspend fun onViewClick(view: View) {
                val mediaVo = pagerView?.getActionData()
                withContext(Dispatchers.Main) {
                    // The same deleted-message guard as the menu items; otherwise the pager saves
                    // the current file on Main.
                    if (mediaVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                        ToastUtils.showShort(getString(R.string.ass_miss_remind))
                        return@withContext
                    }
                    pagerView?.saveFile()
                }
            }
        })
    }

    /**
     * Builds the menu items, returns if the list is empty, then dismisses any earlier dialog and
     * shows a new one tagged with the dialog's class name.
     */
    private fun showOperateDialog(mediaVo: IMMediaMoreActionVo) {
        val actions = ArrayList<ActionItem>()
        val moreItems = buildMenuItems(mediaVo)
        if (moreItems.size < 1) return
        moreItems.forEach {
            actions.add(it)
        }
        operateDialog?.dismiss()
        operateDialog = null
        operateDialog = IMDialogMediaOperate.newInstance(actions)
        if (operateDialog == null) {
            return
        }
        if (operateDialog!!.isVisible) {
            return
        }
        operateDialog!!.show(supportFragmentManager, IMDialogMediaOperate::class.java.name)

    }

    /**
     * Item order: forward (if allowed), share (if the file exists), placeholder items, then save
     * and QR scan depending on the type. mediaVo is the snapshot taken when the menu was built,
     * and each click checks its messageStatus again.
     */
    private fun buildMenuItems(mediaVo: IMMediaMoreActionVo): MutableList<ActionItem> {
        val actions = mutableListOf<ActionItem>()
        //发送给好友
        if (mediaVo.isCanSendFriend) {
            val forwardCencalItem = ActionItem().apply {
                setIcon(R.drawable.ic_more_send_friend)
                setTitle(getResString(R.string.send_to_chat))
                setClickListener(object : ActionClickListener() {
                    override fun onClick(dialog: ActionDialog?) {
                        super.onClick(dialog)
                        if (mediaVo.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                            ToastUtils.showShort(R.string.ass_miss_remind)
                            return
                        }
                        // Forwarding is posted to the UI thread, where it starts the chat
                        // selector.
                        ThreadUtils.runOnUiThread { forwardToChat(mediaVo.amid) }
                        dialog?.dismiss()
                    }
                })
            }
            actions.add(forwardCencalItem)
        }

        //分享
        if (FileUtils.isFileExists(mediaVo.filePath)) {
            val shareItem = ActionItem().apply {
                setIcon(R.drawable.ic_more_share)
                setTitle(getResString(R.string.share))
                setClickListener(object : ActionClickListener() {
                    override fun onClick(dialog: ActionDialog?) {
                        super.onClick(dialog)
                        if (mediaVo.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                            ToastUtils.showShort(R.string.ass_miss_remind)
                            return
                        }
                        if (mediaVo.fileType == MediaFileType.MEDIA_FILE_IMAGE) {
                            if (!FileUtils.isFileExists(mediaVo.filePath)) {
                                ToastUtils.showShort(R.string.img_download_tip)
                                return
                            }
                            SelectChatsUtils.getInstance().onDestroy()
                            shareImage(this@MediaPreviewActivity, mediaVo.filePath)
                        } else if (mediaVo.fileType == MediaFileType.MEDIA_FILE_VIDEO) {
                            if (!FileUtils.isFileExists(mediaVo.filePath)) {
                                ToastUtils.showShort(R.string.video_download_tip)
                                return
                            }
                            SelectChatsUtils.getInstance().onDestroy()
                            MediaActions.instance.shareVideo(mediaVo.filePath)
                        }
                        dialog?.dismiss()
                    }
                })
            }
            actions.add(shareItem)


        }


        //占位项
        actions.add(ActionItem())
        // One extra placeholder replaces a missing forward item, so the count before the
        // type-specific items depends only on share: with share it is 5 (forward, share, 3 blanks
        // or share, 4 blanks), without it 4.
        actions.add(ActionItem())
        actions.add(ActionItem())
        if (!mediaVo.isCanSendFriend) {
            actions.add(ActionItem())
        }

        // Save items exist only for a local image or video file; other types add nothing more.
        when (mediaVo.fileType) {
            MediaFileType.MEDIA_FILE_IMAGE -> {
                if (FileUtils.isFileExists(mediaVo.filePath)) {
                    val filePath = mediaVo.filePath
                    //下载图片
                    val downloadItem = ActionItem()
                    downloadItem.run {
                        setIcon(R.drawable.ic_more_download)
                        setTitle(getResString(R.string.save_image))
                        setClickListener(object : ActionClickListener() {
                            override fun onClick(dialog: ActionDialog?) {
                                super.onClick(dialog)
                                if (mediaVo.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                                    ToastUtils.showShort(R.string.ass_miss_remind)
                                    return
                                }
                                // Saves the path captured when the menu was built.
                                MediaSaveHelper.saveImage(filePath)
                                dialog?.dismiss()
                            }
                        })
                    }
                    actions.add(downloadItem)

                    //扫描二维码
                    val decoder = QrCodeGenerateUtil()
                    // The QR check decodes the file while the menu is being built, so the scan
                    // item appears only when a code is found at that moment; GIFs, missing files
                    // and deleted messages skip it.
                    if (!ImageTypeUtils.isGif(filePath) && FileUtils.isFileExists(filePath) && mediaVo.messageStatus != IMMediaMoreActionVo.MessageStatus.DELETE) {
                        try {
                            if (!decoder.scanFile(filePath).isNullOrEmpty()) {
                                val scanQrItem = ActionItem()
                                scanQrItem.run {
                                    setIcon(R.drawable.ic_more_scan_qr)
                                    setTitle(Utils.getApp().getString(R.string.scan_qr))
                                    setClickListener(object : ActionClickListener() {
                                        override fun onClick(dialog: ActionDialog?) {
                                            super.onClick(dialog)
                                            if (mediaVo.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                                                ToastUtils.showShort(R.string.ass_miss_remind)
                                                return
                                            }
                                            ImageScanManager.holder.getInstance().showImageScan(filePath)
                                            // The dialog closes 200 ms after the scan screen is
                                            // requested.
                                            ThreadUtils.runOnUiThreadDelayed({ dialog?.dismiss() }, 200L)
                                        }
                                    })

                                }
                                actions.add(scanQrItem)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }
            MediaFileType.MEDIA_FILE_VIDEO -> {
                if (FileUtils.isFileExists(mediaVo.filePath)) {
                    val filePath = mediaVo.filePath
                    //下载Video
                    val downloadItem = ActionItem()
                    downloadItem.run {
                        setIcon(R.drawable.ic_more_download)
                        setTitle(getResString(R.string.save_image))
                        setClickListener(object : ActionClickListener() {
                            override fun onClick(dialog: ActionDialog?) {
                                super.onClick(dialog)
                                if (mediaVo.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                                    ToastUtils.showShort(R.string.ass_miss_remind)
                                    return
                                }
                                // Saves the captured video path through the same helper that saves
                                // images.
                                MediaSaveHelper.saveVideo(filePath)
                                dialog?.dismiss()
                            }
                        })
                    }
                    actions.add(downloadItem)
                }
            }
            else -> {}
        }

        return actions
    }

    /**
     * 下载资源
     * @param md5
     * @param bucketId
     * @param mid
     * @param fileType
     */
    private fun grabDownload(md5: String, bucketId: String, mid: String, fileType: Int = 1) {
        //文件操作进行下载
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs in lifecycleScope on IO; fileType is 1 unless the confirmed large-file path
            // passes 2.
            FileDownloadManager.grabDownload(mid, md5, bucketId, fileType)
        }
    }

    /**
     * Builds the same md5 and mid key as startDownload so the pause reaches the same task.
     */
    private fun pauseDownload() {
        lifecycleScope.launch(Dispatchers.IO) {
            val currentImgUrl = pagerView?.getCurrentOriginImage() ?: return@launch
            val imageMd5 = currentImgUrl.md5()
            val mid = pagerView?.getCurrentMid() ?: ""
            FileDownloadManager.pauseDownload(mid, imageMd5)
        }
    }

    private fun forwardToChat(amid : String){
        // One timestamp is taken per forward action and then combined with each chosen chat id to
        // make the new message ids.
        val dateTime = TimeHelper.dateTime()
        forwardCallback = ForwardCallback(amid, dateTime)
        forwardCallbackRef = WeakReference(forwardCallback)
        // The configure arguments are passed as they stand; the selector is bound to this
        // activity's lifecycle, and its listener goes through the weak reference.
        SelectChatsUtils.getInstance().configure(
            "type_forward_message", ArrayList(), "", ArrayList(), 8
        ).bindLifecycle(this).setStrategy(FinishSelectStrategy())
            .setListener { ids -> forwardCallbackRef?.get()?.onSelected(ids) }
            .launchActivity()
    }

    /**
     * Calling this twice is harmless, because the second call finds both fields already null.
     */
    private fun releaseViews() {
        pagerView?.release()
        pagerView = null
        operateDialog?.dismiss()
        operateDialog = null
    }

    /**
     * The navigation bar goes back to the light f7f8 style 30 ms later, whichever branch closes
     * the screen.
     */
    override fun finish() {
        ThreadUtils.runOnUiThreadDelayed({
            BarUtils.setNavBarColor(window, getResColor(R.color.color_f7f8))
            BarUtils.setNavBarLightMode(window, true)
        }, 30L)
        // With a pager, release and super.finish wait for the exit animation's callback and then
        // fade out; the elvis branch runs when the left side is null, including when pagerView is
        // null, and finishes at once.
        pagerView?.finishView {
            releaseViews()
            super.finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } ?: run {
            releaseViews()
            super.finish()
        }

    }

    /**
     * Debounce: onViewClick runs on IO only if more than delay ms have passed since the last tap,
     * and every tap, suppressed or not, resets lastClickTime. With 600 ms, taps at 1000, 1500 and
     * 2200 ms run, skip (500 ms) and run (700 ms). A delay of 0 turns the debounce off.
     */
    open class MoreButtonClickListener(
        private val delay: Long,
        private val activity: MediaPreviewActivity
    ) : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (delay == 0L) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    onViewClick(v)
                }
                return
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    onViewClick(v)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

        protected open suspend fun onViewClick(v: View) {}
    }

    /**
     * Same debounce as the more button, but onViewClick runs straight away on the calling thread
     * instead of in a coroutine.
     */
    open class CloseButtonClickListener(
        private val delay: Long,
        private val activity: MediaPreviewActivity
    ) : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (delay == 0L) {
                onViewClick(v)
                return
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                onViewClick(v)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

        protected open fun onViewClick(v: View) {}
    }

    /**
     * Unlike the other listeners, a delay of 0 returns before onViewClick, so such a listener
     * never calls it.
     */
    open class RootViewClickListener(
        private val delay: Long,
    ) : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (delay == 0L) {
                return
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                onViewClick(v)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

        protected open fun onViewClick(v: View?) {}
    }

    /**
     * Same debounce as the more button: a tap that passes launches onViewClick on IO in the
     * activity's lifecycleScope.
     */
    open class SaveButtonClickListener(
        private val delay: Long,
        private val activity: MediaPreviewActivity
    ) : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (delay == 0L) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    onViewClick(v)
                }
                return
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    onViewClick(v)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

        protected open suspend fun onViewClick(v: View) {}
    }

    /**
     * Forwards one message to each chat id the selector returns, giving each copy its own id.
     */
    class ForwardCallback(
        private val amid : String,
        private val dateTime: String
    ) : TotalSelectCallback {
        override fun onSelected(ids: MutableList<String>) {
            // The success toast is shown before the forward calls are made.
            ToastUtils.showShort(R.string.forward_succ)
            ids.forEach {
                // md5(amid + chat id + dateTime) differs per target, e.g. two chosen ids give two
                // forwardMessages calls, each with a one-element list holding a distinct new id
                // and the source amid.
                val newAmid = HashUtils.md5(amid + it + dateTime)
                IMManager.getInstance().imClient?.forwardMessages(it, listOf(ForwardMessageVo(newAmid, amid)))
            }
        }

    }
}
