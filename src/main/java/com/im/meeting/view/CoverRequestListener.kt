/*
 * Glide request listener tied to one cover file path: on a failed load it deletes that file if it
 * exists, and on success it does nothing.
 */
package com.im.meeting.view

import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class CoverRequestListener(private val cover: String) : RequestListener<Drawable?>{
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable?>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the resource on the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // The existence check comes first, so a path with no file behind it is left alone.
        if (FileUtils.isFileExists(cover)){
            FileUtils.delete(cover)
        }
        // Returning false again leaves error handling to Glide.
        return false
    }

}
