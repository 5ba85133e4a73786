/*
 * Hosts the media preview pager: a horizontal RecyclerView paged by ViewPagerLayoutManager,
 * overlaid by a transition view that carries the enter and exit animation. onViewCreated binds
 * views and registers a load listener. It builds the pager at once if MediaPreview.instance.pager
 * already has items; otherwise setupPager and applyEnterState run when loading completes. Enter
 * and exit callbacks swap visibility between the transition view and the list. onRelease copies
 * the on-screen page's image onto the transition view before the list is hidden and detached. Page
 * data and the reverse flag come from the shared MediaPreview.instance, and page counts come from
 * imTransitionHelper.
 */
package com.im.bbchat.mediapreview.fragment

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.im.bbc.R
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.mediapreview.dialog.DialogMediaOperate
import com.im.bbchat.mediapreview.pager_transition.BaseViewHolder2
import com.im.bbchat.mediapreview.pager_transition.PagerTransitionHelper
import com.im.bbchat.mediapreview.widget.CustomShapeableImageView
import com.im.bbchat.widget.LoadingView
import com.im.sdk.view.mediapreview.utils.ViewPagerLayoutManager
import com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mediapreview.ImageVideoAdapter
import app.im.mediapreview.MediaPreviewPager
import imcallback.LoadCompleteListener
import app.media3.MediaSelection
import common.hide
import common.invisible
import image.load
import common.show

open class PagerTransitionFragment : ViewTransitionFragment() {

    companion object {
        /**
         * Runs init against the fragment's transition helper and then attaches an empty arguments
         * bundle, so the helper is configured before the fragment is returned.
         */
        fun newInstance(
            init: PagerTransitionHelper.() -> Unit
        ): PagerTransitionFragment {
            return PagerTransitionFragment().apply {
                init(imTransitionHelper)
                arguments = Bundle()
            }
        }
    }

    /**
     * Callbacks the adapter receives at construction; the fragment's implementation is built by
     * activeListener.
     */
    interface PagerListener {
        fun onMoreAction()

        /**
         * @param isVisible：true 控制控件可见、false 控制控件不可见、null 控制控件可见不可见的互斥状态
         */
        fun onToggleControls(isVisible: Boolean?)

        fun onPrepare()
    }

    lateinit var recyclerView: RecyclerView

    private lateinit var loadingView: LoadingView
    private lateinit var imgSave: View
    private lateinit var tvIndicator: AppCompatTextView
    private lateinit var vGroup: Group
    private lateinit var btnMore: View
    private lateinit var imgCloseButton: View
    private lateinit var layoutTopBox: View
    private lateinit var layoutBottomBox: View
    private lateinit var planeBox: View

    /**
     * Created lazily by activeListener and handed to each new adapter; it stays null until then.
     */
    private var listener: PagerListener? = null

    private var adapter: ImageVideoAdapter? = null
    /**
     * Internal so SaveClickListener can find the current page's view; it is replaced on every
     * setupPager call.
     */
    internal var layoutManager: ViewPagerLayoutManager? = null

    /**
     * Created on the first loadMediaList call and reused afterwards, receiving new data through
     * setData.
     */
    private var operateDialog: DialogMediaOperate? = null

    /**
     * 根据 position 返回用于显示的序号
     */
    private fun getDisplayIndex(index: Int): Int {
        // Maps an adapter position to a 1-based label. With 5 items, position 0 shows 1 normally
        // and 5 when MediaPreview is reversed (5 - 0); position 4 shows 5 or 1. With no adapter
        // yet it returns 0.
        if (adapter != null) {
            return if (MediaPreview.instance.isReverse())
                adapter!!.itemCount - index
            else
                index + 1
        }
        return 0
    }

    /**
     * 将当前 转场的view 显示设为index 的图片
     */
    private fun syncTransitionImage() {

        // Only an AppCompatImageView source gets a copied image; for any other source the
        // transition view is cleared.
        if (MediaPreview.instance.sourceView() !is AppCompatImageView) {
            (getTransitionView() as? ImageView)?.setImageDrawable(null)
            return
        }

        layoutManager?.let {
            // If no page is completely visible the position is RecyclerView.NO_POSITION,
            // findViewByPosition yields null, and the method returns without touching the
            // transition view.
            val index = it.findFirstCompletelyVisibleItemPosition()
            val itemView = it.findViewByPosition(index)
            val photoView =
                itemView?.findViewById<CustomShapeableImageView>(R.id.photo_view_preview)
                    ?: return

            photoView.mandatoryVisible()

            // newDrawable from the constant state gives the transition view its own drawable
            // rather than the page's instance. A null drawable or anything that isn't a
            // BitmapDrawable falls back to reloading by item type.
            val drawable = photoView.drawable?.mutate()?.constantState?.newDrawable()
            if (drawable != null && drawable is BitmapDrawable) {
                (getTransitionView() as? ImageView)?.setImageDrawable(drawable)
            } else {
                loadImageByType(index)
            }
        }

    }



