/*
 * Takes content that another app shares or opens (plain text, one or many images, videos or other
 * files) and hands it to ShareForwarder. onCreate and onNewIntent call checkLoginAndStart, which
 * waits for a user profile and storage or media permissions before processIntent runs.
 * processIntent then sends the work to handleSend or handleSendMultiple. Those run on an IO
 * coroutine, turn each Uri into a local path, read its size, dimensions or duration into the
 * activity's fields, and then call submitSingleShare or submitMultipleShare. Those two read the
 * same fields, forward them, hide the loading dialog and finish the activity on the UI thread.
 */
package com.im.bbchat.activity.share

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.base.BaseActivity
import app.viewmodel.LauncherViewModel
import app.viewmodel.LoginViewModel
import app.contact.UserProfile
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.FileUriUtils
import app.util.VideoMetadata
import common.requestPermissions
import share.data.ShareFileData
import share.data.ShareImageData
import share.data.ShareVideoData

class OuterShareActivity : BaseActivity() {

    private val accountViewModel: LoginViewModel by viewModels()
    private val shareViewModel: LauncherViewModel by viewModels()
    private var activeTask: PermissionUtils? = null
    private var activeTaskRef: WeakReference<PermissionUtils>? = null
    /**
     * The single-item fields below are written by handleSend and read by submitSingleShare later
     * in the same coroutine; nothing resets them between intents.
     */
    private var sharedText = ""
    private var imagePath = ""
    private var imageWidth = 0
    private var imageHeight = 0
    private var imageSize = 0L
    /**
     * Filled by handleSendMultiple with add, so processIntent clears it before each multiple
     * share; otherwise items from an earlier intent on this reused activity would be sent again.
     */
    private val imageItems = mutableListOf<ShareImageData>()
    private var videoPath = ""
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoDuration = 0L
    private val videoItems = mutableListOf<ShareVideoData>()
    private var filePath = ""
    private var fileSize = 0L
    /**
     * Set when any item in a multiple share is over its cap; it is passed along with the list so
     * ShareForwarder receives both.
     */
    private var hasOversizedFile = false
    private val fileItems = mutableListOf<ShareFileData>()
    /**
     * Byte caps compared with File.length(), only in handleSendMultiple: 104857600 is 100 × 1024 ×
     * 1024 and 524288000 is 500 × 1024 × 1024, so a 150 × 1024 × 1024-byte image is dropped and
     * sets hasOversizedFile.
     */
    private val maxImageSize = 104857600L
    private val maxVideoSize = 524288000L
    private val maxFileSize = 524288000L

