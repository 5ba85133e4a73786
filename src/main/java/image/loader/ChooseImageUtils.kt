/*
 * Opens the PictureSelector gallery or camera with shared styling from getUiStyle and hands each
 * result to the caller's listener, in most entry points through a pass-through adapter. Gallery
 * entry points use the Glide-backed image engine and can add a crop engine, a compress engine or
 * both. Cropping goes through cropEngine and startCrop, which launch UCrop and write the output
 * into an app-specific "Sandbox" folder. CompressStarter compresses still, non-GIF images on IO
 * coroutines into the directory that getCompressor's OssPathCache reports, then returns the merged
 * list on the main thread.
 */
package image.loader

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.common.ColorHelper
import app.common.ResourceUtils
import app.audio.NameGenerator
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.lib.picture_editor.UCrop
import image.size.ImageSizeCalculator
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import com.luck.picture.lib.basic.PictureSelector
import compress.CompressHelper
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.engine.CropEngine
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DateUtils

object ChooseImageUtils {
    /**
     * Fetched once, when the object is first used, and shared by getCompressor and every
     * CompressStarter.
     */
    private val config = OssPathCache.getInstance()

    /**
     * The simplest gallery picker requires between 1 and maxSelectNum items. maxFileSize defaults
     * to 200 * 1024 * 1024 = 209,715,200 and is passed to setSelectMaxFileSize unchanged. Unlike
     * the other gallery pickers, it always installs UCropStarter as the crop engine.
     * fastSelectMode only toggles the camera tile in the grid. The listener receives the result
     * directly, with no adapter.
     */
    fun chooseImages(
        activity: Activity,
        maxSelectNum: Int = 1,
        maxFileSize: Long = 200 * 1024 * 1024L,
        mediaType: Int = SelectMimeType.ofAll(),
        fastSelectMode: Boolean = false,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        PictureSelector.create(activity)
            .openGallery(mediaType)
            .setMinSelectNum(1)
            .setMaxSelectNum(maxSelectNum)
            .setSelectMaxFileSize(maxFileSize)
            .setSelectorUIStyle(getUiStyle())
            .setCropEngine(UCropStarter())
            .isDisplayCamera(fastSelectMode)
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(listener)
    }

    /**
     * The chat picker caps the total count and the video count separately. It also reopens with
     * the items in selectMediaList already checked. The crop and compress engines are installed
     * only when their flags are true; passing null leaves that step out. The result is routed
     * through SelectResultAdapter, which forwards it unchanged.
     */
    fun chooseImImages(
        activity: Activity,
        maxSelectNum: Int = 1,
        maxVideoSelectNum: Int = 1,
        maxFileSize: Long = 200 * 1024 * 1024L,
        mediaType: Int = SelectMimeType.ofAll(),
        selectMediaList: MutableList<LocalMedia> = mutableListOf(),
        fastSelectMode: Boolean = true,
        enableCompress: Boolean = false,
        enableCrop: Boolean = false,
        enableDrag: Boolean = false,
        enablePreview: Boolean = true,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        PictureSelector.create(activity)
            .openGallery(mediaType)
            .setMinSelectNum(1)
            .setImageEngine(GlideImageLoader.getInstance())
            .setSelectorUIStyle(getUiStyle())
            .isPreviewImage(enablePreview)
            .isDisplayCamera(fastSelectMode)
            .setMaxSelectNum(maxSelectNum)
            .isFastSlidingSelect(enableDrag)
            .setMaxVideoSelectNum(maxVideoSelectNum)
            .setSelectMaxFileSize(maxFileSize)
            .setSelectedData(selectMediaList)
            .setCropEngine(if (enableCrop) cropEngine(activity) else null)
            .setCompressEngine(if (enableCompress) CompressStarter() else null)
            .forResult(SelectResultAdapter(listener))
    }

    /**
     * Takes the same options and defaults as chooseImImages, with the builder calls in a different
     * order. The only other visible difference is the adapter, MultipleResultAdapter, which also
     * forwards unchanged, so the listener sees the same data.
     */
    fun selectMultipleAlt(
        activity: Activity,
        maxSelectNum: Int = 1,
        maxVideoSelectNum: Int = 1,
        maxFileSize: Long = 200 * 1024 * 1024L,
        mediaType: Int = SelectMimeType.ofAll(),
        selectMediaList: MutableList<LocalMedia> = mutableListOf(),
        fastSelectMode: Boolean = true,
        enableCompress: Boolean = false,
        enableCrop: Boolean = false,
        enableDrag: Boolean = false,
        enablePreview: Boolean = true,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        PictureSelector.create(activity)
            .openGallery(mediaType)
            .setImageEngine(GlideImageLoader.getInstance())
            .setMinSelectNum(1)
            .setSelectorUIStyle(getUiStyle())
            .setCompressEngine(if (enableCompress) CompressStarter() else null)
            .setCropEngine(if (enableCrop) cropEngine(activity) else null)
            .isPreviewImage(enablePreview)
            .setMaxSelectNum(maxSelectNum)
            .isFastSlidingSelect(enableDrag)
            .setMaxVideoSelectNum(maxVideoSelectNum)
            .setSelectMaxFileSize(maxFileSize)
            .setSelectedData(selectMediaList)
            .isDisplayCamera(fastSelectMode)
            .forResult(MultipleResultAdapter(listener))
    }

