package app.common

import android.app.Activity
import androidx.viewbinding.ViewBinding

/** Shows a view binding as the content of an activity. */
object ViewBindingHelper {
    /** Sets the binding's root as the activity's content view and returns the binding. */
    @JvmStatic
    fun <T : ViewBinding> bind(binding: T, activity: Activity): T {
        activity.setContentView(binding.root)
        return binding
    }
}
