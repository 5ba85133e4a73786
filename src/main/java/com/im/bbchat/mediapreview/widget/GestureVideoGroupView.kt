package com.im.bbchat.mediapreview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.bbchat.mediapreview.fragment.PagerTransitionFragment
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import listener.BackPressedListener
import ui.binding.GestureVideoGroupBinding

/**
 * Video page of the media preview pager (written from its users, ImageVideoAdapter and
 * gesture_video_group_view): the video view in a zoomable group.
 */
class GestureVideoGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val mBinding = GestureVideoGroupBinding.inflate(LayoutInflater.from(context), this, true)

    /** Back handling forwards to the embedded video view. */
    var listener: BackPressedListener? = BackPressedListener { mBinding.videoPlayView.onBackPressedListener() }

    /** The zoom limits come from the shared preview settings on every bind. */
    fun setData(vo: IMMediaVo, delegate: PagerTransitionFragment.PagerListener?) {
        mBinding.videoPlayViewBox.apply {
            setZoomTransitionDuration(MediaPreview.instance.zoomDuration())
            setMinimumScale(MediaPreview.instance.minScale())
            setMaximumScale(MediaPreview.instance.maxScale())
        }
        mBinding.videoPlayView.bindVideoPlayVo(vo, delegate)
    }
}
