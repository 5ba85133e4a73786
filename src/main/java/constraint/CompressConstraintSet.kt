package constraint

/**
 * Keeps constraints in insertion order. getConstraints returns the same mutable list, typed as
 * read-only.
 */
class CompressConstraintSet {
    private val constraints  = mutableListOf<CompressConstraint>()
    fun addConstraint(constraint: CompressConstraint) {
        constraints.add(constraint)
    }

    fun getConstraints(): List<CompressConstraint> = constraints
}
