package eo

import android.net.Uri

/** Where a preview picture comes from, and whether it is large enough to be decoded reduced. */
class ImageSource private constructor(val uri: Uri) {

    var isTiled = false
        private set

    /** Marks the picture as large: it is decoded at a reduced size that fits the screen. */
    fun tile(): ImageSource {
        isTiled = true
        return this
    }

    companion object {
        @JvmStatic
        fun uri(uri: Uri): ImageSource = ImageSource(uri)
    }
}
