/*
 * Renders a location message cell by showing the description and address lines when they are
 * present, then loading a static map thumbnail of the message's coordinates into the icon. The
 * base class calls binding, which calls bindData only when the message carries location content
 * and an ImContext is supplied. The map URL is built on a background dispatcher, and the image is
 * loaded on the main thread. Each bind cancels the previous thumbnail job, so a late result from
 * an earlier message cannot overwrite the current one.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.view.ChatView
import app.chat.res.Dimens
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.binding.MessageSendingCellBinding
import common.hide
import common.show
import app.ui.ImageLoader
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media4.StaticMapUrl
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.core.OSS
import app.drawable2.ThemeManager

class IMLocationMessageCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIMMessageCellView(
    context, attrs, defStyleAttr
) {
    /**
     * The layout is inflated into this view during construction, so its child views exist before
     * any bind.
     */
    var mBinding: MessageSendingCellBinding = MessageSendingCellBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * The thumbnail job in flight, if any. Each bindData call cancels it and replaces it.
     */
    private var loadJob: Job? = null

    internal fun bindData(
        locationMessage: IMLocationMessageContent, isGroup: Boolean, imContext: ImContext
    ) {
        val colorStateList = ColorStateList.valueOf(
            Color.WHITE
        )
        // The tint is set to white on every bind rather than once.
        backgroundTintList = colorStateList

        // binding data
        if (locationMessage.desc.isNullOrEmpty()) {
            mBinding.titleText.hide()
        } else {
            mBinding.titleText.show()
            mBinding.titleText.text = locationMessage.desc
        }
        if (locationMessage.addr.isNullOrEmpty()) {
            mBinding.subtitleText.hide()
        } else {
            mBinding.subtitleText.show()
            mBinding.subtitleText.text = locationMessage.addr
        }
        val lat = locationMessage.lat ?: "0"
        val lon = locationMessage.lon ?: "0"
        // Build the static map URL off the main thread, then load the thumbnail on the main thread
        loadJob?.cancel()
        // If the context is not a LifecycleOwner, no job is launched, loadJob becomes null and no
        // thumbnail is loaded. Otherwise the job is also cancelled when that lifecycle ends.
        loadJob = (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Default) {
            // lat and lon default to "0" when absent, so a missing coordinate maps to 0; a
            // non-numeric string also maps to 0. Zoom defaults to 17
            // when the message carries none.
            val staticMapUrl = StaticMapUrl.INSTANCE.buildStaticMapUrl(
                lat.toBigDecimalOrNull()?.toDouble() ?: 0.0, lon.toBigDecimalOrNull()?.toDouble() ?: 0.0,
                locationMessage.zoom?.toInt() ?: 17, imContext
            )
            // ImageLoader writes into a view, so the call switches to the main thread.
            withContext(Dispatchers.Main) {
                // Both branches request the same square thumbnail, thumbnailSize pixels on each
                // side.
                if (isGroup) ImageLoader.loadImage(
                    mBinding.icon, staticMapUrl, resources.getDimensionPixelSize(
                        Dimens.thumbnailSize
                    ), resources.getDimensionPixelSize(Dimens.thumbnailSize), 0, 0
                )
                else ImageLoader.loadImage(
                    mBinding.icon, staticMapUrl, resources.getDimensionPixelSize(
                        Dimens.thumbnailSize
                    ), resources.getDimensionPixelSize(Dimens.thumbnailSize), 0, 0
                )
            }
        }
    }

    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: ImContext?,
        imDelegate: ImDelegate?,
        callback: ChatView.ChatViewCallback?
    ) {
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback)
        // A message without location content, or a null imContext, skips bindData entirely.
        message.locationContent?.let {
            if (imContext != null) {
                bindData(it, message.isGroup, imContext)
            }
        }
    }

    override fun itemViewMaskAnimated(message: MessageVo?) {
        super.itemViewMaskAnimated(message)
        // After the base animation, the background is masked with the current theme's mask color.
        itemViewMaskAnimateBackground(ThemeManager.getInstance().theme.maskColor)
    }
}
