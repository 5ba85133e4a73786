package app.util.avatar

import android.graphics.Bitmap

/** Lays member pictures out into one group avatar bitmap. */
interface AvatarLayout {
    fun compose(size: Int, subSize: Int, gap: Int, bgColor: Int, vararg bitmaps: Bitmap): Bitmap?
}
