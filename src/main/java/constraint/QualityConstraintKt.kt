/*
 * Registers a single fixed-quality pass on the set.
 */
package constraint

fun CompressConstraintSet.addQualityConstraint(quality: Int) {
    addConstraint(QualityCompressConstraint(quality))
}
