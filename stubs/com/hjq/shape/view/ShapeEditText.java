// Stand-in for ShapeView's ShapeEditText (com.hjq.shape.view): a plain AppCompatEditText.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Shape attributes in the layout XML are ignored, unlike the real view.
 */
public class ShapeEditText extends AppCompatEditText {
    public ShapeEditText(Context context) {
        super(context);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
