/*
 * Default skip rule for SectionItemDecoration: no position is skipped, so every item gets spacing.
 */
package com.im.bbchat.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class NoSkipProvider implements SectionItemDecoration.SkipProvider {

    NoSkipProvider() {}

    public boolean shouldSkip(int position, RecyclerView parent) {
        return false;
    }
}
