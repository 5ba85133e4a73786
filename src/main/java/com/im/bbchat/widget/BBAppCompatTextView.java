/*
 * Provides a text view base that drops the extra font padding at construction and, once inflated
 * from XML, switches its typeface to a font loaded from the app assets.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BBAppCompatTextView extends AppCompatTextView {

    public BBAppCompatTextView(Context context) {
        this(context,null);
    }

    public BBAppCompatTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BBAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This runs only for views inflated from a layout, so instances built in code keep the
        // default typeface, and the font file is read from assets on every inflation.
        Typeface current = Typeface.createFromAsset(getContext().getAssets(), "font/plusjakartasans_medium.ttf");
        setTypeface(current);
    }
}