    /**
     * These BaseActivity hooks are left empty because the whole flow starts from onCreate and
     * onNewIntent.
     */
    override fun initViews() {}
    override fun initListeners() {}
    override fun initData() {}
    override fun initObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkLoginAndStart()
    }

    override fun onDestroy() {
        // Hides the dialog in case the activity is destroyed while a coroutine is still working,
        // then calls ShareForwarder's clearRefs before the superclass teardown.
        hideLoadingDialog()
        activeTaskRef?.clear()
        activeTask = null
        ShareForwarder.getInstance().clearRefs()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // processIntent and the handlers read this.intent, so without setIntent a second share
        // sent to this instance would process the first intent again.
        setIntent(intent)
        checkLoginAndStart()
    }

    private fun checkLoginAndStart() {
        // A null profile means the user is not logged in, which opens the login page; a non-null
        // profile goes on to the permission request.
        val launchConfigLiveData = shareViewModel.setupAppConfig(accountViewModel.isLoggedIn())
        launchConfigLiveData.observe(this) { userProfile: UserProfile? ->
            if (userProfile != null) {
                // From Android 13 (TIRAMISU) on, the granular image and video permissions are
                // requested; earlier versions ask for the storage pair. Any kind of denial
                // finishes the activity without sharing.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                requestPermissions(
                    *permissions,
                    onGranted = { processIntent() },
                    onDenied = { finish() },
                    onForeverDenied = { finish() }
                )
            } else {
                LoginPageActivity.start(this)
                finish()
            }
        }
    }

    private fun processIntent() {
        val intent = this.intent
        if (intent == null) return
        // ACTION_VIEW goes down the same path as ACTION_SEND; any other action just opens
        // MainActivity.
        when (intent.action) {
            Intent.ACTION_SEND -> handleSend()
            Intent.ACTION_SEND_MULTIPLE -> {
                hasOversizedFile = false
                imageItems.clear()
                videoItems.clear()
                fileItems.clear()
                handleSendMultiple()
            }
            Intent.ACTION_VIEW -> handleSend()
            else -> {
                MainActivity.start(this)
                finish()
            }
        }
    }

    private fun handleSend() {
        // The dialog is shown on the calling thread before the IO work starts; every exit path
        // hides it again on the UI thread.
        showLoadingDialog(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val shareText = intent.type == "text/plain"
            // Text is read only for an exact "text/plain" type with ACTION_SEND; a text/plain
            // ACTION_VIEW falls through to the else branch and is treated as a file.
            if (shareText && intent.action == Intent.ACTION_SEND) {
                val extras = intent.extras
                val text = extras?.get(Intent.EXTRA_TEXT)
                if (text != null) {
                    // Shared text is capped at 2000 characters
                    sharedText = text.toString().take(2000)
                } else if (extras?.get(Intent.EXTRA_STREAM) != null) {
                    // EXTRA_STREAM is read as an untyped extra, turned into a string and parsed
                    // back into a Uri.
                    val extraStreamPath = Uri.parse(extras.get(Intent.EXTRA_STREAM).toString())
                    filePath = FileUriUtils.getFileFromUri(this@OuterShareActivity, extraStreamPath)
                }
            } else {
                val mimeType = intent.type
                // takeIf turns false into null, so isImageSafe is true only for a non-null type
                // starting with "image/": "image/png" gives true, while "video/mp4" and a null
                // type both give null.
                val isImage = mimeType?.startsWith("image/")?.takeIf { it == true }
                val isImageSafe = isImage != null
                if (isImageSafe) {
                    // intent.data is tried first, which is where ACTION_VIEW puts its content;
                    // otherwise the ACTION_SEND stream extra is used, with a safe cast to Uri.
                    val uri = intent.data ?: intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                    val newPath = FileUriUtils.getFileFromUri(this@OuterShareActivity, uri)
                    val newFile = FileUtils.getFileByPath(newPath)
                    // This has the same early exit as the file branch: the toast is shown, the
                    // dialog is hidden and the activity is finished.
                    if (newFile == null) {
                        ToastUtils.showShort(R.string.op_fail)
                        ThreadUtils.runOnUiThread {
                            hideLoadingDialog()
                            finish()
                        }
                        return@launch
                    }
                    imageSize = newFile.length()
                    imagePath = newPath
                    // ImageUtils.getSize gives a two-element array, and destructuring takes width
                    // from the first element and height from the second.
                    val (width, height) = ImageUtils.getSize(newFile)
                    imageWidth = width
                    imageHeight = height
                } else {
                    val mimeType = intent.type
                    val isVideo = mimeType?.startsWith("video/")?.takeIf { it == true }
                    val isVideoSafe = isVideo != null
                    // This branch makes no File lookup and no null check. The resolved path goes
                    // straight to VideoMetadata for the duration in milliseconds and a
                    // width/height pair.
                    if (isVideoSafe) {
                        val uri = intent.data ?: intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                        val newPath = FileUriUtils.getFileFromUri(this@OuterShareActivity, uri)
                        videoPath = newPath
                        videoDuration = VideoMetadata.INSTANCE.getVideoDurationMs(newPath)
                        val videoSize = VideoMetadata.INSTANCE.getVideoSize(newPath)
                        videoWidth = videoSize.first
                        videoHeight = videoSize.second
                    } else {
                        val fileUri = intent.data ?: intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                        val newPath = FileUriUtils.getFileFromUri(this@OuterShareActivity, fileUri)
                        val newFile = FileUtils.getFileByPath(newPath)
                        // An unresolvable single file ends the coroutine before submitSingleShare,
                        // so the loading dialog is hidden and the activity finished here.
                        if (newFile == null) {
                            ToastUtils.showShort(R.string.op_fail)
                            ThreadUtils.runOnUiThread {
                                hideLoadingDialog()
                                finish()
                            }
                            return@launch
                        }
                        fileSize = newFile.length()
                        filePath = newPath
                    }
                }
            }
            // Still runs on the IO thread, after exactly one branch above has filled its fields.
            submitSingleShare()
        }
    }

    private fun handleSendMultiple() {
        showLoadingDialog(false)
        lifecycleScope.launch(Dispatchers.IO) {
            // Expects an ArrayList of Uri in EXTRA_STREAM; the same image, video and file split as
            // handleSend decides which list is filled.
            val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) as ArrayList<Uri>
            val mimeType = intent.type
            val isImage = mimeType?.startsWith("image/")?.takeIf { it == true }
            val isImageSafe = isImage != null
            if (isImageSafe) {
                uris.forEach { uri ->
                    val newPath = FileUriUtils.getFileFromUri(this@OuterShareActivity, uri)
                    val file = FileUtils.getFileByPath(newPath)
                    if (file == null) {
                        // return@forEach skips only this Uri and goes on with the next one. For
                        // example, with sizes of 10, 150 and 20 MiB, two images are kept and
                        // hasOversizedFile is set.
                        return@forEach
                    }
                    val imageSize = file.length()
                    if (imageSize <= maxImageSize) {
                        val (width, height) = ImageUtils.getSize(file)
                        val newItem = ShareImageData(newPath, width, height, imageSize)
                        imageItems.add(newItem)
                    } else {
                        hasOversizedFile = true
                    }
                }
            } else {
                val mimeType = intent.type
                val isVideo = mimeType?.startsWith("video/")?.takeIf { it == true }
                val isVideoSafe = isVideo != null
                if (isVideoSafe) {
                    uris.forEach { uri ->
                        val file = FileUtils.getFileByPath(FileUriUtils.getFileFromUri(this@OuterShareActivity, uri))
                        if (file == null) {
                            return@forEach
                        }
                        val videoSize = file.length()
                        if (videoSize <= maxVideoSize) {
                            // The video path uses the resolved File's absolutePath for its
                            // metadata and item, while the image and file loops store newPath.
                            val duration = VideoMetadata.INSTANCE.getVideoDurationMs(file.absolutePath)
                            val (width, height) = VideoMetadata.INSTANCE.getVideoSize(file.absolutePath)
                            val newItem = ShareVideoData(file.absolutePath, width, height, duration)
                            videoItems.add(newItem)
                        } else {
                            hasOversizedFile = true
                        }
                    }
                } else {
                    uris.forEach { uri ->
                        val newPath = FileUriUtils.getFileFromUri(this@OuterShareActivity, uri)
                        val file = FileUtils.getFileByPath(newPath)
                        if (file == null) {
                            return@forEach
                        }
                        val fileSize = file.length()
                        if (fileSize <= maxFileSize) {
                            val newItem = ShareFileData(newPath, fileSize)
                            fileItems.add(newItem)
                        } else {
                            hasOversizedFile = true
                        }
                    }
                }
            }
            // Called once, after every Uri has been checked.
            submitMultipleShare()
        }
    }

    private fun submitSingleShare() {
        // The order of the arms matters: text first, then image, then video only with a non-empty
        // path, otherwise a file. A text/plain send with neither text nor stream forwards nothing
        // but still finishes.
        when {
            intent.type == "text/plain" && intent.action == Intent.ACTION_SEND -> {
                if (sharedText.isNotBlank()) {
                    ShareForwarder.getInstance().shareText(sharedText)
                } else if (filePath.isNotBlank()) {
                    val fileItem = ShareFileData(filePath, fileSize)
                    ShareForwarder.getInstance().shareFile(fileItem)
                }
            }
            intent.type?.startsWith("image/") == true -> {
                val imageItem = ShareImageData(imagePath, imageWidth, imageHeight, imageSize)
                ShareForwarder.getInstance().shareImage(imageItem)
            }
            // A video type whose path came back empty falls through to the file branch. That sends
            // a ShareFileData built from filePath and fileSize, which are still empty from this intent.
            intent.type?.startsWith("video/") == true && videoPath.isNotEmpty() -> {
                val videoItem = ShareVideoData(videoPath, videoWidth, videoHeight, videoDuration)
                ShareForwarder.getInstance().shareVideo(videoItem)
            }
            else -> {
                val fileItem = ShareFileData(filePath, fileSize)
                ShareForwarder.getInstance().shareFile(fileItem)
            }
        }
        // Hiding the dialog and finishing are handed to ThreadUtils.runOnUiThread, not done directly on the IO
        // thread.
        ThreadUtils.runOnUiThread {
            hideLoadingDialog()
            finish()
        }
    }

    /**
     * Runs on the IO thread after handleSendMultiple. Images are forwarded even when the list is
     * empty. For a video type with no accepted items, the else branch forwards fileItems, which
     * processIntent cleared and the video loop never fills.
     */
    private fun submitMultipleShare() {
        val mimeType = intent.type
        val isImage = mimeType?.startsWith("image/")?.takeIf { it == true }
        val isImageSafe = isImage != null
        if (isImageSafe) {
            ShareForwarder.getInstance().shareImages(imageItems, hasOversizedFile)
        } else {
            val mimeType = intent.type
            val isVideo = mimeType?.startsWith("video/")?.takeIf { it == true }
            val isVideoSafe = isVideo != null
            if (isVideoSafe && videoItems.isNotEmpty()) {
                ShareForwarder.getInstance().shareVideos(videoItems, hasOversizedFile)
            } else {
                ShareForwarder.getInstance().shareFiles(fileItems, hasOversizedFile)
            }
        }
        // Like submitSingleShare, it ends by hiding the dialog and finishing on the UI thread,
        // whatever was forwarded.
        ThreadUtils.runOnUiThread {
            hideLoadingDialog()
            finish()
        }
    }
}
