/*
 * Divider height provider that gives one fixed pixel height for every position; setDividerHeight
 * wraps its argument in it.
 */
package com.im.bbchat.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ConstantDividerHeightProvider implements SectionItemDecoration.DividerHeightProvider{
    final int height;

    ConstantDividerHeightProvider(int height) {
        this.height = height;
    }

    public int getHeight(int position, RecyclerView parent) {
        return height;
    }
}
