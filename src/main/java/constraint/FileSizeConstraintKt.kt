package constraint

/**
 * Registers a FileSizeConstraint. minQuality is not exposed here, so it keeps its default of 10.
 */
fun CompressConstraintSet.addFileSizeConstraint(maxFileSize: Long,
                                                stepSize: Int = 10,
                                                maxIteration: Int = 10) {
    addConstraint(FileSizeConstraint(maxFileSize, stepSize, maxIteration))
}
