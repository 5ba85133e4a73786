package menu

/** The sheet showing ActionItems; an operation closes it when done. */
interface ActionDialog {
    fun dismiss()
}
