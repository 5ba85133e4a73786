/*
 * A singleton () -> Unit whose invoke has no effect.
 */
package meeting2

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
        // 空实现
    }
}
