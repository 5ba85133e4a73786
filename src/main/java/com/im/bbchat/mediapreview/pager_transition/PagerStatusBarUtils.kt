package com.im.bbchat.mediapreview.pager_transition

import android.app.Activity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * Screen measures of the media preview transitions (written from its users, BaseTransitionFragment
 * and PagerTransitionHelper).
 */
object PagerStatusBarUtils {

    @JvmStatic
    fun screenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun statusBarHeight(): Int = BarUtils.getStatusBarHeight()

    /** The status bar height as a translation; the activity's window shares the system bar. */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Float = statusBarHeight().toFloat()
}
