/*
 * An image view whose alpha can be pinned at fully opaque. While the hide flag is set, every
 * setAlpha call is replaced by setAlpha(1), so alpha changes routed through setAlpha leave it
 * visible.
 */
package com.im.sdk.view.mediapreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public class PreviewView extends AppCompatImageView {
    private Boolean isHideView = false;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAlpha(float alpha) {
        if (Boolean.TRUE.equals(isHideView)) {
            super.setAlpha(1f);
        } else {
            super.setAlpha(alpha);
        }
    }

    public void setHideView(Boolean hideView) {
        this.isHideView = hideView;
        // Unboxing throws NullPointerException when null is passed. True resets alpha to 1 at
        // once, while false keeps the current alpha until the next setAlpha call.
        if (hideView) {
            setAlpha(1f);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
