package theme

import android.widget.ImageView
import app.drawable2.ThemeManager
import com.im.bbc.R

/** Shows the icon of a file message. The resources hold one file icon, so every type shows it (the theme's default icon when it sets one). */
class FileIconLoader private constructor() {

    fun show(fileType: String, view: ImageView) {
        val themeIcon = ThemeManager.getInstance().theme.defaultIcon
        if (themeIcon != null) view.setImageDrawable(themeIcon) else view.setImageResource(R.drawable.im_file_default)
    }

    companion object {
        private val instance by lazy { FileIconLoader() }

        @JvmStatic
        fun get(): FileIconLoader = instance
    }
}
