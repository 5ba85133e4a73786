package views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates a list row's layout for [parent], not yet attached to it. */
object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
