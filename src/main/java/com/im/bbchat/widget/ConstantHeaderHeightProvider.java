/*
 * Header height provider that gives one fixed pixel height for every position; setHeaderHeight
 * wraps its argument in it.
 */
package com.im.bbchat.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ConstantHeaderHeightProvider implements SectionItemDecoration.HeaderHeightProvider {
    final int height;

    ConstantHeaderHeightProvider(int height) {
        this.height = height;
    }

    public int getHeight(int position, RecyclerView parent) {
        return this.height;
    }
}
