package constraint

/**
 * Registers a ResolutionConstraint for the given width and height.
 */
fun CompressConstraintSet.addResolutionConstraint(width: Int, height: Int) {
    addConstraint(ResolutionConstraint(width, height))
}
