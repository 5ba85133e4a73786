/*
 * Header drawable provider that returns the same Drawable for every position. A null drawable
 * makes SectionItemDecoration draw no header background.
 */
package com.im.bbchat.widget;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public final class ConstantHeaderDrawableProvider implements SectionItemDecoration.HeaderDrawableProvider {
    final Drawable drawable;

    ConstantHeaderDrawableProvider(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable(int position, RecyclerView parent) {
        return this.drawable;
    }
}
