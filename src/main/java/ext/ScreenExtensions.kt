package ext

import android.os.SystemClock
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ResourceUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The app's string for [id]. */
fun resString(@StringRes id: Int): String = ResourceUtils.getString(id)

/** The app's dimension [this] (a dimen resource id) in whole pixels. */
fun @receiver:DimenRes Int.resToPx(): Int = Utils.getApp().resources.getDimensionPixelSize(this)

/**
 * A click listener that passes a click on only when more than [interval] ms have gone by since the
 * previous click; every click, passed on or not, restarts the interval.
 */
fun View.setOnSingleClickListener(interval: Long = 600L, onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (interval == 0L || now - lastClickTime > interval) {
            onClick(v)
        }
        lastClickTime = now
    }
}

/** Runs [block] on the IO dispatcher in the owner's lifecycle scope. */
fun LifecycleOwner.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.IO, block = block)
