package app.util.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/** The group avatar grid: one picture fills it, two to four share a 2x2 grid on the background colour. */
class UploadParams : AvatarLayout {
    override fun compose(size: Int, subSize: Int, gap: Int, bgColor: Int, vararg bitmaps: Bitmap): Bitmap? {
        val tiles = bitmaps.take(4)
        if (tiles.isEmpty()) return null
        val columns = if (tiles.size == 1) 1 else 2
        val side = columns * subSize + (columns + 1) * gap
        val result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(bgColor)
        tiles.forEachIndexed { i, bitmap ->
            val left = gap + (i % columns) * (subSize + gap)
            val top = gap + (i / columns) * (subSize + gap)
            canvas.drawBitmap(bitmap, null, Rect(left, top, left + subSize, top + subSize), null)
        }
        return result
    }
}
