package com.im.sdk.view.mediapreview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.im.mediapreview.MediaPreviewPager
import app.preview.PreviewUrlSource
import com.im.sdk.view.mediapreview.view.PreviewView
import preview.PreviewCallback
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.im.sdk.view.mediapreview.model.IMMediaVo
import imcallback.LoadCompleteListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * What the chat hands to the media preview screen: the tapped view and its url, the pager over
 * the media to show, and the preview's settings (scales, animation, controller state). One
 * instance, shared by the chat, the preview pages and the pagers.
 */
class MediaPreview private constructor() {

    /** Gives a video's cover url when the pager's media carries none of its own. */
    fun interface CoverProvider {
        fun getCoverUrl(vo: IMMediaVo): String?
    }

    /** The media shown by the preview; null until a pager is set. */
    var pager: MediaPreviewPager? = null

    /** Told when the pager has loaded its list, one per lifecycle owner. */
    val listeners: MutableMap<LifecycleOwner, LoadCompleteListener> = ConcurrentHashMap()

    var coverProvider: CoverProvider? = null

    private var sourceViewRef: WeakReference<View>? = null
    private var url: String? = null
    private var controllerVisible = true
    private var reverse = false
    private var animHide = true
    private var settingBarShown = true
    private var cut = 0
    private var backgroundColor = Color.BLACK

    /** Duration of the show and hide transitions, in ms. */
    var animDuration: Long = 300L

    /** The view the preview opens from (its picture starts the transition). */
    fun setView(view: View?) {
        sourceViewRef = view?.let { WeakReference(it) }
    }

    fun sourceView(): View? = sourceViewRef?.get()

    private var previewViewRef: WeakReference<View>? = null
    private var enterStyle = false

    /** The shown page's preview picture (the close transition starts from it). */
    fun attachPreviewView(view: View?) {
        previewViewRef = view?.let { WeakReference(it) }
    }

    fun previewView(): View? = previewViewRef?.get()

    /** The preview opened with the source view's picture copied in (the enter transition's style). */
    fun isEnterStyle(): Boolean = enterStyle

    fun setEnterStyle(enterStyle: Boolean) {
        this.enterStyle = enterStyle
    }

    /** The url or path of the tapped media. */
    fun setUrl(url: String?) {
        this.url = url
    }

    fun getUrl(): String? = url

    /** Forgets the view, url and pager of the last preview. */
    fun clear() {
        sourceViewRef = null
        previewViewRef = null
        enterStyle = false
        url = null
        pager = null
        controllerVisible = true
    }

    /** Registers [listener] until [owner] is destroyed. */
    fun addLoadListener(owner: LifecycleOwner, listener: LoadCompleteListener) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        listeners[owner] = listener
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(owner)
            }
        })
    }

    /** The preview has closed: its view and pager are let go. */
    fun onPreviewHide() {
        clear()
    }

    fun isControllerVisible(): Boolean = controllerVisible

    fun setControllerVisible(visible: Boolean) {
        controllerVisible = visible
    }

    /** Pages run from the last to the first. */
    fun isReverse(): Boolean = reverse

    fun setReverse(reverse: Boolean) {
        this.reverse = reverse
    }

    /** Whether the preview animates when it closes. */
    fun isAnimHide(): Boolean = animHide

    fun showSettingBar(): Boolean = settingBarShown

    /** Whether the preview shows its bar of settings (save, more). */
    fun setShowSettingBar(show: Boolean) {
        settingBarShown = show
    }

    fun cutType(): Int = cut

    fun getBackgroundColor(): Int = backgroundColor

    fun minScale(): Float = MIN_SCALE

    fun maxScale(): Float = MAX_SCALE

    fun doubleTapScale(): Float = DOUBLE_TAP_SCALE

    /** Duration of a zoom step (double tap), in ms. */
    fun zoomDuration(): Int = ZOOM_DURATION

    /** Drops the pictures held for pages not on screen (Glide's memory cache). */
    fun clearPreloadCache() {
        Glide.get(Utils.getApp()).clearMemory()
    }

    /** The preview of one picture over [context], set up through the returned launcher. */
    fun show(context: Context): Launcher = Launcher.builder().parent(context)

    /**
     * Shows one picture (an avatar url) full screen over its parent, opened from the target view;
     * a tap closes it; with the menu and its save item, a long press saves it to the album. The other
     * options of the chat's media pager (pages, share, delete, video only) do not apply to a single picture.
     */
    class Launcher private constructor() {
        private var parent: Context? = null
        private var url: String? = null
        private var targetView: View? = null
        private var showMenu = false
        private var showSaveIcon = false

        fun parent(parent: Context) = apply { this.parent = parent }
        fun url(url: String?) = apply { this.url = url }
        fun targetView(view: View?) = apply { targetView = view }
        fun type(source: PreviewUrlSource) = apply { url = source.url }
        fun fragmentManager(manager: FragmentManager) = this
        fun bIsOnlyVideo(onlyVideo: Boolean) = this
        fun bIsNeedLoadAll(loadAll: Boolean) = this
        fun isHideShareAndFavorite(hide: Boolean) = this
        fun bIsNeedPages(pages: Boolean) = this
        fun curTotal(total: Int) = this
        fun setFragmentManager(manager: FragmentManager) = this
        fun setShowMenu(show: Boolean) = apply { showMenu = show }
        fun setShowSaveIcon(show: Boolean) = apply { showSaveIcon = show }
        fun setShareForward(share: Boolean) = this
        fun setHideDeleteIcon(hide: Boolean) = this
        fun setStartPosition(position: Int) = this
        fun setThumbnailView(view: View?) = targetView(view)
        fun setUrl(url: String?) = url(url)
        fun setMediaPreviewCallback(callback: PreviewCallback) = this
        fun findAndSetItemType() = show()

        fun show() {
            val context = parent ?: return
            instance.setView(targetView)
            instance.setUrl(url)
            val picture = PreviewView(context)
            picture.setBackgroundColor(instance.getBackgroundColor())
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(picture)
            picture.setOnClickListener { dialog.dismiss() }
            val picked = url
            if (showMenu && showSaveIcon && picked != null) picture.setOnLongClickListener {
                Thread {
                    val file = runCatching { Glide.with(context).asFile().load(picked).submit().get() }.getOrNull()
                    picture.post { app.util.MediaSaver.saveImage(file?.path ?: "") }
                }.start()
                true
            }
            Glide.with(context).load(url).into(picture)
            dialog.show()
        }

        companion object {
            fun builder() = Launcher()
        }
    }

    companion object {
        private const val MIN_SCALE = 1.0f
        private const val MAX_SCALE = 5.0f
        private const val DOUBLE_TAP_SCALE = 3.0f
        private const val ZOOM_DURATION = 200

        @JvmField
        val instance = MediaPreview()
    }
}
