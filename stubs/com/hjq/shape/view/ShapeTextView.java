// Stand-in for ShapeView's ShapeTextView (com.hjq.shape.view): a plain AppCompatTextView whose
// getShapeDrawableBuilder() shapes its background.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hjq.shape.builder.ShapeDrawableBuilder;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shape XML attributes are ignored, so the builder starts blank, unlike the real view's builder.
 */
public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        if (shapeDrawableBuilder == null) {
            shapeDrawableBuilder = new ShapeDrawableBuilder(this);
        }
        return shapeDrawableBuilder;
    }
}
