package common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.IntentUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.im.bbc.R

// Screen helpers the user-QR screen calls in this package.

/** The icon for a gender: 1 male, 2 female; any other value has none. */
fun genderIcon(context: Context, gender: Int): Drawable? = when (gender) {
    1 -> ContextCompat.getDrawable(context, R.drawable.ic_chat_info_male)
    2 -> ContextCompat.getDrawable(context, R.drawable.ic_chat_info_female)
    else -> null
}

/** Offers the image file at path to other apps through the system share sheet. */
fun shareImage(context: Context, path: String) {
    context.startActivity(IntentUtils.getShareImageIntent(path))
}

/** Loads data into the view and hands the loaded drawable (null on failure) to onLoaded. */
fun ImageView.loadCoverImageWithListener(data: Any?, onLoaded: (Drawable?) -> Unit) {
    Glide.with(this).load(data).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onLoaded(null)
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onLoaded(resource)
            return false
        }
    }).into(this)
}
