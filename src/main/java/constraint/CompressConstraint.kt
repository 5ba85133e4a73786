/*
 * Contract for one image compression step: compress writes a processed file, and isSatisfied tests
 * a file against the step's goal.
 */
package constraint

import java.io.File

interface CompressConstraint {
    fun compress(imageFile: File): File
    fun isSatisfied(imageFile: File): Boolean
}
