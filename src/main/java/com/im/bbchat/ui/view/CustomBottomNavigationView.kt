/*
 * Rebuilds a row of equal-width text tabs from a model list and keeps track of one selected index,
 * which survives rebuilds. Taps pass through select, which moves the selected flag and then
 * reports the position to the single listener.
 */
package com.im.bbchat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The main screen's bottom bar: one tab per model, in the order given; a tap selects the tab and
 * tells the listener its position.
 */
class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onItemSelected: ((Int) -> Unit)? = null

    private val items = ArrayList<TextView>()

    var selectedPosition = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    /**
     * The selection is not reset here: if selectedPosition is 3 and only 2 models arrive,
     * getOrNull gives null and no tab shows as selected.
     */
    fun setData(models: List<BottomNavigationModel>) {
        removeAllViews()
        items.clear()
        models.forEachIndexed { position, model ->
            val item = TextView(context)
            item.text = model.title
            item.gravity = Gravity.CENTER
            item.setOnClickListener { select(position) }
            // A zero width with weight 1 splits the bar evenly, for example 3 tabs on 1080 px
            // gives 360 px each.
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            items.add(item)
        }
        items.getOrNull(selectedPosition)?.isSelected = true
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelected = listener
    }

    /**
     * Tapping the tab that is already selected still notifies the listener.
     */
    private fun select(position: Int) {
        items.getOrNull(selectedPosition)?.isSelected = false
        selectedPosition = position
        items[position].isSelected = true
        onItemSelected?.invoke(position)
    }
}
