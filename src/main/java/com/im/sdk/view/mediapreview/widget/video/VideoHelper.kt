package com.im.sdk.view.mediapreview.widget.video

import android.net.Uri
import java.io.File

object VideoHelper {
    /** The uri the player opens a cached video file by. */
    @JvmStatic
    fun getVideoFileUrl(path: String): Uri = Uri.fromFile(File(path))
}
