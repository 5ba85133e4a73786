package image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the picture at [path] (a file path or url) into this view (written from PagerTransitionView). */
fun ImageView.load(path: String) {
    Glide.with(this).load(path).into(this)
}
