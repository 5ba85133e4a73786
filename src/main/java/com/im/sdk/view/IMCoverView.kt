/*
 * Shows an overlay that covers chat content and switches it between loading, failure with retry,
 * forbidden and deleted-message states. The init block inflates the layout once and caches the
 * child views, and the setters return the view so calls can be chained. Colors come from an
 * IMCoverUISetting that setUISetting applies. Each show method sets which of logo, text, retry and
 * loading indicator are visible, then sets the icon and text. Only showFailed wires the retry
 * button, which calls the delegate.
 */
package com.im.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.AppContextProvider
import app.chat.model.ErrorCode
import app.chat.res.ColorRes
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.conversation.ShareMeModel
import app.common.ViewUtils
import com.blankj.utilcode.util.ColorUtils
import com.hjq.shape.view.ShapeTextView
import com.im.sdk.view.base.IMLoadingView

class IMCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private var mIMContext: IMSdk.ImContext? = null
    private var mDelegate: IMSdk.ImDelegate? = null
    var contentCover: View? = null
    var contentView: View? = null
    var loadingView: IMLoadingView? = null
    var logo: AppCompatImageView? = null
    var text: AppCompatTextView? = null
    var retry: ShapeTextView? = null
    var uiSetting = IMCoverUISetting()

    init {
        // Being clickable makes the overlay consume touches, so they do not reach the views
        // underneath it.
        isClickable = true
        LayoutInflater.from(context).inflate(LayoutIds.view_im_cover, this)
        contentCover = findViewById<View?>(ResourceIds.content_cover)
        contentView = findViewById(ResourceIds.content_view)
        loadingView = findViewById<IMLoadingView?>(ResourceIds.loading_view)
        logo = findViewById(ResourceIds.logo)
        text = findViewById(ResourceIds.text)
        retry = findViewById(ResourceIds.retry)
        // Applying the default settings here sets the colors and starts the loading animation as
        // soon as the view is built, before any setter runs.
        setUISetting(uiSetting)
    }

    /**
     * The delegate is only read inside the retry click listener, so it can be set after
     * showFailed. While it is null, a click does nothing.
     */
    fun setDelegate(imDelegate: IMSdk.ImDelegate?): IMCoverView {
        this.mDelegate = imDelegate
        return this
    }

    /**
     * If this is never set, the retry callback receives an empty user id.
     */
    fun setIMContext(imContext: IMSdk.ImContext): IMCoverView {
        this.mIMContext = imContext
        return this
    }


    /**
     * Each call reapplies every color and restarts the loading animation without changing its
     * visibility. The background view is looked up on every call rather than cached.
     */
    fun setUISetting(uiSetting: IMCoverUISetting): IMCoverView {
        this.uiSetting = uiSetting
        loadingView?.setColor(uiSetting.logoColor)
        loadingView?.start()
        logo?.setColorFilter(uiSetting.logoColor)
        text?.setTextColor(uiSetting.textColor)
        retry?.getShapeDrawableBuilder()?.n(uiSetting.buttonBorderColor)?.e()
        retry?.setTextColor(uiSetting.buttonTextColor)
        this.setBackgroundColor(uiSetting.backgroundColor)
        findViewById<View>(ResourceIds.background_view)?.setBackgroundColor(uiSetting.backgroundColor)
        contentCover?.visibility = uiSetting.contentCoverVisibility
        contentCover?.setBackgroundResource(DrawableIds.content_cover_background)
        return this
    }

    fun showFailed() {
        logo?.let{ ViewUtils.show(it)}
        retry?.let{ViewUtils.show(it)}
        text?.let { ViewUtils.show(it)}
        loadingView?.let{ViewUtils.hide(it)}
        loadingView?.stop()
        logo?.setImageResource(DrawableIds.ic_cover_error)
        // Strings come from the application context, not this view's context.
        text?.setText(AppContextProvider.getContext().getString(StringIds.cover_failed))
        retry?.text = AppContextProvider.getContext().getString(StringIds.cover_retry)
        retry?.setOnClickListener {
            val shareMeModel = mIMContext?.currentUser as? ShareMeModel
            // Both a currentUser that is not a ShareMeModel and a null aUid give "", so onRetry
            // always receives a non-null id.
            val remoteUserId = if (shareMeModel == null) "" else  shareMeModel.aUid ?: ""
            mDelegate?.onRetry(remoteUserId, ErrorCode.UNKNOWN)
        }
    }

    fun showForbid() {
        logo?.let{ ViewUtils.show(it)}
        retry?.let{ViewUtils.hide(it)}
        text?.let { ViewUtils.show(it)}
        loadingView?.let{ViewUtils.hide(it)}
        loadingView?.stop()
        logo?.setImageResource(DrawableIds.ic_cover_forbid)
        text?.setText(AppContextProvider.getContext().getString(StringIds.cover_forbid))
    }

    /**
     * Null and "" both fall back to the cover_loading string, so showLogging() shows the default
     * text and showLogging("Connecting") shows that text.
     */
    fun showLogging(s: String? = "") {
        logo?.let{ ViewUtils.hide(it)}
        retry?.let{ViewUtils.hide(it)}
        loadingView?.let{ViewUtils.show(it)}
        loadingView?.start()
        text?.let{ViewUtils.show(it)}
        text?.text = if (s.isNullOrEmpty()) AppContextProvider.getContext().getString(StringIds.cover_loading)  else s
    }

    /**
     * Uses the same error icon as showFailed but keeps retry hidden.
     */
    fun showMessageDelete() {
        logo?.let { ViewUtils.show(it)}
        text?.let { ViewUtils.show(it) }
        retry?.let { ViewUtils.hide(it) }
        loadingView?.let { ViewUtils.hide(it)}
        loadingView?.stop()
        logo?.setImageResource(DrawableIds.ic_cover_error)
        text?.setText(AppContextProvider.getContext().getString(StringIds.cover_message_deleted))
    }


    /**
     * Each instance reads the resource colors when it is created, and by default it leaves the
     * content cover hidden.
     */
    data class IMCoverUISetting(
        var backgroundColor: Int =ColorUtils.getColor(ColorRes.cover_background),
        var logoColor: Int = 0xff888888.toInt(),  //内容中logo和loading图标.
        var textColor: Int = ColorUtils.getColor(ColorRes.cover_text),  //内容中字体颜色
        var buttonBorderColor: Int  = ColorUtils.getColor(ColorRes.cover_button),
        var buttonTextColor: Int  = ColorUtils.getColor(ColorRes.cover_button),  //按钮文本颜色
        var buttonSolidColor: Int = ColorUtils.getColor(ColorRes.cover_button_solid),
        var contentCoverVisibility: Int =View.GONE //背景蒙层
    )

}
