/*
 * Marks adapter position 0 as skipped by the section decoration, so the first row gets no section
 * drawing.
 */
package com.im.bbchat.activity

import androidx.recyclerview.widget.RecyclerView
import com.im.bbchat.widget.SectionItemDecoration

class HeaderPositionFilter : SectionItemDecoration.SkipProvider {
    override fun shouldSkip(position: Int, parent: RecyclerView): Boolean = position == 0
}
