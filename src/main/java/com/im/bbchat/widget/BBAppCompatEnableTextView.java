/*
 * Dims the text view to half opacity while disabled and restores full opacity when enabled.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BBAppCompatEnableTextView extends BBAppCompatTextView {

    public BBAppCompatEnableTextView(Context context) {
        this(context,null);
    }

    public BBAppCompatEnableTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BBAppCompatEnableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The alpha is set after the super call, so every setEnabled call overrides any alpha set
        // elsewhere on this view.
        super.setEnabled(enabled);
        if (enabled){
            setAlpha(1f);
        }else {
            setAlpha(0.5f);
        }
    }
}
