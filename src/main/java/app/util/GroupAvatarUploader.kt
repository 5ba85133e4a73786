/*
 * Builds one group avatar bitmap from a list of icon URLs: each URL is loaded in parallel on the
 * IO dispatcher through Glide, and the launcher icon stands in for any load that throws. The
 * results are then passed to the layout's compose with a 44dp tile size, 1.5dp spacing and a white
 * background. A layout that does not also implement UploadParams makes the whole call fall back to
 * the launcher icon, while coroutine cancellation is rethrown so the caller's scope stops
 * normally.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import app.res2.getColor
import app.util.avatar.AvatarLayout
import app.util.avatar.UploadParams
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.im.bbc.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object GroupAvatarUploader {


    // 仅允许指定的布局类型，子图大小即为头像大小
    private fun validateLayoutManager(imageSize: Int, spacing: Int, layoutManager: AvatarLayout, count: Int): Int {
        // Any AvatarLayout that is not also an UploadParams is rejected here; the exception is
        // caught in createGroupAvatar, which then returns the launcher icon.
        if (layoutManager !is UploadParams) {
            throw IllegalArgumentException("Must use DingLayoutManager or WechatRegionManager!")
        }
        // Returns imageSize unchanged, so compose receives the same value for both size arguments,
        // e.g. dp2px(44) for each.
        return imageSize
    }

    suspend fun createGroupAvatar(context: Context?, layoutManager: AvatarLayout, icons: List<String>): Bitmap? {
        return try {
                // 并行加载所有图片
                val bitmaps = mutableListOf<Bitmap>()
                withContext(Dispatchers.IO) {
                    val deferredBitmaps = icons.map { url ->
                        async {
                            try {
                                // 使用 Glide 加载网络图片
                                Glide.with(context!!)
                                    .asBitmap()
                                    .load(url)
                                    .submit()
                                    .get()
                            } catch (e: Exception) {
                                ImageUtils.getBitmap(R.mipmap.ic_launcher)
                            }
                        }
                    }
                    // awaitAll returns results in the order of icons, so each bitmap keeps its
                    // URL's position, and the list is fully filled before withContext returns.
                    bitmaps.addAll(deferredBitmaps.awaitAll())
                }

                // 添加边距和背景色，使头像更美观
                val defaultRatio = 44f
                val imageSize = SizeUtils.dp2px(defaultRatio)
                val spacing = SizeUtils.dp2px(1.5F)
                // Caps the count at 4, e.g. 6 icons give 4; this value only reaches
                // validateLayoutManager, while compose below receives every loaded bitmap.
                val imageCount = bitmaps.size.coerceAtMost(4)
                val realSize = validateLayoutManager(imageSize, spacing, layoutManager, imageCount)

                layoutManager.compose(
                    imageSize,
                    realSize,
                    spacing,
                    getColor(R.color.white),
                    *bitmaps.toTypedArray()
                )
            } catch (e: CancellationException) {
                // Rethrown so the generic Exception catch below does not turn cancellation into a
                // launcher-icon result.
                throw e
            } catch (e: Exception) {
                ImageUtils.getBitmap(R.mipmap.ic_launcher)
            }
    }
}
