/*
 * Inflates widget_switch_content_button, fills its title and optional subtitle from the
 * contentTitle and contentSubtitle attributes, and forwards checked state and the listener to the
 * inner SwitchButton.
 */
package com.im.bbchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.im.bbc.R

import common.hide
import common.show

class SwitchContentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_switch_content_button, this, true)
        // Passing defStyleAttr lets a theme style supply the texts; the finally block recycles the
        // array even if a lookup throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchContentButton, defStyleAttr, 0)
        try {
            val titleText = typedArray.getString(R.styleable.SwitchContentButton_contentTitle)
            val subtitleText = typedArray.getString(R.styleable.SwitchContentButton_contentSubtitle)
            findViewById<TextView>(R.id.titleView)?.text = titleText
            // A null or empty subtitle hides the subtitle view; otherwise it is shown and filled.
            if (subtitleText.isNullOrEmpty()) {
                findViewById<View>(R.id.subtitleView)?.let {
                    it.hide()
                }
            } else {
                findViewById<View>(R.id.subtitleView)?.let {
                    it.show()
                    findViewById<TextView>(R.id.subtitleView)?.text = subtitleText
                }
            }
        } finally {
            typedArray.recycle()
        }
    }

    // 添加公共方法供外部调用
    fun setChecked(checked: Boolean, animate: Boolean = false) {
        // Both forwarders do nothing if the layout has no switchButton; animate defaults to false.
        findViewById<SwitchButton>(R.id.switchButton)?.setChecked(checked, animate)
    }

    fun setOnCheckedChangeListener(l: SwitchButton.OnCheckedChangeListener) {
        findViewById<SwitchButton>(R.id.switchButton)?.setOnCheckedChangeListener(l)
    }
}
