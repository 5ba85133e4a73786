package com.im.bbchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.im.sdk.view.util.at.IMEditText;

/**
 * The chat edit box: an IMEditText that can be told to keep showing itself as focused while the
 * keyboard and the emoji panel are switched.
 */
public class ImEditText extends IMEditText {

    private boolean foreverFocus;

    public ImEditText(Context context) {
        super(context);
    }

    public ImEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setForeverFocus(boolean foreverFocus) {
        this.foreverFocus = foreverFocus;
    }

    @Override
    public boolean isFocused() {
        return foreverFocus || super.isFocused();
    }
}
