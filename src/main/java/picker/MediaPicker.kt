package picker

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import image.loader.GlideImageLoader
import mediacallback.PickResultCallback
import mediaentity.PickedMedia

/** The chat screen's album and camera, over PictureSelector. */
object MediaPicker {

    /** Takes one photo with the camera and hands over its path. */
    fun takePhoto(activity: Activity, onPhoto: (path: String) -> Unit) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : PickResultCallback<PickedMedia> {
                override fun onResult(result: ArrayList<PickedMedia>?) {
                    val media = result?.firstOrNull() ?: return
                    onPhoto(media.realPath)
                }

                override fun onCancel() {}
            })
    }

    /** Records one video with the camera and hands over its path and duration (ms). */
    fun recordVideo(activity: Activity, onVideo: (path: String, duration: Long) -> Unit) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofVideo())
            .forResult(object : PickResultCallback<PickedMedia> {
                override fun onResult(result: ArrayList<PickedMedia>?) {
                    val media = result?.firstOrNull() ?: return
                    onVideo(media.realPath, media.duration)
                }

                override fun onCancel() {}
            })
    }

    /** Opens the album for up to maxSelectNum items (of them up to maxVideoSelectNum videos). */
    fun pickMedia(
        activity: Activity,
        maxSelectNum: Int,
        maxVideoSelectNum: Int,
        selectMimeType: Int = SelectMimeType.ofAll(),
        showCamera: Boolean = false,
        showGif: Boolean = false,
        preview: Boolean = true,
        callback: PickResultCallback<PickedMedia>
    ) {
        PictureSelector.create(activity)
            .openGallery(selectMimeType)
            .setImageEngine(GlideImageLoader.getInstance())
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(maxVideoSelectNum)
            .isDisplayCamera(showCamera)
            .isGif(showGif)
            .isPreviewImage(preview)
            .forResult(callback)
    }
}
