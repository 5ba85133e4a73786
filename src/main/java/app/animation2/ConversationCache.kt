package app.animation2

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/** The views whose zoom animation is running (ViewAnimations marks them on start, clears them on end or cancel). */
object ConversationCache {
    private val animating: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    fun markAnimating(view: View) {
        animating.add(view)
    }

    fun clearAnimating(view: View) {
        animating.remove(view)
    }
}
