/*
 * Shows one file message inside the media preview and lets the user download and open it. On
 * construction it looks up the message on an IO coroutine, then initViews fills in the name, size,
 * icon and download button on the main thread. A file already in the cache is marked finished; a
 * file under the configured size limit starts downloading by itself. The download button's
 * listener sends confirm, retry, resume, pause and open actions to startDownload, pauseDownload
 * and openFile, and shows or hides the network hint texts. Event subscriptions made in initViews
 * are freed by release, which runs on detach. Delete-style events and the ChatListListener
 * callbacks switch a shared cover view between its deleted, failed, logging, forbidden and hidden
 * states.
 */
package com.im.sdk.view.mediapreview.view

import cache.ChatSetReader
import cache.getShareUserId
import android.content.Context
import android.net.Network
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.StrategyVo
import app.im.dao.MessageDao
import database.DatabaseProvider
import app.chat.binding.FileMessageBinding2
import app.oss.download.FileDownloadManager
import app.oss.status.DownloadHandlerFactory
import app.common3.OnDownloadListener
import app.status.ProgressState
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import app.chat.model.ExpireReason
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import imsdk.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import im.message.BurnMessageLogic
import im.message.EventCenterRegistry
import im.message.IMMessageManager
import im.ids.MessageIdNormalizer
import app.message.MessageStatus
import app.chat.MediaFileType
import app.chat.MessageVo
import app.chat.toMessageVo
import chat.network.NetworkEventAdapter
import app.chat.core.OSS
import app.oss.transfer.OssPathCache
import app.media4.DownloadPrompter
import listener.ChatListListener
import listener.SdkInitHandler
import theme.FileIconLoader
import app.drawable2.ThemeManager
import app.res2.LazyViewStub
import app.res2.getString
import common.hide
import common.show
import app.conversation.ShareMeModel

/**
 * 下载文件布局
 */
