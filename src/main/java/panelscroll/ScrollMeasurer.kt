package panelscroll

/**
 * Tells the keyboard helper how far the view with the given id scrolls with the content when the
 * keyboard or a panel opens (defaultDistance is what the content itself scrolls).
 */
interface ScrollMeasurer {
    fun getScrollDistance(defaultDistance: Int): Int

    fun getScrollViewId(): Int
}