    /**
     * 收集媒体列表后在主线程显示操作弹窗
     */
    internal suspend fun loadMediaList() {
        // Each media item yields a MediaSelection with only its caption set, empty when the pager
        // gives none. With no pager the list stays empty and the dialog still opens.
        val newList = kotlin.collections.ArrayList<MediaSelection>()
        MediaPreview.instance
            .pager
            ?.getMediaList()
            ?.forEach {
                newList.add(MediaSelection().apply { caption = MediaPreview.instance.pager?.getCaption(it) ?: "" })
            }

        // Dialog creation and showing happen on Main because MoreClickListener runs this method on
        // the IO dispatcher.
        withContext(Dispatchers.Main) {
            if (null == operateDialog) {
                operateDialog = DialogMediaOperate.newInstance(newList)
            } else {
                operateDialog?.setData(newList)
            }
            // An already visible dialog keeps its refreshed data and is not shown a second time.
            if (operateDialog?.isVisible == true) {
                return@withContext
            }

            try {
                operateDialog?.show(childFragmentManager, DialogMediaOperate::class.java.name)
            } catch (e: Exception) {
                // 显示失败时忽略
            }
        }
    }

    private fun setupPager() {
        // The listener must exist before the adapter, which takes it at construction; each call
        // replaces both the adapter and the layout manager.
        if (null == listener) activeListener()
        adapter = ImageVideoAdapter(listener)
        recyclerView.adapter = adapter

        // Starts on the pager's current index, or 0 with no pager.
        val pos = MediaPreview.instance.pager?.getCurrentIndex() ?: 0
        val reversed = MediaPreview.instance.isReverse()
        val orientation = RecyclerView.HORIZONTAL
        layoutManager = ViewPagerLayoutManager(requireContext(), orientation, reversed)
        recyclerView.layoutManager = layoutManager

        getMatrixLayout()?.bindLayoutManager(layoutManager)


        layoutManager?.let {
            it.setReverseLayout(reversed)
            it.scrollToPosition(pos)
            it.setOnPageListener(object : ViewPagerLayoutManager.OnPageListener {
                override fun onPageRelease(isNext: Boolean, position: Int) {
                }

                override fun onInitComplete() {
                }

                // Every page change refreshes the indicator, for example "2/5", and re-checks
                // whether the save bar applies to the new page.
                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    tvIndicator.text = "${getDisplayIndex(position)}/${adapter?.itemCount}"
                    updateBottomVisibility()
                }

                override fun onLayoutComplete() {
                }
            })
        }

