package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether an image load may still start for a view's context. */
object ContextUtils {
    /** False for a null context and for an activity (also behind wrappers) that is finishing or destroyed. */
    fun isValid(context: Context?): Boolean {
        var c = context ?: return false
        while (c !is Activity && c is ContextWrapper && c.baseContext != null) c = c.baseContext
        return c !is Activity || !(c.isFinishing || c.isDestroyed)
    }
}
