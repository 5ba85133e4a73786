/*
 * Collects a feedback text and up to five attachments, posts them through FeedbackViewModel, and
 * closes the screen one second after a successful post. initObservers sets up the title bar, the
 * file list, the text watcher and three throttled click listeners, and those listeners reach back
 * into the activity for its binding, adapter and view model. Attachments arrive by two routes, the
 * media picker in pickMedia or a file contract launched once permission is granted (onPickResult,
 * then handleSelectedUri), and both routes end in addFiles. The adapter's item list is the shared
 * state: its count caps both routes at five and decides whether the add container is shown.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbchat.api.FeedbackApiResponse
import com.im.bbchat.api.FileItemVo
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.ImageOrFileFragment
import com.im.bbchat.widget.TopBarHelper
import com.im.bbchat.widget.image.BBImageView

import app.common.ViewBindingHelper
import app.common.ViewUtils
import app.common.ColorHelper
import app.common.ResourceUtils
import app.ui.ImageLoader
import common.requestPermissions
import app.result.Result2
import app.util.ToastHelper
import app.media4.TextEllipsizer
import app.viewmodel.FeedbackViewModel
import app.audio.AppContextProvider
import mediatype.MimeTypeUtils as MimeTypes
import com.luck.picture.lib.config.SelectMimeType as SelectMediaType
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnMediaResultListener
import contract.PickFileContract
import com.blankj.utilcode.util.FileUtils
import image.loader.ChooseImageUtils
import com.luck.picture.lib.entity.LocalMedia as MediaItem
import multitype.SpacerAdapter
import ui.binding.FeedbackBinding
import ui.binding.FeedbackFileItemBinding
import app.util3.UriPathUtils

import java.io.File
import java.util.Locale

class FeedbackActivity : BaseActivity() {

    /**
     * Assigned in initViews; every other member reads it, so any read before initViews has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FeedbackBinding
    /**
     * Holds the attachments as FileItemVo rows. Its item count is what pickMedia,
     * requestStoragePermissionAndPick, the picker result and updateAddButtonVisibility compare
     * against 5, and its data list is what submit posts.
     */
    private val fileAdapter = SpacerAdapter()
    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires
     * registration before the activity starts. The permission callbacks launch it with true, and
     * the returned Intent goes to onPickResult.
     */
    private val permissionLauncher = registerForActivityResult(
        PickFileContract()
    ) { intent -> onPickResult(intent) }

    /**
     * Ignores a tap that comes within delay milliseconds of the previous tap, and a delay of 0
     * turns the throttle off. Each listener instance keeps its own lastClickTime. With delay 600,
     * taps at 10000, 10500 and 11200 ms behave as follows: the first submits, the second is
     * ignored (500 is not above 600), and the third submits (700 is above 600).
     */
    private class ThrottledPostClickListener(
        private val delay: Long,
        private val activity: FeedbackActivity
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                submit()
                return
            }
            // elapsedRealtime counts from boot and is not moved by wall-clock changes. A first tap
            // therefore always passes, because lastClickTime starts at 0.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime > delay) {
                submit()
            }
            // Updated on ignored taps as well, so a steady run of taps spaced under delay apart
            // keeps being ignored after the first one.
            lastClickTime = SystemClock.elapsedRealtime()
        }
        /**
         * The post button is enabled for any non-empty text, so text made only of whitespace still
         * reaches this point and is dropped by the trim check. Otherwise the method shows the
         * loading dialog and passes the edit text and the adapter's list to postFeedback. It then
         * observes the LiveData with the activity as lifecycle owner, so results are delivered
         * only while the activity is started.
         */
        private fun submit() {
            val content = activity.mBinding.feedbackEdit.text ?: ""
            if (content.trim().isNotEmpty()) {
                activity.showLoadingDialog()
                val images = activity.mBinding.feedbackEdit.text.toString()
                // Every row is a FileItemVo, because FileItemBinder is the only binder registered
                // and addFiles only adds that type.
                val files = activity.fileAdapter.data as MutableList<FileItemVo>
                val liveData = activity.obtainViewModel().postFeedback(images, files)
                val observer = Observer(SubmitResultHandler(activity))
                liveData.observe(activity, observer)
            }
        }
    }

    /**
     * Acts as the Observer callback for postFeedback. It hides the loading dialog first, whatever
     * the result.
     */
    private class SubmitResultHandler(
        private val activity: FeedbackActivity
    ) : (Result2<FeedbackApiResponse>) -> Unit {

        private class FinishActivityRunnable(
            private val activity: FeedbackActivity
        ) : Runnable {
            override fun run() {
                activity.dismissAndFinish()
            }
        }

        override fun invoke(result: Result2<FeedbackApiResponse>) {
            handleSubmitResult(result)
        }

        private fun handleSubmitResult(result: Result2<FeedbackApiResponse>) {
            activity.hideLoadingDialog()
            when (result) {
                is Result2.Success -> {
                    //提交成功
                    ToastUtils.showLong(activity.getString(com.im.bbc.R.string.feedback_succ))
                    // The finish is posted on btnPost with a 1000 ms delay, so it runs on the main
                    // thread after the success toast has appeared. dismissAndFinish then hides the
                    // dialog a second time and closes the activity.
                    val runnable = FinishActivityRunnable(activity)
                    activity.mBinding.btnPost.postDelayed(runnable, 1000L)
                }
                is Result2.Failure -> {
                    result.throwable?.code?.toInt()
                    // Falls back to an empty message when the throwable or its message is null.
                    val errorMessage = result.throwable?.message ?: ""

                    ToastUtils.showLong(errorMessage)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Uses the same throttle rule as ThrottledPostClickListener but keeps its own lastClickTime,
     * so a root tap does not delay a post tap.
     */
    private class ThrottledRootClickListener(
        private val delay: Long,
        private val activity: FeedbackActivity
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                // Tapping the root layout passes the activity to KeyboardUtils.hideSoftInput, throttled in the same way
                // as the post button.
                KeyboardUtils.hideSoftInput(activity)
                return
            }
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime > delay) {
                KeyboardUtils.hideSoftInput(activity)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Opens the chooser dialog under the tag "ImageOrFileFragment". The first callback opens the
     * media picker and the second requests storage permission for the file picker, and both
     * recheck the five-item cap before doing anything.
     */
    private class ThrottledAddClickListener(
        private val delay: Long,
        private val activity: FeedbackActivity
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                ImageOrFileFragment.FACTORY.newInstance(
                    { activity.pickMedia() },
                    { activity.requestStoragePermissionAndPick() }
                ).showDialog(activity.supportFragmentManager, "ImageOrFileFragment")
                return
            }
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime > delay) {
                ImageOrFileFragment.FACTORY.newInstance(
                    { activity.pickMedia() },
                    { activity.requestStoragePermissionAndPick() }
                ).showDialog(activity.supportFragmentManager, "ImageOrFileFragment")
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private fun obtainViewModel(): FeedbackViewModel {
        return viewModel
    }

    override fun initViews() {
        // Inflates the layout and hands it to ViewBindingHelper.bind together with the activity;
        // mBinding is only usable after this line.
        mBinding = ViewBindingHelper.bind(FeedbackBinding.inflate(layoutInflater), this)
    }

    override fun initData() {
    }

    /**
     * Despite its name, this method does the view setup: title bar, file list, input listeners and
     * click listeners.
     */
    override fun initObservers() {
        // 设置标题栏
        val titleControl = TopBarHelper()

        titleControl.bindConstraintLayout(
            mBinding.root,
            ResourceUtils.getString(com.im.bbc.R.string.feedback),
            com.im.bbc.R.drawable.ic_bb_back,
            "",
            { finish() },
            0, "", null, 0, null
        )
        titleControl.title?.setTextColor(ColorHelper.getColor(com.im.bbc.R.color.black))


        mBinding.rvFileList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.rvFileList.adapter = fileAdapter
        // Child clicks are reported only for ids registered through addChildClickViewIds, which is
        // why the delete icon is registered here.
        fileAdapter.addItemBinder(FileItemVo::class.java, FileItemBinder(), null)
        fileAdapter.addChildClickViewIds(com.im.bbc.R.id.ivImageDelete)
        fileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == com.im.bbc.R.id.ivImageDelete) {
                fileAdapter.removeAt(position)
                // Removing a row can bring the count below five, so the add container may need to
                // be shown again.
                updateAddButtonVisibility()
            }
        }

        setupInputListeners()
        setupClickListeners()
    }

    override fun initListeners() {
    }

    private fun setupInputListeners() {

        // The touch listener keeps parent views from taking over the gesture while the user
        // scrolls inside the edit text.
        mBinding.feedbackEdit.setOnTouchListener(touchListener)
        mBinding.feedbackEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Counts characters after each change. For 12 characters the counter reads "12/500"
            // and the post button is enabled. At 500 or more the counter turns red, but this
            // watcher does not shorten the text.
            override fun afterTextChanged(textStr: Editable?) {
                val length = textStr?.length ?: 0
                setPostButtonEnabled(length > 0)
                mBinding.tvEditNumber.text = "$length/500"
                if (length >= 500) {
                    mBinding.tvEditNumber.setTextColor(ColorHelper.getColor(com.im.bbc.R.color.color_red))
                } else {
                    mBinding.tvEditNumber.setTextColor(ColorHelper.getColor(com.im.bbc.R.color.text_DADCE7))
                }
            }
        })
    }

    private fun setupClickListeners() {
        // All three listeners use a 600 ms throttle.
        mBinding.btnPost.setOnClickListener(ThrottledPostClickListener(600, this))
        mBinding.root.setOnClickListener(ThrottledRootClickListener(600, this))

        mBinding.flAddContainer.setOnClickListener(ThrottledAddClickListener(600, this))
    }

    private fun setPostButtonEnabled(enabled: Boolean) {
        mBinding.btnPost.isEnabled = enabled
        if (enabled) {
            mBinding.btnPost.setTextColor(ColorHelper.getColor(com.im.bbc.R.color.white))
        } else {
            mBinding.btnPost.setTextColor(ColorHelper.getColor(com.im.bbc.R.color.text_5E6A81))
        }
    }

    /**
     * Places the existing rows in front of the new ones, so older attachments stay first: existing
     * [a, b] plus new [c] gives [a, b, c]. The caller's list is modified in place. No cap is
     * checked here, so callers must check it beforehand.
     */
    private fun addFiles(newFiles: MutableList<FileItemVo>) {
        val existingFiles = fileAdapter.data as MutableList<FileItemVo>
        newFiles.addAll(0, existingFiles)
        fileAdapter.setList(newFiles.toList())
        updateAddButtonVisibility()
    }

    private fun pickMedia() {
        // The cap is checked before the picker opens. The picker itself allows up to 999 items, so
        // the count is checked again when the result arrives.
        val currentSize = fileAdapter.itemCount
        if (currentSize >= 5) {
            val fmtStr = StringUtils.getString(com.im.bbc.R.string.feedback_file_num, 5)
            ToastUtils.showLong(fmtStr)
            return
        }

        ChooseImageUtils.selectMultipleAlt(
            activity = this,
            maxSelectNum = 999,
            maxVideoSelectNum = 999,
            maxFileSize = 300 * 1024 * 1024L,
            mediaType = SelectMediaType.ofVideo() and SelectMediaType.ofImage(),
            enablePreview = true,
            fastSelectMode = false,
            listener = object : OnMediaResultListener<MediaItem> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<MediaItem>?) {
                    // 检查选择数量
                    if (result != null && result.size > (5 - fileAdapter.itemCount)) {
                        val fmtStr = StringUtils.getString(com.im.bbc.R.string.feedback_file_num, 5)
                        ToastUtils.showLong(fmtStr)
                        return
                    }
                    val files: MutableList<FileItemVo> = ArrayList()
                    if (result != null) {
                        // A single item over its limit returns from onResult, so no item of the
                        // batch is added, including items that had already passed their checks.
                        for (modle in result) {
                            val fileItemVo = FileItemVo()
                            val localMedia = modle as MediaItem
                            fileItemVo.path = localMedia.path
                            fileItemVo.size = localMedia.size
                            fileItemVo.fileName = localMedia.fileName

                            if (MimeTypes.isVideo(localMedia.mimeType)) {
                                // 视频文件
                                if (localMedia.size > 104857600L) {
                                    ToastHelper.showShortToast(
                                        String.format(this@FeedbackActivity.getString(com.im.bbc.R.string.video_larger_tip), 100))
                                    return // 阻止添加
                                }
                                fileItemVo.duration = localMedia.duration
                                // Videos keep width and height at 0 and take their duration from
                                // the picker.
                                fileItemVo.width = 0
                                fileItemVo.height = 0
                                files.add(fileItemVo)

                                continue
                            } else {
                                // 图片文件处理
                                if (MimeTypes.isGif(localMedia.mimeType)) {
                                    // 20971520 is 20 × 1024 × 1024 bytes, the same limit used for
                                    // other images.
                                    if (localMedia.size > 20971520L) {
                                        ToastHelper.showShortToast(
                                            String.format(this@FeedbackActivity.getString(com.im.bbc.R.string.git_larger_tip), 20)
                                        )
                                        return // 阻止添加
                                    }
                                } else if (localMedia.size > 20971520L) {
                                    ToastHelper.showShortToast(
                                        String.format(this@FeedbackActivity.getString(com.im.bbc.R.string.img_larger_tip), 20)
                                    )
                                    return // 阻止添加
                                }

                                // 获取图片尺寸
                                fileItemVo.width = if (localMedia.width == 0) {
                                    ImageUtils.getBitmap(localMedia.path).width
                                } else {
                                    localMedia.width
                                }
                                fileItemVo.height = if (localMedia.height == 0) {
                                    ImageUtils.getBitmap(localMedia.path).height
                                } else {
                                    localMedia.height
                                }
                                files.add(fileItemVo)
                            }
                        }
                    }

                    if (files.size > 0) {
                        addFiles(files)
                    }
                }
            }
        )
    }

    private fun requestStoragePermissionAndPick() {
        // Uses the same five-item cap as pickMedia.
        val currentSize = fileAdapter.itemCount
        if (currentSize >= 5) {
            val fmtStr = StringUtils.getString(com.im.bbc.R.string.feedback_file_num, 5)
            ToastUtils.showLong(fmtStr)
            return
        }

        // On API 33 and above, the permission request asks for READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO. Earlier versions pass the "STORAGE" group string instead. Denial and
        // permanent denial show the same toast, and only a grant launches the file picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                *arrayOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"
                ),
                onGranted = { permissionLauncher.launch(true) },
                onDenied = {
                    Toast.makeText(this, ResourceUtils.getString(com.im.bbc.R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, ResourceUtils.getString(com.im.bbc.R.string.permission_storage), Toast.LENGTH_SHORT).show()
                }
            )
        } else {
            requestPermissions(
                "STORAGE",
                onGranted = { permissionLauncher.launch(true) },
                onDenied = {
                    Toast.makeText(this, ResourceUtils.getString(com.im.bbc.R.string.permission_storage), Toast.LENGTH_SHORT).show()
                },
                onForeverDenied = {
                    Toast.makeText(this, ResourceUtils.getString(com.im.bbc.R.string.permission_storage), Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun onPickResult(data: Intent?) {
        // A null intent, a null URI or a blank URI string returns silently, without a toast.
        data?.data ?: return
        val uri = data.data?.toString() ?: return

        if (uri.isBlank()) return

        // Any exception while resolving or reading the picked file is caught, so a failed pick
        // adds nothing and shows a message.
        try {
            handleSelectedUri(uri)
        } catch (e: Exception) {
            ToastUtils.showLong(ResourceUtils.getString(com.im.bbc.R.string.op_fail))
        }
    }

    private fun handleSelectedUri(uri: String) {
        var path = uri
        val uriVo = Uri.parse(uri)
        // Returns unless at least one of the two FileUtils checks passes, on the raw string or on the
        // value derived from the Uri.
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(uri) && !com.blankj.utilcode.util.FileUtils.isFileExists(UriUtils.uri2File(uriVo))) {
            return
        }
        // A URI with a scheme is resolved to a filesystem path through UriPathUtils. A string
        // without a scheme is used as the path unchanged.
        if (uriVo.isAbsolute) {
            path = UriPathUtils.getPath(AppContextProvider.getContext(), uriVo)
        }

        val list: MutableList<FileItemVo> = ArrayList()

        val file = File(path)
        // The extension is lowercased so that "PNG" matches "png". A name with no extension falls
        // through to the else branch.
        val extension = (FileUtils.getFileExtension(file.name) ?: "").lowercase(Locale.getDefault())
        val fileVo = FileItemVo()
        fileVo.path = path
        fileVo.size = file.length()
        fileVo.fileName = file.name

        // Images and GIFs are limited to 20 × 1024 × 1024 bytes, while videos and all other files
        // are limited to 100 × 1024 × 1024 bytes. A 30 MB file (31457280 bytes) is therefore
        // accepted as .mp4 or .pdf but rejected as .png.
        when (extension) {

            "bmp", "png", "jpeg", "webp", "jpg" -> {
                if (file.length() > 20971520L) {
                    ToastHelper.showShortToast(String.format(getString(com.im.bbc.R.string.send_fail_block_tip), 20))
                    // 阻止添加
                    return
                }
            }

            "gif" -> {

                if (file.length() > 20971520L) {
                    ToastHelper.showShortToast(String.format(getString(com.im.bbc.R.string.git_larger_tip), 20))
                    // 阻止添加
                    return
                }
            }

            "m4v", "mov", "mp4" -> {
                if (file.length() > 104857600L) {
                    ToastHelper.showShortToast(String.format(getString(com.im.bbc.R.string.video_larger_tip), 100))
                    // 阻止添加
                    return
                }
            }

            else -> if (file.length() > 104857600L) {
                ToastHelper.showShortToast(String.format(getString(com.im.bbc.R.string.file_larger_tip), 100))
                // 阻止添加
                return
            }
        }
        // The list always holds exactly this one item here, so addFiles always runs.
        list.add(fileVo)
        if (list.size > 0) {
            addFiles(list)
        }
    }

    /**
     * On ACTION_DOWN outside a focused EditText, the keyboard is hidden. If it was actually
     * hidden, the event is consumed and that tap never reaches the view under it. Otherwise the
     * event is dispatched normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isOutsideEditText(view, event)) {
                if (hideKeyboard(this, view)) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 判断点击位置是否在输入框之外
     */
    private fun isOutsideEditText(view: View?, event: MotionEvent): Boolean {
        // getLocationInWindow gives window coordinates, which match the x and y of an event
        // received at activity level. The comparisons are strict, so a tap exactly on an edge
        // counts as outside. For an edit text at (40, 200) sized 600 × 300, the inside area is 40
        // < x < 640 and 200 < y < 500. No focus, or focus on something other than an EditText,
        // returns false.
        if (view != null && view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = view.height + top
            val right = view.width + left
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun hideKeyboard(context: Context, view: View?): Boolean {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns true only when a visible keyboard was hidden, and that return value decides
        // whether dispatchTouchEvent consumes the tap.
        return inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Asks the parent not to intercept touches from the moment the finger goes down, and releases
     * that request when the finger lifts. It returns false so that the edit text still handles the
     * event itself.
     */
    private val touchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        view.performClick()
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.parent.requestDisallowInterceptTouchEvent(true)
        } else if (MotionEvent.ACTION_UP == event.action) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        false
    }

    private fun dismissAndFinish() {
        hideLoadingDialog()
        finish()
    }

    /**
     * 文件列表 Binder
     */
    inner class FileItemBinder :
        QuickViewBindingItemBinder<FileItemVo, FeedbackFileItemBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): FeedbackFileItemBinding {
            return FeedbackFileItemBinding.inflate(layoutInflater, parent, false)
        }

        /**
         * For an existing file, the row shows a video badge for video extensions, an icon or
         * thumbnail, a one-line name and a size. For a missing file, the name and size read as
         * unknown, the cover loads an empty path and the badge is hidden.
         */
        override fun convert(holder: QuickViewBindingItemBinder.BinderVBHolder<FeedbackFileItemBinding>, data: FileItemVo) {
            val file = File(data.path ?: "")
            if (file.exists()) {
                // The extension keeps its original case; isVideoExtension and bindFileIcon
                // lowercase it themselves.
                val extension = FileUtils.getFileExtension(file.name)
                if (isVideoExtension(extension)) {
                    ViewUtils.show(holder.viewBinding.videoIcon)
                } else {
                    ViewUtils.hide(holder.viewBinding.videoIcon)
                }

                bindFileIcon(
                    extension,
                    file.absolutePath,
                    holder.viewBinding.imageView,
                    holder.viewBinding.fileIcon
                )
                // The width budget is the screen width minus 114 dp. When the name is null, the
                // unknown string is used instead.
                holder.viewBinding.fileNameText.text =
                    TextEllipsizer.ellipsizeOneLine(
                        holder.viewBinding.fileNameText,
                        file.name ?: ResourceUtils.getString(com.im.bbc.R.string.pay_fail_unknown),
                        extension,
                        ScreenUtils.getScreenWidth() - ViewUtils.dpFloatToPx(114f)
                    )

                // If formatting the size fails, the size text shows the unknown string; otherwise
                // the size is formatted with one decimal place.
                holder.viewBinding.fileSizeText.text = try {
                    com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize(file.length(), 1)
                } catch (e: Exception) {
                    ResourceUtils.getString(com.im.bbc.R.string.pay_fail_unknown)
                }
            } else {
                holder.viewBinding.fileNameText.text = ResourceUtils.getString(com.im.bbc.R.string.pay_fail_unknown)
                holder.viewBinding.fileSizeText.text = ResourceUtils.getString(com.im.bbc.R.string.pay_fail_unknown)
                ImageLoader.loadCoverImage(holder.viewBinding.fileIcon, "", null, null, 0, 0)
                ViewUtils.hide(holder.viewBinding.videoIcon)
            }
        }


        /**
         * By default the static icon is shown and the thumbnail view hidden. Only image and video
         * extensions swap to the thumbnail through loadImageConfig, and any unlisted extension
         * gets the fallback icon.
         */
        private fun bindFileIcon(
            fileExt: String?,
            path: String,
            imageV: BBImageView,
            fileIcon: AppCompatImageView
        ) {
            ViewUtils.show(fileIcon)
            ViewUtils.hide(imageV)

            when ((fileExt ?: "").lowercase(Locale.getDefault())) {
                "pdf" -> fileIcon.setImageResource(2131231251)
                "doc", "docx" -> fileIcon.setImageResource(2131231245)
                "xls", "xlsx" -> fileIcon.setImageResource(2131231269)
                "ppt" -> fileIcon.setImageResource(2131231257)
                "txt" -> fileIcon.setImageResource(2131231260)
                "zip", "rar" -> fileIcon.setImageResource(2131231272)
                "png", "jpg", "webp", "bmp", "gif", "jpeg", "m4v", "mov", "mp4" ->
                    loadImageConfig(imageV, path, fileIcon)
                "mp3", "wav", "flac", "aac", "amr" ->
                    fileIcon.setImageResource(2131231248)
                else -> fileIcon.setImageResource(2131231263)
            }
        }

        private fun loadImageConfig(
            imageV: BBImageView,
            path: String,
            fileIcon: AppCompatImageView
        ) {
            ViewUtils.hide(fileIcon)
            ViewUtils.show(imageV)
            ImageLoader.loadCoverImage(imageV, path, null, null, 0, 0)
        }

        /**
         * Matches the same three video extensions that handleSelectedUri checks against the 100 ×
         * 1024 × 1024 limit.
         */
        private fun isVideoExtension(extension: String?): Boolean {
            return when ((extension ?: "").lowercase(Locale.getDefault())) {
                "mp4", "mov", "m4v" -> true
                else -> false
            }
        }
    }

    /**
     * 更新添加按钮可见性
     */
    private fun updateAddButtonVisibility() {
        // Hides the add container once five rows are present, so neither picker can be opened
        // until a row is deleted.
        if (fileAdapter.itemCount >= 5) {
            ViewUtils.hide(mBinding.flAddContainer)
        } else {
            ViewUtils.show(mBinding.flAddContainer)
        }
    }

    companion object {
        /**
         * Starts the activity with a plain Intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
