// Stand-in for ShadowLayout (com.lihang.ShadowLayout): a FrameLayout whose background is a rounded shape
// with a stroke; the shadow is the view's elevation (shadow limit) unless hidden.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no shadow bitmap of its own, unlike the real layout; applyShadow maps the shadow settings
 * onto platform elevation instead.
 */
public class ShadowLayout extends FrameLayout {
    private final GradientDrawable shape = new GradientDrawable();
    private float strokeWidth;
    private int strokeColor;
    private boolean shadowHidden;
    private int shadowLimit;
    private int shadowColor;
    private float shadowOffsetY;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(shape);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        shape.setStroke(Math.round(strokeWidth), strokeColor);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        shape.setStroke(Math.round(strokeWidth), strokeColor);
    }

    public void setCornerRadius(int radius) {
        shape.setCornerRadius(radius);
    }

    public void setLayoutBackground(int color) {
        shape.setColor(color);
    }

    public void setShadowHidden(boolean hidden) {
        shadowHidden = hidden;
        applyShadow();
    }

    public void setShadowLimit(int limit) {
        shadowLimit = limit;
        applyShadow();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public void setShadowOffsetY(float offsetY) {
        shadowOffsetY = offsetY;
        applyShadow();
    }

    private void applyShadow() {
        setElevation(shadowHidden ? 0f : shadowLimit);
        // The Y offset becomes extra depth here, not a downward shift of the shadow as in the real
        // layout.
        setTranslationZ(shadowHidden ? 0f : shadowOffsetY);
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            setOutlineSpotShadowColor(shadowColor);
            setOutlineAmbientShadowColor(shadowColor);
        }
    }
}
