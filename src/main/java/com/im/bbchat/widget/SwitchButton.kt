package com.im.bbchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * The on/off switch of the settings rows; it can be set with or without its slide animation.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    fun setChecked(checked: Boolean, animate: Boolean) {
        isChecked = checked
        if (!animate) {
            jumpDrawablesToCurrentState()
        }
    }

    fun interface OnCheckedChangeListener : CompoundButton.OnCheckedChangeListener
}
