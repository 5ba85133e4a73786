package imageload

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/** Loads a preview picture from a file into an image view (GIFs animate). */
object ImageLoader {

    /** [loadComplete] is called when the picture can't be loaded. */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, path: String?, loadComplete: (() -> Unit)? = null) {
        Glide.with(view)
            .load(path?.let { File(it) })
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    loadComplete?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean = false
            })
            .into(view)
    }

    /** A still picture (the first frame of a GIF). */
    @JvmStatic
    fun loadPlain(view: ImageView, path: String) {
        Glide.with(view).asBitmap().load(File(path)).into(view)
    }
}
