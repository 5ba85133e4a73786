package constraint

import android.graphics.Bitmap

/**
 * Registers one scale-and-encode pass. Defaults are 612×816, JPEG, quality 80.
 */
fun CompressConstraintSet.addSizeConstraint(
    width: Int = 612,
    height: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80
) {
    addConstraint(SizeCompressConstraint(width, height, format, quality))
}
