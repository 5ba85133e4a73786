/*
 * Toolbar subclass that inflates an inner layout holding its own title text view, removes the
 * default content insets, optionally inflates a menu named by a styled attribute, and exposes
 * setters for that inner title view.
 */
package org.garrobex.core.ui.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import res.LayoutRes;
import res.StateLayoutStyleable;
import res.ViewIds;

public class QopToolBar extends Toolbar {
    private AppCompatTextView mTitleView;

    public QopToolBar(Context context) {
        super(context);
        init(null, 0);
    }

    public QopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public QopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Inflation must come before the findViewById at the end, which finds mTitleView; every custom
     * setter dereferences it.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(LayoutRes.TOOLBAR_LAYOUT, this, true);
        // Zeroing all insets lets the inner layout start at the toolbar's edge, even beside a
        // navigation icon.
        setContentInsetsAbsolute(0, 0);
        setContentInsetsRelative(0, 0);
        setContentInsetStartWithNavigation(0);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StateLayoutStyleable.QOP_TOOLBAR_ATTRS, defStyleAttr, 0);
        int menuRes = typedArray.getResourceId(StateLayoutStyleable.QOP_TOOLBAR_MENU, 0);
        typedArray.recycle();
        if (menuRes > 0) {
            inflateMenu(menuRes);
        }
        mTitleView = findViewById(ViewIds.TITLE_VIEW);
    }

    public void setCustomTextColor(@ColorInt int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value as sp, so callers pass sp, not pixels.
     */
    public void setCustomTextSize(float textSizeSp) {
        mTitleView.setTextSize(textSizeSp);
    }

    public void setCustomTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setCustomTitleVisibility(int visibility) {
        mTitleView.setVisibility(visibility);
    }


    public void setMenus(int menuId) {
        inflateMenu(menuId);
    }

}
