/*
 * Saves local media to public storage: generic files are copied into Download, images into the
 * album and videos into a DCIM folder, with a toast reporting the outcome. Image and video saves
 * first check that the source exists, then go through requestStoragePermission, which asks for the
 * media permissions on Android 13 and above or the legacy storage permissions below, and runs the
 * save only once access is granted. File and video copies run through runOnGlobalIO, while the
 * image save runs directly inside the grant callback.
 */
package app.util

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import app.common.ResourceUtils
import common.requestPermissions
import app.common.runOnGlobalIO
import compress.CompressHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.im.bbc.R
import java.io.File

object MediaSaver {

    /**
     * 请求存储权限
     * @param onGranted 权限已授权时执行
     */
    private fun requestStoragePermission(
        onGranted: (() -> Unit)?
    ) {
        // TIRAMISU is API 33, where the read-media permissions take the place of the external
        // storage pair.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        // SnackbarUtils.dismiss() runs in all three outcomes, before the caller's callback or the failure toast.
        requestPermissions(
            *permission,
            onGranted = {
                SnackbarUtils.dismiss()
                onGranted?.invoke()
            },
            onDenied = {
                SnackbarUtils.dismiss()
                Toast.makeText(Utils.getApp(), ResourceUtils.getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
            },
            onForeverDenied = {
                SnackbarUtils.dismiss()
                Toast.makeText(Utils.getApp(), ResourceUtils.getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * 保存文件到Download目录
     */
    fun saveFile(path: String?, fileName: String?) {
        // A null path returns silently, without a toast.
        val filePath = path ?: return

        runOnGlobalIO {
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // A null fileName falls back to the source's own file name.
            val destFile = File(downloadDir, fileName ?: FileUtils.getFileName(filePath))
            // Unlike the image and video saves, no permission is requested here; the copy starts
            // straight away on the IO runner.
            if (FileUtils.copy(filePath, destFile.path)) {
                ToastUtils.showShort(R.string.save_file_android)
            } else {
                ToastUtils.showShort(R.string.save_fail)
            }
        }
    }

    /**
     * 保存图片到相册
     */
    fun saveImage(imagePath: String) {
        // An empty or missing path shows img_download_tip and never asks for permission.
        if (imagePath.isNotEmpty() && FileUtils.isFileExists(imagePath)) {

            requestStoragePermission(
                onGranted = {
                   try {
                       val format = FileUtils.getFileExtension(imagePath)
                       // The comparison is case-insensitive, so "GIF" also matches; GIFs are
                       // copied as they are because the JPEG path below would re-encode the
                       // decoded bitmap.
                       if (format.lowercase() == "gif") {
                           val packageName = Utils.getApp().packageName
                           // The name comes from the current time in milliseconds plus the
                           // original extension, e.g. 1234.gif.
                           val fileName = "${System.currentTimeMillis()}.${format}"
                           val saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                           // The destination is DCIM/<packageName>/<millis>.<ext>.
                           val destFile = File(saveDir, "$packageName/${fileName}")
                           if (FileUtils.copy(imagePath, destFile.path)) {
                               // Asks the system to scan the new file so it shows up in the
                               // gallery.
                               FileUtils.notifySystemToScan(destFile)
                               ToastUtils.showShort(R.string.saved)
                           } else {
                               ToastUtils.showShort(R.string.save_fail)
                           }
                           // Returns from the grant lambda only, which skips the JPEG path.
                           return@requestStoragePermission
                       }

                        // Every non-GIF format is saved as JPEG. The true argument recycles the
                        // bitmap after saving. Any exception is logged and a failure toast is shown.
                        val image = CompressHelper.decodeRotated(imagePath)
                        // A null result from save2Album shows no toast at all.
                        if (ImageUtils.save2Album(image, Bitmap.CompressFormat.JPEG, true) != null) {
                            ToastUtils.showShort(R.string.saved)
                        }
                    } catch (e: Exception) {
                        // 保存失败时记录异常并提示
                        Log.e("MediaSaver", "saveImage failed", e)
                        ToastUtils.showShort(R.string.save_fail)
                    }
                }
            )
        } else {
            // Reached for an empty or nonexistent path.
            ToastUtils.showShort(R.string.img_download_tip)
        }
    }

    /**
     * 保存视频
     */
    fun saveVideo(videoPath: String) {
        // Same guard as saveImage; a failing check shows video_download_tip and skips the
        // permission request.
        if (videoPath.isNotEmpty() && FileUtils.isFileExists(videoPath)) {
            requestStoragePermission(
                onGranted = {
                    runOnGlobalIO {
                        val fileName = FileUtils.getFileName(videoPath)
                        // Videos keep their source file name under PathUtils.getExternalDcimPath() + "/bbChat/".
                        val saveDir = PathUtils.getExternalDcimPath() + "/bbChat/"
                        val destPath = "$saveDir$fileName"
                        // An existing file with the destination name counts as already saved: it
                        // is rescanned and the saved toast is shown without copying.
                        if (FileUtils.isFileExists(destPath)) {
                            FileUtils.notifySystemToScan(
                                destPath
                            )
                            ToastUtils.showShort(R.string.saved)
                            return@runOnGlobalIO
                        }

                        // A failed copy shows no toast.
                        if (FileUtils.copy(videoPath, destPath)) {
                                FileUtils.notifySystemToScan(
                                    destPath
                                )
                                ToastUtils.showShort(R.string.saved)
                        }
                    }
                }
            )
        } else {
            // Reached for an empty or nonexistent video path.
            ToastUtils.showShort(R.string.video_download_tip)
        }
    }
}
