package app.media4

import android.text.style.URLSpan
import android.view.View

/** A link span that opens [url] as the URLSpan it stands in for does, then runs [onClick]. */
class ClickableLinkSpan(url: String, private val onClick: () -> Unit) : URLSpan(url) {
    override fun onClick(widget: View) {
        super.onClick(widget)
        onClick()
    }
}
