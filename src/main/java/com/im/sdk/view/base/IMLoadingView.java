package com.im.sdk.view.base;

import android.content.Context;
import android.util.AttributeSet;

import com.im.bbchat.widget.LoadingView;

/**
 * The loading indicator under the name the IM views use: the app's spinning LoadingView, tinted by setColor;
 * start/stop (LoadingView's) run and halt the spinning.
 */
public class IMLoadingView extends LoadingView {

    public IMLoadingView(Context context) {
        this(context, null);
    }

    public IMLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