    /**
     * CompressStarter reads getOssPath() from this instance and passes it to CompressHelper as the
     * compression target path.
     */
    fun getCompressor(): OssPathCache = config

    /**
     * Opens the camera directly for any media type, with none of the style, engine or
     * output-directory settings the other entry points apply. The result reaches the listener
     * through SingleResultAdapter.
     */
    fun chooseSingle(activity: Activity, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofAll())
            .forResult(SingleResultAdapter(listener))
    }

    fun takeCameraPhoto(activity: Activity, listener: OnResultCallbackListener<LocalMedia>) {
        // Camera captures are written under "chat/camera/" inside the base directory returned by
        // PathUtils.getInternalAppFilesPath().
        val outPath = PathUtils.getInternalAppFilesPath() + "/chat/camera/"
        // Only still images can be captured here, and the result passes through
        // CameraResultAdapter unchanged.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setOutputCameraDir(outPath)
            .forResult(CameraResultAdapter(listener))
    }

    /**
     * Adapts the library's crop callback, which receives the fragment, the media to crop, a third
     * argument that is ignored here, and a request code. The captured activity is what startCrop
     * launches UCrop from.
     */
    private fun cropEngine(activity: Activity): CropEngine {
        return CropEngine { fragment, path, _, requestCode ->
            startCrop(activity, fragment, path, requestCode)
        }
    }

    private fun startCrop(activity: Activity, fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        val currentPath = currentLocalMedia.path
        val options = UCrop.of(
            if (PictureMimeType.isHasHttp(currentPath)) Uri.parse(currentPath) else Uri.fromFile(File(currentPath)),
            Uri.fromFile(File(getSandboxDir(activity), DateUtils.getCreateFileName("CROP_") + ".jpeg"))
        )
        options.start(activity, fragment, requestCode)
    }

    /**
     * A new style object is built on every call, so no state is shared between pickers. The title
     * bar is white with dark text. The bottom bar carries preview, original and edit labels, and
     * the select button uses the ok and ok_x strings.
     */
    private fun getUiStyle(): PictureSelectorStyle {
        val uiStyle = PictureSelectorStyle()
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setTitleBackgroundColor(ColorHelper.getColor(R.color.white))
        titleBarStyle.setTitleLeftBackResource(R.drawable.ic_bb_back)
        titleBarStyle.setTitleTextColor(ColorHelper.getColor(R.color.text_0D1324))
        titleBarStyle.setPreviewTitleLeftBackResource(2131231203)
        titleBarStyle.setDisplayTitleBarLine(true)
        uiStyle.setTitleBarStyle(titleBarStyle)

        val bottomBarStyle = BottomNavBarStyle()
        bottomBarStyle.setBottomNarBarBackgroundColor(ColorHelper.getColor(R.color.white))
        bottomBarStyle.setBottomOriginalDrawableLeft(R.drawable.picture_original_checkbox)
        bottomBarStyle.setBottomPreviewNormalText(StringUtils.getString(R.string.preview))
        bottomBarStyle.setBottomPreviewNormalTextColor(ColorHelper.getColor(R.color.color_0BCADE_0D1428))
        bottomBarStyle.setBottomPreviewSelectText(StringUtils.getString(R.string.preview))
        bottomBarStyle.setBottomPreviewSelectTextColor(ColorHelper.getColor(R.color.color_0BCADE_0D1428))
        bottomBarStyle.setBottomOriginalText(StringUtils.getString(R.string.img_full))
        bottomBarStyle.setBottomOriginalTextColor(ColorHelper.getColor(R.color.text_0D1324))
        bottomBarStyle.setCompleteCountTips(false)
        bottomBarStyle.setBottomEditorText(ResourceUtils.getString(R.string.mp_edit))
        bottomBarStyle.setBottomEditorTextColor(ColorHelper.getColor(R.color.color_0BCADE_0D1428))
        uiStyle.setBottomBarStyle(bottomBarStyle)

        val selectorStyle = SelectMainStyle()
        selectorStyle.setSelectText(ResourceUtils.getString(R.string.ok))
        selectorStyle.setSelectTextColor(ColorHelper.getColor(R.color.white))
        selectorStyle.setSelectNormalText(ResourceUtils.getString(R.string.ok_x))
        selectorStyle.setSelectNormalTextColor(ColorHelper.getColor(R.color.white))
        selectorStyle.setPreviewSelectText("")
        selectorStyle.setSelectNormalBackgroundResources(R.drawable.picture_original_selector)
        selectorStyle.setSelectBackgroundResources(R.drawable.picture_original_selector)
        selectorStyle.setAdapterSelectTextColor(ColorHelper.getColor(R.color.white))
        selectorStyle.setSelectBackground(2131231733)
        selectorStyle.setPreviewSelectTextColor(ColorHelper.getColor(R.color.white))
        selectorStyle.setSelectNumberStyle(true)
        uiStyle.setSelectMainStyle(selectorStyle)
        return uiStyle
    }

    /**
     * Creates <external files dir>/Sandbox on first use and returns it with a trailing separator.
     * If getExternalFilesDir returns null, File(null, "Sandbox") resolves to a relative "Sandbox"
     * path.
     */
    private fun getSandboxDir(activity: Activity): String {
        val externalFilesDir = activity.getExternalFilesDir("")
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        return customFile.absolutePath + File.separator
    }

    /**
     * 自定义压缩
     */
    class CompressStarter : CompressEngine {
        /**
         * Still images other than GIFs are compressed, and everything else (video, audio, GIF)
         * passes through untouched. When the list is null, empty or has nothing compressible, the
         * callback fires at once with the original list on the calling thread.
         */
        override fun onStartCompress(context: Context?, list: ArrayList<LocalMedia>?, call: OnCallbackListener<ArrayList<LocalMedia>>?) {
            val needCompressFiles = list?.filter { (PictureMimeType.isHasImage(it.mimeType) && !PictureMimeType.isHasGif(it.mimeType)) }?.toMutableList()
            if (needCompressFiles.isNullOrEmpty()) {
                call?.onCall(list)
                return
            }

            // The !! cannot throw, because a non-empty needCompressFiles implies list is non-null.
            // Compressed items are appended after this list later, so order changes: [jpg, gif,
            // mp4] comes back as [gif, mp4, jpg].
            val unCompressFiles = list!!.filterNot { (PictureMimeType.isHasImage(it.mimeType) && !PictureMimeType.isHasGif(it.mimeType)) }.toMutableList()

            val jobs = mutableListOf<Deferred<LocalMedia>>()

            // Each image gets its own async child, so compressions run concurrently on IO. The
            // outer launch returns immediately, and the picker waits for the callback.
            GlobalScope.launch(Dispatchers.IO) {
                for (itemFile in needCompressFiles) {
                    jobs.add(async {
                        // Whatever ImageSizeCalculator returns here is used as the target width
                        // and height for every image.
                        val (width, height) = ImageSizeCalculator.INSTANCE.fitToMaxWidth(0, 0)
                        val imageFormat = FileUtils.getFileExtension(itemFile.realPath)
                        // The name is made of the current millis, six characters from
                        // NameGenerator and the source extension, for example <millis><6
                        // chars>.png.
                        val fileName = System.currentTimeMillis().toString() + NameGenerator.generate(6) + "." + imageFormat
                        val data = CompressHelper.compressBigThumb(fileName, itemFile.realPath, getCompressor().getOssPath(), imageFormat, width, height)
                        // The same LocalMedia object is mutated and returned. realPath stays
                        // untouched, so callers can read either the original or the compressed
                        // file.
                        itemFile.compressPath = data
                        itemFile
                    })
                }
                // Awaiting in job order keeps the compressed images in their original relative
                // order, whichever job finishes first.
                val localMedias = jobs.map { it.await() }.toMutableList()
                unCompressFiles.addAll(localMedias)
                // Switching to Main makes the callback run on the UI thread. The list is copied
                // into a new ArrayList to match the callback's parameter type.
                withContext(Dispatchers.Main) {
                    call?.onCall(ArrayList(unCompressFiles))
                }
            }
        }
    }

    /**
     * Used by chooseSingle; passes results and cancellation straight to the wrapped listener.
     */
    class SingleResultAdapter(private val listener: OnResultCallbackListener<LocalMedia>) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            listener.onResult(result)
        }

        override fun onCancel() {
            listener.onCancel()
        }
    }

    /**
     * Used by selectMultipleAlt; forwards results and cancellation without touching them.
     */
    class MultipleResultAdapter(private val listener: OnResultCallbackListener<LocalMedia>) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            listener.onResult(result)
        }

        override fun onCancel() {
            listener.onCancel()
        }
    }

    /**
     * Used by takeCameraPhoto; the captured media list and cancellation reach the wrapped listener
     * unchanged.
     */
    class CameraResultAdapter(private val listener: OnResultCallbackListener<LocalMedia>) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            listener.onResult(result)
        }

        override fun onCancel() {
            listener.onCancel()
        }
    }

    /**
     * Used by chooseImImages; it too forwards results and cancellation without changes.
     */
    class SelectResultAdapter(private val listener: OnResultCallbackListener<LocalMedia>) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            listener.onResult(result)
        }

        override fun onCancel() {
            listener.onCancel()
        }
    }
}
