package com.im.sdk.view.mediapreview.widget.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The preview's video player: ExoPlayer's player view with a top bar (a status-bar spacer, a back
 * and a more button) that shows and hides together with the playback controls.
 */
class CustomStyledPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledPlayerView(context, attrs, defStyleAttr) {

    private var settingShowListener: VideoSettingShowListener? = null
    private var topSettingListener: VideoTopSettingListener? = null

    /** Spacer at the top of the bar, as high as the status bar once the owner sets it. */
    val topLineView: View? = View(context)

    private val topBar = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.parseColor("#66000000"))
    }

    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        val row = FrameLayout(context)
        val back = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            setOnClickListener { topSettingListener?.onBackClick() }
        }
        val more = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_more)
            setOnClickListener { topSettingListener?.onMoreClick() }
        }
        row.addView(back, FrameLayout.LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        row.addView(more, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
        topBar.addView(topLineView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        topBar.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size))
        addView(topBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
            topBar.visibility = visibility
            if (visibility == View.VISIBLE) settingShowListener?.onShow() else settingShowListener?.onHide()
        })
    }

    fun setVideoSettingShowListener(listener: VideoSettingShowListener?) {
        settingShowListener = listener
    }

    fun setVideoTopSettingListener(listener: VideoTopSettingListener?) {
        topSettingListener = listener
    }

    /** Shows the controls and the top bar. */
    fun showPageAllBtn() {
        showController()
        topBar.visibility = View.VISIBLE
    }

    /** Hides the controls and the top bar. */
    fun gonePageAllBtn() {
        hideController()
        topBar.visibility = View.GONE
    }

    /** Whether the controls fade in and out. */
    fun setAnimationEnabled(enabled: Boolean) {
        findViewById<StyledPlayerControlView>(com.google.android.exoplayer2.ui.R.id.exo_controller)
            ?.setAnimationEnabled(enabled)
    }
}