        // The initial page gets the same indicator text and bottom-bar check as later page
        // changes.
        tvIndicator.text = "${getDisplayIndex(pos)}/${adapter?.itemCount}"
        updateBottomVisibility()

    }

    private fun activeListener() {
        // Idempotent: setupPager and onViewCreated both call it, and only the first call builds
        // the listener.
        if (null != listener) return
        listener = object : PagerListener {

            override fun onToggleControls(isVisible: Boolean?) {
                if (null != isVisible) {
                    // Goes through switchViewShowType, so showing the controls still respects the
                    // save bar rule.
                    switchViewShowType(if (isVisible) View.VISIBLE else View.INVISIBLE)
                } else {
                    switchViewShowType()
                }
            }

            override fun onMoreAction() {
                // Routes through the more button's click handler, so its 600 ms throttle also
                // applies to actions triggered from the adapter.
                btnMore.performClick()
            }

            override fun onPrepare() {
            }
        }
    }

    private fun bindViews(viewHolder: BaseViewHolder2) {
        viewHolder.run {
            // Each lookup uses !!, so a layout missing any of these ids throws a
            // NullPointerException here.
            recyclerView = getView(R.id.base_recycler_view)!!

            loadingView = getView(R.id.loadingView)!!
            imgSave = getView(R.id.imgSave)!!
            tvIndicator = getView(R.id.tvIndicator)!!
            vGroup = getView(R.id.vGroup)!!
            btnMore = getView(R.id.btnMore)!!
            imgCloseButton = getView(R.id.imgCloseButton)!!
            layoutTopBox = getView(R.id.layoutTopBox)!!
            layoutBottomBox = getView(R.id.layoutBottomBox)!!
            planeBox = getView(R.id.boxPlane)!!

            BaseTransitionFragment.applyTransitionFlag(false)
        }

        val mediaMessageVo =
            MediaPreview.instance.pager?.getMediaAt(0)

        // The transition view is shown only when the pager has an item at position 0; no pager or
        // an empty list hides it.
        if (mediaMessageVo == null) {
            getTransitionView()?.hide()
        } else {
            getTransitionView()?.show()
        }
    }

    private fun loadImageByType(position: Int) {
        // View type 2 loads by path through loadUrlImage, and type 1 (also the default with no
        // adapter) goes through loadBitmapImage. Any other type clears the transition view.
        val type = adapter?.getItemViewType(position) ?: 1
        when (type) {
            2 -> {
                loadUrlImage(position)
            }

            1 -> {
                loadBitmapImage(position)
            }

            else -> {
                (getTransitionView() as? ImageView)?.setImageDrawable(null)
            }
        }
    }


    private fun onInitRecyclerView() {
        // Registered with this fragment as owner; the callback posts setupPager and
        // applyEnterState to the UI thread because both touch views.
        MediaPreview.instance
            .addLoadListener(
                this,
                object : LoadCompleteListener {
                    override fun onLoadComplete() {
                        ThreadUtils.runOnUiThread {
                            setupPager()
                            applyEnterState()
                        }
                    }
                })

        val mediaMessageVo =
            MediaPreview.instance.pager
        // With items already present the pager is built now; with none, or no pager, it waits for
        // the load callback.
        if ((mediaMessageVo?.getTotalCount() ?: 0) != 0) setupPager()

        // All three buttons ignore clicks within 600 ms of their previous click.
        btnMore.setOnClickListener(MoreClickListener(600, this))
        imgCloseButton.setOnClickListener(CloseClickListener(600, this))
        imgSave.setOnClickListener(SaveClickListener(600, this))
    }


    private fun loadBitmapImage(position: Int) {
        val mediaList = MediaPreview.instance
            .pager?.getMediaAt(position)
        // Returns without change when the page at position has no laid-out view.
        val photoView =
            layoutManager?.findViewByPosition(position)
                ?.findViewById<SubsamplingScaleDragCloseImageView>(R.id.photoView)
                ?: return

        // An already decoded bitmap in the page view is reused before falling back to loading from
        // the media path.
        if (photoView.bitmap != null) {
            (getTransitionView() as? ImageView)?.setImageBitmap(photoView.bitmap)
            return
        }

        val target =
            MediaPreview.instance.pager
                ?.getMediaPath(mediaList)
        // Loads only when the image path passes the FileUtils.isFileExists check; an empty or missing path leaves
        // the transition view as it is.
        if (FileUtils.isFileExists(target ?: "")) {
            (getTransitionView() as? ImageView)?.apply {
                load(target!!)
            }
        }
    }

    /**
     * Like loadBitmapImage but with no reuse of a page bitmap: it only loads from the media path,
     * and only when that file exists.
     */
    private fun loadUrlImage(item: Int) {
        val mediaList = MediaPreview.instance
            .pager
            ?.getMediaAt(item)
        val target =
            MediaPreview.instance.pager
                ?.getMediaPath(mediaList)

        if (FileUtils.isFileExists(target ?: "")) {
            (getTransitionView() as? ImageView)?.apply {
                load(target!!)
            }
        }
    }

    /**
     * 转场结束后，渐显顶部控件
     */
    private fun animateShowControls() {
        // Everything is made transparent before becoming visible, so the controls don't appear at
        // full opacity before the fade starts.
        vGroup.invisible()
        layoutTopBox.invisible()
        imgCloseButton.alpha = 0F
        tvIndicator.alpha = 0F
        btnMore.alpha = 0F
        layoutTopBox.alpha = 0F

        vGroup.show()
        layoutTopBox.show()


        // Animates 0 to 10 over 400 ms and divides by 10, so alpha runs from 0 to 1; at value 5
        // the four views sit at 0.5. vGroup itself is shown at once without a fade.
        ValueAnimator.ofFloat(0F, 10F).apply {
            duration = 400
            addUpdateListener {
                val value = (it.animatedValue as Float) / 10F
                imgCloseButton.alpha = value
                tvIndicator.alpha = value
                btnMore.alpha = value
                layoutTopBox.alpha = value
            }
        }.start()
    }

    /** Only an image (an item without a poster) can be saved; with no item, save stays hidden. */
    private fun MediaPreviewPager.isSaveHidden(): Boolean =
        getMediaAt(getCurrentIndex())?.let { it.posterVo != null } ?: true

    private fun updateBottomVisibility() {
        val mediaMessageVo =
            MediaPreview.instance.pager
        // No pager counts as hidden.
        val hasThumb = mediaMessageVo?.isSaveHidden() ?: true

        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout.
        if (hasThumb || !MediaPreview.instance.showSettingBar()) {
            imgSave.visibility = View.INVISIBLE
            layoutBottomBox.visibility = View.INVISIBLE
        } else {
            imgSave.visibility = View.VISIBLE
            layoutBottomBox.visibility = View.VISIBLE
        }
    }

    /**
     * @params showType: VISIBLE、INVISIBLE、GONE，传入 null 表示 VISIBLE、INVISIBLE 互斥切换
     */
    private fun switchViewShowType(showType: Int? = null) {
        if (null != showType) {
            vGroup.visibility = showType
            layoutTopBox.visibility = showType
            // Showing defers to updateBottomVisibility, so the save bar stays hidden for items
            // that can't be saved. Hiding applies showType to the bottom views directly.
            if (showType == View.VISIBLE) {
                updateBottomVisibility()
            } else {
                imgSave.visibility = showType
                layoutBottomBox.visibility = showType
            }
        } else {
            // The toggle reads vGroup's visibility as the current state of all the controls.
            if (vGroup.visibility == View.VISIBLE) {
                switchViewShowType(View.INVISIBLE)
            } else {
                switchViewShowType(View.VISIBLE)
            }
        }
    }

    /**
     * 转场结束后，隐藏转场 view 并显示列表
     */
    private fun applyEnterState() {
        // With no pages nothing changes, which leaves the transition view on screen.
        if (imTransitionHelper.pageCount > 0) {
            getTransitionView()?.visibility = View.GONE
            BaseTransitionFragment.applyTransitionFlag(false)
            recyclerView.visibility = View.VISIBLE
            // Restores full alpha because applyResumeState may have made the list transparent.
            recyclerView.alpha = 1F
            animateShowControls()
        }
    }

    /**
     * 转场开始时，决定显示转场 view 还是列表
     */
    private fun applyResumeState() {
        val transitionView = getTransitionView()
        // When the helper's provider returns this same transition view, it is shown over a
        // transparent list. Otherwise, if there are pages, the list is shown directly. No match
        // and no pages leave both views untouched.
        if (imTransitionHelper.transitionViewProvider(this) == transitionView) {
            transitionView?.visibility = View.VISIBLE
            recyclerView.alpha = 0f
        } else if (imTransitionHelper.pageCount > 0) {
            transitionView?.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /** Whether the page on screen is the helper's current page. */
    fun isCurrentPage(): Boolean =
        layoutManager?.findFirstCompletelyVisibleItemPosition() == imTransitionHelper.currentPosition

    override fun getLayoutId(): Int = R.layout.base_pager_transition_layout

    override fun onTransitionStateChanged(transitioning: Boolean) {
        super.onTransitionStateChanged(transitioning)
        // While transitioning is true, the controls are shown and the bottom bar follows the save
        // rule; when it is false, the controls and the save button are hidden.
        if (transitioning) {
            vGroup.show()
            layoutTopBox.show()
            updateBottomVisibility()
        } else {
            vGroup.hide()
            layoutTopBox.hide()
            imgSave.hide()
        }
    }

    override fun onViewCreated(
        viewHolder: BaseViewHolder2,
        savedInstanceState: Bundle?,
        bundle: Bundle?
    ) {
        super.onViewCreated(viewHolder, savedInstanceState, bundle)
        // Clears any requested orientation on every SDK except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // Views must be bound first because onInitRecyclerView and setupPager use the lateinit
        // fields. activeListener afterwards only builds the listener if setupPager did not.
        bindViews(viewHolder)
        onInitRecyclerView()
        activeListener()
    }

    override fun onEnterStart() {
        super.onEnterStart()
        applyResumeState()
    }

    override fun onExitEnd() {
        super.onExitEnd()
        // Shared preview state is cleared only once the exit has finished.
        MediaPreview.instance.clear()
    }

    override fun onExitStart() {
        super.onExitStart()
        applyResumeState()
    }

    override fun onEnterEnd() {
        super.onEnterEnd()
        applyEnterState()
    }

    override fun onRelease() {
        // The copy runs first because it looks up page views through the layout manager, before
        // the list is hidden and removed from the matrix layout below.
        syncTransitionImage()
        adapter?.clearListeners()
        onTransitionStateChanged(false)
        recyclerView.hide()
        getMatrixLayout()?.removeView(recyclerView)
        super.onRelease()
    }

}
