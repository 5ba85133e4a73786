package ui

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/** Window set-up of a full-screen screen (the media preview): its content is drawn under a transparent status bar. */
object ActivityHelper {
    @JvmStatic
    fun init(activity: Activity) {
        BarUtils.transparentStatusBar(activity)
    }
}
