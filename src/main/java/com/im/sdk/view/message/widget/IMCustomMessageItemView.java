/*
 * FrameLayout host for custom message items that adds no layout, drawing or touch handling of its
 * own beyond what FrameLayout does.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IMCustomMessageItemView extends FrameLayout {
    private final String TAG = "CustomMessageItemView";
    private boolean isLongPressed;
    private GestureDetector gestureDetector;

    public IMCustomMessageItemView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IMCustomMessageItemView(@NonNull Context context) {
        // Chains with null attributes so views created in code and views inflated from XML take
        // one path.
        this(context, null);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
