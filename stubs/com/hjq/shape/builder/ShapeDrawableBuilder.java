// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape.builder): builds a view's shape background;
// n(color) sets the stroke colour, e() puts the shape into the view's background.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        this.strokeWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
    }

    /** setStrokeColor */
    public ShapeDrawableBuilder n(int color) {
        strokeColor = color;
        return this;
    }

    /** intoBackground */
    public void e() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }
}
