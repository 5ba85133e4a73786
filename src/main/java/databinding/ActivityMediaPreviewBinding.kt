/*
 * Holds the media preview layout's views as typed fields, so the screen reaches each one without
 * looking it up again. Both inflate calls end in bind, which takes an inflated root and finds each
 * child by its id. Nothing is cached between calls: every bind makes a new binding over the views
 * it is given.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.im.bbc.R
import com.im.bbchat.widget.animationview.MediaPreviewDownTextView

/**
 * The media preview screen's views (layout activity_media_preview, written from
 * MediaPreviewActivity): the pager's holder, the title bar (close, count, more), the
 * original-picture button and the save button in the bottom bar.
 */
class ActivityMediaPreviewBinding private constructor(
    val rootView: ConstraintLayout,
    val rlRoot: RelativeLayout,
    val rlTitle: RelativeLayout,
    val imgCloseButton: ImageView,
    val tvCount: TextView,
    val btnMore: ImageView,
    val llBottom: LinearLayout,
    val vOriginal: MediaPreviewDownTextView,
    val imgSave: ImageView,
    val groupBar: Group
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With no parent the layout is inflated detached, and its root gets no layout params from
         * a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMediaPreviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMediaPreviewBinding =
            bind(inflater.inflate(R.layout.activity_media_preview, parent, attachToParent))

        /**
         * The root must be a ConstraintLayout, or the cast throws ClassCastException. Each child
         * is found with requireViewById, which throws IllegalArgumentException when no view under
         * the root has that id.
         */
        @JvmStatic
        fun bind(view: View): ActivityMediaPreviewBinding = ActivityMediaPreviewBinding(
            view as ConstraintLayout,
            view.requireViewById<RelativeLayout>(R.id.rl_root),
            view.requireViewById<RelativeLayout>(R.id.rl_title),
            view.requireViewById<ImageView>(R.id.img_close_button),
            view.requireViewById<TextView>(R.id.tv_count),
            view.requireViewById<ImageView>(R.id.btn_more),
            view.requireViewById<LinearLayout>(R.id.ll_bottom),
            view.requireViewById<MediaPreviewDownTextView>(R.id.v_original),
            view.requireViewById<ImageView>(R.id.img_save),
            view.requireViewById<Group>(R.id.group_bar)
        )
    }
}
