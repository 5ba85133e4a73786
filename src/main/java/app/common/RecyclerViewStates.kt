package app.common

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.bbc.R

// The Kotlin callers' form (named and default arguments, lambdas) of RecyclerViewKt's list states.

/** Shows the loading layout (the list loading layout unless one is given) as the list's empty view. */
fun RecyclerView.showLoading(layoutRes: Int? = R.layout.layout_list_loading) =
    RecyclerViewKt.showLoading(this, layoutRes)

/** Clears the list and shows its empty layout with the given text, image and action. */
fun RecyclerView.showEmptyState(
    text: String? = null,
    imageRes: Int? = null,
    layoutRes: Int? = null,
    onEmptyClick: (() -> Unit)? = null,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null
) = RecyclerViewKt.showEmptyState(
    this, text, imageRes, layoutRes,
    onEmptyClick?.let { f -> { f() } }, actionText,
    onActionClick?.let { f -> { f() } }
)

/** Puts list into the list's adapter; an empty list shows emptyLayout when one is given. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.setList(list: Collection<Any?>?, emptyLayout: Int? = null) {
    val adapter = adapter as? BaseQuickAdapter<Any?, *> ?: return
    if (list.isNullOrEmpty() && emptyLayout != null) showEmptyState(layoutRes = emptyLayout)
    adapter.setList(list)
}

/**
 * The Kotlin form of RecyclerViewKt.addDividerDecoration: a divider under each row (not the last
 * unless showLastDivider); providers pick per row whether it hides (true hides), its colour, size,
 * drawable and start/end margins.
 */
fun RecyclerView.addDividerDecoration(
    color: Int? = null,
    colorRes: Int? = null,
    drawable: Drawable? = null,
    margin: Int = 0,
    marginStart: Int = 0,
    marginEnd: Int = 0,
    size: Int? = null,
    showLastDivider: Boolean = false,
    visibilityProvider: bv.a_2.j_2? = null,
    colorProvider: bv.a_2.e_2? = null,
    sizeProvider: bv.a_2.i_2? = null,
    drawableProvider: bv.a_2.g_2? = null,
    marginProvider: bv.b_2.b_3? = null
) = RecyclerViewKt.addDividerDecoration(
    this, color, colorRes, drawable, margin, marginStart, marginEnd, size, showLastDivider,
    visibilityProvider, colorProvider, sizeProvider, drawableProvider, marginProvider
)