class DownloadFileView private constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val mimContext: IMSdk.ImContext, private val amid: String, private var mOss: OSS? = null,
    internal var imUiSetting: ImUiSetting = ImUiSetting(), private var mDelegate: IMSdk.ImDelegate? = null
) : ConstraintLayout(context, attrs, defStyleAttr), ChatListListener {

    /**
     * 获取fileSize
     */
    var fileSize: Long = 0
    /**
     * 获取mid
     */
    var mid: String = ""

    /**
     * Set through setMediaDelegate. openFile calls it with a safe call, so nothing opens until a
     * delegate has been set.
     */
    private var delegate: MediaActionDelegate? = null
    /**
     * Object key built in initViews. It stays empty until the message lookup in init finishes, and
     * is passed to FileDownloadManager for both grab and pause.
     */
    private var fileObjectId = ""
    /**
     * 获取filePath
     */
    var filePath = ""
    /**
     * Taken from the attachment name. It is shown in sizeText and passed to openDocument for PDF
     * files.
     */
    var fileName = ""
    /**
     * Chosen in initViews from the file type. Any value other than UNKNOWN makes openFile open the
     * media preview, passing this value's ordinal.
     */
    private var mediaFileType = MediaFileType.UNKNOWN
    private val TAG = "DownloadFileView"
    private var oldIsDownWifi = false
    /**
     * Snapshot of the signed-in user, taken in initViews. showSuccess compares it with the current
     * user to detect an account switch.
     */
    private var me: ShareMeModel? = null
    /**
     * Holds the read-receipt subscription so that release can unbind it.
     */
    private var messageEvent: EventCenter<ReadReceiptEvent>? = null
    /**
     * Holds the SDK status subscription so that release can unbind it.
     */
    private var initSdkEvent: EventCenter<StatusEvent>? = null

    // 阅后即焚
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null

    /**
     * Colours applied to the cover view before each show call, so every cover state uses the same
     * palette.
     */
    private val imCoverViewUISetting = IMCoverView.IMCoverUISetting().apply {
        this.backgroundColor = (ColorUtils.getColor(R.color.im_cover_background))
        this.buttonTextColor = (ColorUtils.getColor(R.color.im_cover_button))
        this.buttonBorderColor = (ColorUtils.getColor(R.color.im_cover_button))
        this.textColor = (ColorUtils.getColor(R.color.im_cover_text))
        this.logoColor = (ColorUtils.getColor(R.color.im_cover_logo))
    }

    @Volatile
    private var downloadFinish = false

    /**
     * Assigned first in init, before the coroutine that later calls initViews, so every later
     * method can use it.
     */
    internal lateinit var binding: FileMessageBinding2

    /**
     * Wraps the cover ViewStub. The show methods reach the cover view only through this wrapper's
     * view property.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null

    /**
     * openFile picks one method per file: openDocument for paths ending in pdf or PDF,
     * openMediaPreview for image and video types, and openFileExternally for everything else.
     */
    interface MediaActionDelegate {
        fun openMediaPreview(strategyVo: StrategyVo)
        fun openFileExternally(filePath: String)
        fun openDocument(filePath: String, fileName: String, amid: String)
    }

    /**
     * mid is set on the IO thread before initViews runs on the main thread. Until then
     * fileObjectId and filePath stay empty, so download calls made earlier have no object key.
     */
    init {
        // The layout is inflated straight into this ConstraintLayout, so binding's views are this
        // view's children.
        binding = FileMessageBinding2.inflate(LayoutInflater.from(context), this, true)
        mIMCoverViewStub = LazyViewStub(findViewById<ViewStub>(R.id.cover_view_stub))
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // the message id under the access key, as the chat's other amid lookups form it
            mid = MessageIdNormalizer.normalizeMessageId(amid, ChatSetReader.getAccessKey(mimContext))
            // The stored message is converted to a MessageVo, and initViews reads the attachment
            // and body from it.
            val anyMessage = IMMessageManager.getInstance().queryMessageByMid(mid, mimContext)
            val messageVo = anyMessage.toMessageVo(mimContext)
            withContext(Dispatchers.Main) {
                initViews(messageVo)
            }
        }
    }

    /**
     * The constructor is private, so create is the way to build this view. attrs stays null and
     * defStyleAttr stays 0.
     */
    companion object {
        /**
         * 文件下载视图工厂方法
         * @param context 上下文对象
         * @param amid 消息ID
         * @param imContext SDK上下文
         * @param oss 对象存储服务实例
         * @param delegate SDK代理接口
         * @param uiSetting UI配置
         * @return 配置好的文件下载视图实例
         */
        fun create(
            context: Context,
            amid: String,
            imContext: IMSdk.ImContext,
            oss: OSS?,
            delegate: IMSdk.ImDelegate?,
            uiSetting: ImUiSetting
        ): DownloadFileView {
            return DownloadFileView(
                context,
                mimContext = imContext,
                amid = amid,
                mOss = oss,
                imUiSetting = uiSetting,
                mDelegate = delegate
            )
        }
    }

    /**
     * 检查WiFi状态并更新UI提示
     * 1. 检查用户是否开启了仅WiFi下载
     * 2. 检查文件是否已存在
     * 3. 根据网络状态显示相应提示
     */
    private fun checkWifiTitle() {
        (context as LifecycleOwner).lifecycleScope.launch {
            // Reads the button's only-over-Wi-Fi flag inside the coroutine, then updates the hint
            // views on the main thread.
            val downWifi = binding.downloadButton.getOldDownTypeIsWifi()
            withContext(Dispatchers.Main) {
                // 判断开启仅wifi下载，而且没有下载成功
                if (downWifi) {
                    // 判断的文件路径下有无文件
                    if (FileUtils.isFileExists(filePath)) {
                        binding.hintText.hide()
                        binding.actionText.hide()
                    } else {
                        // Three cases. With neither Wi-Fi nor mobile data the no-network texts
                        // show. With Wi-Fi the Wi-Fi texts show. Otherwise the mobile-data texts
                        // show; for example, Wi-Fi off and mobile data on gives the mobile-data
                        // pair.
                        val isWifi = NetworkUtils.isWifiConnected()
                        val netW = NetworkUtils.isMobileData()
                        if (!isWifi && !netW) {
                            binding.hintText.setText(R.string.im_no_network_title)
                            binding.actionText.setText(R.string.im_no_network_content)
                            binding.hintText.show()
                            binding.actionText.show()
                        } else if (isWifi) {
                            binding.hintText.setText(R.string.im_wifi_title)
                            binding.actionText.setText(R.string.im_wifi_content)
                            binding.hintText.show()
                            binding.actionText.show()
                        } else {
                            binding.hintText.setText(R.string.im_mobile_data_title)
                            binding.actionText.setText(R.string.im_mobile_data_content)
                            binding.hintText.show()
                            binding.actionText.show()
                        }
                    }
                } else {
                    binding.hintText.hide()
                    binding.actionText.hide()
                }
            }
        }
    }

    /**
     * Tries the context itself, then the base context of a ContextThemeWrapper as a
     * LifecycleOwner, then the same base context as an AppCompatActivity. It returns null when
     * every cast throws. setNetListener passes its result as the owner of the network listener.
     */
    private fun getLifecycleOwner(context: Context): LifecycleOwner? {
        return try {
            context as LifecycleOwner
        } catch (e: Exception) {
            try {
                ((context as ContextThemeWrapper).baseContext) as LifecycleOwner
            } catch (e: Exception) {
                try {
                    ((context as ContextThemeWrapper).baseContext) as AppCompatActivity
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * originalImage is passed straight to FileDownloadManager. Callers in this class pass 1 for
     * files under the size limit and 2 after the user confirms the large-file prompt.
     * checkFileInfo is false when startDownload has already checked the file info.
     */
    internal fun grabDownload(bucketId: String?, originalImage: Int = 1, checkFileInfo: Boolean = true) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            oldIsDownWifi = binding.downloadButton.getOldDownTypeIsWifi()
            if (checkFileInfo) {
                // A null bucketId becomes an empty string, both here and in the grab call. A
                // missing file info or an empty bucketId shows a toast and stops the download.
                val fileInfo = mOss?.getFileInfo(bucketId ?: "")
                if (fileInfo == null || TextUtils.isEmpty(fileInfo.bucketId)) {
                    ToastUtils.showShort(R.string.im_file_info_empty)
                    return@launch
                }
            }
            FileDownloadManager.grabDownload(
                mid,
                fileObjectId,
                bucketId ?: "",
                originalImage,
                mOss, mimContext
            )
        }
    }

    /**
     * A null list counts as empty. The method returns early when the preview has no pager or no
     * media at the current index, when the list is empty, or when this view's mid is not in it. It
     * then re-reads the message on IO and updates the current preview item on the main thread.
     */
    private fun handleMessageDelete(deletedIds: List<String>?) {
        val messageIds: Collection<String> = deletedIds ?: LinkedHashSet()
        val mediaPreview = MediaPreview.instance
        val currentIndex = mediaPreview.pager?.getCurrentIndex() ?: return
        val anyMedia = mediaPreview.pager?.getMediaAt(currentIndex) ?: return
        if (messageIds.isEmpty()) return
        if (!messageIds.contains(mid)) return
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val messageQueue = DatabaseProvider.get(mimContext).messageDao()
            val message = messageQueue.queryMessageByMid(mid)
            withContext(Dispatchers.Main) {
                var messageSendStatus =
                    MessageStatus.fromCode(message?.status ?: MessageStatus.Sending.code)
                if (messageSendStatus == null) {
                    messageSendStatus = MessageStatus.Sending
                }
                // get(currentIndex) can throw if the preview list changed since the index was
                // read. The exception is only printed, so the delete check below still runs.
                try {
                    val anyMediaVo = MediaPreview.instance.pager?.getMediaList()?.get(currentIndex)
                    anyMediaVo?.messageSendStatus = messageSendStatus
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (message == null) {
                    // The lowest status bit is set and the other bits are kept; for example, a
                    // status of 4 becomes 5. This happens only when the message is no longer in
                    // the database.
                    val messageStatus = anyMedia.messageStatus or 1
                    try {
                        MediaPreview.instance.pager?.getMediaList()?.get(currentIndex)?.messageStatus =
                            messageStatus
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    showMessageDelete()
                }
            }
        }
    }

    /**
     * Order matters. Subscriptions are made first, then the file fields are derived, because
     * listeners and initData read them. Next come the cached-or-auto-download decision and, last,
     * the network listener.
     */
    internal fun initViews(messageVo: MessageVo) {
        me = mimContext.currentUser as? ShareMeModel
        setupInitSdk()
        setupMessageEvent()
        setBurnMessageEvent()

        val attachment = messageVo.attachment
        fileName = attachment?.name?.toString() ?: ""

        // a file message's body (its digest) is its object id, as the chat's file cell reads it
        val objectId = messageVo.messageBody ?: ""
        val fileType = messageVo.attachment?.fileType?.toString()
        fileSize = messageVo.attachment?.size ?: 0L
        val bucketId = messageVo.attachment?.bucketId?.toString()

        // The object key joins the object id and the file type, for example "abc" and "pdf" give
        // "abc.pdf". A null type yields the text "null" after the dot, because a string template
        // prints null.
        fileObjectId = "${objectId}.${fileType}"
        // The local path is the cache root followed by the object key. FileUtils checks existence
        // on this exact path.
        filePath = OssPathCache.getInstance().ossPath + fileObjectId

        val theme = ThemeManager.getInstance().theme
        binding.containerLayout.setBackgroundColor(theme.backgroundColor)
        FileIconLoader.get().show(
            fileType?.lowercase(Locale.ROOT) ?: "", binding.iconImage
        )

        // Matching ignores case, so "JPG" counts as an image. Video and image types set their
        // media type and can be opened. "pdf" can be opened but leaves mediaFileType as it was.
        // "unknow" and every other type cannot, and the else branch also swaps the icon for the
        // theme's default icon or the built-in one.
        val canOpen = when (fileType?.lowercase(Locale.ROOT)) {
            "unknow" -> {
                mediaFileType = MediaFileType.UNKNOWN
                false
            }

            "m4v", "mp4", "mov" -> {
                mediaFileType = MediaFileType.MEDIA_FILE_VIDEO
                true
            }

            "png", "jpg", "bmp", "webp", "jpeg", "gif" -> {
                mediaFileType = MediaFileType.MEDIA_FILE_IMAGE
                true
            }

            "pdf" -> {
                true
            }

            else -> {
                val defaultDrawable = ThemeManager.getInstance().theme.defaultIcon
                if (defaultDrawable != null) {
                    binding.iconImage.setImageDrawable(defaultDrawable)
                } else {
                    binding.iconImage.setImageResource(R.drawable.im_file_default)
                }
                mediaFileType = MediaFileType.UNKNOWN
                false
            }
        }
        binding.downloadButton.setCanOpen(canOpen)
        binding.sizeText.text = fileName
        val unitDesc = getString(R.string.im_file_size)
        // The text is the size label, a full-width colon, then the byte count formatted by
        // ConvertUtils to one decimal place.
        binding.statusText.text =
            String.format("%s%s%s", unitDesc, "：", ConvertUtils.byte2FitMemorySize(fileSize, 1))
        setUpDownLoad()
        // Confirm-Wi-Fi, retry and resume all go through startDownload, so each one re-checks the
        // file info and the size limit. Pause goes to pauseDownload.
        binding.downloadButton.addStatusListener(object : OnDownloadListener() {
            override fun onConfirmWifi() {
                super.onConfirmWifi()
                startDownload(bucketId)
                binding.hintText.hide()
                binding.actionText.hide()
            }

            override fun onOpenFile() {
                super.onOpenFile()
                openFile()
            }

            override fun onRetry() {
                super.onRetry()
                startDownload(bucketId)
            }

            override fun onDownloadFailed() {
                super.onDownloadFailed()
                binding.titleText.show()
                binding.hintText.hide()
                binding.actionText.hide()
            }

            override fun onResume() {
                super.onResume()
                startDownload(bucketId)
            }

            override fun onPause() {
                super.onPause()
                pauseDownload()
            }

            override fun onWifiCheck() {
                super.onWifiCheck()
                // Files under the auto-download limit never show the network hints. Larger files
                // get the hint chosen by checkWifiTitle.
                if (fileSize < imUiSetting.cacheConfig.limitBytes) {
                    binding.hintText.hide()
                    binding.actionText.hide()
                    return
                }
                checkWifiTitle()
            }

            override fun onDownloadSuccess() {
                super.onDownloadSuccess()
                binding.titleText.hide()
                binding.hintText.hide()
                binding.actionText.hide()
            }

            override fun onHideWifiHint() {
                super.onHideWifiHint()
                binding.hintText.hide()
                binding.actionText.hide()
            }

            // Opening waits 300 ms on the UI thread. An apk download only hides the button,
            // because openFile returns early for apk paths.
            override fun onDelayedOpen() {
                super.onDelayedOpen()
                ThreadUtils.runOnUiThreadDelayed({
                    if (filePath.endsWith("apk")) {
                        // 当下载apk的完成后，隐藏下载按钮
                        binding.downloadButton.hide()
                    }
                    openFile()
                    binding.hintText.hide()
                    binding.actionText.hide()
                }, 300L)
            }
        })
        binding.downloadButton.show()
        // The trailing lambda is the button's start action and routes through startDownload like
        // the listener callbacks.
        binding.downloadButton.initData(
            mimContext,
            mOss, fileObjectId, filePath, mid, TAG = "download page"
        ) {
            startDownload(bucketId)
        }

        // For example, with a 10 MB limit, a missing 2 MB file is grabbed at once with the
        // file-info check, while a missing 20 MB file waits for a button action.
        if (FileUtils.isFileExists(filePath)) {
            // 初始化状态下载完成
            DownloadHandlerFactory
                .getHandler(ProgressState.Success.code)
                .accept(
                    binding.downloadButton
                )
        } else {
            // 大小小于阈值时自动下载
            if (fileSize < imUiSetting.cacheConfig.limitBytes) {
                grabDownload(bucketId, 1)
            }
        }
        // The network listener is registered last, after the button has its data.
        setNetListener()
    }

    /**
     * Does nothing if the file is missing or the path ends in apk. Any exception while dispatching
     * to the delegate only shows a toast.
     */
    private fun openFile() {
        binding.hintText.hide()
        binding.actionText.hide()
        if (!FileUtils.isFileExists(filePath)) {
            return
        }
        try {
            if (filePath.endsWith("apk")) {
                return
            }
            if (filePath.endsWith("pdf") || filePath.endsWith("PDF")) {
                delegate?.openDocument(filePath, fileName, amid)
                return
            }
            // 如果是视频、图片才支持预览
            if (mediaFileType != MediaFileType.UNKNOWN) {
                val mediaPreview = MediaPreview.instance
                // The shared preview is cleared and its pager dropped before a new preview for
                // this message is requested, so no earlier items stay in it.
                mediaPreview.clear()
                mediaPreview.pager = null
                delegate?.openMediaPreview(StrategyVo(amid, mediaFileType.ordinal, false))
            } else {
                delegate?.openFileExternally(filePath)
            }
        } catch (exc: Exception) {
            ToastUtils.showShort(R.string.im_open_file_failed)
        }

    }

    /**
     * Pauses by mid and object key on the IO dispatcher; the button's own state is left to its
     * listener.
     */
    private fun pauseDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            FileDownloadManager.pauseDownload(mid, fileObjectId, mOss, mimContext)
        }
    }

    /**
     * The message ids are copied into a list, or null is passed if the event has none, and go to
     * the same delete check as read receipts.
     */
    private fun setBurnMessageEvent() {
        burnMessageEvent = BurnMessageLogic.observeEvents(context as? LifecycleOwner, MessageIdsEvent.MessageIdsListener {
            val messageIds = it?.mids
            val list = if (messageIds != null) {
                messageIds.toMutableList()
            } else {
                null
            }
            handleMessageDelete(list)
        })
    }

    /**
     * Nothing is registered when mOss is null. When a network is lost or unavailable, the hints
     * are recomputed only while a download is running.
     */
    private fun setNetListener() {
        val oss = mOss
        oss?.networkObserver?.addConnectionListener(
            getLifecycleOwner(context),
            object : NetworkEventAdapter() {
                override fun onLost(network: Network) {
                    super.onLost(network)
                    if (binding.downloadButton.isDownloading()) {
                        checkWifiTitle()
                    }
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    if (binding.downloadButton.isDownloading()) {
                        checkWifiTitle()
                    }
                }
            })

    }

    private fun setUpDownLoad() {

    }

    /**
     * Ignores null events. Each status code picks a handler from SdkInitHandler, which receives
     * this view.
     */
    private fun setupInitSdk() {
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(
            context as? LifecycleOwner,
            StatusEvent.StatusListener {
                val statusData = it ?: return@StatusListener
                val code = statusData.status
                SdkInitHandler.getHandler(code).handle(this@DownloadFileView)

            })
    }

    /**
     * Read-receipt ids feed handleMessageDelete, so a listed message that is missing from the
     * database still shows the deleted cover.
     */
    private fun setupMessageEvent() {
        messageEvent = MessageDao.instance
            .subscribe(
                context as? LifecycleOwner,
                ReadReceiptEvent.ReadReceiptListener {
                    val messageIds = it?.mids
                    val mutableList = if (messageIds != null) {
                        messageIds.toMutableList()
                    } else {
                        null
                    }
                    handleMessageDelete(mutableList)
                })
    }

    /**
     * File info is checked on IO; if it is missing, a toast shows and nothing starts. Under the
     * limit the grab skips a second check. At or over the limit the user is prompted: confirming
     * grabs with originalImage 2, and cancelling does nothing.
     */
    private fun startDownload(bucketId: String?) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val file = mOss?.getFileInfo(bucketId ?: "")
            if (file == null || TextUtils.isEmpty(file.bucketId)) {
                ToastUtils.showShort(R.string.im_file_info_empty)
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (fileSize < imUiSetting.cacheConfig.limitBytes) {
                    grabDownload(bucketId, 1, false)
                } else {
                    DownloadPrompter.showDownloadPrompt(
                        context,
                        confirmCallback = {
                            grabDownload(bucketId, 2, false)
                        },
                        cancelCallback = {
                            // 用户取消下载操作
                        }
                    )
                }
            }
        }
    }

    /**
     * An empty share user id reports the token-expired message to the SDK delegate and returns
     * null. Without a preview pager it also returns null; otherwise it returns the pager's action
     * data.
     */
    suspend fun getActionData(): IMMediaMoreActionVo? {
        val token = getShareUserId(mimContext)
        if (token.isEmpty()) {
            mDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return null
        }

        val pager = MediaPreview.instance.pager ?: return null

        return pager.getMediaMoreActionVo()
    }

    /**
     * 释放资源和解绑事件
     */
    fun release() {
        // Unbinds the SDK status, read-receipt and burn-message subscriptions and clears them so a
        // second call does nothing.
        initSdkEvent?.release()
        initSdkEvent = null
        messageEvent?.release()
        messageEvent = null
        burnMessageEvent?.release()
        burnMessageEvent = null
    }

    /**
     * 设置媒体操作代理
     * @param delegate 媒体操作代理实例
     */
    fun setMediaDelegate(delegate: MediaActionDelegate) {
        // openFile reads this field each time it runs, so a later call replaces where files are
        // opened.
        this.delegate = delegate
    }

    /**
     * Subscriptions are made only in initViews, so a view that is attached again after detaching
     * does not receive events.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * 显示失败状态界面
     * 使用IMCoverView显示错误界面
     */
    override fun showFailed() {
        // The cover gets its colours, the SDK delegate and the context before the failed state is
        // shown.
        mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)?.setDelegate(
            mDelegate
        )?.setIMContext(mimContext)?.showFailed()
        mIMCoverViewStub?.view?.let {
            it.show()
        }
    }

    /**
     * 显示日志记录状态界面
     * @param tips 提示信息
     * 使用IMCoverView显示带提示信息的界面
     */
    override fun showLogging(tips: String) {
        // Only the colours are set before the logging state with the given tips is shown.
        mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)?.showLogging(tips)
        mIMCoverViewStub?.view?.let {
            it.show()
        }
    }

    /**
     * 显示消息删除状态界面
     * 使用IMCoverView显示消息删除提示
     */
    fun showMessageDelete() {
        // Called from handleMessageDelete when this view's message is gone from the database.
        mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)?.showMessageDelete()
        mIMCoverViewStub?.view?.let {
            it.show()
        }
    }

    /**
     * 显示成功状态界面
     * 1. 验证用户是否有权限查看内容
     * 2. 根据用户ID匹配情况显示不同界面
     */
    override fun showSuccess() {
        // A stored user with a non-empty uid that differs from the current user clears the
        // snapshot and shows the forbidden cover. For example, a stored "a" against a current "b"
        // is forbidden, and the next call, now with no snapshot, hides the cover.
        if (me?.uid?.isNotEmpty() == true && me?.uid != (mimContext.currentUser as? ShareMeModel)?.uid) {
            me = null
            mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)?.showForbid()
            mIMCoverViewStub?.view?.let {
                it.show()
            }
            return
        }
        me = mimContext.currentUser as? ShareMeModel
        mIMCoverViewStub?.view?.let {
            it.hide()
        }
    }

    /**
     * 显示令牌错误状态界面
     * 使用IMCoverView显示默认的加载界面
     */
    override fun showTokenError() {
        // The same logging cover as showLogging, but with no tips text.
        mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)?.showLogging()
        mIMCoverViewStub?.view?.let {
            it.show()
        }
    }
}
