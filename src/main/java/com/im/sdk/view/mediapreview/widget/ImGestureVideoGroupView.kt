/*
 * Hosts a zoomable group view and a video view for previewing one video. setData first copies the
 * zoom duration and scale limits from the shared MediaPreview instance onto the group view, then
 * passes the media item, OSS client, context and optional transition delegate to the video view.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import listener.BackPressedListener
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import app.chat.binding.VideoPreviewBinding
import app.chat.res.IMSdk
import imsdk.R
import app.chat.core.OSS

class ImGestureVideoGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val mBinding = VideoPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Forwards back presses to the video view by default; callers may replace it or set it to
     * null.
     */
    var listener: BackPressedListener? = BackPressedListener { mBinding.videoView.onBackPressedListener() }


    /**
     * Any nonzero progress gives the translucent background and only exactly zero restores the
     * opaque one, so 0.01 already counts as translucent.
     */
    private fun setTranslucentStyle(progress: Float) {
        if (progress != 0F) {
            mBinding.contentLayout.setBackgroundResource(R.color.TranslucentBackground)
        } else {
            mBinding.contentLayout.setBackgroundResource(R.color.OpaqueBackground)
        }
    }


    fun setData(
        vo: IMMediaVo,
        oss: OSS?,
        imContext: IMSdk.ImContext,
        previewDelegate: PagerTransitionView.PreviewDelegate? = null,
    ) {
        mBinding.groupView.apply {
            setZoomTransitionDuration(MediaPreview.instance.zoomDuration())
            setMinimumScale(MediaPreview.instance.minScale())
            setMaximumScale(MediaPreview.instance.maxScale())
        }
        mBinding.videoView.bindVideoPlayVo(vo, oss, imContext,previewDelegate)
    }
}
