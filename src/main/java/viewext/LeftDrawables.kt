package viewext

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts the drawable at the start of the text, at its own size. */
fun setLeftDrawable(view: TextView, drawable: Drawable?) {
    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun setLeftDrawableRes(view: TextView, resId: Int) {
    view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
}
