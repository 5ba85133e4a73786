/*
 * Turns a voice icon state and the chat kind into one drawable id and sets it on the view, through
 * one shared instance.
 */
package theme

import android.widget.ImageView
import app.chat.res.DrawableIds

/** Shows a voice message's status icon; group chats use the second theme's icons. */
class IconManager private constructor() {

    fun showIcon(view: ImageView?, type: IconType, isGroup: Boolean?) {
        view ?: return
        // A null isGroup counts as not a group; only cade and play change with it, e.g. play in a
        // group gives voiceIconTheme2, while download and pause show the same drawable either way.
        val group = isGroup == true
        val res = when (type) {
            IconType.download -> DrawableIds.defaultDownloadMask
            IconType.cade -> if (group) DrawableIds.loadingIconTheme2 else DrawableIds.loadingIcon
            IconType.play -> if (group) DrawableIds.voiceIconTheme2 else DrawableIds.voiceIcon
            IconType.pause -> DrawableIds.voiceIconDefault
        }
        view.setImageResource(res)
    }

    companion object {
        @JvmField
        val instance = IconManager()
    }
}
