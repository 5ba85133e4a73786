/*
 * Divider drawable provider that returns the same Drawable for every position. A null drawable
 * makes SectionItemDecoration draw no divider at all.
 */
package com.im.bbchat.widget;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public final class ConstantDividerDrawableProvider implements SectionItemDecoration.DividerDrawableProvider {
    final Drawable drawable;

    ConstantDividerDrawableProvider(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable(int position, RecyclerView parent) {
        return this.drawable;
    }
}
