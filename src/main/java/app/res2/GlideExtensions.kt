package app.res2

import android.graphics.drawable.BitmapDrawable
import app.chat.model.ImUiSetting
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.RequestBuilder

/** Shows [resId] while the image loads. */
fun <T> RequestBuilder<T>.withPlaceholderImage(resId: Int, uiSetting: ImUiSetting?): RequestBuilder<T> = placeholder(resId)

/** Shows the chat settings' default error image when the load fails, or [resId] when the settings have none. */
fun <T> RequestBuilder<T>.withErrorImage(resId: Int, uiSetting: ImUiSetting?): RequestBuilder<T> {
    val image = uiSetting?.defaultErrorImage ?: return error(resId)
    return error(BitmapDrawable(Utils.getApp().resources, image))
}
