/*
 * Binds a location message into a chat cell. The title and subtitle rows are shown only when the
 * message has text for them. The map thumbnail is filled in later by a coroutine that builds the
 * URL on Dispatchers.IO and loads the image on the main thread. mapJob holds that coroutine so the
 * next bindData call can cancel it first. If the view is rebound, as in a recycled list cell, this
 * keeps an earlier bind's thumbnail from landing in the new message's cell.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.binding.MessageSendingCellBinding
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.media4.StaticMapUrl
import app.common.ViewUtils
import app.ui.ImageLoader
import com.im.sdk.logic.content.IMLocationMessageContent
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMMessageLocationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val mBinding: MessageSendingCellBinding = MessageSendingCellBinding.inflate(LayoutInflater.from(context), this)
    private var mapJob: Job? = null

    internal fun bindData(
        locationMessage: IMLocationMessageContent,
        isSender: Boolean,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting? = null,
    ) {
        // A null or empty desc hides the title row instead of leaving a blank line; the subtitle
        // below follows the same rule with addr.
        if (locationMessage.desc.isNullOrEmpty()) {
            ViewUtils.gone(mBinding.titleText)
        } else {
            ViewUtils.visible(mBinding.titleText)
            mBinding.titleText.text = locationMessage.desc
        }

        if (locationMessage.addr.isNullOrEmpty()) {
            ViewUtils.gone(mBinding.subtitleText)
        } else {
            ViewUtils.visible(mBinding.subtitleText)
            mBinding.subtitleText.text = locationMessage.addr
        }

        // Missing coordinates fall back to "0" rather than skipping the map, so lat null and lon
        // "13.4" still request a map at (0.0, 13.4).
        val lat = locationMessage.lat ?: "0"
        val lon = locationMessage.lon ?: "0"

        // Build the static map URL off the main thread, then load the thumbnail on the main thread.
        mapJob?.cancel()
        // Runs only when the context is a LifecycleOwner; otherwise the safe calls yield null,
        // mapJob stays null and no thumbnail is loaded. Destroying that lifecycle cancels the job
        // with its scope.
        mapJob = (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            // A non-numeric coordinate string leaves the thumbnail unloaded; zoom
            // defaults to 17 when absent.
            val latValue = lat.toBigDecimalOrNull() ?: return@launch
            val lonValue = lon.toBigDecimalOrNull() ?: return@launch
            // Each coordinate string is parsed as a BigDecimal and then turned into a Double for
            // the URL builder.
            val u = StaticMapUrl.INSTANCE.buildStaticMapUrl(latValue.toDouble(), lonValue.toDouble(), locationMessage.zoom?.toInt()
                ?: 17, imContext)

            // Image loading touches the view, so it switches back to the main thread; if the job
            // was cancelled by a rebind before this point, the load never runs.
            withContext(Dispatchers.Main) {
                if (isSender) {
                    ImageLoader.loadImage(mBinding.icon, u, resources.getDimensionPixelSize(Dimens.thumbnailSize), resources.getDimensionPixelSize(Dimens.thumbnailSize), 0, 0)
                } else {
                    ImageLoader.loadImage(mBinding.icon, u, resources.getDimensionPixelSize(Dimens.thumbnailSize), resources.getDimensionPixelSize(Dimens.thumbnailSize), 0, 0)
                }
            }
        }
    }
}
