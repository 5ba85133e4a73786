/*
 * Extends ImageFilterView with a setImageResource overload that takes an optional fallback
 * resource: if loading resId throws, errorResId is loaded instead. With no fallback, the exception
 * is swallowed and the view keeps whatever it showed before.
 */
package com.im.sdk.view.image

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.utils.widget.ImageFilterView

/**
 * <pre>
 * IMThemeDrawableFilterView    : im sdk theme drawable imgeview
 * <pre>
 */
class IMThemeDrawableFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ImageFilterView(context, attrs, defStyleAttr) {
    /**
     * 设置图片资源,设置失败显示默认图标
     */
    fun setImageResource(resId: Int, errorResId: Int? = null) {
        try {
            super.setImageResource(resId)
        } catch (e: Exception) {
            if (errorResId != null)
                super.setImageResource(errorResId)
        }
    }
}
