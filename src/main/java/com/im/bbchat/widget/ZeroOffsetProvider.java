/*
 * Default inset rule for SectionItemDecoration: dividers and headers run from the parent's left
 * padding to its right padding with no extra inset.
 */
package com.im.bbchat.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ZeroOffsetProvider implements SectionItemDecoration.OffsetProvider {

    ZeroOffsetProvider() {}

    @Override
    public int getLeft(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int getRight(int position, RecyclerView parent) {
        return 0;
    }
}
