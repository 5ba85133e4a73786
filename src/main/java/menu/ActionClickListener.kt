package menu

/** Runs an ActionItem's operation when it is tapped in [dialog]. */
open class ActionClickListener {
    open fun onClick(dialog: ActionDialog?) {}
}
