package com.im.bbchat.activity

import androidx.recyclerview.widget.RecyclerView
import com.im.bbchat.widget.RemarkItemDecoration

/**
 * Tells the remark decoration to skip only the row at position 0.
 */
class HeaderPositionFilter : RemarkItemDecoration.SkipProvider {
    override fun shouldSkip(position: Int, parent: RecyclerView): Boolean = position == 0
}
